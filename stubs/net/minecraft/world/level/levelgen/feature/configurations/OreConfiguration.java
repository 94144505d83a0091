// Stand-in for Minecraft's OreConfiguration: what an ore feature places in which block, and a vein's size.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class OreConfiguration {
    public final List<TargetBlockState> f_161005_;
    public final int size;

    public OreConfiguration(List<TargetBlockState> targets, int size) {
        this.f_161005_ = targets;
        this.size = size;
    }

    public static class TargetBlockState {
        public final Block target;
        public final BlockState f_161033_;

        public TargetBlockState(Block target, BlockState state) {
            this.target = target;
            this.f_161033_ = state;
        }
    }
}
