package space.database;

/**
 * A lock recommendation's record: state 0 first seen, 1 refused; time in ms.
 */
public class RecommendRecord {
    public String pkg;
    public int state;
    public long time;

    public RecommendRecord(String pkg, int state, long time) {
        this.pkg = pkg;
        this.state = state;
        this.time = time;
    }
}
