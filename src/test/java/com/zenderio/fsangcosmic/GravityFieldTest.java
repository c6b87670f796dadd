/*
 * Shows who an active field pulls and how. Living mobs and survival players in range are given a
 * downward push, noGravity and, for players, a speed modifier. Plain entities, far mobs, creative
 * players and flagged flyers are left alone. Leaving the field, or carrying the field's marker
 * entries without being inside, has the tick undo all of it.
 */
package com.zenderio.fsangcosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class GravityFieldTest {
    private static final MinecraftServer SERVER = TestServer.SERVER;
    /**
     * The id of the movement modifier that the field gives players, used to look it up and compare
     * it.
     */
    private static final UUID BOOST = UUID.fromString("af3f0a67-99f4-438b-a843-27e91d64ca2f");

    @Test
    void fieldPullsMobsAndSurvivalPlayersOnWhileTheyAreInside() {
        ServerLevel level = SERVER.m_129880_(Level.f_46429_);
        BlockPos pos = new BlockPos(0, 64, 0);
        // The field is switched on directly, without going through the click path.
        level.m_7731_(pos, ModBlocks.GRAVITATION_GENERATION_BLOCK.get().m_49966_(), 3);
        ((GravitationGeneratorBlockEntity) level.m_7702_(pos)).toggle(level);
        LivingEntity mob = TestServer.spawn(level, new LivingEntity(), 5.5, 64.5, 0.5);
        Entity thing = TestServer.spawn(level, new Entity(), 3.5, 64.5, 0.5);
        LivingEntity farMob = TestServer.spawn(level, new LivingEntity(), 100, 64, 0);
        ServerPlayer player = TestServer.player("Walker", Level.f_46429_, 0.5, 66, 0.5);
        ServerPlayer creative = TestServer.player("Builder", Level.f_46429_, 1.5, 66, 0.5);
        creative.f_8941_.gameType = GameType.CREATIVE;
        ServerPlayer flying = TestServer.player("Flyer", Level.f_46429_, 2.5, 66, 0.5);
        flying.m_150110_().f_35935_ = true;
        SERVER.tick();

        // One tick from rest leaves the mob at -0.0784, which is 0.08 × 0.98, and marks it
        // noGravity.
        assertEquals(-0.0784, mob.m_20184_().f_82480_, 1e-9);
        assertTrue(mob.noGravity);
        // A plain Entity, a mob 100 blocks away, a creative player and a player with the f_35935_
        // ability flag set are all untouched.
        for (Entity untouched : new Entity[] {thing, farMob, creative, flying}) {
            assertEquals(0.0, untouched.m_20184_().f_82480_);
            assertFalse(untouched.noGravity);
        }
        // Survival players get a weaker pull, -0.049 = 0.05 × 0.98, plus a 25% MULTIPLY_TOTAL
        // speed modifier.
        assertEquals(-0.049, player.m_20184_().f_82480_, 1e-9);
        assertTrue(player.noGravity);
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        assertEquals(new AttributeModifier(BOOST, "Gravity field movement boost", 0.25,
                AttributeModifier.Operation.MULTIPLY_TOTAL), speed.m_22111_(BOOST));
        // The first packet sent to the player carries the new motion.
        assertInstanceOf(ClientboundSetEntityMotionPacket.class, player.f_8906_.sent.get(0));
        SERVER.tick();
        SERVER.tick();
        // Two more ticks inside still leave exactly one modifier, so it is not added again on each
        // tick.
        assertEquals(1, speed.modifiers.size());

        // Saved in the field, loaded after a restart:
        ServerPlayer restarted = TestServer.player("Restarted", Level.f_46430_, 0, 66, 0);
        restarted.noGravity = true;
        // Copying the walker's marker entries, with noGravity set, is enough for the tick to clean
        // up a player in another level that was never inside a field.
        restarted.m_19880_().addAll(player.m_19880_());
        player.m_6021_(500, 66, 0);
        mob.m_6021_(500, 64, 0);
        // Once out of range, the tick clears noGravity from all three and removes the speed
        // modifier.
        SERVER.tick();
        assertFalse(player.noGravity);
        assertFalse(mob.noGravity);
        assertFalse(restarted.noGravity);
        assertTrue(speed.modifiers.isEmpty());
    }
}
