// Stand-in for the game's Entity: position, velocity, gravity, tags, data and air; no physics.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public float f_19789_;
    public boolean f_19864_;
    public boolean noGravity;
    public boolean underWater;
    protected float yRot;
    protected float xRot;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private Vec3 velocity = new Vec3(0, 0, 0);
    private int airSupply = 300;
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6021_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public Vec3 m_20184_() {
        return velocity;
    }

    public void m_20334_(double x, double y, double z) {
        velocity = new Vec3(x, y, z);
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /**
     * The box is always 0.6 wide and 1.8 tall above the feet, whatever the entity, where the game
     * sizes it from the entity type.
     */
    public AABB m_20191_() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public int m_20146_() {
        return airSupply;
    }

    public void m_20301_(int airSupply) {
        this.airSupply = airSupply;
    }

    public int m_6062_() {
        return 300;
    }

    public boolean m_5842_() {
        return underWater;
    }

    public boolean m_5833_() {
        return false;
    }

    public String m_6302_() {
        return uuid.toString();
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    /**
     * Takes no damage and returns false; LivingEntity overrides it.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** Nothing rides in the stand-in, so there is nothing to leave. */
    public void m_8127_() {
    }

    /**
     * Does nothing: no movement, gravity, fire or air update as in the game.
     */
    public void tick() {
    }
}
