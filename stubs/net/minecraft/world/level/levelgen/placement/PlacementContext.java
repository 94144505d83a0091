// Stand-in for Minecraft's PlacementContext: the level that a feature is placed in.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.WorldGenLevel;

public record PlacementContext(WorldGenLevel m_191831_) {
}
