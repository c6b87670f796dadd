/*
 * Checks the generator's lifecycle through the real block and item. A right-click turns the field
 * on and off with action-bar keys, and the saved tag brings the field back on a later level tick.
 * Unloading the chunk and removing the block both take the field down, and the block item's
 * tooltip is a single gray translatable line.
 */
package com.zenderio.fsangcosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class GravitationGeneratorTest {
    private static final MinecraftServer SERVER = TestServer.SERVER;

    @Test
    void rightClickTogglesTheFieldThatSavingRestoresAndRemovalDrops() {
        ServerLevel level = SERVER.m_129783_();
        BlockState state = ModBlocks.GRAVITATION_GENERATION_BLOCK.get().m_49966_();
        BlockPos pos = new BlockPos(1000, 64, 1000);
        level.m_7731_(pos, state, 3);
        ServerPlayer player = TestServer.player("Clicker", Level.f_46428_, 1000, 65, 1002);
        // The field reaches an entity 30 blocks along x from the block at x 1000, but not one at
        // 31.
        Entity inside = TestServer.spawn(level, new Entity(), 1030.0, 64.5, 1000.5);
        Entity outside = TestServer.spawn(level, new Entity(), 1031.0, 64.5, 1000.5);

        // The hit result is passed as null, which the block's click code never reads.
        assertEquals(InteractionResult.CONSUME,
                state.block.m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, null));
        assertTrue(GravityFieldManager.contains(inside));
        assertFalse(GravityFieldManager.contains(outside));
        // The tag is saved while the field is on, so it holds Active true for the reload below.
        CompoundTag saved = level.m_7702_(pos).m_187480_();
        assertTrue(saved.m_128471_("Active"));
        state.block.m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, null);
        assertFalse(GravityFieldManager.contains(inside));
        // Messages arrive in click order, on and then off, and getString yields the keys
        // themselves.
        assertEquals(List.of("block.fsang_cosmic_horizons.gravitation_generation_block.on",
                "block.fsang_cosmic_horizons.gravitation_generation_block.off"),
                player.messages.stream().map(Component::getString).toList());

        // A fresh entity built from the saved tag has its field present after the level tick that
        // follows attaching it.
        GravitationGeneratorBlockEntity loaded = new GravitationGeneratorBlockEntity(pos, state);
        loaded.m_142466_(saved);
        level.setBlockEntity(loaded);
        level.tick();
        assertTrue(GravityFieldManager.contains(inside));
        // Unloading the chunk drops the field, and attaching the entity again and ticking restores
        // it.
        loaded.onChunkUnloaded();
        assertFalse(GravityFieldManager.contains(inside));
        level.setBlockEntity(loaded);
        level.tick();
        assertTrue(GravityFieldManager.contains(inside));
        // Replacing the block removes the field at once, with no tick in between.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        assertFalse(GravityFieldManager.contains(inside));
    }

    @Test
    void tooltipIsOneGrayTranslatableLine() {
        List<Component> tooltip = new ArrayList<>();
        // Null level and flag arguments are enough for the tooltip to be built.
        ModBlocks.GRAVITATION_GENERATION_BLOCK_ITEM.get().m_7373_(
                new ItemStack(ModBlocks.GRAVITATION_GENERATION_BLOCK_ITEM.get()), null, tooltip, null);
        MutableComponent line = (MutableComponent) tooltip.get(0);
        assertEquals(1, tooltip.size());
        assertTrue(line.translatable);
        assertEquals("item.fsang_cosmic_horizons.gravitation_generation_block.tooltip", line.text);
        assertEquals(ChatFormatting.GRAY, line.style);
    }
}
