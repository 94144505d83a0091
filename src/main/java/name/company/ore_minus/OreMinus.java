/*
 * Mod entry point: the constructor attaches a setup listener and the deferred placement-modifier
 * registry to the mod event bus, registers the instance on the Forge event bus and registers
 * Config.SPEC as the common config. The deferred registry holds a single entry, the
 * biome_ore_modifier type, whose codec always yields BiomeOreModifier.INSTANCE.
 */
package name.company.ore_minus;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(OreMinus.MODID)
public class OreMinus {
    public static final String MODID = "ore_minus";
    public static final Logger LOGGER = LogUtils.getLogger();

    // Register our custom placement modifier type
    public static final DeferredRegister<PlacementModifierType<?>> PLACEMENT_MODIFIERS =
            DeferredRegister.create(Registries.f_256843_, MODID);

    /**
     * The outer supplier is called by DeferredRegister when the registry is filled. The inner
     * lambda implements PlacementModifierType by returning a unit codec, which encodes no fields
     * and decodes to the shared instance.
     */
    public static final RegistryObject<PlacementModifierType<BiomeOreModifier>> BIOME_ORE_MODIFIER_TYPE =
            PLACEMENT_MODIFIERS.register("biome_ore_modifier", () -> () -> Codec.unit(BiomeOreModifier.INSTANCE));

    public OreMinus() {
        // Attaching PLACEMENT_MODIFIERS to this bus is what fills BIOME_ORE_MODIFIER_TYPE, which
        // BiomeOreModifier reads when asked for its type.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);

        // Register the placement modifier types
        PLACEMENT_MODIFIERS.register(modEventBus);

        // Register this class for Forge events
        MinecraftForge.EVENT_BUS.register(this);

        // Register our config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Logs only; it sets nothing up and changes no state.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Ore Minus initialized - Biome-specific ore generation active");
        LOGGER.info("Configure spawn rates in config/ore_minus-common.toml");
        LOGGER.info("Template with all biomes/ores: config/ore_minus-template.txt");
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Ore Minus ready for world generation");
    }
}
