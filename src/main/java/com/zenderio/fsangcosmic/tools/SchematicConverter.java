/*
 * Converts a schematic file named by the first argument into a structure-style NBT compound
 * written to the second argument. It reads the dimensions, a name-to-id palette and a
 * varint-packed block array. It rebuilds the palette as a list sorted by id, so list position
 * matches each state id when the ids run without gaps from zero. It then walks the block array,
 * skips entries equal to the air id and turns each index into coordinates. Helpers split encoded
 * state strings into Name and Properties, build int lists and decode varints through a shared
 * cursor.
 */
package com.zenderio.fsangcosmic.tools;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;

public final class SchematicConverter {
    private SchematicConverter() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            throw new IllegalArgumentException("Expected <input.schem> <output.nbt>");
        }

        CompoundTag input = NbtIo.m_128937_(Path.of(args[0]).toFile());
        // Accepts both a root that wraps the data in a "Schematic" compound (tag type 10) and a
        // root that holds the fields directly.
        CompoundTag schematic = input.m_128425_("Schematic", 10) ? input.m_128469_("Schematic") : input;
        // The mask keeps the low 16 bits as an unsigned value, so a stored -1 reads as 65535.
        int width = schematic.m_128448_("Width") & 0xFFFF;
        int height = schematic.m_128448_("Height") & 0xFFFF;
        int length = schematic.m_128448_("Length") & 0xFFFF;
        CompoundTag paletteInput = schematic.m_128469_("Palette");
        byte[] blockData = schematic.m_128463_("BlockData");

        // Uses -1 when the palette has no int entry (tag type 3) for air, so air is filtered only
        // when the palette names it.
        int airState = paletteInput.m_128425_("minecraft:air", 3) ? paletteInput.m_128451_("minecraft:air") : -1;
        List<Map.Entry<String, Integer>> paletteEntries = new ArrayList<>();
        for (String key : paletteInput.m_128431_()) {
            paletteEntries.add(Map.entry(key, paletteInput.m_128451_(key)));
        }
        paletteEntries.sort(Comparator.comparingInt(Map.Entry::getValue));

        ListTag palette = new ListTag();
        for (Map.Entry<String, Integer> entry : paletteEntries) {
            palette.add(parseBlockState(entry.getKey()));
        }

        ListTag blocks = new ListTag();
        // A one-element array lets readVarInt advance a position that persists across calls.
        int[] cursor = {0};
        int volume = width * height * length;
        for (int index = 0; index < volume; index++) {
            // Every entry is decoded, air included, because varints vary in length and the cursor
            // must move past each one.
            int state = readVarInt(blockData, cursor);
            if (state == airState) {
                continue;
            }

            // Block data is ordered with x fastest, then z, then y
            int x = index % width;
            // For width 4 and length 3, index 17 gives x = 1, z = 4 % 3 = 1 and y = 17 / 12 = 1.
            int z = (index / width) % length;
            int y = index / (width * length);
            CompoundTag block = new CompoundTag();
            block.m_128365_("pos", intList(x, y, z));
            // Stores the schematic's palette id directly, which relies on the palette list being
            // sorted by id.
            block.m_128405_("state", state);
            blocks.add(block);
        }

        CompoundTag output = new CompoundTag();
        output.m_128405_("DataVersion", 3465);
        output.m_128365_("size", intList(width, height, length));
        output.m_128365_("palette", palette);
        output.m_128365_("blocks", blocks);
        output.m_128365_("entities", new ListTag());
        NbtIo.m_128944_(output, Path.of(args[1]).toFile());

        System.out.printf(
                "Converted %dx%dx%d schematic: %d palette states, %d non-air blocks%n",
                width, height, length, palette.size(), blocks.size()
        );
    }

    private static CompoundTag parseBlockState(String encoded) {
        int propertiesStart = encoded.indexOf('[');
        String name = propertiesStart < 0 ? encoded : encoded.substring(0, propertiesStart);
        CompoundTag state = new CompoundTag();
        state.m_128359_("Name", name);
        if (propertiesStart >= 0) {
            // Drops the final character as the closing bracket, so "a[b=c,d=e]" yields "b=c,d=e",
            // and "a[]" gives an empty Properties compound.
            String propertiesText = encoded.substring(propertiesStart + 1, encoded.length() - 1);
            CompoundTag properties = new CompoundTag();
            if (!propertiesText.isBlank()) {
                for (String pair : propertiesText.split(",")) {
                    // A limit of 2 keeps any further '=' inside the value.
                    String[] parts = pair.split("=", 2);
                    properties.m_128359_(parts[0], parts[1]);
                }
            }
            state.m_128365_("Properties", properties);
        }
        return state;
    }

    private static ListTag intList(int... values) {
        ListTag result = new ListTag();
        for (int value : values) {
            result.add(IntTag.m_128679_(value));
        }
        return result;
    }

    // Reads a little-endian base-128 varint and advances the cursor past it
    private static int readVarInt(byte[] bytes, int[] cursor) {
        int value = 0;
        int shift = 0;
        while (true) {
            // The mask turns the signed byte into 0 to 255.
            int current = bytes[cursor[0]++] & 0xFF;
            // Low groups come first, so bytes 0xAC 0x02 give 44 | (2 << 7) = 300.
            value |= (current & 0x7F) << shift;
            if ((current & 0x80) == 0) {
                return value;
            }
            shift += 7;
            // Bounds the loop so that a long run of continuation bits ends in an exception.
            if (shift > 35) {
                throw new IllegalArgumentException("Invalid schematic palette varint");
            }
        }
    }
}
