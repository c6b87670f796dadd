/*
 * Confirms that loading the mod registers both effects, the generator block, its item and its
 * block entity type under the mod id. It also checks that the item is alone in one creative tab
 * and that the server tick is hooked, so a player in the solar system is given asphyxiation.
 */
package com.zenderio.fsangcosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * Builds ids in the mod's own namespace; the block, the item and the block entity type all
     * share one path.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation(FSangCosmicHorizons.MOD_ID, path);
    }

    @Test
    void loadingRegistersTheModAndHooksItsListeners() {
        MinecraftServer server = TestServer.SERVER;
        assertSame(ModEffects.ASPHYXIATION.get(), ForgeRegistries.MOB_EFFECTS.getValue(id("asphyxiation")));
        assertSame(ModEffects.ASPHYXIATION_IMMUNITY.get(),
                ForgeRegistries.MOB_EFFECTS.getValue(id("asphyxiation_immunity")));
        assertSame(ModBlocks.GRAVITATION_GENERATION_BLOCK.get(),
                ForgeRegistries.BLOCKS.getValue(id("gravitation_generation_block")));
        assertSame(ModBlocks.GRAVITATION_GENERATION_BLOCK_ITEM.get(),
                ForgeRegistries.ITEMS.getValue(id("gravitation_generation_block")));
        assertSame(ModBlockEntities.GRAVITATION_GENERATOR.get(),
                ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("gravitation_generation_block")));
        // The tab holds exactly this one item.
        assertEquals(List.of(ModBlocks.GRAVITATION_GENERATION_BLOCK_ITEM.get()),
                server.creativeTabs.get(CreativeModeTabs.f_257028_));

        ServerPlayer player = TestServer.player("Loader", TestServer.SOLAR_SYSTEM, 0, 100, 0);
        server.tick();
        // One tick is enough for the effect to appear.
        assertTrue(player.m_21023_(ModEffects.ASPHYXIATION.get()));
    }
}
