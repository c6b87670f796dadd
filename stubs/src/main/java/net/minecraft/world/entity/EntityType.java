// Stand-in for the game's EntityType, used here only as a registry value.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
}
