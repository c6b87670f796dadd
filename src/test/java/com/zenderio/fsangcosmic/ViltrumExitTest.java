/*
 * Checks the climb out of Viltrum and Krypton. A player at or above y 1500 in either is sent to a
 * fixed point in the solar system with the rotation kept and the motion and f_19789_ zeroed. A
 * lower player, another dimension or a missing solar-system level leaves the player as they were.
 */
package com.zenderio.fsangcosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ViltrumExitTest {
    private static final MinecraftServer SERVER = TestServer.SERVER;
    private static final ResourceKey<Level> VILTRUM = TestServer.dimension("fsang_cosmic_horizons", "viltrum");
    private static final ResourceKey<Level> KRYPTON = TestServer.dimension("fsang_cosmic_horizons", "krypton");

    /**
     * Places the player with yaw 30, pitch 10, motion (1, 2, 3) and f_19789_ 5, ticks once, and
     * prints the dimension, position, rotation, motion and f_19789_ in one string.
     */
    private static String after(String name, ResourceKey<Level> dimension, double y) {
        ServerPlayer player = TestServer.player(name, dimension, 10, y, 20);
        player.m_8999_(SERVER.m_129880_(dimension), 10, y, 20, 30.0F, 10.0F);
        player.m_20334_(1, 2, 3);
        player.f_19789_ = 5.0F;
        SERVER.tick();
        return String.format("%s (%.1f, %.1f, %.1f) %.0f %.0f (%.1f, %.1f, %.1f) %.0f",
                player.m_9236_().m_46472_().m_135782_(), player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_146908_(), player.m_146909_(), player.m_20184_().f_82479_, player.m_20184_().f_82480_,
                player.m_20184_().f_82481_, player.f_19789_);
    }

    @Test
    void climbingOutOfViltrumOrKryptonLeadsToTheSolarSystem() {
        assertEquals("cosmos:solar_system (180000.0, 1500.0, 150000.0) 30 10 (0.0, 0.0, 0.0) 0",
                after("Mark", VILTRUM, 1500));
        // Krypton maps to the mirrored point, and a start at y 1600 still arrives at 1500.
        assertEquals("cosmos:solar_system (-180000.0, 1500.0, -150000.0) 30 10 (0.0, 0.0, 0.0) 0",
                after("Kara", KRYPTON, 1600));
        // 1499.9 is just under the threshold, so nothing changes.
        assertEquals("fsang_cosmic_horizons:viltrum (10.0, 1499.9, 20.0) 30 10 (1.0, 2.0, 3.0) 5",
                after("Nolan", VILTRUM, 1499.9));
        assertEquals("minecraft:the_end (10.0, 1500.0, 20.0) 30 10 (1.0, 2.0, 3.0) 5",
                after("Traveller", Level.f_46430_, 1500));
        // Without the solar-system level the exit is skipped, and finally puts the level back for
        // the other tests.
        ServerLevel space = SERVER.levels.remove(TestServer.SOLAR_SYSTEM);
        try {
            assertEquals("fsang_cosmic_horizons:viltrum (10.0, 1500.0, 20.0) 30 10 (1.0, 2.0, 3.0) 5",
                    after("Omni", VILTRUM, 1500));
        } finally {
            SERVER.levels.put(TestServer.SOLAR_SYSTEM, space);
        }
    }
}
