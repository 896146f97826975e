package language;

import java.util.Locale;

/**
 * The device language, which picks the default lists.
 */
public class Language {
    public static String language = Locale.getDefault().getLanguage();
}
