// Stand-in for the game's ClientboundSetEntityMotionPacket: an entity's velocity for the client.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class ClientboundSetEntityMotionPacket implements Packet<Object> {
    public final UUID entity;
    public final Vec3 velocity;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.entity = entity.m_20148_();
        // Velocity is kept exact; the game clamps each axis to ±3.9 and sends it in 1/8000ths.
        this.velocity = entity.m_20184_();
    }
}
