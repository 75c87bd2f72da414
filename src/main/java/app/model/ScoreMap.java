package app.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Integer scores stored by key; a key without a score reads as 0.
 */
public class ScoreMap {
    private final Map scores = new HashMap();

    public int getInt(Object key) {
        Integer score = (Integer) scores.get(key);
        return score == null ? 0 : score.intValue();
    }

    public void setInt(Object key, int score) {
        scores.put(key, Integer.valueOf(score));
    }
}
