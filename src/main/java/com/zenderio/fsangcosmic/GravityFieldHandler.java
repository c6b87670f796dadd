/*
 * Replaces vanilla gravity with the mod's own acceleration for entities in a gravity field. Mobs
 * are handled per level tick and players per player tick. Events whose class name matches
 * COSMIC_ENTITY_TICK_EVENT give an entity Earth gravity in a field, or moon gravity where
 * SymbioteCometManager reports it. Each case turns the no-gravity flag on, subtracts an
 * acceleration from vertical speed and multiplies by 0.98. FIELD_CONTROLLED_TAG marks who was
 * changed, so the flag is turned off again on leaving.
 */
package com.zenderio.fsangcosmic;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;

public final class GravityFieldHandler {
    private static final String COSMIC_ENTITY_TICK_EVENT =
            "net.lointain.cosmos.MinecartTntItemEvent";
    private static final double EARTH_ACCELERATION = 0.08D;
    private static final double PLAYER_ACCELERATION = 0.05D;
    private static final double VANILLA_VERTICAL_DRAG = 0.98D;
    private static final double MOON_ACCELERATION = 0.01328D;
    /**
     * Looked up from the first matching event's class, then reused for every later event.
     */
    private static Method cosmicGetEntity;
    /**
     * Tags the players and mobs that had no-gravity set by the field, so leaving only restores those
     * this handler changed. The tag is saved with the entity, so it outlasts a restart.
     */
    private static final String FIELD_CONTROLLED_TAG = "fsang_cosmic_field_controlled";
    private static final UUID FIELD_SPEED_MODIFIER_ID =
            UUID.fromString("af3f0a67-99f4-438b-a843-27e91d64ca2f");
    /**
     * MULTIPLY_TOTAL with 0.25 scales the final speed by 1.25, so a speed of 0.1 becomes 0.125.
     */
    private static final AttributeModifier FIELD_SPEED_MODIFIER = new AttributeModifier(
            FIELD_SPEED_MODIFIER_ID,
            "Gravity field movement boost",
            0.25D,
            AttributeModifier.Operation.MULTIPLY_TOTAL);

    private GravityFieldHandler() {
    }

    public static void onForgeEvent(Event event) {
        // Matching by class name means this code needs no compile-time link to the class that
        // raises the event.
        if (!event.getClass().getName().equals(COSMIC_ENTITY_TICK_EVENT)) {
            return;
        }

        Entity entity = getCosmicEntity(event);
        if (entity != null && GravityFieldManager.contains(entity)) {
            applyEarthGravity(entity);
        } else if (entity != null && SymbioteCometManager.hasMoonGravity(entity)) {
            applyGravity(entity, MOON_ACCELERATION);
        }
    }

    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)) {
            return;
        }

        for (Entity entity : level.m_8583_()) {
            // Players are left to onPlayerTick. A non-player entity loses its tag on the first
            // tick it is outside the field, and only then is its no-gravity flag cleared, once.
            if (entity instanceof LivingEntity
                    && !(entity instanceof ServerPlayer)
                    && GravityFieldManager.contains(entity)) {
                applyEarthGravity(entity);
                entity.m_19880_().add(FIELD_CONTROLLED_TAG);
            } else if (!(entity instanceof ServerPlayer)
                    && entity.m_19880_().remove(FIELD_CONTROLLED_TAG)) {
                entity.m_20242_(false);
            }
        }
    }

    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        boolean applies = shouldApplyPlayerGravity(player);
        if (event.phase == TickEvent.Phase.START) {
            if (applies) {
                // Vanilla gravity is switched off; the field applies its own at tick end.
                player.m_20242_(true);
                player.m_19880_().add(FIELD_CONTROLLED_TAG);
                addMovementBoost(player);
            } else if (player.m_19880_().remove(FIELD_CONTROLLED_TAG)) {
                player.m_20242_(false);
                removeMovementBoost(player);
            }
            return;
        }

        if (!applies) {
            return;
        }

        // Example: a vertical speed of 0 becomes (0 - 0.05) * 0.98 = -0.049. The flag is set again
        // here too, so it is on when the tick finishes.
        Vec3 velocity = player.m_20184_();
        player.m_20334_(velocity.f_82479_,
                (velocity.f_82480_ - PLAYER_ACCELERATION) * VANILLA_VERTICAL_DRAG,
                velocity.f_82481_);
        player.m_20242_(true);
        // f_19864_ is set and the motion packet goes straight to this player's connection, so the
        // client receives the server-computed velocity.
        player.f_19864_ = true;
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
    }

    private static boolean shouldApplyPlayerGravity(ServerPlayer player) {
        // Only a player whose game mode equals SURVIVAL, and who lacks the f_35935_ ability flag,
        // is pulled. Creative, spectator and adventure players are all excluded.
        return player.f_8941_.m_9290_() == GameType.SURVIVAL
                && !player.m_150110_().f_35935_
                && GravityFieldManager.contains(player);
    }

    private static void addMovementBoost(ServerPlayer player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);
        if (attribute != null
                && attribute.m_22111_(FIELD_SPEED_MODIFIER_ID) == null) {
            attribute.m_22118_(FIELD_SPEED_MODIFIER);
        }
    }

    private static void removeMovementBoost(ServerPlayer player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);
        if (attribute != null) {
            attribute.m_22120_(FIELD_SPEED_MODIFIER_ID);
        }
    }

    private static void applyEarthGravity(Entity entity) {
        applyGravity(entity, EARTH_ACCELERATION);
    }

    /**
     * Example with EARTH_ACCELERATION: a vertical speed of -0.5 becomes (-0.5 - 0.08) * 0.98 =
     * -0.5684.
     */
    private static void applyGravity(Entity entity, double acceleration) {
        Vec3 velocity = entity.m_20184_();
        entity.m_20334_(velocity.f_82479_,
                (velocity.f_82480_ - acceleration) * VANILLA_VERTICAL_DRAG,
                velocity.f_82481_);
        entity.m_20242_(true);
    }

    private static Entity getCosmicEntity(Event event) {
        try {
            if (cosmicGetEntity == null) {
                cosmicGetEntity = event.getClass().getMethod("getEntity");
            }
            Object entity = cosmicGetEntity.invoke(event);
            // Any reflection failure, or a result that is not an Entity, yields null, and
            // onForgeEvent then does nothing.
            return entity instanceof Entity value ? value : null;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
