/*
 * Defines the mod's common config: a list of "biome|ore|multiplier" strings, each checked by a
 * validator, and parsed on every config load event into a nested map from biome id to ore id to
 * multiplier. getSpawnMultiplier reads that map and returns 1.0 for any pair not configured. The
 * map is static and is cleared and rebuilt on each load, so a lookup made before the first load
 * finds no entries.
 */
package name.company.ore_minus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = OreMinus.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The validator rejects any entry that is not a string, that does not split into exactly three
     * parts on '|', or whose multiplier is negative or not a number. The default list is empty.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BIOME_ORE_MODIFIERS = BUILDER
            .comment(
                    "Configure ore spawn rates for specific biomes.",
                    "Format: 'biome_id|ore_id|spawn_rate_multiplier'",
                    "Example: 'minecraft:desert|minecraft:diamond_ore|2.0' (200% diamond spawns in desert)",
                    "Example: 'minecraft:ocean|minecraft:diamond_ore|0.1' (10% diamond spawns in ocean)",
                    "Example: 'minecraft:plains|minecraft:iron_ore|1.5' (150% iron spawns in plains)",
                    "spawn_rate_multiplier of 0.0 completely disables the ore in that biome",
                    "spawn_rate_multiplier of 1.0 keeps default generation",
                    "Values above 1.0 increase generation, below 1.0 decrease it"
            )
            .defineListAllowEmpty("biomeOreModifiers", getDefaultModifiers(), Config::validateModifierEntry);

    /**
     * Static fields initialize in textual order, so SPEC must be built after BIOME_ORE_MODIFIERS
     * is defined on BUILDER; otherwise the value would not be part of the spec.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    // Parsed map: biome_id -> (ore_id -> multiplier)
    public static Map<String, Map<String, Double>> biomeOreModifiers = new HashMap<>();

    private static List<String> getDefaultModifiers() {
        return new ArrayList<>();
    }

    private static boolean validateModifierEntry(final Object obj) {
        if (obj instanceof String entry) {
            // split takes a regex, which is why the pipe is escaped. It also drops trailing empty
            // strings, so "a|b|" yields two parts and is rejected.
            String[] parts = entry.split("\\|");
            if (parts.length != 3) {
                OreMinus.LOGGER.warn("Invalid modifier entry format: {}. Expected format: 'biome|ore|multiplier'", entry);
                return false;
            }

            try {
                // parseDouble ignores surrounding whitespace, so " 2.0" passes here just as it
                // parses in onLoad.
                double multiplier = Double.parseDouble(parts[2]);
                if (multiplier < 0) {
                    OreMinus.LOGGER.warn("Invalid multiplier in entry: {}. Multiplier must be >= 0", entry);
                    return false;
                }
                return true;
            } catch (NumberFormatException e) {
                OreMinus.LOGGER.warn("Invalid multiplier value in entry: {}. Must be a number.", entry);
                return false;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        // Cleared first so that a reload replaces the previous entries instead of merging with
        // them.
        biomeOreModifiers.clear();

        OreMinus.LOGGER.info("=== ORE MINUS CONFIG LOADING ===");

        try {
            List<? extends String> configEntries = BIOME_ORE_MODIFIERS.get();

            if (configEntries == null || configEntries.isEmpty()) {
                OreMinus.LOGGER.info("No ore modifiers configured. Default generation will be used.");
                OreMinus.LOGGER.info("Use '/oreminus generatetemplate' to create a template with all biomes and ores.");
                OreMinus.LOGGER.info("=== CONFIG LOADED ===");
                return;
            }

            for (String entry : configEntries) {
                try {
                    String[] parts = entry.split("\\|");
                    if (parts.length == 3) {
                        // Ids are trimmed, so "minecraft:desert | minecraft:iron_ore | 2.0" stores
                        // the keys without spaces, and lookups must use the bare ids.
                        String biomeId = parts[0].trim();
                        String oreId = parts[1].trim();
                        double multiplier = Double.parseDouble(parts[2].trim());

                        // Example: "minecraft:desert|minecraft:diamond_ore|2.0" and
                        // "minecraft:desert|minecraft:iron_ore|1.5" give one inner map for
                        // minecraft:desert holding both ores.
                        biomeOreModifiers.computeIfAbsent(biomeId, k -> new HashMap<>())
                                .put(oreId, multiplier);
                    } else {
                        OreMinus.LOGGER.warn("Skipping invalid entry (wrong format): {}", entry);
                    }
                } catch (NumberFormatException e) {
                    OreMinus.LOGGER.error("Skipping entry with invalid multiplier: {}", entry, e);
                } catch (Exception e) {
                    OreMinus.LOGGER.error("Error parsing config entry: {}", entry, e);
                }
            }

            // Sums the sizes of the inner maps, so it counts biome and ore pairs rather than
            // biomes. A pair overwritten by a duplicate entry counts once.
            OreMinus.LOGGER.info("Loaded {} biome-ore modifier entries",
                    biomeOreModifiers.values().stream().mapToInt(Map::size).sum());
        } catch (Exception e) {
            OreMinus.LOGGER.error("Failed to load ore modifiers config. Using defaults.", e);
        }

        OreMinus.LOGGER.info("=== CONFIG LOADED ===");
    }

    /**
     * Gets the spawn multiplier for a specific ore in a specific biome
     * Returns 1.0 (default) if no configuration exists
     */
    public static double getSpawnMultiplier(String biomeId, String oreId) {
        // A configured 0.0 is returned as 0.0. The 1.0 default applies only when the biome or the
        // ore key is absent.
        Map<String, Double> oreModifiers = biomeOreModifiers.get(biomeId);
        if (oreModifiers != null && oreModifiers.containsKey(oreId)) {
            return oreModifiers.get(oreId);
        }
        return 1.0; // Default: no change
    }
}
