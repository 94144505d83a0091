// Stand-in for Forge's ForgeRegistries: the block registry.
package net.minecraftforge.registries;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    /**
     * Only key lookup here, unlike Forge's full registry.
     */
    public static final IForgeRegistry<Block> BLOCKS = RegistryAccess.BUILTIN.m_175515_(Registries.f_256747_)::m_7981_;
}
