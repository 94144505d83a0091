// Stand-in for Minecraft's HolderSet: the holders of a tag or of a generation step.
package net.minecraft.core;

public interface HolderSet<T> extends Iterable<Holder<T>> {
}
