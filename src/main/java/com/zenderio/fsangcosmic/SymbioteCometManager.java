/*
 * Keeps a 33×24×39 comet structure in the cosmos solar-system dimension and walks it around a
 * circle centred on (17000, 18000). At the end of each tick for that level, it places the template
 * once and migrates comets saved under an older position revision. After that, every 100 ticks it
 * shifts the whole volume one block along X or Z toward the next orbit point. A move snapshots
 * non-air blocks with their block-entity data, clears the old box, rewrites the snapshot at the
 * offset origin and carries entities along. Position, angle and timer live in SymbioteCometData,
 * which is marked dirty after changes.
 */
package com.zenderio.fsangcosmic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Clearable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;

public final class SymbioteCometManager {

    private static final ResourceKey<Level> SPACE_DIMENSION = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation("cosmos", "solar_system")
    );
    private static final ResourceLocation STRUCTURE_ID = new ResourceLocation(
            FSangCosmicHorizons.MOD_ID,
            "symbiote_comet"
    );
    private static final int WIDTH = 33;
    private static final int HEIGHT = 24;
    private static final int LENGTH = 39;
    private static final int MOVE_INTERVAL_TICKS = 5 * 20;
    /**
     * Saved comets with a lower revision are moved to the current start position by
     * relocateToNewStart before they move again.
     */
    private static final int POSITION_REVISION = 2;

    private static final int SUN_X = 17000;
    private static final int SUN_Z = 18000;
    // The comet's center is its structure origin +16/+19.
    private static final int INITIAL_CENTER_X = -49_999;
    private static final int INITIAL_Y = 816;
    private static final int INITIAL_CENTER_Z = 19_000;
    /**
     * hypot(-66999, 1000) is about 67006.5 blocks, so the orbit passes through the initial center.
     */
    private static final double ORBIT_RADIUS = Math.hypot(INITIAL_CENTER_X - SUN_X, INITIAL_CENTER_Z - SUN_Z);

    private SymbioteCometManager() { }

    /**
     * Works only at the end phase and only in the server-side space level. Placement and migration
     * each consume a whole tick, so movement starts on a later tick.
     */
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        if (!SPACE_DIMENSION.equals(level.m_46472_())) return;

        SymbioteCometData data = SymbioteCometData.get(level);
        if (!data.placed) {
            placeInitially(level, data);
            return;
        }
        if (data.positionRevision < POSITION_REVISION) {
            relocateToNewStart(level, data);
            return;
        }

        // Runs every tick, so a gravity block that has been broken is put back at the volume's
        // middle.
        ensureCometGravityGenerator(level, data);
        data.movementTimer++;
        if (data.movementTimer < MOVE_INTERVAL_TICKS) {
            // The timer is saved every 20 ticks rather than every tick; after a reload it can
            // resume up to 19 ticks behind.
            if (data.movementTimer % 20 == 0) data.m_77762_();
            return;
        }
        data.movementTimer = 0;
        moveOneBlock(level, data);
        ensureCometGravityGenerator(level, data);
        data.m_77762_();
    }

    /**
     * Sets data.x/y/z so that origin +16/+19 lands on the initial center, and sets the angle that
     * center makes with the sun.
     */
    private static void placeInitially(ServerLevel level, SymbioteCometData data) {
        data.x = INITIAL_CENTER_X - 16;
        data.y = INITIAL_Y;
        data.z = INITIAL_CENTER_Z - 19;
        data.orbitAngle = Math.atan2(INITIAL_CENTER_Z - SUN_Z, INITIAL_CENTER_X - SUN_X);

        // Load the chunks at both corners of the destination before placing the structure.
        StructureTemplate template = level.m_215082_().m_230359_(STRUCTURE_ID);
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74383_(BlockIgnoreProcessor.f_74046_)
                .m_74402_(true);
        BlockPos origin = new BlockPos(data.x, data.y, data.z);
        level.m_46745_(origin);
        level.m_46745_(origin.m_7918_(WIDTH - 1, 0, LENGTH - 1));
        // If placement fails, placed stays false and the next tick calls this method again.
        if (!template.m_230328_(level, origin, origin, settings, level.f_46441_, 3)) return;

        data.placed = true;
        data.positionRevision = POSITION_REVISION;
        data.movementTimer = 0;
        ensureCometGravityGenerator(level, data);
        data.m_77762_();
    }

    private static void relocateToNewStart(ServerLevel level, SymbioteCometData data) {
        BlockPos oldOrigin = new BlockPos(data.x, data.y, data.z);
        List<MovingBlock> blocks = snapshotBlocks(level, oldOrigin);
        // Nothing is left at the saved position, so the comet is placed fresh from the template
        // instead of moved.
        if (blocks.isEmpty()) {
            data.placed = false;
            data.positionRevision = POSITION_REVISION;
            placeInitially(level, data);
            return;
        }

        BlockPos newOrigin = initialOrigin();
        level.m_46745_(newOrigin);
        level.m_46745_(newOrigin.m_7918_(WIDTH - 1, 0, LENGTH - 1));
        // The snapshot is taken first, so clearing the old box cannot destroy blocks that still
        // need copying.
        clearVolume(level, oldOrigin);
        restoreBlocks(level, blocks, newOrigin);
        data.x = newOrigin.m_123341_();
        data.y = newOrigin.m_123342_();
        data.z = newOrigin.m_123343_();
        data.orbitAngle = Math.atan2(INITIAL_CENTER_Z - SUN_Z, INITIAL_CENTER_X - SUN_X);
        data.positionRevision = POSITION_REVISION;
        data.movementTimer = 0;
        ensureCometGravityGenerator(level, data);
        data.m_77762_();
    }

    private static BlockPos initialOrigin() {
        return new BlockPos(INITIAL_CENTER_X - 16, INITIAL_Y, INITIAL_CENTER_Z - 19);
    }

    private static void ensureCometGravityGenerator(ServerLevel level, SymbioteCometData data) {
        // With HEIGHT 24 and LENGTH 39 this is origin +(16, 12, 19), the volume's middle.
        BlockPos position = new BlockPos(data.x + 16, data.y + HEIGHT / 2, data.z + LENGTH / 2);
        if (!level.m_8055_(position).m_60713_(ModBlocks.GRAVITATION_GENERATION_BLOCK.get())) {
            level.m_7731_(position, ModBlocks.GRAVITATION_GENERATION_BLOCK.get().m_49966_(), 3);
        }
        GravityFieldManager.setCometActive(level, position);
    }

    public static boolean hasMoonGravity(Entity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !SPACE_DIMENSION.equals(level.m_46472_())) {
            return false;
        }
        SymbioteCometData data = SymbioteCometData.get(level);
        if (!data.placed) return false;
        // The box covers the structure volume plus 5 blocks on every side, and it follows the
        // comet as data.x/z change.
        AABB field = new AABB(data.x, data.y, data.z, data.x + WIDTH, data.y + HEIGHT, data.z + LENGTH)
                .m_82400_(5.0);
        return field.m_82381_(entity.m_20191_());
    }

    public static boolean teleportToComet(ServerPlayer player) {
        ServerLevel space = player.f_8924_.m_129880_(SPACE_DIMENSION);
        if (space == null) return false;
        SymbioteCometData data = SymbioteCometData.get(space);
        // The comet is created or migrated on demand, so a teleport works even before the space
        // level has ticked.
        if (!data.placed) placeInitially(space, data);
        else if (data.positionRevision < POSITION_REVISION) relocateToNewStart(space, data);

        BlockPos destination = findSafeAirBlock(space, data);
        if (destination == null) return false;
        player.m_8999_(space,
                destination.m_123341_() + 0.5,
                destination.m_123342_(),
                destination.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_());
        return true;
    }

    private static BlockPos findSafeAirBlock(ServerLevel level, SymbioteCometData data) {
        // Scans from 4 blocks above the volume's top down to its floor, row by row, and returns
        // the first air block with air above and a collidable block below.
        for (int y = data.y + HEIGHT + 4; y >= data.y; y--) {
            for (int z = data.z; z < data.z + LENGTH; z++) {
                for (int x = data.x; x < data.x + WIDTH; x++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!level.m_8055_(pos).m_60795_()) continue;
                    if (!level.m_8055_(pos.m_7494_()).m_60795_()) continue;
                    // Needs a block with collision underfoot.
                    if (!level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_()) {
                        return pos;
                    }
                }
            }
        }
        // If no standing spot is found, the fallback is the center column one block above the
        // volume.
        return new BlockPos(data.x + WIDTH / 2, data.y + HEIGHT + 1, data.z + LENGTH / 2);
    }

    private static void moveOneBlock(ServerLevel level, SymbioteCometData data) {
        int oldCenterX = data.x + WIDTH / 2;
        int oldCenterZ = data.z + LENGTH / 2;
        // An arc of one block on a circle of radius r spans 1/r radians, which is about 1.49e-5
        // rad here.
        double step = 1.0 / ORBIT_RADIUS;
        double nextAngle = normalizeAngle(data.orbitAngle + step);
        double targetX = SUN_X + Math.cos(nextAngle) * ORBIT_RADIUS;
        double targetZ = SUN_Z + Math.sin(nextAngle) * ORBIT_RADIUS;

        double distanceXPos = squared(oldCenterX + 1 - targetX) + squared(oldCenterZ - targetZ);
        double distanceXNeg = squared(oldCenterX - 1 - targetX) + squared(oldCenterZ - targetZ);
        double distanceZPos = squared(oldCenterX - targetX) + squared(oldCenterZ + 1 - targetZ);
        double distanceZNeg = squared(oldCenterX - targetX) + squared(oldCenterZ - 1 - targetZ);
        // Only the four axis neighbours are tried, so each move is exactly one block. If two
        // distances are equal, the order +X, -X, +Z, -Z decides.
        double best = Math.min(Math.min(distanceXPos, distanceXNeg), Math.min(distanceZPos, distanceZNeg));
        int dx;
        int dz;
        if (best == distanceXPos) {
            dx = 1;
            dz = 0;
        } else if (best == distanceXNeg) {
            dx = -1;
            dz = 0;
        } else if (best == distanceZPos) {
            dx = 0;
            dz = 1;
        } else {
            dx = 0;
            dz = -1;
        }

        BlockPos oldOrigin = new BlockPos(data.x, data.y, data.z);
        BlockPos newOrigin = oldOrigin.m_7918_(dx, 0, dz);

        // Load the destination chunks before block writes.
        level.m_46745_(newOrigin);
        level.m_46745_(newOrigin.m_7918_(WIDTH - 1, 0, LENGTH - 1));

        List<MovingBlock> blocks = snapshotBlocks(level, oldOrigin);
        // The box reaches 2 blocks above the volume so that entities standing on top are included.
        // It is queried before the blocks are cleared.
        List<Entity> passengers = level.m_6249_(null, new AABB(oldOrigin, oldOrigin.m_7918_(WIDTH, HEIGHT + 2, LENGTH)),
                entity -> !entity.m_5833_());
        clearVolume(level, oldOrigin);
        // The old and new boxes overlap in all but one slice; restoring from the snapshot after a
        // full clear keeps the overlap correct.
        restoreBlocks(level, blocks, newOrigin);
        for (Entity entity : passengers) {
            // Entities shift by the same dx/dz as the blocks, so they keep their place relative to
            // the comet.
            entity.m_6021_(entity.m_20185_() + dx, entity.m_20186_(), entity.m_20189_() + dz);
        }

        data.x += dx;
        data.z += dz;
        data.orbitAngle = nextAngle;
    }

    private static List<MovingBlock> snapshotBlocks(ServerLevel level, BlockPos origin) {
        List<MovingBlock> result = new ArrayList<>();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int y = 0; y < HEIGHT; y++) {
            for (int z = 0; z < LENGTH; z++) {
                for (int x = 0; x < WIDTH; x++) {
                    mutable.m_122154_(origin, x, y, z);
                    BlockState state = level.m_8055_(mutable);
                    // Air is skipped, so the restored volume relies on clearVolume having already
                    // set every cell to air.
                    if (state.m_60795_()) continue;
                    BlockEntity blockEntity = level.m_7702_(mutable);
                    // Holds the block entity's full saved data, or null for plain blocks. Its
                    // x/y/z still name the old position.
                    CompoundTag tag = blockEntity == null ? null : blockEntity.m_187480_();
                    result.add(new MovingBlock(x, y, z, state, tag));
                }
            }
        }
        return result;
    }

    private static void clearVolume(ServerLevel level, BlockPos origin) {
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int y = 0; y < HEIGHT; y++) {
            for (int z = 0; z < LENGTH; z++) {
                for (int x = 0; x < WIDTH; x++) {
                    mutable.m_122154_(origin, x, y, z);
                    BlockEntity blockEntity = level.m_7702_(mutable);
                    // Empties container contents before the block is replaced, so removing it does
                    // not spill items the snapshot already holds.
                    if (blockEntity != null) Clearable.m_18908_(blockEntity);
                    // Flag 2 sends the change to clients without neighbour updates, so blocks in
                    // the moving volume do not react to the temporary air.
                    level.m_7731_(mutable, Blocks.f_50016_.m_49966_(), 2);
                }
            }
        }
    }

    private static void restoreBlocks(ServerLevel level, List<MovingBlock> blocks, BlockPos origin) {
        for (MovingBlock block : blocks) {
            BlockPos target = origin.m_7918_(block.x, block.y, block.z);
            level.m_7731_(target, block.state, 2);
            if (block.blockEntityTag != null) {
                // The copied tag gets the new coordinates before loading, because the snapshot
                // still names the old ones.
                CompoundTag tag = block.blockEntityTag.m_6426_();
                tag.m_128405_("x", target.m_123341_());
                tag.m_128405_("y", target.m_123342_());
                tag.m_128405_("z", target.m_123343_());
                BlockEntity blockEntity = level.m_7702_(target);
                if (blockEntity != null) {
                    // Loads into the block entity that setting the block state created, then marks
                    // it changed so it is saved.
                    blockEntity.m_142466_(tag);
                    blockEntity.m_6596_();
                }
            }
        }
    }

    private static double normalizeAngle(double angle) {
        double full = Math.PI * 2.0;
        // Subtracts 2π only once. That is enough because each step adds only about 1.5e-5 rad to
        // an angle already below 2π.
        return angle >= full ? angle - full : angle;
    }

    private static double squared(double value) {
        return value * value;
    }

    /**
     * x/y/z are offsets from the volume origin, within 0..WIDTH-1, 0..HEIGHT-1 and 0..LENGTH-1.
     */
    private record MovingBlock(int x, int y, int z, BlockState state, CompoundTag blockEntityTag) { }
}
