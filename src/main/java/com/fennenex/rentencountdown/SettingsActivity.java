/*
 * Hosts the settings screen: the activity inflates its layout, places the preference fragment in
 * the settings container once and sends toolbar navigation clicks to the back dispatcher. The
 * fragment builds its preference tree from XML and attaches handlers by key. A theme change goes
 * to ThemeSetup, and a language change is stored before the app restarts at MainActivity. The
 * contact, website, legal and license entries open a mail chooser, a browser view, HTML dialogs or
 * the license list. The static read helper turns a raw resource into the text shown in the legal
 * dialogs.
 */
package com.fennenex.rentencountdown;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);


        // On recreation, such as after rotation, the fragment manager restores the existing
        // fragment itself, so adding one here only on a fresh start keeps a second copy from
        // stacking on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }

        MaterialToolbar toolbar = findViewById(R.id.toolbar_generate_plan);

        toolbar.setNavigationOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            // findPreference returns null when the key is not in the XML, so each handler below is
            // wired only if its entry exists.
            ListPreference themePreference = findPreference(getString(R.string.settings_theme_key));
            if (themePreference != null) {
                // The listener runs before the preference stores the new value, so the theme is
                // applied from newValue directly rather than read back from preferences; returning
                // true lets the preference then persist it.
                themePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                    String value = (String) newValue;
                    ThemeSetup.applyTheme(value, requireContext());

                    return true;
                });
            }

            ListPreference languagePreference = findPreference("language_preference");
            if (languagePreference != null) {
                languagePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                    String language = (String) newValue;
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
                    // Writing the value here puts it into the shared preferences before the
                    // restart, rather than relying on the preference saving it after this listener
                    // returns.
                    sharedPrefs.edit().putString("language_preference", language).apply();

                    // Restart from a fresh task so the new language is applied everywhere
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    // Finishing the settings activity ends it explicitly, so it does not linger
                    // alongside the restarted task.
                    requireActivity().finish();

                    return true;
                });
            }

            Preference emailPreference = findPreference("mail");
            if (emailPreference != null) {
                emailPreference.setOnPreferenceClickListener(preference -> {
                    // If the package lookup fails, this stays empty and the subject ends with
                    // "()".
                    String versionName = "";

                    try {
                        versionName = requireContext().getPackageManager()
                                .getPackageInfo(requireContext().getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("SettingsActivity", "Error getting version name", e);
                    }

                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle
                    // email.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "Support request for " + getString(R.string.app_name) + " (" + versionName + ")");

                    startActivity(Intent.createChooser(emailIntent, "Send e-mail"));

                    return true;
                });
            }

            Preference websitePreference = findPreference("website");
            if (websitePreference != null) {
                websitePreference.setOnPreferenceClickListener(preference -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("website.example")));

                    return true;
                });
            }

            Preference privacyPolicy = findPreference("privacy_policy");
            if (privacyPolicy != null) {
                privacyPolicy.setOnPreferenceClickListener(preference -> {
                   // read rethrows any I/O failure as a RuntimeException, which would propagate
                   // out of this click handler; the text is parsed as HTML in legacy mode.
                   CharSequence policyText = read(getContext(), R.raw.privacy_police);

                    AlertDialog policyDialog = new MaterialAlertDialogBuilder(requireContext())
                            .setIcon(R.drawable.ic_preference_privacy)
                            .setTitle(getString(R.string.preference_privacy_title))
                            .setMessage(HtmlCompat.fromHtml(policyText.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY))
                            .setPositiveButton(getString(R.string.close), (dialog, which) -> dialog.dismiss())
                            .create();

                    policyDialog.show();

                    // Make links in the message clickable
                    TextView textView = Objects.requireNonNull(policyDialog.findViewById(android.R.id.message));
                    textView.setMovementMethod(LinkMovementMethod.getInstance());

                    return true;
                });
            }

            Preference termsConditions = findPreference("terms_conditions");
            if (termsConditions != null) {
                termsConditions.setOnPreferenceClickListener(preference -> {
                    CharSequence termsText = read(getContext(), R.raw.terms_of_use);

                    AlertDialog termsDialog = new MaterialAlertDialogBuilder(requireContext())
                            .setIcon(R.drawable.ic_preference_privacy)
                            .setTitle(getString(R.string.preference_terms_title))
                            .setMessage(HtmlCompat.fromHtml(termsText.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY))
                            .setPositiveButton(getString(R.string.close), (dialog, which) -> dialog.dismiss())
                            .create();

                    termsDialog.show();

                    // As with the privacy dialog, the message view exists only after show(), and
                    // setting the movement method makes its links clickable.
                    TextView textView = Objects.requireNonNull(termsDialog.findViewById(android.R.id.message));
                    textView.setMovementMethod(LinkMovementMethod.getInstance());

                    return true;
                });
            }

            Preference licensesPreference = findPreference("licenses");
            if (licensesPreference != null) {
                licensesPreference.setOnPreferenceClickListener(preference -> {
                    startActivity(new Intent(requireContext(), OssLicensesMenuActivity.class));

                    return true;
                });
            }
        }
    }

    /**
     * Reads the raw resource line by line with the platform default charset and appends the system
     * line separator after each line. A non-empty resource therefore yields text ending in a
     * separator, and an empty one yields empty text. The StringBuilder itself is returned. Any
     * exception is wrapped in a RuntimeException, and try-with-resources closes the reader, the
     * stream reader and the stream in reverse order.
     */
    public static CharSequence read(Context context, int raw) {
        StringBuilder builder = new StringBuilder();

        try (InputStream inputStream = context.getResources().openRawResource(raw);
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
             BufferedReader reader = new BufferedReader(inputStreamReader)) {

            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append(System.lineSeparator());

            }
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
