// Stand-in for Forge's ModConfig: a config that a mod registered, and the file in config/ it is read from.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(ForgeConfigSpec spec, String fileName) {
    public enum Type { COMMON }
}
