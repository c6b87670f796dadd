package com.zenderio.fsangcosmic;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The stand-in server, started once for all tests: registries are static, as in the game. */
final class TestServer {
    /**
     * Created once in static initialisation and shared by every test class, so state left in it
     * carries over between tests.
     */
    static final MinecraftServer SERVER = start();
    static final ResourceKey<Level> SOLAR_SYSTEM = dimension("cosmos", "solar_system");

    private TestServer() {
    }

    /**
     * A static initialiser cannot throw checked exceptions, so any start failure is rethrown
     * unchecked.
     */
    private static MinecraftServer start() {
        try {
            return new MinecraftServer();
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    static ResourceKey<Level> dimension(String namespace, String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(namespace, path));
    }

    /** Replaces a level with an empty one, for a test that needs it untouched. */
    static ServerLevel freshLevel(ResourceKey<Level> dimension) {
        // Replaces the map entry, so every later lookup by this key, in any test, gets the new
        // empty level.
        ServerLevel level = new ServerLevel(SERVER, dimension);
        SERVER.levels.put(dimension, level);
        return level;
    }

    static <T extends Entity> T spawn(ServerLevel level, T entity, double x, double y, double z) {
        // The entity is added first and moved afterwards, so its position is set once it is in the
        // level.
        level.addFreshEntity(entity);
        entity.m_6021_(x, y, z);
        return entity;
    }

    /** A new player, moved to the given level and position. */
    static ServerPlayer player(String name, ResourceKey<Level> dimension, double x, double y, double z) {
        ServerPlayer player = SERVER.join(name);
        player.m_8999_(SERVER.m_129880_(dimension), x, y, z, 0.0F, 0.0F);
        return player;
    }
}
