package com.fennenex.rentencountdown;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity a base context whose configuration uses the chosen locale, so that its
 * resources load in that language. The locale is also applied to the given context's resources,
 * so that the screens started afterwards, which don't wrap their own context, use it too.
 */
public class ContextWrapper extends android.content.ContextWrapper {
    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
