// Stand-in for the game's NbtIo: gzip NBT files, read and written by adventure-nbt.
package net.minecraft.nbt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag m_128937_(File file) throws IOException {
        return (CompoundTag) fromBinary(BinaryTagIO.unlimitedReader().read(file.toPath(),
                BinaryTagIO.Compression.GZIP));
    }

    public static CompoundTag readCompressed(InputStream input) throws IOException {
        return (CompoundTag) fromBinary(BinaryTagIO.unlimitedReader().read(input,
                BinaryTagIO.Compression.GZIP));
    }

    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        BinaryTagIO.writer().write((CompoundBinaryTag) toBinary(tag), file.toPath(),
                BinaryTagIO.Compression.GZIP);
    }

    private static Tag fromBinary(BinaryTag binary) {
        if (binary instanceof CompoundBinaryTag compound) {
            CompoundTag tag = new CompoundTag();
            compound.keySet().forEach(key -> tag.m_128365_(key, fromBinary(compound.get(key))));
            return tag;
        }
        if (binary instanceof ListBinaryTag list) {
            ListTag tag = new ListTag();
            list.forEach(element -> tag.add(fromBinary(element)));
            return tag;
        }
        return binary instanceof IntBinaryTag number ? IntTag.m_128679_(number.value()) : new ValueTag(binary);
    }

    private static BinaryTag toBinary(Tag tag) {
        if (tag instanceof CompoundTag compound) {
            CompoundBinaryTag.Builder builder = CompoundBinaryTag.builder();
            compound.m_128431_().forEach(key -> builder.put(key, toBinary(compound.tags.get(key))));
            return builder.build();
        }
        if (tag instanceof ListTag list) {
            List<BinaryTag> elements = new ArrayList<>();
            list.forEach(element -> elements.add(toBinary(element)));
            return ListBinaryTag.from(elements);
        }
        return ((ValueTag) tag).value;
    }
}
