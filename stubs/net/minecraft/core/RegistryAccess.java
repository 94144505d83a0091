// Stand-in for Minecraft's RegistryAccess: the registries by their keys, one set for the whole server.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key) {
        // An unknown key gets a new empty registry here; Minecraft throws.
        return (Registry<T>) registries.computeIfAbsent(key, k -> new Registry<>());
    }
}
