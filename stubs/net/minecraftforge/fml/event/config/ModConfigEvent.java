// Stand-in for Forge's ModConfigEvent: posted on a mod's bus when one of its configs is loaded.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {
    public static class Loading extends ModConfigEvent {
    }
}
