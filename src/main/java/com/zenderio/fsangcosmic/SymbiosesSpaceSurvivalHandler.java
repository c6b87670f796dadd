/*
 * Once per server tick, at the end phase, finds players the symbioses mod reports as symbiotes and
 * keeps two things topped up for them. Outside the overworld they get a short asphyxiation
 * immunity effect, and outside all three vanilla dimensions their death bar is held full. The
 * mod's methods are looked up once by reflection. Without the mod or its two required methods the
 * handler does nothing, while the death bar sync method is optional.
 */
package com.zenderio.fsangcosmic;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FSangCosmicHorizons.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SymbiosesSpaceSurvivalHandler {
    /**
     * Filled once by initialize; isNativeSymbiotePlayer and isBondedController are required and
     * sendDeathBar is optional.
     */
    private static Method isNativeSymbiotePlayer;
    private static Method isBondedController;
    private static Method sendDeathBar;
    private static boolean reflected;

    private SymbiosesSpaceSurvivalHandler() {
    }

    /**
     * Lowest priority lets other handlers of the same tick event run before this one.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !initialize()) {
            return;
        }
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            if (!isTrueSymbiosesSymbiote(player)) {
                continue;
            }

            // Symbiote hosts get short asphyxiation immunity outside the overworld.
            if (!Level.f_46428_.equals(player.m_9236_().m_46472_())) {
                // Lasts 40 ticks and is reapplied every tick, so it does not lapse while the
                // player stays a symbiote away from the overworld, and ends about two seconds
                // after that stops.
                player.m_7292_(new MobEffectInstance(
                        ModEffects.ASPHYXIATION_IMMUNITY.get(), 40, 0, false, false, true));
            }

            if (!isNonVanillaDimension(player.m_9236_())) {
                continue;
            }

            // Keep the True Symbioses death bar full in modded dimensions.
            CompoundTag data = player.getPersistentData();
            // The stored value is set to 100 and stamped with the current game time before the
            // client sync, so the refill holds even when sendDeathBar is unavailable.
            data.m_128405_("SymbiosesDeathBar", 100);
            data.m_128356_("SymbiosesDeathBarTick", player.f_8924_.m_129783_().m_46467_());
            sendFullDeathBar(player);
        }
    }

    private static boolean isNonVanillaDimension(Level level) {
        return !Level.f_46428_.equals(level.m_46472_())
                && !Level.f_46429_.equals(level.m_46472_())
                && !Level.f_46430_.equals(level.m_46472_());
    }

    /**
     * Reached only after initialize returned true, so both required methods are present; the
     * bonded check runs only when the native check is not TRUE.
     */
    private static boolean isTrueSymbiosesSymbiote(ServerPlayer player) {
        try {
            return Boolean.TRUE.equals(isNativeSymbiotePlayer.invoke(null, player))
                    || Boolean.TRUE.equals(isBondedController.invoke(null, player.m_20148_()));
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    private static void sendFullDeathBar(ServerPlayer player) {
        if (sendDeathBar == null) {
            return;
        }
        try {
            // The value 100 matches the full amount stored in persistent data by the tick handler.
            sendDeathBar.invoke(null, player, 100, false);
        } catch (ReflectiveOperationException ignored) {
            // The persisted value was already refilled above.
        }
    }

    /**
     * The first call does the lookup; later calls only report whether both required methods were
     * found, so a missing mod costs one check in total.
     */
    private static boolean initialize() {
        if (reflected) {
            return isNativeSymbiotePlayer != null && isBondedController != null;
        }
        reflected = true;
        if (!ModList.get().isLoaded("symbioses")) {
            return false;
        }
        try {
            Class<?> manager = Class.forName("com.truesymbioses.symbioses.BondingManager");
            isNativeSymbiotePlayer = manager.getMethod("isNativeSymbiotePlayer", ServerPlayer.class);
            isBondedController = manager.getMethod("isBondedController", UUID.class);
            try {
                // getDeclaredMethod with setAccessible reaches the method even when it is not
                // public; its absence leaves initialization successful.
                sendDeathBar = manager.getDeclaredMethod(
                        "sendDeathBar", ServerPlayer.class, int.class, boolean.class);
                sendDeathBar.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
                // Optional; see sendFullDeathBar.
            }
            return true;
        } catch (ReflectiveOperationException ignored) {
            isNativeSymbiotePlayer = null;
            isBondedController = null;
            sendDeathBar = null;
            return false;
        }
    }
}
