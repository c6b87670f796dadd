// Stand-in for the game's ServerPlayer: its connection, server, game mode and moves between levels.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.Scoreboard;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(profile);
        f_8924_ = server;
    }

    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    public Scoreboard m_36329_() {
        return f_8924_.scoreboard;
    }

    /**
     * Moves straight into the level and sets position and rotation, sending no packets and firing
     * no dimension-change events, unlike the game.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        level.addFreshEntity(this);
        m_6021_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
