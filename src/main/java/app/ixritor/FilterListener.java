package app.ixritor;

public interface FilterListener {
    /**
     * One callback delivers type, archive, finished, deadline, filterBy and semValor together.
     */
    void onFilterChanged(int type, boolean archive, boolean finished, int deadline, int filterBy, boolean semValor);
}
