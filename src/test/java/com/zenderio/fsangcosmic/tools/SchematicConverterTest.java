package com.zenderio.fsangcosmic.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SchematicConverterTest {
    @TempDir
    Path dir;

    private String[] files(CompoundBinaryTag schematic) throws IOException {
        Path input = dir.resolve("in.schem");
        BinaryTagIO.writer().write(schematic, input, BinaryTagIO.Compression.GZIP);
        return new String[] {input.toString(), dir.resolve("out.nbt").toString()};
    }

    private static CompoundBinaryTag schematic(int width, int height, int length, CompoundBinaryTag palette,
            byte[] blocks) {
        return CompoundBinaryTag.builder().putShort("Width", (short) width).putShort("Height", (short) height)
                .putShort("Length", (short) length).put("Palette", palette).putByteArray("BlockData", blocks).build();
    }

    private CompoundBinaryTag output() throws IOException {
        return BinaryTagIO.unlimitedReader().read(dir.resolve("out.nbt"), BinaryTagIO.Compression.GZIP);
    }

    @Test
    void convertsASchematicToAStructure() throws IOException {
        CompoundBinaryTag palette = CompoundBinaryTag.builder().putInt("minecraft:air", 0)
                .putInt("minecraft:stone", 1).putInt("minecraft:oak_stairs[facing=east,half=bottom]", 2).build();
        byte[] blocks = new byte[24];
        blocks[0] = 1;
        blocks[17] = 2;
        String[] args = files(CompoundBinaryTag.builder().put("Schematic", schematic(4, 2, 3, palette, blocks)).build());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed));
        try {
            SchematicConverter.main(args);
        } finally {
            System.setOut(out);
        }

        assertEquals("Converted 4x2x3 schematic: 3 palette states, 2 non-air blocks", printed.toString().strip());
        CompoundBinaryTag structure = output();
        assertEquals(3465, structure.getInt("DataVersion"));
        assertEquals("[4, 2, 3]", ints(structure.getList("size")));
        ListBinaryTag states = structure.getList("palette");
        assertEquals("minecraft:air", states.getCompound(0).getString("Name"));
        assertEquals("minecraft:oak_stairs", states.getCompound(2).getString("Name"));
        assertEquals("east", states.getCompound(2).getCompound("Properties").getString("facing"));
        assertEquals("bottom", states.getCompound(2).getCompound("Properties").getString("half"));
        ListBinaryTag placed = structure.getList("blocks");
        assertEquals("[0, 0, 0]", ints(placed.getCompound(0).getList("pos")));
        assertEquals(1, placed.getCompound(0).getInt("state"));
        assertEquals("[1, 1, 1]", ints(placed.getCompound(1).getList("pos")));
        assertEquals(2, placed.getCompound(1).getInt("state"));
        assertEquals(0, structure.getList("entities").size());
    }

    @Test
    void twoByteVarintsKeepEachBlockOnItsOwnId() throws IOException {
        CompoundBinaryTag.Builder palette = CompoundBinaryTag.builder().putInt("minecraft:air", 0);
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        for (int id = 1; id < 130; id++) {
            palette.putInt("minecraft:block_" + id, id);
            if (id < 128) {
                blocks.write(id);
            } else {
                blocks.write(id & 0x7F | 0x80);
                blocks.write(id >> 7);
            }
        }
        SchematicConverter.main(files(schematic(129, 1, 1, palette.build(), blocks.toByteArray())));

        ListBinaryTag placed = output().getList("blocks");
        assertEquals(129, placed.size());
        for (int x = 0; x < 129; x++) {
            assertEquals(x + 1, placed.getCompound(x).getInt("state"));
            assertEquals("minecraft:block_" + (x + 1),
                    output().getList("palette").getCompound(x + 1).getString("Name"));
        }
    }

    @Test
    void rejectsWrongArgumentsAndOverlongVarints() throws IOException {
        assertEquals("Expected <input.schem> <output.nbt>", assertThrows(IllegalArgumentException.class,
                () -> SchematicConverter.main(new String[] {"only.schem"})).getMessage());
        byte[] overlong = {(byte) 0x81, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, 0};
        String[] args = files(schematic(1, 1, 1, CompoundBinaryTag.builder().putInt("minecraft:air", 0).build(),
                overlong));
        assertEquals("Invalid schematic palette varint", assertThrows(IllegalArgumentException.class,
                () -> SchematicConverter.main(args)).getMessage());
    }

    private static String ints(ListBinaryTag list) {
        return list.stream().map(tag -> ((IntBinaryTag) tag).value()).toList().toString();
    }
}
