// Stand-in for Minecraft's ResourceKey: the id of a registry or of a registered value.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation m_135782_) {
}
