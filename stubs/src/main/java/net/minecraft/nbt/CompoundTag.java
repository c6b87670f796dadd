// Stand-in for the game's CompoundTag: named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.LongBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public final class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, IntTag.m_128679_(value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new ValueTag(LongBinaryTag.longBinaryTag(value)));
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new ValueTag(DoubleBinaryTag.doubleBinaryTag(value)));
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new ValueTag(ByteBinaryTag.byteBinaryTag((byte) (value ? 1 : 0))));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new ValueTag(StringBinaryTag.stringBinaryTag(value)));
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == 99 && number(key) != null);
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public short m_128448_(String key) {
        NumberBinaryTag number = number(key);
        return number == null ? 0 : number.shortValue();
    }

    public int m_128451_(String key) {
        NumberBinaryTag number = number(key);
        return number == null ? 0 : number.intValue();
    }

    public double m_128459_(String key) {
        NumberBinaryTag number = number(key);
        return number == null ? 0 : number.doubleValue();
    }

    /**
     * Reads an int where the game reads a byte, so an int tag of 256 is true here but false in the
     * game.
     */
    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    public String getString(String key) {
        return tags.get(key) instanceof ValueTag tag && tag.value instanceof StringBinaryTag string
                ? string.value() : "";
    }

    public byte[] m_128463_(String key) {
        return tags.get(key) instanceof ValueTag tag && tag.value instanceof ByteArrayBinaryTag array
                ? array.value() : new byte[0];
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /**
     * Takes no element type; the game's getList(key, type) also gives an empty list when the
     * elements are of another type.
     */
    public ListTag getList(String key) {
        return tags.get(key) instanceof ListTag tag ? tag : new ListTag();
    }

    private NumberBinaryTag number(String key) {
        return tags.get(key) instanceof ValueTag tag && tag.value instanceof NumberBinaryTag number
                ? number : null;
    }

    @Override
    public String toString() {
        // Prints the map as {key=value}, not the game's SNBT form with colons and type suffixes.
        return tags.toString();
    }
}
