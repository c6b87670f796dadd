// Stand-in for Forge's mod loader: constructs the @Mod classes, registers the subscribers, posts
// registration and lists the mods' dimensions.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    /** The dimension of each data/<ns>/dimension/<name>.json beside a mods.toml. */
    public static final List<ResourceLocation> DIMENSIONS = new ArrayList<>();
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();

    private ModLoader() {
    }

    public static void load() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path toml = path(url.toURI());
            // Every modId line counts here, so ids named under dependencies also show as loaded,
            // while the game parses the TOML and lists only the mods present.
            Matcher modIds = Pattern.compile("modId\\s*=\\s*\"(.+)\"").matcher(Files.readString(toml));
            while (modIds.find()) {
                ModList.get().mods.add(modIds.group(1));
            }
            Path root = toml.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.toList()) {
                    String[] name = root.relativize(file).toString().replaceFirst("\\.(class|json)$", "").split("/");
                    if (file.toString().endsWith(".class")) {
                        classes.add(Class.forName(String.join(".", name), false, loader));
                    } else if (name.length == 4 && name[0].equals("data") && name[2].equals("dimension")) {
                        DIMENSIONS.add(new ResourceLocation(name[1], name[3]));
                    }
                }
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                IEventBus modBus = new EventBus();
                MOD_BUSES.put(mod.value(), modBus);
                FMLJavaModLoadingContext.begin(modBus);
                type.getConstructor().newInstance();
            }
        }
        // All @Mod classes are built before any subscriber class is registered here, while the
        // game registers each mod's subscribers right after building that mod.
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUSES.get(subscriber.modid())
                        : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Only these five registries get a RegisterEvent here, while the game posts one for every
        // registry.
        for (var registry : List.of(ForgeRegistries.MOB_EFFECTS, ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.BLOCK_ENTITY_TYPES)) {
            postModBus(new RegisterEvent(registry));
        }
    }

    public static void postModBus(Event event) {
        MOD_BUSES.values().forEach(bus -> bus.post(event));
    }

    private static Path path(URI uri) throws IOException {
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // Opened by an earlier mods.toml of the same jar.
            }
        }
        return Path.of(uri);
    }
}
