// Stand-in for the game's IntTag.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.IntBinaryTag;

public final class IntTag extends ValueTag {
    private IntTag(int value) {
        super(IntBinaryTag.intBinaryTag(value));
    }

    /**
     * Always a new tag; the game caches small values.
     */
    public static IntTag m_128679_(int value) {
        return new IntTag(value);
    }

    public int getAsInt() {
        return ((IntBinaryTag) value).value();
    }
}
