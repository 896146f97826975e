/*
 * Serializable value for one description entry, passed as an Intent extra; it has no setters, so a
 * favorite change means building a new instance.
 */
package app.topics;

import java.io.Serializable;

public class DescriptionItem implements Serializable{

    private int id;
    private String name;
    private String text;
    private int gender;
    private String subtitle;
    private boolean favorite;

    public DescriptionItem(int id, String name, int gender, String text, String subtitle, boolean favorite) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.gender = gender;
        this.subtitle = subtitle;
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Equality uses only the id, so an entry with a flipped favorite flag still matches the old
     * one in indexOf; hashCode returns the same id.
     */
    @Override
    public boolean equals(Object obj) {
        return id == ((DescriptionItem) obj).id;
    }

    public int getGender() {
        return gender;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
