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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;

class GravitationGeneratorTest {
    private static final MinecraftServer SERVER = TestServer.SERVER;
    private static final String BLOCK_KEY = "block.fsang_cosmic_horizons.gravitation_generation_block";

    @Test
    void rightClickTogglesTheFieldThatSavingRestoresAndRemovalDrops() {
        ServerLevel level = SERVER.m_129783_();
        Block block = ModBlocks.GRAVITATION_GENERATION_BLOCK.get();
        BlockPos pos = new BlockPos(1000, 64, 1000);
        level.m_7731_(pos, block.m_49966_(), 3);
        ServerPlayer player = TestServer.player("Clicker", Level.f_46428_, 1000, 65, 1002);
        Entity inside = TestServer.spawn(level, new Entity(), 1030.0, 64.5, 1000.5);
        Entity outside = TestServer.spawn(level, new Entity(), 1031.0, 64.5, 1000.5);

        assertEquals(InteractionResult.CONSUME, block.m_6227_(block.m_49966_(), level, pos, player,
                InteractionHand.MAIN_HAND, new BlockHitResult(pos)));
        assertTrue(GravityFieldManager.contains(inside));
        assertFalse(GravityFieldManager.contains(outside));
        assertEquals(BLOCK_KEY + ".on", ((MutableComponent) player.messages.get(0)).text);
        CompoundTag saved = level.m_7702_(pos).m_187480_();
        assertTrue(saved.m_128471_("Active"));

        block.m_6227_(block.m_49966_(), level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        assertFalse(GravityFieldManager.contains(inside));
        assertEquals(BLOCK_KEY + ".off", ((MutableComponent) player.messages.get(1)).text);

        GravitationGeneratorBlockEntity loaded = new GravitationGeneratorBlockEntity(pos, block.m_49966_());
        loaded.m_142466_(saved);
        level.setBlockEntity(loaded);
        assertTrue(GravityFieldManager.contains(inside));
        loaded.onChunkUnloaded();
        assertFalse(GravityFieldManager.contains(inside));
        level.setBlockEntity(loaded);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        assertFalse(GravityFieldManager.contains(inside));
    }

    @Test
    void tooltipIsOneGrayTranslatableLine() {
        List<Component> tooltip = new ArrayList<>();
        ModBlocks.GRAVITATION_GENERATION_BLOCK_ITEM.get().m_7373_(
                new ItemStack(ModBlocks.GRAVITATION_GENERATION_BLOCK_ITEM.get()), null, tooltip, null);
        MutableComponent line = (MutableComponent) tooltip.get(0);
        assertEquals(1, tooltip.size());
        assertTrue(line.translatable);
        assertEquals("item.fsang_cosmic_horizons.gravitation_generation_block.tooltip", line.text);
        assertEquals(ChatFormatting.GRAY, line.style);
    }
}
