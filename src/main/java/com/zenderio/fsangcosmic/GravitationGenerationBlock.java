/*
 * Defines the placeable generator block: each placement gets a GravitationGeneratorBlockEntity,
 * and a right-click on the server flips that entity's field through toggle and tells the clicking
 * player the new state.
 */
package com.zenderio.fsangcosmic;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class GravitationGenerationBlock extends Block implements EntityBlock {
    public GravitationGenerationBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every block of this kind carries its own generator entity, which the tests fetch back
        // with m_7702_ at the block's position and cast.
        return new GravitationGeneratorBlockEntity(pos, state);
    }

    /**
     * Right-click toggles the field on the server and shows the new state in the action bar.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // Nothing is toggled or sent unless the f_46443_ flag is false, the level is a ServerLevel
        // and the entity at pos is a generator; when any check fails the method still returns the
        // result below.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel
                && level.m_7702_(pos) instanceof GravitationGeneratorBlockEntity generator) {
            // toggle returns the state after the flip, so the first click sends the on key and the
            // second sends the off key.
            boolean active = generator.toggle(serverLevel);
            player.m_5661_(Component.m_237115_(active
                    ? "block.fsang_cosmic_horizons.gravitation_generation_block.on"
                    : "block.fsang_cosmic_horizons.gravitation_generation_block.off"), true);
        }
        // The result is chosen from the same flag; GravitationGeneratorTest expects CONSUME from a
        // click on a server level.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
