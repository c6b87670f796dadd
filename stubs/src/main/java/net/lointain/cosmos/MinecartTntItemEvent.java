// Stand-in for Cosmic Horizons' per-entity tick event in its dimensions.
package net.lointain.cosmos;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public final class MinecartTntItemEvent extends Event {
    private final Entity entity;

    public MinecartTntItemEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
