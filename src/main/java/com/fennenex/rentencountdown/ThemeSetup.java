/*
 * Maps the stored theme choice onto AppCompat's process-wide night mode. The one-argument overload
 * reads the value from the default shared preferences, falling back to the default resource
 * string, and passes it to the two-argument overload, which compares it with the dark and light
 * resource strings.
 */
package com.fennenex.rentencountdown;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

public final class ThemeSetup {
    private ThemeSetup() {
    }

    public static void applyTheme(String newValue, Context context) {
        int theme;

        // equals is called on the resource string, so a null value does not throw. A null value,
        // the default value or any other unmatched value falls through to following the system
        // setting.
        if (context.getString(R.string.settings_theme_value_dark).equals(newValue)) {
            theme = AppCompatDelegate.MODE_NIGHT_YES;
        } else if (context.getString(R.string.settings_theme_value_light).equals(newValue)) {
            theme = AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            theme = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }

        AppCompatDelegate.setDefaultNightMode(theme);
    }

    public static void applyTheme(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String newValue = sharedPreferences.getString(
                context.getString(R.string.settings_theme_key),
                context.getString(R.string.settings_theme_value_default)
        );

        applyTheme(newValue, context);
    }
}
