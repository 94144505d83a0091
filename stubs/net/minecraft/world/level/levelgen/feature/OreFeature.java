// Stand-in for Minecraft's OreFeature: places veins of blocks where they replace their targets.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class OreFeature {
    // Picks the box around the position and places one vein in it
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos pos, OreConfiguration config) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_(), r = config.size / 4;
        return m_225171_(level, random, config, x - r, x + r, z - r, z + r, y - r, y + r,
                x - r, y - r, z - r, 2 * r, 2 * r);
    }

    // Places up to size blocks at random spots between the min and max bounds that lie in the box x, y, z, width, height
    // gives; true when it placed any
    protected boolean m_225171_(WorldGenLevel level, RandomSource random, OreConfiguration config,
                                double minX, double maxX, double minZ, double maxZ, double minY, double maxY,
                                int x, int y, int z, int width, int height) {
        boolean placed = false;
        // Minecraft places blobs along a line and may skip spots exposed to air; here each of size
        // tries picks one uniform spot.
        for (int i = 0; i < config.size; i++) {
            BlockPos pos = new BlockPos((int) Math.floor(minX + random.m_188500_() * (maxX - minX)),
                    (int) Math.floor(minY + random.m_188500_() * (maxY - minY)), (int) Math.floor(minZ + random.m_188500_() * (maxZ - minZ)));
            if (pos.m_123342_() < Math.max(y, level.m_141937_()) || pos.m_123342_() >= Math.min(y + height, level.m_151558_())
                    || pos.m_123341_() < x || pos.m_123341_() >= x + width || pos.m_123343_() < z || pos.m_123343_() >= z + width) {
                continue;
            }
            for (OreConfiguration.TargetBlockState target : config.f_161005_) {
                if (level.getBlockState(pos).m_60734_() == target.target) {
                    level.setBlock(pos, target.f_161033_);
                    placed = true;
                    break;
                }
            }
        }
        return placed;
    }
}
