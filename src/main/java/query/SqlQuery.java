package query;

/**
 * An SQL text and the values that bindTo replays onto a program.
 */
public interface SqlQuery {
    String getSql();

    void bindTo(SqlProgram program);
}
