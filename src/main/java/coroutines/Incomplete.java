package coroutines;

/**
 * The state of a job that has not completed yet.
 */
public interface Incomplete {
    boolean isActive();

    NodeList getList();
}
