// Stand-in for the game's LevelChunk; the stand-in keeps blocks per level, not per chunk.
package net.minecraft.world.level.chunk;

public final class LevelChunk {
}
