// Stand-in for Minecraft's CommandSourceStack: who runs a command, their permission level, where messages go.
package net.minecraft.commands;

import java.util.function.*;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer m_81377_, int permissionLevel, Consumer<String> output) {
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        output.accept(message.get().text());
    }

    public void m_81352_(Component message) {
        output.accept(message.text());
    }
}
