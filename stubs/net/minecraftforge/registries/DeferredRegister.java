// Stand-in for Forge's DeferredRegister: a mod's values for a registry, registered when it gets the mod's bus.
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final List<Runnable> registrations = new ArrayList<>();
    private final Registry<T> registry;
    private final String modid;

    private DeferredRegister(Registry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(RegistryAccess.BUILTIN.m_175515_(key), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = new ResourceLocation(modid, name);
        registrations.add(() -> registry.register(id, supplier.get()));
        return () -> (I) registry.m_7745_(id);
    }

    public void register(IEventBus bus) {
        // The bus is ignored here and values are registered at once. Forge registers them when the
        // bus fires its RegisterEvent.
        registrations.forEach(Runnable::run);
    }
}
