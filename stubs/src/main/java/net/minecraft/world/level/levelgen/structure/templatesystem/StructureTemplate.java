// Stand-in for the game's StructureTemplate: a structure file's blocks; entities are not kept.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class StructureTemplate {
    private final List<BlockPos> positions = new ArrayList<>();
    private final List<BlockState> states = new ArrayList<>();

    public void load(CompoundTag tag) {
        List<BlockState> palette = new ArrayList<>();
        for (Tag entry : tag.getList("palette")) {
            // Block properties and per-block nbt are dropped here, so each entry gets its block's
            // default state, while the game reads both.
            palette.add(block(((CompoundTag) entry).getString("Name")).m_49966_());
        }
        for (Tag entry : tag.getList("blocks")) {
            CompoundTag block = (CompoundTag) entry;
            ListTag pos = block.getList("pos");
            positions.add(new BlockPos(coordinate(pos, 0), coordinate(pos, 1), coordinate(pos, 2)));
            states.add(palette.get(block.m_128451_("state")));
        }
    }

    /**
     * Pivot and random are ignored here, while the game uses them for rotation, mirroring and
     * palette choice.
     */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot,
            StructurePlaceSettings settings, Random random, int flags) {
        if (positions.isEmpty()) {
            return false;
        }
        for (int i = 0; i < positions.size(); i++) {
            BlockState state = states.get(i);
            for (StructureProcessor processor : settings.processors) {
                state = state == null ? null : processor.process(state);
            }
            if (state != null) {
                BlockPos offset = positions.get(i);
                level.m_7731_(pos.m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_()), state, flags);
            }
        }
        return true;
    }

    private static int coordinate(ListTag pos, int index) {
        return ((IntTag) pos.get(index)).getAsInt();
    }

    /** A block the stand-in does not know gets a plain block registered under that id. */
    private static Block block(String name) {
        ResourceLocation id = ResourceLocation.m_135820_(name);
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) {
            block = new Block(BlockBehaviour.Properties.m_284310_());
            ForgeRegistries.BLOCKS.register(id, block);
        }
        return block;
    }
}
