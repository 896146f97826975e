/*
 * Serializable menu row value holding an id, title, subtitle, action code and icon resource, with
 * identity by id alone.
 */
package menu;

import java.io.Serializable;

public class MenuEntry implements Serializable{
    private int id;
    private String title;
    private String subtitle;
    private int action;
    private int icon;

    public MenuEntry(int id, String title, String subtitle, int action, int icon) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getAction() {
        return action;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Two entries with the same id are equal whatever their texts; any non-MenuEntry, including
     * null, gives false, matching hashCode on id.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof MenuEntry && id == ((MenuEntry) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
