// Stand-in for the Lingver library (not served): keeps the app language chosen at run time and
// applies it to the context's configuration.
package com.yariksoffice.lingver;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class Lingver {
    private static Lingver instance;

    private Locale locale = Locale.getDefault();

    public static synchronized Lingver getInstance() {
        // Made on first use here, while the Lingver library's getInstance throws until
        // Lingver.init has run.
        if (instance == null) {
            instance = new Lingver();
        }
        return instance;
    }

    public String getLanguage() {
        return locale.getLanguage();
    }

    public void setLocale(Context context, Locale locale) {
        this.locale = locale;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
