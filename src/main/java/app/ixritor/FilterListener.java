package app.ixritor;

public interface FilterListener {
    /**
     * Delivers a topic's task count and done count after its tasks changed.
     */
    void onFilterChanged(int topicId, boolean topicsCompleted, boolean hasChange, int total, int completed, boolean hasTopicSorted);
}
