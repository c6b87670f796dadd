/*
 * Keeps, per dimension, the generator positions that project a field and each one's radius, and
 * tells whether an entity lies inside any of them. Positions are stored as longs from m_121878_.
 * Ordinary generators get RADIUS. Each level holds at most one comet generator, tracked in
 * COMET_GENERATORS, with COMET_RADIUS.
 */
package com.zenderio.fsangcosmic;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class GravityFieldManager {
    public static final double RADIUS = 30.0D;
    public static final double COMET_RADIUS = 80.0D;
    private static final Map<ResourceKey<Level>, Map<Long, Double>> ACTIVE_GENERATORS =
            new HashMap<>();
    private static final Map<ResourceKey<Level>, Long> COMET_GENERATORS = new HashMap<>();

    private GravityFieldManager() {
    }

    public static void setActive(ServerLevel level, BlockPos generatorPos,
            boolean active) {
        if (active) {
            ACTIVE_GENERATORS.computeIfAbsent(level.m_46472_(), ignored -> new HashMap<>())
                    .put(generatorPos.m_121878_(), RADIUS);
        } else {
            remove(level, generatorPos);
        }
    }

    public static void setCometActive(ServerLevel level, BlockPos generatorPos) {
        Map<Long, Double> generators = ACTIVE_GENERATORS.computeIfAbsent(
                level.m_46472_(), ignored -> new HashMap<>());
        // Registering a comet generator at a new position in the same level drops the old position
        // from the field map, leaving one comet field per level.
        Long oldPosition = COMET_GENERATORS.put(level.m_46472_(), generatorPos.m_121878_());
        if (oldPosition != null && oldPosition != generatorPos.m_121878_()) {
            generators.remove(oldPosition);
        }
        generators.put(generatorPos.m_121878_(), COMET_RADIUS);
    }

    public static void remove(ServerLevel level, BlockPos generatorPos) {
        Map<Long, Double> generators = ACTIVE_GENERATORS.get(level.m_46472_());
        if (generators == null) {
            return;
        }

        generators.remove(generatorPos.m_121878_());
        // A removed position that was the level's comet generator also clears the comet entry. An
        // empty level map is dropped, so contains can return false early.
        if (Long.valueOf(generatorPos.m_121878_()).equals(COMET_GENERATORS.get(level.m_46472_()))) {
            COMET_GENERATORS.remove(level.m_46472_());
        }
        if (generators.isEmpty()) {
            ACTIVE_GENERATORS.remove(level.m_46472_());
        }
    }

    public static boolean contains(Entity entity) {
        Map<Long, Double> generators = ACTIVE_GENERATORS.get(entity.m_9236_().m_46472_());
        if (generators == null || generators.isEmpty()) {
            return false;
        }

        for (Map.Entry<Long, Double> entry : generators.entrySet()) {
            BlockPos generator = BlockPos.m_122022_(entry.getKey());
            // Distance is measured to the block centre and compared squared. Example: a generator
            // at (0, 64, 0) and an entity at (10.5, 74.5, 10.5) give 100 + 100 + 100 = 300, which
            // is within 30 * 30 = 900.
            double x = entity.m_20185_() - (generator.m_123341_() + 0.5D);
            double y = entity.m_20186_() - (generator.m_123342_() + 0.5D);
            double z = entity.m_20189_() - (generator.m_123343_() + 0.5D);
            double radius = entry.getValue();
            if (x * x + y * y + z * z <= radius * radius) {
                return true;
            }
        }
        return false;
    }
}
