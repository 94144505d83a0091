// Stand-in for Minecraft's ConfiguredFeature: an ore feature with its configuration, and its JSON codec.
package net.minecraft.world.level.levelgen.feature;

import java.util.*;

import com.google.gson.Gson;
import com.mojang.serialization.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public record ConfiguredFeature<FC extends OreConfiguration, F extends OreFeature>(F feature, FC config) {
    /**
     * Writes every holder inline as a minecraft:ore feature with block_match targets; Minecraft's
     * codec handles any feature and rule test.
     */
    public static final Codec<Holder<ConfiguredFeature<?, ?>>> f_65374_ = (ops, holder) -> {
        Registry<Block> blocks = RegistryAccess.BUILTIN.m_175515_(Registries.f_256747_);
        OreConfiguration config = holder.m_203334_().config();
        List<Object> targets = config.f_161005_.stream().<Object>map(target -> Map.of(
                "target", Map.of("predicate_type", "minecraft:block_match", "block", blocks.m_7981_(target.target).toString()),
                "state", Map.of("Name", blocks.m_7981_(target.f_161033_.m_60734_()).toString()))).toList();
        return new DataResult<>(Optional.of(new Gson().toJsonTree(
                Map.of("type", "minecraft:ore", "config", Map.of("targets", targets, "size", config.size)))));
    };
}
