// Stand-in for Forge's ForgeRegistries: the registries the mod names, as maps between ids and values.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    /**
     * Each registry here starts empty and never locks, unlike Forge, where these hold the vanilla
     * entries and reject registration once frozen.
     */
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new Registry<>();
    public static final IForgeRegistry<Block> BLOCKS = new Registry<>();
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Registry<>();
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new Registry<>();

    private ForgeRegistries() {
    }

    private static final class Registry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

        @Override
        public void register(ResourceLocation key, V value) {
            values.put(key, value);
        }

        @Override
        public ResourceLocation getKey(V value) {
            return values.keySet().stream().filter(key -> values.get(key) == value).findFirst().orElse(null);
        }

        @Override
        public V getValue(ResourceLocation key) {
            return values.get(key);
        }

        @Override
        public boolean containsKey(ResourceLocation key) {
            return values.containsKey(key);
        }

        @Override
        public Set<ResourceLocation> getKeys() {
            return values.keySet();
        }
    }
}
