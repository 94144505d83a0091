// Stand-in for Minecraft's Registry: values by id, in the order they were registered, and the tags that hold them.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, T> values = new LinkedHashMap<>();
    private final Map<TagKey<T>, List<T>> tags = new HashMap<>();

    public T register(ResourceLocation id, T value) {
        // A repeated id silently replaces the earlier value here, whereas Minecraft's registries
        // reject duplicate keys.
        values.put(new ResourceKey<>(id), value);
        return value;
    }

    public void tag(TagKey<T> tag, T value) {
        tags.computeIfAbsent(tag, key -> new ArrayList<>()).add(value);
    }

    public ResourceLocation m_7981_(T value) {
        return values.entrySet().stream().filter(entry -> entry.getValue() == value)
                .map(entry -> entry.getKey().m_135782_()).findFirst().orElse(null);
    }

    public T m_7745_(ResourceLocation id) {
        return values.get(new ResourceKey<T>(id));
    }

    public Optional<HolderSet<T>> m_203431_(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag))
                .map(members -> () -> members.stream().<Holder<T>>map(value -> () -> value).iterator());
    }

    public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
        return values.entrySet();
    }
}
