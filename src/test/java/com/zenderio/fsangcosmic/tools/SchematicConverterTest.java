/*
 * Runs SchematicConverter.main on small schematics written to a temporary folder and reads back
 * the gzip structure it writes. The cases cover the palette, block order and positions, and
 * varint-packed block data longer than one byte. They also cover the errors for a bad argument
 * list and for an overlong varint.
 */
package com.zenderio.fsangcosmic.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SchematicConverterTest {
    @TempDir
    Path dir;

    /**
     * Round trip through files: the schematic is written with GZIP, converted by path, and the
     * output is read back with an unlimited reader.
     */
    private CompoundBinaryTag convert(CompoundBinaryTag schematic) throws IOException {
        Path input = dir.resolve("in.schem");
        Path output = dir.resolve("out.nbt");
        BinaryTagIO.writer().write(schematic, input, BinaryTagIO.Compression.GZIP);
        SchematicConverter.main(new String[] {input.toString(), output.toString()});
        return BinaryTagIO.unlimitedReader().read(output, BinaryTagIO.Compression.GZIP);
    }

    /**
     * Width, height and length are written as shorts, and BlockData holds the raw varint bytes.
     */
    private static CompoundBinaryTag schematic(int width, int height, int length, CompoundBinaryTag.Builder palette,
            byte[] blocks) {
        return CompoundBinaryTag.builder().putShort("Width", (short) width).putShort("Height", (short) height)
                .putShort("Length", (short) length).put("Palette", palette.build()).putByteArray("BlockData", blocks)
                .build();
    }

    private static List<Integer> ints(ListBinaryTag list) {
        return List.of(list.getInt(0), list.getInt(1), list.getInt(2));
    }

    @Test
    void convertsASchematicToAStructure() throws IOException {
        // 4 × 2 × 3 = 24 cells; index 17 is x 1, y 1, z 1, since (y × length + z) × width + x = (1
        // × 3 + 1) × 4 + 1.
        byte[] blocks = new byte[24];
        blocks[0] = 1;
        blocks[17] = 2;
        CompoundBinaryTag.Builder palette = CompoundBinaryTag.builder().putInt("minecraft:air", 0)
                .putInt("minecraft:stone", 1).putInt("minecraft:oak_stairs[facing=east,half=bottom]", 2);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped to capture the summary line, and finally restores it even if the
        // conversion throws.
        System.setOut(new PrintStream(printed));
        CompoundBinaryTag structure;
        try {
            // The schematic is wrapped in a Schematic compound, which the converter still reads.
            structure = convert(CompoundBinaryTag.builder().put("Schematic", schematic(4, 2, 3, palette, blocks)).build());
        } finally {
            System.setOut(out);
        }

        assertEquals("Converted 4x2x3 schematic: 3 palette states, 2 non-air blocks", printed.toString().strip());
        assertEquals(3465, structure.getInt("DataVersion"));
        assertEquals(List.of(4, 2, 3), ints(structure.getList("size")));
        ListBinaryTag states = structure.getList("palette");
        // Palette ids become list positions, and block-state properties are split out of the name
        // into their own compound.
        assertEquals("minecraft:stone", states.getCompound(1).getString("Name"));
        assertEquals("minecraft:oak_stairs", states.getCompound(2).getString("Name"));
        assertEquals("east", states.getCompound(2).getCompound("Properties").getString("facing"));
        assertEquals("bottom", states.getCompound(2).getCompound("Properties").getString("half"));
        ListBinaryTag placed = structure.getList("blocks");
        // Entry 1 is the stairs rather than the air cell at index 1, so only non-air blocks are
        // listed.
        assertEquals(2, placed.getCompound(1).getInt("state"));
        assertEquals(List.of(1, 1, 1), ints(placed.getCompound(1).getList("pos")));
        assertEquals(0, structure.getList("entities").size());
    }

    @Test
    void twoByteVarintsKeepEachBlockOnItsOwnId() throws IOException {
        CompoundBinaryTag.Builder palette = CompoundBinaryTag.builder().putInt("minecraft:air", 0);
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        for (int id = 1; id < 130; id++) {
            palette.putInt("minecraft:block_" + id, id);
            // Ids below 128 take one byte, while 128 and 129 take two: the low seven bits with
            // 0x80 set, then the rest, so 128 is 0x80 0x01 and 129 is 0x81 0x01.
            blocks.write(id < 128 ? id : id & 0x7F | 0x80);
            if (id >= 128) {
                blocks.write(id >> 7);
            }
        }
        CompoundBinaryTag structure = convert(schematic(129, 1, 1, palette, blocks.toByteArray()));

        // If a two-byte id were read as two ids, every later block would drift off its own name.
        for (int x = 0; x < 129; x++) {
            CompoundBinaryTag block = structure.getList("blocks").getCompound(x);
            assertEquals(x, block.getList("pos").getInt(0));
            assertEquals("minecraft:block_" + (x + 1),
                    structure.getList("palette").getCompound(block.getInt("state")).getString("Name"));
        }
    }

    @Test
    void rejectsWrongArgumentsAndOverlongVarints() {
        // Only one path is given.
        assertEquals("Expected <input.schem> <output.nbt>", assertThrows(IllegalArgumentException.class,
                () -> SchematicConverter.main(new String[] {"only.schem"})).getMessage());
        // Every byte but the last has the continuation bit set, so the value runs past five bytes.
        byte[] overlong = {(byte) 0x81, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, 0};
        assertEquals("Invalid schematic palette varint", assertThrows(IllegalArgumentException.class,
                () -> convert(schematic(1, 1, 1, CompoundBinaryTag.builder(), overlong))).getMessage());
    }
}
