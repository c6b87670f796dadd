// Stand-in for the game's Scoreboard: objectives and each name's scores.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public final class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<String, Score> scores = new HashMap<>();

    public Objective addObjective(String name) {
        // A name already used gives back the existing objective here, while the game throws
        // instead.
        return objectives.computeIfAbsent(name, Objective::new);
    }

    public Objective m_83477_(String name) {
        return objectives.get(name);
    }

    public boolean m_83461_(String name, Objective objective) {
        return scores.containsKey(name + " " + objective.name());
    }

    public Score m_83471_(String name, Objective objective) {
        return scores.computeIfAbsent(name + " " + objective.name(), ignored -> new Score());
    }
}
