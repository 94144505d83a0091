/*
 * Scans the underground-ore generation step of every registered biome, encodes each placed
 * feature's configured feature to JSON and collects the target blocks that belong to the Forge
 * ores tag. The result, a map from biome id to sorted ore ids, is written to
 * config/ore_minus-template.txt as commented-out "biome|ore|1.0" lines in the list format that
 * Config parses. It runs on each server start through the Forge bus event, and generateTemplate
 * can also be called directly with a running server. Biomes where the scan finds no ore are left
 * out of the file.
 */
package name.company.ore_minus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Generates a template config file for Ore Minus ore modifiers.
 * Uses Minecraft's world generation data to accurately determine ore-biome relationships.
 */
@Mod.EventBusSubscriber(modid = OreMinus.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ConfigTemplateGenerator {

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Only IOException is caught and logged here; any other exception thrown by the scan
        // escapes the handler.
        try {
            generateTemplate(event.getServer());
        } catch (IOException e) {
            OreMinus.LOGGER.error("Failed to generate template", e);
        }
    }

    public static void generateTemplate(MinecraftServer server) throws IOException {
        // Both registries are taken from the server at call time, so the scan sees the biomes and
        // blocks loaded for this server.
        Registry<Biome> biomeRegistry = server.m_206579_().m_175515_(Registries.f_256952_);
        Registry<Block> blockRegistry = server.m_206579_().m_175515_(Registries.f_256747_);

        // Get all ore blocks
        Set<Block> oreBlocks = new HashSet<>();
        // Only blocks in the Forge ores tag count as ores. If the tag is absent, the set stays
        // empty and no biome gets entries.
        blockRegistry.m_203431_(Tags.Blocks.ORES).ifPresent(tag ->
                tag.forEach(holder -> oreBlocks.add(holder.m_203334_()))
        );

        OreMinus.LOGGER.info("Found {} ore blocks in registry", oreBlocks.size());

        // Build map of biome -> set of ores ACTUALLY configured to generate there
        Map<String, Set<String>> biomeOreMap = new LinkedHashMap<>();
        // Counts every matched target, not distinct ores: an ore targeted by several features or
        // in several biomes adds one each time.
        int totalOreFeatures = 0;

        OreMinus.LOGGER.info("Scanning biomes for ore generation features...");

        // Biomes are later written in the order the registry iterates them, which the
        // LinkedHashMap keeps.
        for (var entry : biomeRegistry.m_6579_()) {
            String biomeId = entry.getKey().m_135782_().toString();
            Biome biome = entry.getValue();

            // The TreeSet sorts and deduplicates ore ids within a biome, so each ore is written
            // once per biome, in a stable order.
            Set<String> oresInBiome = new TreeSet<>();

            // Get the generation settings for this biome
            var generationSettings = biome.m_47536_();

            // Get the underground ores placed features list
            int oreStepIndex = GenerationStep.Decoration.UNDERGROUND_ORES.ordinal();

            // The per-step feature list can be shorter than the number of decoration steps, so the
            // index is checked before the ore step is read.
            if (oreStepIndex < generationSettings.m_47818_().size()) {
                HolderSet<PlacedFeature> oreFeatures =
                        generationSettings.m_47818_().get(oreStepIndex);

                for (Holder<PlacedFeature> featureHolder : oreFeatures) {
                    try {
                        // The configured feature is encoded with its codec so that targets can be
                        // read from JSON without knowing its config class. orElseThrow turns a
                        // failed encode into an exception, which is caught below and makes the
                        // loop skip that feature.
                        PlacedFeature placedFeature = featureHolder.m_203334_();

                        // Encode to JSON to inspect the internals
                        JsonElement encoded = ConfiguredFeature.f_65374_.encodeStart(
                                JsonOps.INSTANCE,
                                placedFeature.f_191775_()
                        ).result().orElseThrow();

                        JsonObject json = encoded.getAsJsonObject();
                        // getAsJsonObject returns null when the member is absent, so a feature
                        // without a config object throws on the has check and is skipped by the
                        // catch.
                        JsonObject config = json.getAsJsonObject("config");

                        // Check if this is an ore feature with targets
                        if (config.has("targets")) {
                            var targets = config.getAsJsonArray("targets");

                            for (JsonElement target : targets) {
                                JsonObject targetObj = target.getAsJsonObject();
                                // Each target carries a block state whose "Name" member holds the
                                // block id.
                                JsonObject state = targetObj.getAsJsonObject("state");

                                // Get the block ID from the state
                                String blockName = state.get("Name").getAsString();
                                ResourceLocation blockLoc = ResourceLocation.m_135820_(blockName);
                                // The id is resolved back to a Block so that it can be compared by
                                // identity with the tagged ore set.
                                Block block = blockRegistry.m_7745_(blockLoc);

                                // Check if this block is an ore
                                if (oreBlocks.contains(block)) {
                                    // The stored id comes from the registry rather than from
                                    // blockName, so it is in the registry's canonical form.
                                    ResourceLocation oreId = blockRegistry.m_7981_(block);
                                    if (oreId != null) {
                                        oresInBiome.add(oreId.toString());
                                        totalOreFeatures++;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Some features may not be ore-related, skip them
                        OreMinus.LOGGER.debug("Error processing feature in {}: {}", biomeId, e.getMessage());
                    }
                }
            }

            // A biome with no matched ore is left out of both the file and the biome count.
            if (!oresInBiome.isEmpty()) {
                biomeOreMap.put(biomeId, oresInBiome);
            }
        }

        OreMinus.LOGGER.info("Found {} ore features across {} biomes", totalOreFeatures, biomeOreMap.size());

        // Write the template file
        File configDir = new File("config");
        // The "config" path is relative to the working directory; mkdirs also creates any missing
        // parent directories.
        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        File outputFile = new File(configDir, "ore_minus-template.txt");

        // FileWriter without append truncates the file, so each run overwrites the previous
        // template. try-with-resources closes the writer even if a write throws.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile))) {
            writer.write("###############################################################################\n");
            writer.write("# Ore Minus Config Template\n");
            writer.write("###############################################################################\n");
            writer.write("# This template shows ONLY the ores that naturally spawn in each biome.\n");
            writer.write("# Generated by scanning the world generation features!\n");
            writer.write("#\n");
            writer.write("# To use it:\n");
            writer.write("#   1. Open 'config/ore_minus-common.toml'\n");
            writer.write("#   2. Copy the entries you want from this template\n");
            writer.write("#   3. Uncomment them by removing the '#' at the start\n");
            writer.write("#   4. Adjust the multiplier values as desired\n");
            writer.write("#\n");
            writer.write("# Format: \"biome_id|ore_id|multiplier\"\n");
            writer.write("#\n");
            writer.write("# Multiplier values:\n");
            writer.write("#   0.0 = Completely disable ore in this biome\n");
            writer.write("#   0.5 = 50% of normal generation\n");
            writer.write("#   1.0 = Default/normal generation (no change)\n");
            writer.write("#   2.0 = 200% (double) generation\n");
            writer.write("#   5.0 = 500% (5x) generation\n");
            writer.write("#\n");
            writer.write("# Found " + biomeOreMap.size() + " biomes with ore generation\n");
            writer.write("# Total ore spawn configurations: " + totalOreFeatures + "\n");
            writer.write("###############################################################################\n\n");

            // Written like a TOML array under the config key's name, but every entry line starts
            // with '#', so the array stays empty until lines are uncommented.
            writer.write("biomeOreModifiers = [\n");

            int entryCount = 0;
            for (var biomeEntry : biomeOreMap.entrySet()) {
                String biome = biomeEntry.getKey();
                Set<String> oresInBiome = biomeEntry.getValue();

                writer.write("\n    # " + biome + " (" + oresInBiome.size() + " ores)\n");

                for (String ore : oresInBiome) {
                    // Example: biome minecraft:plains with ore minecraft:iron_ore writes #
                    // "minecraft:plains|minecraft:iron_ore|1.0", a form that Config's validator
                    // accepts once uncommented.
                    writer.write("    # \"" + biome + "|" + ore + "|1.0\",\n");
                    entryCount++;
                }
            }

            writer.write("]\n");
            // entryCount counts distinct biome and ore pairs, so it can be lower than
            // totalOreFeatures.
            writer.write("\n# Total entries: " + entryCount + "\n");
        }

        OreMinus.LOGGER.info("Template written to: " + outputFile.getAbsolutePath());
        OreMinus.LOGGER.info("  - Biomes with ores: " + biomeOreMap.size());
        OreMinus.LOGGER.info("  - Total ore features: " + totalOreFeatures);
    }

}
