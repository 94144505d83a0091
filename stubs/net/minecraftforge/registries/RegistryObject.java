// Stand-in for Forge's RegistryObject: a value a DeferredRegister registered.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public interface RegistryObject<T> extends Supplier<T> {
}
