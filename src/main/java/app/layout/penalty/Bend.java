package app.layout.penalty;

/**
 * A bend of a route, identified by the key under which its score is kept.
 */
class Bend {
    private final Object id;

    Bend(Object id) {
        this.id = id;
    }

    /** The key of the bend's score in a ScoreMap. */
    static Object key(Bend bend) {
        return bend.id;
    }
}
