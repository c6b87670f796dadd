// Stand-in for the game's scoreboard Score.
package net.minecraft.world.scores;

public final class Score {
    public int score;

    public int m_83400_() {
        return score;
    }
}
