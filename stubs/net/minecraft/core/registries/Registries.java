// Stand-in for Minecraft's Registries: the keys of the registries that the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

public class Registries {
    public static final ResourceKey<Registry<Biome>> f_256952_ = key("worldgen/biome");
    public static final ResourceKey<Registry<Block>> f_256747_ = key("block");
    public static final ResourceKey<Registry<PlacementModifierType<?>>> f_256843_ = key("worldgen/placement_modifier_type");

    /**
     * A registry key here holds only its id; Minecraft's also names the root registry.
     */
    private static <T> ResourceKey<Registry<T>> key(String name) {
        return new ResourceKey<>(ResourceLocation.m_135820_(name));
    }
}
