// Stand-in for Minecraft's WorldGenLevel: stone from y 0 up, deepslate below, a biome every 64 blocks of x, and what generation placed.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class WorldGenLevel {
    private final Registry<Block> blocks = m_9598_().m_175515_(Registries.f_256747_);
    private final BlockState stone = new BlockState(blocks.m_7745_(ResourceLocation.m_135820_("stone")));
    private final BlockState deepslate = new BlockState(blocks.m_7745_(ResourceLocation.m_135820_("deepslate")));
    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private final List<Holder<Biome>> biomes;

    public WorldGenLevel(List<Holder<Biome>> biomes) {
        this.biomes = biomes;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        // Biomes here depend only on x, one per 64 blocks and clamped to the list's ends, so x 130
        // gives index 2. Minecraft looks biomes up by full 3D position.
        return biomes.get(Math.min(Math.max(pos.m_123341_(), 0) / 64, biomes.size() - 1));
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILTIN;
    }

    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    public BlockState getBlockState(BlockPos pos) {
        return placed.getOrDefault(pos, pos.m_123342_() < 0 ? deepslate : stone);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        placed.put(pos, state);
    }

    // Biome id -> block id -> how many of that block generation placed in that biome
    public Map<String, Map<String, Integer>> placedCounts() {
        Registry<Biome> biomeRegistry = m_9598_().m_175515_(Registries.f_256952_);
        Map<String, Map<String, Integer>> counts = new TreeMap<>();
        placed.forEach((pos, state) -> counts
                .computeIfAbsent(biomeRegistry.m_7981_(m_204166_(pos).m_203334_()).toString(), biome -> new TreeMap<>())
                .merge(blocks.m_7981_(state.m_60734_()).toString(), 1, Integer::sum));
        return counts;
    }
}
