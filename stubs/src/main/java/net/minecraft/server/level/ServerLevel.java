// Stand-in for the game's ServerLevel: a level of the server, with its saved data.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public StructureTemplateManager m_215082_() {
        return server.structureManager;
    }

    /**
     * Returns a snapshot list of every entity, players included, where the game gives an Iterable
     * over its entity lookup.
     */
    public List<Entity> m_8583_() {
        return List.copyOf(entities);
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}
