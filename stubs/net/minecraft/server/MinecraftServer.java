// Stand-in for Minecraft's dedicated server: its blocks, biomes and world, its commands, and world generation.
package net.minecraft.server;

import java.util.*;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.Tags;

public class MinecraftServer {
    private static final int ORES = GenerationStep.Decoration.UNDERGROUND_ORES.ordinal();
    // Each biome, and the blocks of the ore features in its UNDERGROUND_ORES step
    private static final String[][] BIOMES = {
            {"plains", "coal_ore iron_ore diamond_ore gravel"},
            {"desert", "coal_ore iron_ore gold_ore diamond_ore"},
            {"ocean", "coal_ore iron_ore diamond_ore"}};

    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final WorldGenLevel level;
    private final Registry<Block> blocks = m_206579_().m_175515_(Registries.f_256747_);

    /**
     * Far fewer blocks and biomes are registered here than a real server has.
     */
    public MinecraftServer() {
        for (String id : "stone deepslate gravel".split(" ")) {
            blocks.register(ResourceLocation.m_135820_(id), new Block());
        }
        for (String ore : "coal iron gold diamond".split(" ")) {
            blocks.tag(Tags.Blocks.ORES, blocks.register(ResourceLocation.m_135820_(ore + "_ore"), new Block()));
            blocks.tag(Tags.Blocks.ORES, blocks.register(ResourceLocation.m_135820_("deepslate_" + ore + "_ore"), new Block()));
        }
        List<Holder<Biome>> biomes = new ArrayList<>();
        for (String[] biome : BIOMES) {
            List<Holder<PlacedFeature>> features = Arrays.stream(biome[1].split(" ")).map(this::oreFeature).toList();
            List<HolderSet<PlacedFeature>> steps = new ArrayList<>(Collections.nCopies(ORES, Collections::emptyIterator));
            steps.add(features::iterator);
            Biome registered = m_206579_().m_175515_(Registries.f_256952_).register(ResourceLocation.m_135820_(biome[0]),
                    new Biome(new BiomeGenerationSettings(steps)));
            biomes.add(() -> registered);
        }
        level = new WorldGenLevel(biomes);
    }

    // Puts the block in stone and its deepslate_ variant, if any, in deepslate
    private Holder<PlacedFeature> oreFeature(String id) {
        Block block = block(id);
        Block deepslateVariant = block("deepslate_" + id);
        ConfiguredFeature<?, ?> feature = new ConfiguredFeature<>(new OreFeature(), new OreConfiguration(List.of(
                new OreConfiguration.TargetBlockState(block("stone"), new BlockState(block)),
                new OreConfiguration.TargetBlockState(block("deepslate"), new BlockState(deepslateVariant != null ? deepslateVariant : block))), 8));
        PlacedFeature placed = new PlacedFeature(() -> feature);
        return () -> placed;
    }

    private Block block(String id) {
        return blocks.m_7745_(ResourceLocation.m_135820_(id));
    }

    public RegistryAccess m_206579_() {
        // All servers and levels here share the static RegistryAccess.BUILTIN. Minecraft's server
        // returns its own registry access, so a second server here registers into the same
        // registries again.
        return RegistryAccess.BUILTIN;
    }

    // In chunks x 0-11, z 0-3, each ore feature of the chunk's biome tries ten veins at seeded random spots
    public void generate() {
        RandomSource random = new RandomSource(20230612L);
        for (int chunk = 0; chunk < 48; chunk++) {
            int x = chunk / 4 * 16, z = chunk % 4 * 16;
            for (Holder<PlacedFeature> placed : level.m_204166_(new BlockPos(x, 0, z)).m_203334_().m_47536_().m_47818_().get(ORES)) {
                ConfiguredFeature<?, ?> feature = placed.m_203334_().f_191775_().m_203334_();
                for (int vein = 0; vein < 10; vein++) {
                    // Each feature here always gets ten spots at y -60 to 67. Minecraft's
                    // PlacedFeature picks its spots through placement modifiers, such as count and
                    // height range.
                    BlockPos pos = new BlockPos(x + random.m_188503_(16), random.m_188503_(128) - 60, z + random.m_188503_(16));
                    feature.feature().place(level, random, pos, feature.config());
                }
            }
        }
    }
}
