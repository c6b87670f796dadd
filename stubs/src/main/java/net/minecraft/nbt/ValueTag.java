// Stand-in for the game's number, string and array tags: one class over adventure-nbt's.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;

public class ValueTag implements Tag {
    final BinaryTag value;

    ValueTag(BinaryTag value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return value.type().id();
    }

    /**
     * Returns the same object for every kind; the game copies its array tags.
     */
    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return value.toString().replaceFirst("^.*\\{value=(.*)}$", "$1");
    }
}
