package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The statistics of a live game (a game's "stats"): each entry, such as "score_set1" or "corner",
 * holds the values of both teams, {"team1_value": .., "team2_value": ..}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Score {

    private static final String SET_PREFIX = "score_set";
    private static final List<String> SET_SPORTS = Arrays.asList(
            "Tennis", "TableTennis", "Volleyball", "BeachVolleyball", "Badminton", "Squash");

    /**
     * Insertion order is kept, so statistics iterate in the order first received.
     */
    private final Map<String, String[]> stats = new LinkedHashMap<String, String[]>();
    private final List<String[]> sets = new ArrayList<String[]>();
    private String scoreTotalTitle;
    private boolean needUpdateStatistics;
    private boolean needUpdateScore;

    public Score() {
    }

    /**
     * Takes every statistic; entries that are not team-value objects are skipped.
     */
    @JsonAnySetter
    public void setStat(String name, Object value) {
        if (value instanceof Map) {
            Map<?, ?> teams = (Map<?, ?>) value;
            // A team missing from the entry gives the string "null", not null, since
            // String.valueOf is applied to the map value.
            stats.put(name, new String[]{String.valueOf(teams.get("team1_value")), String.valueOf(teams.get("team2_value"))});
        }
    }

    /**
     * Rebuilds the per-set (per-period) scores from "score_set1", "score_set2", ... in set order.
     */
    public void initSets() {
        sets.clear();
        // Stops at the first gap: with only score_set1 and score_set3, just set 1 is kept.
        for (int set = 1; stats.containsKey(SET_PREFIX + set); set++) {
            sets.add(stats.get(SET_PREFIX + set));
        }
    }

    /**
     * Games of sports played in sets total the sets won; other sports total the points.
     */
    public void setScoreTotalTitle(String sportsTypesAlias) {
        // The alias must match case exactly; e.g. "tennis" gives "Total".
        scoreTotalTitle = SET_SPORTS.contains(sportsTypesAlias) ? "Sets" : "Total";
    }

    /**
     * Takes the statistics of a received copy; the flags record whether any value, and any set
     * score, changed.
     */
    public void update(Score score) {
        for (Map.Entry<String, String[]> entry : score.stats.entrySet()) {
            String[] old = stats.get(entry.getKey());
            // Arrays.equals compares both team values, so an unchanged entry sets no flag.
            if (old == null || !Arrays.equals(old, entry.getValue())) {
                stats.put(entry.getKey(), entry.getValue());
                needUpdateStatistics = true;
                if (entry.getKey().startsWith(SET_PREFIX)) {
                    needUpdateScore = true;
                }
            }
        }
        // Sets are rebuilt even when nothing changed; entries absent from the copy stay as they
        // were.
        initSets();
    }

    /**
     * Read-and-clear: true once after a statistic changed.
     */
    public boolean isNeedUpdateStatistics() {
        boolean isNeed = needUpdateStatistics;
        needUpdateStatistics = false;
        return isNeed;
    }

    /**
     * Read-and-clear: true once after a set score changed.
     */
    public boolean isNeedUpdateScore() {
        boolean isNeed = needUpdateScore;
        needUpdateScore = false;
        return isNeed;
    }
}
