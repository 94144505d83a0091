// Stand-in for the Forge dedicated server's start-up (ModLauncher, FML and the server): boots Mixin, loads the mod,
// starts the server, then runs console commands from standard input until it ends.
package net.minecraftforge.server;

import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.*;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class ServerMain {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        CommandSourceStack console = new CommandSourceStack(server, 4, System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.dispatcher.execute(line, console);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    public static MinecraftServer start() throws Exception {
        // The mod is the folder of its mods.toml; Mixin starts with the config its manifest names, before game classes load
        ClassLoader loader = ServerMain.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        String modId = new TomlParser().parse(modsToml).<List<Config>>get("mods").get(0).get("modId");
        Manifest manifest = new Manifest(Files.newInputStream(root.resolve("META-INF/MANIFEST.MF")));
        MixinBootstrap.init();
        String mixinConfig = manifest.getMainAttributes().getValue("MixinConfigs");
        Mixins.addConfiguration(mixinConfig);
        String mixinPackage = JsonParser.parseString(Files.readString(root.resolve(mixinConfig))).getAsJsonObject().get("package").getAsString();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((JvmMixinService) MixinService.getService()).createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                try {
                    return classLoader == loader ? transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes) : null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });

        // FML: of the mod's classes but its mixins, builds the @Mod one and registers each subscriber on the bus it names
        ModLoadingContext.get().modId = modId;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                if (name.startsWith(mixinPackage + ".")) {
                    continue;
                }
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId)) {
                    type.getConstructor().newInstance();
                }
                // Subscribers register here on every side, with no Dist check. FML skips those
                // whose annotation's value() leaves out the dedicated server.
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
        // Every config file goes under config here. Forge keeps SERVER configs in the world's
        // serverconfig folder.
        Files.createDirectories(Path.of("config"));
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.spec().load(Path.of("config", config.fileName()));
            // The Loading event here carries no config, so a handler cannot tell which file
            // loaded; Forge's event holds the ModConfig.
            modBus.post(new ModConfigEvent.Loading());
        }
        modBus.post(new FMLCommonSetupEvent());

        MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        server.generate();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        server.level.placedCounts().forEach((biome, blocks) -> System.out.println("Blocks placed in " + biome + ": " + blocks));
        return server;
    }
}
