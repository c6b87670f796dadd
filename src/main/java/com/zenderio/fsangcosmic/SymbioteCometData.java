/*
 * Persists the symbiote comet's state per level: whether it is placed, its block position, a
 * movement timer, its orbit angle and a position revision count. get returns the level's stored
 * instance, loading it from the saved file or creating a blank one. load and save read and write
 * the same NBT keys.
 */
package com.zenderio.fsangcosmic;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class SymbioteCometData extends SavedData {
    private static final String FILE_ID = "fsang_cosmic_horizons_symbiote_comet";

    /**
     * Package-private, so other classes in this package read and update the state directly.
     */
    boolean placed;
    int x;
    int y;
    int z;
    int movementTimer;
    double orbitAngle;
    int positionRevision;

    public static SymbioteCometData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                SymbioteCometData::load, SymbioteCometData::new, FILE_ID);
    }

    /**
     * A key missing from the tag reads as false or 0, so a tag without these keys yields an
     * unplaced comet at the origin with a zero angle.
     */
    public static SymbioteCometData load(CompoundTag tag) {
        SymbioteCometData data = new SymbioteCometData();
        data.placed = tag.m_128471_("Placed");
        data.x = tag.m_128451_("X");
        data.y = tag.m_128451_("Y");
        data.z = tag.m_128451_("Z");
        data.movementTimer = tag.m_128451_("MovementTimer");
        data.orbitAngle = tag.m_128459_("OrbitAngle");
        data.positionRevision = tag.m_128451_("PositionRevision");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("Placed", placed);
        tag.m_128405_("X", x);
        tag.m_128405_("Y", y);
        tag.m_128405_("Z", z);
        tag.m_128405_("MovementTimer", movementTimer);
        tag.m_128347_("OrbitAngle", orbitAngle);
        tag.m_128405_("PositionRevision", positionRevision);
        return tag;
    }
}
