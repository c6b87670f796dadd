/*
 * Each server player's tick end runs a check in any dimension whose id namespace is "cosmos". The
 * check drains a stored air counter and deals damage once the counter reaches zero. It does
 * nothing of this when SpaceSurvivalCompat.canSurvive passes or GravityFieldManager places the
 * player in a field. The counter and a damage timer live in the player's persistent data.
 * clearAsphyxiation wipes both, removes the effect and restores air whenever the player is outside
 * the hazard or protected.
 */
package com.zenderio.fsangcosmic;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FSangCosmicHorizons.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AsphyxiationHandler {
    private static final int AIR_DRAIN_PER_TICK = 2;
    private static final int DAMAGE_INTERVAL_TICKS = 10;
    private static final String AIR_COUNTER = "FSangCosmicAsphyxiationAir";
    private static final String DAMAGE_TIMER = "FSangCosmicAsphyxiationDamageTimer";

    private AsphyxiationHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (!isHazardousDimension(player.m_9236_())) {
            clearAsphyxiation(player);
            return;
        }

        if (SpaceSurvivalCompat.canSurvive(player) || 
                GravityFieldManager.contains(player)) {
            clearAsphyxiation(player);
            return;
        }

        MobEffectInstance current = player.m_21124_(ModEffects.ASPHYXIATION.get());
        // The effect is topped up only when it is absent or has 20 ticks or less left. This keeps
        // it showing without replacing it every tick; each fresh instance lasts 60 ticks.
        if (current == null || current.m_19557_() <= 20) {
            player.m_7292_(new MobEffectInstance(
                    ModEffects.ASPHYXIATION.get(), 60, 0, false, true, true));
        }

        CompoundTag data = player.getPersistentData();
        // The counter is seeded once, from the smaller of m_20146_ and m_6062_. After that it
        // alone decides the value written to the player, so changes to the player's value between
        // ticks are overwritten.
        if (!data.m_128441_(AIR_COUNTER)) {
            data.m_128405_(AIR_COUNTER, Math.min(player.m_20146_(), player.m_6062_()));
        }

        // Example: a counter of 300 falls by 2 per tick and reaches 0 after 150 ticks; Math.max
        // stops it going below zero.
        int air = Math.max(0, data.m_128451_(AIR_COUNTER) - AIR_DRAIN_PER_TICK);
        data.m_128405_(AIR_COUNTER, air);
        player.m_20301_(air);

        if (air <= 0) {
            // The timer counts ticks spent at zero air, so 2.0 damage lands on every tenth such
            // tick. Any tick with air left resets it to 0.
            int timer = data.m_128451_(DAMAGE_TIMER) + 1;
            if (timer >= DAMAGE_INTERVAL_TICKS) {
                player.m_6469_(player.m_269291_().m_269063_(), 2.0F);
                timer = 0;
            }
            data.m_128405_(DAMAGE_TIMER, timer);
        } else {
            data.m_128405_(DAMAGE_TIMER, 0);
        }
    }

    private static boolean isHazardousDimension(Level level) {
        ResourceLocation id = level.m_46472_().m_135782_();
        return id.m_135827_().equals("cosmos");
    }

    private static void clearAsphyxiation(ServerPlayer player) {
        player.m_21195_(ModEffects.ASPHYXIATION.get());
        CompoundTag data = player.getPersistentData();
        data.m_128473_(AIR_COUNTER);
        data.m_128473_(DAMAGE_TIMER);

        // Unless m_5842_ is true, the player's value is reset to m_6062_, the same value that
        // capped the counter when it was seeded.
        if (!player.m_5842_()) {
            player.m_20301_(player.m_6062_());
        }
    }
}
