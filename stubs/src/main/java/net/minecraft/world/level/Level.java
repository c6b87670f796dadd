// Stand-in for the game's Level: blocks (air elsewhere), block entities, entities, game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    public static final ResourceKey<Level> f_46430_ = key("the_end");
    public final Random f_46441_ = new Random();
    public boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private final ResourceKey<Level> dimension;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final List<BlockEntity> freshBlockEntities = new ArrayList<>();

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", name));
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    /**
     * Returns a new, empty chunk on each call instead of the chunk holding the position.
     */
    public LevelChunk m_46745_(BlockPos pos) {
        return new LevelChunk();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos.m_121878_(), Blocks.f_50016_.m_49966_());
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    /**
     * The flags are ignored: no neighbour updates, no block-update packets and no placement
     * checks, and the result is always true.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        long key = pos.m_121878_();
        BlockEntity old = blockEntities.remove(key);
        if (old != null) {
            old.m_7651_();
        }
        if (state.m_60795_()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        if (state.block instanceof EntityBlock block) {
            setBlockEntity(block.m_142194_(BlockPos.m_122022_(key), state));
        }
        return true;
    }

    /** Puts a block entity into the level, as a loading chunk does; its onLoad comes on the next tick. */
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos().m_121878_(), blockEntity);
        freshBlockEntities.add(blockEntity);
    }

    /** One tick of game time, of fresh block entities and of the entities other than players. */
    public void tick() {
        gameTime++;
        List.copyOf(freshBlockEntities).forEach(BlockEntity::onLoad);
        freshBlockEntities.clear();
        for (Entity entity : List.copyOf(entities)) {
            if (!(entity instanceof Player)) {
                entity.tick();
            }
        }
    }

    public boolean addFreshEntity(Entity entity) {
        if (entity.m_9236_() != null) {
            entity.m_9236_().entities.remove(entity);
        }
        entity.setLevel(this);
        return entities.add(entity);
    }

    /**
     * Scans every entity of the level in turn, where the game looks up only the sections the box
     * touches.
     */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return entities.stream()
                .filter(entity -> entity != except && box.m_82381_(entity.m_20191_()) && predicate.test(entity))
                .toList();
    }
}
