/*
 * Sends server players who climb to Y 1500 or higher on Viltrum or Krypton into the cosmos
 * solar-system level. Viltrum players arrive at (180000, 1500, 150000) and Krypton players at
 * (-180000, 1500, -150000). Yaw and pitch are kept, while velocity and fall distance are reset.
 */
package com.zenderio.fsangcosmic;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FSangCosmicHorizons.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ViltrumExitHandler {

    private static final ResourceKey<Level> VILTRUM =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(FSangCosmicHorizons.MOD_ID, "viltrum"));
    private static final ResourceKey<Level> KRYPTON =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(FSangCosmicHorizons.MOD_ID, "krypton"));
    private static final ResourceKey<Level> SOLAR_SYSTEM =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("cosmos", "solar_system"));

    // Players at or above this Y leave for the solar system. Viltrum exits at (+X, +Z),
    // Krypton at the mirrored (-X, -Z).
    private static final double EXIT_HEIGHT = 1_500.0D;
    private static final double SPACE_X = 180_000.0D;
    private static final double SPACE_Y = 1_500.0D;
    private static final double SPACE_Z = 150_000.0D;

    private ViltrumExitHandler() { }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Checks at the end of every player tick, so a player crossing the height is moved within
        // one tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        ResourceKey<Level> currentDimension = player.m_9236_().m_46472_();
        boolean onViltrum = currentDimension.equals(VILTRUM);
        boolean onKrypton = currentDimension.equals(KRYPTON);
        if (!onViltrum && !onKrypton) return;
        // The solar-system level is not one of the two checked levels, so arriving at Y 1500 there
        // does not trigger another exit.
        if (player.m_20186_() < EXIT_HEIGHT) return;

        ServerLevel solarSystem = player.f_8924_.m_129880_(SOLAR_SYSTEM);
        // If the server has no solar-system level, the player stays where they are.
        if (solarSystem == null) return;

        // Dismount before changing the player's level.
        player.m_8127_();
        double destinationX = onViltrum ? SPACE_X : -SPACE_X;
        double destinationZ = onViltrum ? SPACE_Z : -SPACE_Z;
        player.m_8999_(solarSystem, destinationX, SPACE_Y, destinationZ,
                player.m_146908_(), player.m_146909_());
        // Clears the upward motion carried from the planet and the fall distance gathered there,
        // so the player arrives still and takes no fall damage from before the jump.
        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.f_19789_ = 0.0F;
    }
}
