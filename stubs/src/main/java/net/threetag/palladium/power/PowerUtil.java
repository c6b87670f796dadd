// Stand-in for Palladium's PowerUtil: each entity's power ids (set by a test).
package net.threetag.palladium.power;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class PowerUtil {
    public static final Map<LivingEntity, Set<ResourceLocation>> IDS = new HashMap<>();

    private PowerUtil() {
    }

    public static Collection<ResourceLocation> getPowerIds(LivingEntity entity) {
        return IDS.getOrDefault(entity, Set.of());
    }
}
