/*
 * Starts one server after writing a config that the mod reads during startup, and four tests then
 * share it: the placement modifier type's registration, which config entries survive parsing, the
 * template command's file and messages, and ore counts in the generated level. Only the template
 * test changes files, by deleting and rewriting the template that startup wrote.
 */
package name.company.ore_minus;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraftforge.server.ServerMain;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Starts the stand-in server once, with a config of valid and malformed entries, as the README's start command does
class OreMinusTest {
    static final Path TEMPLATE = Path.of("config/ore_minus-template.txt");
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.deleteIfExists(TEMPLATE);
        // Of the six entries, plains diamond at 0.0, desert iron at 2.0 and ocean coal at 0.5 are
        // valid; the other ocean entries lack a multiplier, give a negative one or give a word, so
        // ocean keeps coal alone.
        Files.writeString(Path.of("config/ore_minus-common.toml"), "biomeOreModifiers = ["
                + "'minecraft:plains|minecraft:diamond_ore|0.0', 'minecraft:desert|minecraft:iron_ore|2.0', "
                + "'minecraft:ocean|minecraft:coal_ore|0.5', 'minecraft:ocean|minecraft:iron_ore', "
                + "'minecraft:ocean|minecraft:gold_ore|-1', 'minecraft:ocean|minecraft:diamond_ore|lots']");
        server = ServerMain.start();
    }

    @Test
    void placementModifierTypeIsRegisteredAndKeepsThePosition() {
        Object type = server.m_206579_().m_175515_(Registries.f_256843_).m_7745_(new ResourceLocation("ore_minus", "biome_ore_modifier"));
        assertNotNull(type);
        assertSame(type, BiomeOreModifier.INSTANCE.m_183327_());
        BlockPos pos = new BlockPos(70, 5, 3);
        // The random source is null, yet the modifier must still return exactly the given
        // position, so this path cannot draw random numbers.
        assertEquals(List.of(pos), BiomeOreModifier.INSTANCE.m_213676_(new PlacementContext(server.level), null, pos).toList());
    }

    @Test
    void configKeepsOnlyValidEntries() {
        assertEquals(0.0, Config.getSpawnMultiplier("minecraft:plains", "minecraft:diamond_ore"));
        assertEquals(2.0, Config.getSpawnMultiplier("minecraft:desert", "minecraft:iron_ore"));
        assertEquals(1.0, Config.getSpawnMultiplier("minecraft:desert", "minecraft:coal_ore"));
        // Comparing ocean's whole map proves that each malformed ocean entry was dropped rather
        // than stored.
        assertEquals(Map.of("minecraft:coal_ore", 0.5), Config.biomeOreModifiers.get("minecraft:ocean"));
    }

    @Test
    void templateListsTheOresOfEachBiome() throws Exception {
        String template = Files.readString(TEMPLATE);
        for (String ore : List.of("coal", "iron", "diamond")) {
            assertTrue(template.contains("# \"minecraft:plains|minecraft:" + ore + "_ore|1.0\""));
            assertTrue(template.contains("# \"minecraft:plains|minecraft:deepslate_" + ore + "_ore|1.0\""));
        }
        assertTrue(template.contains("# \"minecraft:desert|minecraft:gold_ore|1.0\""));
        assertFalse(template.contains("plains|minecraft:gold") || template.contains("gravel"));
        assertTrue(template.contains("# Total entries: 20"));

        List<String> said = new ArrayList<>();
        Files.delete(TEMPLATE);
        // At permission level 0 the command's requirement fails, so the dispatcher finds no usable
        // word and throws, and no file may appear.
        assertThrows(IllegalArgumentException.class,
                () -> server.dispatcher.execute("oreminus generatetemplate", new CommandSourceStack(server, 0, said::add)));
        assertFalse(Files.exists(TEMPLATE));
        server.dispatcher.execute("oreminus generatetemplate", new CommandSourceStack(server, 4, said::add));
        assertEquals(List.of("Generating config template...", "Template generated successfully!",
                "Check config/ore_minus-template.txt"), said);
        assertEquals(template, Files.readString(TEMPLATE));

        Files.delete(TEMPLATE);
        // A directory at the template path makes the write fail, and the command must report that
        // as its second message instead of throwing.
        Files.createDirectory(TEMPLATE);
        said.clear();
        server.dispatcher.execute("oreminus generatetemplate", new CommandSourceStack(server, 4, said::add));
        assertTrue(said.get(1).startsWith("Failed to generate template: "));
    }

    @Test
    void multipliersCancelThinAndMultiplyVeins() {
        assertEquals(0, ores("plains", "diamond"));
        // Ocean's 0.5 should about halve coal against plains; the 0.15 delta accepts ratios from
        // 0.35 to 0.65, and iron's 0.4 delta accepts 1.6 to 2.4 around 2.0.
        assertEquals(0.5, ores("ocean", "coal") / (double) ores("plains", "coal"), 0.15);
        assertEquals(2.0, ores("desert", "iron") / (double) ores("plains", "iron"), 0.4);
    }

    /**
     * Sums the stone and deepslate forms of one ore in one biome, counting an ore that was never
     * placed as 0.
     */
    static int ores(String biome, String ore) {
        Map<String, Integer> placed = server.level.placedCounts().get("minecraft:" + biome);
        return placed.getOrDefault("minecraft:" + ore + "_ore", 0) + placed.getOrDefault("minecraft:deepslate_" + ore + "_ore", 0);
    }
}
