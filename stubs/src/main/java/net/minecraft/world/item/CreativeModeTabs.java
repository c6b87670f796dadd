// Stand-in for the game's CreativeModeTabs: the vanilla tabs' keys.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_257028_ = tab("redstone_blocks");
    /**
     * Lists only the tabs that take contents, leaving out the game's hotbar, search and inventory
     * tabs.
     */
    public static final List<ResourceKey<CreativeModeTab>> TABS = List.of(tab("building_blocks"),
            tab("colored_blocks"), tab("natural_blocks"), tab("functional_blocks"), f_257028_,
            tab("tools_and_utilities"), tab("combat"), tab("food_and_drinks"), tab("ingredients"),
            tab("spawn_eggs"), tab("op_blocks"));

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> tab(String name) {
        return ResourceKey.create(new ResourceLocation("minecraft", "creative_mode_tab"),
                new ResourceLocation("minecraft", name));
    }
}
