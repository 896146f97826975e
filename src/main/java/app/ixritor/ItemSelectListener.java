package app.ixritor;

public interface ItemSelectListener {
    /**
     * Type 0 hands on a removed topic's id, task count, done count and title; type 1 a picked
     * date as text; type 3 a chosen number of days as count.
     */
    void onItemSelected(int id, int count, int done, String text, int type);
}
