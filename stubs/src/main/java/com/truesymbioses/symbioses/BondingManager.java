// Stand-in for True Symbioses' BondingManager: forms, bonds and transformations set by a test.
package com.truesymbioses.symbioses;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;

public final class BondingManager {
    public static final Map<UUID, ResourceLocation> FORMS = new HashMap<>();
    public static final Set<UUID> BONDED_CONTROLLERS = new HashSet<>();
    public static final Set<UUID> FULL_TRANSFORMATION_CONTROLLERS = new HashSet<>();
    public static final Map<UUID, UUID> FULL_TRANSFORMATION_CONTROLLER_BY_HOST = new HashMap<>();
    public static final Map<UUID, Integer> DEATH_BARS = new HashMap<>();

    private BondingManager() {
    }

    public static boolean applyNativeSymbioteForm(ServerPlayer player, ResourceLocation type) {
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(type)) {
            return false;
        }
        FORMS.put(player.m_20148_(), type);
        return true;
    }

    public static boolean isNativeSymbiotePlayer(ServerPlayer player) {
        return FORMS.containsKey(player.m_20148_());
    }

    public static boolean isBondedController(UUID player) {
        return BONDED_CONTROLLERS.contains(player);
    }

    public static boolean isFullTransformationController(UUID player) {
        return FULL_TRANSFORMATION_CONTROLLERS.contains(player);
    }

    public static UUID fullTransformationControllerForHost(UUID host) {
        return FULL_TRANSFORMATION_CONTROLLER_BY_HOST.get(host);
    }

    private static void sendDeathBar(ServerPlayer player, int value, boolean ignored) {
        DEATH_BARS.put(player.m_20148_(), value);
    }
}
