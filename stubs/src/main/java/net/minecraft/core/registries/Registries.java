// Stand-in for the game's Registries: the registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class Registries {
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");
    public static final ResourceKey<Registry<Level>> f_256858_ =
            ResourceKey.create(ROOT, new ResourceLocation("minecraft", "dimension"));
    public static final ResourceKey<Registry<Item>> f_256913_ =
            ResourceKey.create(ROOT, new ResourceLocation("minecraft", "item"));

    private Registries() {
    }
}
