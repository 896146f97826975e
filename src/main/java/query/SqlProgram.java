package query;

/**
 * Receives the bind values of a statement, parameter indexes starting at 1.
 */
public interface SqlProgram {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void close();
}
