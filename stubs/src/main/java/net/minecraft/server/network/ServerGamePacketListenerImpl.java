// Stand-in for the game's player connection: it keeps what is sent to the player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public final class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();

    /**
     * Keeps the packet instead of sending it over a connection.
     */
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
    }
}
