/*
 * Walks one unprotected player through a stay in space, tick by tick: the asphyxiation effect and
 * the air drain, drowning damage once the air is gone, recovery after moving to another level, and
 * protection inside an active gravity field in space.
 */
package com.zenderio.fsangcosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class AsphyxiationTest {
    private static final MinecraftServer SERVER = TestServer.SERVER;

    /**
     * Each call advances the whole shared server, so every loaded level and player moves forward
     * together.
     */
    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            SERVER.tick();
        }
    }

    @Test
    void airDrainsInSpaceThenDrowningDamageLandsUntilThePlayerLeaves() {
        ServerPlayer player = TestServer.player("Breathless", TestServer.SOLAR_SYSTEM, 0, 100, 5000);
        tick(1);
        // The effect starts at 60 ticks, and air falls by 2 per tick, from 300 to 298.
        assertEquals(60, player.m_21124_(ModEffects.ASPHYXIATION.get()).m_19557_());
        assertEquals(298, player.m_20146_());
        tick(39);
        assertEquals(21, player.m_21124_(ModEffects.ASPHYXIATION.get()).m_19557_());
        tick(1);
        // After 39 more ticks the effect reads 21 (60 − 39), and the next tick renews it to 60.
        assertEquals(60, player.m_21124_(ModEffects.ASPHYXIATION.get()).m_19557_());
        tick(109);
        // 150 ticks in total empty the air at 2 per tick.
        assertEquals(0, player.m_20146_());
        tick(8);
        assertEquals(20.0F, player.health);
        tick(1);
        // The first 2-point hit lands nine ticks after the air reaches 0, and the next one comes
        // ten ticks later.
        assertEquals(18.0F, player.health);
        tick(10);
        assertEquals(16.0F, player.health);

        player.underWater = true;
        player.m_8999_(SERVER.m_129783_(), 0, 100, 5000, 0, 0);
        tick(1);
        assertFalse(player.m_21023_(ModEffects.ASPHYXIATION.get()));
        // Staying under water keeps the air at 0, even outside space.
        assertEquals(0, player.m_20146_());
        player.underWater = false;
        tick(1);
        // Once out of the water, the air is back to 300 in a single tick.
        assertEquals(300, player.m_20146_());

        ServerLevel space = SERVER.m_129880_(TestServer.SOLAR_SYSTEM);
        BlockPos pos = new BlockPos(0, 100, 6000);
        // The player stands one block above an active generator, so no effect is given and the air
        // stays full.
        space.m_7731_(pos, ModBlocks.GRAVITATION_GENERATION_BLOCK.get().m_49966_(), 3);
        ((GravitationGeneratorBlockEntity) space.m_7702_(pos)).toggle(space);
        player.m_8999_(space, 0, 101, 6000, 0, 0);
        tick(1);
        assertFalse(player.m_21023_(ModEffects.ASPHYXIATION.get()));
        assertEquals(300, player.m_20146_());
    }
}
