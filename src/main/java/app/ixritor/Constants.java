/*
 * Holds the support contact address as one shared constant string.
 */
package app.ixritor;

public class Constants {
    public static final String SUPPORT_EMAIL = "support@ixbenex.example";
}
