/*
 * Declares the block and item deferred registers, the gravitation generation block with its block
 * item, and a creative-tab hook that lists the item. The item is an anonymous BlockItem subclass
 * whose tooltip shows one grey line taken from a translation key.
 */
package com.zenderio.fsangcosmic;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, FSangCosmicHorizons.MOD_ID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, FSangCosmicHorizons.MOD_ID);
    public static final RegistryObject<Block> GRAVITATION_GENERATION_BLOCK =
            BLOCKS.register("gravitation_generation_block",
                    () -> new GravitationGenerationBlock(BlockBehaviour.Properties.m_284310_()
                            .m_60913_(4.0F, 8.0F)
                            .m_60918_(SoundType.f_56743_)));
    /**
     * Uses the same id as the block and its block-entity type. GRAVITATION_GENERATION_BLOCK.get()
     * runs only inside this supplier, which Forge calls after blocks are registered.
     */
    public static final RegistryObject<Item> GRAVITATION_GENERATION_BLOCK_ITEM =
            ITEMS.register("gravitation_generation_block",
                    () -> new BlockItem(GRAVITATION_GENERATION_BLOCK.get(), new Item.Properties()) {
                        @Override
                        public void m_7373_(ItemStack stack, Level level,
                                List<Component> tooltip, TooltipFlag flag) {
                            // The override adds this line without calling the parent method, so
                            // the item contributes just this one translated line to its tooltip.
                            tooltip.add(Component.m_237115_(
                                            "item.fsang_cosmic_horizons.gravitation_generation_block.tooltip")
                                    .m_130940_(ChatFormatting.GRAY));
                        }
                    });

    private ModBlocks() {
    }

    public static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Added to the f_257028_ tab only; every other tab the event builds is left unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_257028_) {
            event.m_246326_(GRAVITATION_GENERATION_BLOCK_ITEM.get());
        }
    }
}
