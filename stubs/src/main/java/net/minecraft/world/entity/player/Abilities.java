// Stand-in for the game's player Abilities.
package net.minecraft.world.entity.player;

public final class Abilities {
    public boolean f_35935_;
}
