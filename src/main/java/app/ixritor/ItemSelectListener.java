package app.ixritor;

public interface ItemSelectListener {
    /**
     * Receives the new position along with the previous one, oldPos.
     */
    void onItemSelected(int id, int pos, int oldPos, String comments, int type);
}
