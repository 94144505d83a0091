// Stand-in for Minecraft's Biome: here, only what generates in it.
package net.minecraft.world.level.biome;

public record Biome(BiomeGenerationSettings m_47536_) {
}
