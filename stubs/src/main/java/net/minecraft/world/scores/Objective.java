// Stand-in for the game's scoreboard Objective.
package net.minecraft.world.scores;

public record Objective(String name) {
}
