package app.model;

import java.io.Serializable;

/**
 * One row of the topics table: a checklist (parent) or one of its tasks. Travels in the
 * "topics" extra, hence Serializable.
 */
public class Topic implements Serializable {
    private final int id, image, pid, fav, totalGoals, totalAccompGoals, totalCounters,
            counterPlus, counterMinus, counterType, finished, deadline;
    private final String title, description, color, datetime;

    public Topic(int id, String title, String description, int image, String color, int pid,
                 int fav, int totalGoals, int totalAccompGoals, int totalCounters, int counterPlus,
                 int counterMinus, int counterType, int finished, int deadline, String datetime) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.color = color;
        this.pid = pid;
        this.fav = fav;
        this.totalGoals = totalGoals;
        this.totalAccompGoals = totalAccompGoals;
        this.totalCounters = totalCounters;
        this.counterPlus = counterPlus;
        this.counterMinus = counterMinus;
        this.counterType = counterType;
        this.finished = finished;
        this.deadline = deadline;
        this.datetime = datetime;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getColor() {
        return color;
    }

    public int getIcon() {
        return image;
    }

    /** The parent topic's id. */
    public int getPosition() {
        return pid;
    }

    public String getCreatedAt() {
        return datetime;
    }

    public int getTotal() {
        return totalGoals;
    }

    public int getCompleted() {
        return totalAccompGoals;
    }

    public boolean isFinished() {
        return finished == 1;
    }

    /** Equality and hash use only id, so a list finds a topic again after its counts change. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Topic && id == ((Topic) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
