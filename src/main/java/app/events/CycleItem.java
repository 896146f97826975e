package app.events;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * One entry for either list. The two-argument form sets key and day, the four-argument form sets
 * key, week, cycle and the string resource id of its text, and unset fields stay 0. Equality uses key only.
 */
public class CycleItem implements Serializable  {

    private int day;
    private int week;
    private int cycle;
    private int key;
    private int textId;

    public CycleItem(int key, int day) {
        this.key = key;
        this.day = day;
    }

    public CycleItem(int key, int week, int cycle, int textId) {
        this.key = key;
        this.week = week;
        this.textId = textId;
        this.cycle = cycle;
    }

    public int getDay() {
        return day;
    }

    public int getCycle() {
        return cycle;
    }

    public int getTextId() {
        return textId;
    }

    public int getWeek() {
        return week;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        CycleItem obj = (CycleItem) o;
        return key == obj.key;
    }

    @Override
    public int hashCode() {
        return key;
    }
}
