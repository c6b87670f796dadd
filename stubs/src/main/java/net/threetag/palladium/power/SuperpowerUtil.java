// Stand-in for Palladium's SuperpowerUtil: each entity's superpower ids (set by a test).
package net.threetag.palladium.power;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class SuperpowerUtil {
    public static final Map<LivingEntity, Set<ResourceLocation>> IDS = new HashMap<>();

    private SuperpowerUtil() {
    }

    public static Collection<ResourceLocation> getSuperpowerIds(LivingEntity entity) {
        return IDS.getOrDefault(entity, Set.of());
    }
}
