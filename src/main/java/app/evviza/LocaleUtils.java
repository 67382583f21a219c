package app.evviza;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.yariksoffice.lingver.Lingver;

public class LocaleUtils {
    private static Locale appLocale;
    private static Locale defaultLocale = Locale.getDefault();

    public enum Language {
        GERMAN("Deutsch", "de"), ENGLISH("English", "en"), SPANISH("Espa\u00f1ol", "es"), FRENCH("Fran\u00e7ais", "fr"), DUTCH("Nederlands", "nl");

        public String id, code;

        Language(String id, String code) {
            this.id = id;
            this.code = code;
        }
    }

    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }

    public static String getLanguageTag(Locale locale) {
        return getLanguageTag(locale, false);
    }

    public static String getLanguageTag(Locale locale, boolean allowRegion) {
        StringBuilder result = new StringBuilder(locale.getLanguage());

        if (!locale.getCountry().isEmpty() && allowRegion) {
            result.append('-').append(locale.getCountry());
        }

        return result.toString();
    }

    public static Locale getAppLocale() {
        return defaultLocale;
    }

    public static String getSavedLanguageId() {
        String code = Lingver.getInstance().getLanguage();
        List<Language> languages = new ArrayList<>();
        languages.add(Language.GERMAN);
        languages.add(Language.ENGLISH);
        languages.add(Language.SPANISH);
        languages.add(Language.FRENCH);
        languages.add(Language.DUTCH);

        String id = "";

        for (final Language language : languages) {
            if (language.code.equals(code)) {
                id = language.id;
            }
        }
        return id;
    }

    public static void setLocale(Context context, Locale locale) {
        appLocale = locale;
        if (locale != null) {
            Locale.setDefault(locale);
            Lingver.getInstance().setLocale(context, locale);
        }
    }

    public static void setAppLocale(Locale locale) {
        defaultLocale = locale;
    }
}
