// Stand-in for Forge's FMLCommonSetupEvent: posted once configs are loaded.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
