// Stand-in for the game's DamageSources.
package net.minecraft.world.damagesource;

public final class DamageSources {
    public DamageSource m_269063_() {
        return new DamageSource("drown");
    }
}
