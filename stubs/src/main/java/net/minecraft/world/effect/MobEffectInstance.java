// Stand-in for the game's MobEffectInstance: an effect with a duration that counts down.
package net.minecraft.world.effect;

public final class MobEffectInstance {
    public final MobEffect effect;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient,
            boolean visible, boolean showIcon) {
        // Amplifier, ambient and visibility flags are dropped here; the game keeps them.
        this.effect = effect;
        this.duration = duration;
    }

    public int m_19557_() {
        return duration;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        return --duration > 0;
    }
}
