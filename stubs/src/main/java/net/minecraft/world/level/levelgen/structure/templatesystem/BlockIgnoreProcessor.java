// Stand-in for the game's BlockIgnoreProcessor: skips the listed blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockIgnoreProcessor extends StructureProcessor {
    public static final BlockIgnoreProcessor f_74046_ =
            new BlockIgnoreProcessor(List.of(new ResourceLocation("minecraft", "structure_block")));
    private final List<ResourceLocation> toIgnore;

    public BlockIgnoreProcessor(List<ResourceLocation> toIgnore) {
        this.toIgnore = toIgnore;
    }

    @Override
    public BlockState process(BlockState state) {
        return toIgnore.contains(ForgeRegistries.BLOCKS.getKey(state.block)) ? null : state;
    }
}
