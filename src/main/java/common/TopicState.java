package common;

/**
 * The open topic, shared by the screens while it is edited.
 */
public class TopicState {
    public static int topicId;
    public static boolean isCounter;
    public static int viewMode;
    public static int loaded;
    public static int position;
    public static int icon;
    public static String title;
    public static String description;
    public static String createdAt;
}
