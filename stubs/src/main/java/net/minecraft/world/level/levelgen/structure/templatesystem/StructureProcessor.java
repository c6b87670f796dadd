// Stand-in for the game's StructureProcessor: changes or drops a block as a template is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.state.BlockState;

public abstract class StructureProcessor {
    /** The state to place instead, or null to place nothing. */
    public abstract BlockState process(BlockState state);
}
