// Stand-in for Minecraft (not the game): the client's player, joined to its server-side player through
// the integrated server's connection.
package net.minecraft.client.player;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class LocalPlayer {
    public final ServerGamePacketListenerImpl connection;

    public LocalPlayer(ServerGamePacketListenerImpl connection) {
        this.connection = connection;
    }
}
