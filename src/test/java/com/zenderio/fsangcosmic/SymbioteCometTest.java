/*
 * Follows the symbiote comet in a fresh solar-system level. The comet is placed on the first tick
 * with a generator at its centre, and its field has a set pull and reach. It steps one block along
 * z, carrying entities and active generators with it. A comet saved under an older revision is
 * moved to its start position first, and SymbioteCometData keeps the comet's corner and revision
 * between ticks.
 */
package com.zenderio.fsangcosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.Test;

class SymbioteCometTest {
    private static final MinecraftServer SERVER = TestServer.SERVER;

    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            SERVER.tick();
        }
    }

    private static boolean isGenerator(ServerLevel level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60713_(ModBlocks.GRAVITATION_GENERATION_BLOCK.get());
    }

    /**
     * Each call spawns a new entity at y 828.5 and leaves it in the level.
     */
    private static boolean inField(ServerLevel level, double x, double z) {
        return GravityFieldManager.contains(TestServer.spawn(level, new Entity(), x, 828.5, z));
    }

    @Test
    void cometIsPlacedWithItsFieldAndStepsAlongItsOrbitWithWhatItCarries() {
        ServerLevel space = TestServer.freshLevel(TestServer.SOLAR_SYSTEM);
        tick(1);
        SymbioteCometData data = SymbioteCometData.get(space);
        assertTrue(data.placed && data.positionRevision == 2);
        // Solid corners at x -50015 to -49983 and z 18981 to 19019 mark the comet's extent, and
        // data.x and data.z track the first corner.
        assertFalse(space.m_8055_(new BlockPos(-50015, 816, 18981)).m_60795_());
        assertFalse(space.m_8055_(new BlockPos(-49983, 816, 19019)).m_60795_());
        assertTrue(isGenerator(space, -49999, 828, 19000));
        // The reach is about 80 blocks: 79.5 past the generator's x is inside, and 81.5 is not.
        assertTrue(inField(space, -49919.5, 19000.5));
        assertFalse(inField(space, -49917.5, 19000.5));

        Entity drifting = TestServer.spawn(space, new Entity(), -50010.5, 830, 18990.5);
        tick(1);
        assertEquals(-0.0784, drifting.m_20184_().f_82480_, 1e-9);
        GravityFieldManager.remove(space, new BlockPos(-49999, 828, 19000));
        drifting.m_20334_(0, 0, 0);
        tick(1);
        // With the field removed, the level's own pull gives -0.01328 × 0.98 after one tick.
        assertEquals(-0.01328 * 0.98, drifting.m_20184_().f_82480_, 1e-9);

        BlockPos generator = new BlockPos(-50014, 817, 18982);
        space.m_7731_(generator, ModBlocks.GRAVITATION_GENERATION_BLOCK.get().m_49966_(), 3);
        ((GravitationGeneratorBlockEntity) space.m_7702_(generator)).toggle(space);
        Entity rider = TestServer.spawn(space, new Entity(), -50000.5, 817, 19000.5);
        // That makes 100 ticks since placement, with no step yet.
        tick(97);
        assertEquals(18981, data.z);
        tick(1);
        // The step on tick 101 moves the corner from z 18981 to 18980 and leaves x unchanged.
        assertEquals(-50015, data.x);
        assertEquals(18980, data.z);
        // The rider moves one block in -z along with the comet.
        assertEquals(18999.5, rider.m_20189_());
        assertFalse(space.m_8055_(new BlockPos(-50015, 816, 18980)).m_60795_());
        assertTrue(space.m_8055_(new BlockPos(-50015, 816, 19019)).m_60795_());
        // The placed generator now sits one block further in -z and is still active.
        assertTrue(space.m_7702_(generator.m_7918_(0, 0, -1)).m_187480_().m_128471_("Active"));
        assertTrue(isGenerator(space, -49999, 828, 18999));
        // The comet's own field follows it to z 18999: 18920 (79 away) is inside, and 19080 (81
        // away) is not.
        assertTrue(inField(space, -49998.5, 18920.0));
        assertFalse(inField(space, -49998.5, 19080.0));
    }

    @Test
    void oldRevisionCometIsMovedToTheStartBeforeAnyStep() {
        ServerLevel space = TestServer.freshLevel(TestServer.SOLAR_SYSTEM);
        SymbioteCometData data = SymbioteCometData.get(space);
        // Sets up data saved under revision 1, with the comet at y 100.
        data.placed = true;
        data.positionRevision = 1;
        data.y = 100;
        Block rock = new Block(BlockBehaviour.Properties.m_284310_());
        space.m_7731_(new BlockPos(3, 101, 4), rock.m_49966_(), 3);
        tick(1);
        assertEquals(2, data.positionRevision);
        assertEquals(-50015, data.x);
        assertTrue(space.m_8055_(new BlockPos(3, 101, 4)).m_60795_());
        // The rock at (3, 101, 4) is at offset (3, 1, 4) from y 100 with x and z at 0, and it
        // reappears at that same offset from the start corner (-50015, 816, 18981).
        assertTrue(space.m_8055_(new BlockPos(-50012, 817, 18985)).m_60713_(rock));
        assertTrue(isGenerator(space, -49999, 828, 19000));
    }
}
