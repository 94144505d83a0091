// Stand-in for Forge's ServerStartingEvent: posted once the world has generated.
package net.minecraftforge.event.server;

public class ServerStartingEvent {
}
