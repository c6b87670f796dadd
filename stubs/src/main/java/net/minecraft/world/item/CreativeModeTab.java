// Stand-in for the game's CreativeModeTab, used here only as a type.
package net.minecraft.world.item;

public final class CreativeModeTab {
}
