// Stand-in for the game's ItemStack: an item, with item tags read from the classpath.
package net.minecraft.world.item;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private static final Map<ResourceLocation, Set<String>> TAGS = new HashMap<>();
    private final Item item;

    public ItemStack(ItemLike item) {
        this.item = item == null ? null : item.m_5456_();
    }

    public boolean m_41619_() {
        return item == null;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_204117_(TagKey<Item> tag) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // Reads the tag file from the classpath on first use and caches it, where the game uses
        // tags loaded with data packs. Entries naming other tags with # are kept as plain strings
        // and never followed.
        return id != null && TAGS.computeIfAbsent(tag.location(), ItemStack::readTag).contains(id.toString());
    }

    private static Set<String> readTag(ResourceLocation tag) {
        Set<String> values = new HashSet<>();
        String path = "data/" + tag.m_135827_() + "/tags/items/" + tag.m_135815_() + ".json";
        try (InputStream input = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (input != null) {
                JsonParser.parseReader(new InputStreamReader(input)).getAsJsonObject().getAsJsonArray("values")
                        .forEach(value -> values.add(value.getAsString()));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return values;
    }
}
