/*
 * End-to-end Robolectric tests, one for each feature. Each starts on the screen where a user
 * reaches that feature and moves on through the intents the activities start, using App's helpers.
 * Most tests seed input with saveUser first; settings tests get there through openSettings, which
 * opens the settings screen from the main one. Expected values are recomputed from the current
 * date. Dialogs are read through ShadowDialog's latest dialog, and results between activities are
 * handed back explicitly with receiveResult.
 */
package com.fennenex.rentencountdown;

import static com.fennenex.rentencountdown.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.rentencountdown.CountryHelper.CountryHelperActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Locale;

/** One test for each job that the app offers, run from where a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Test
    public void firstStartOpensUserInput() {
        // The launch intent as the system would send it; with nothing saved, the main screen opens
        // the form and finishes.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fennenex.rentencountdown");
        MainActivity main = launch(MainActivity.class, launcher);
        UserInputActivity input = follow(main, UserInputActivity.class);

        assertTrue(main.isFinishing());
        // On first start the form shows its first-start container and hides the description and
        // app bar that appear when editing.
        assertEquals(View.VISIBLE, input.findViewById(R.id.container_first_start_input).getVisibility());
        assertEquals(View.GONE, input.findViewById(R.id.tv_input_description).getVisibility());
        assertEquals(View.GONE, input.findViewById(R.id.app_bar_user_input).getVisibility());

        View root = input.findViewById(R.id.root_user_input);
        // Fake system bar insets, 60 at the top and 40 at the bottom: the root takes the bottom
        // inset as padding and the first-start container takes the top one.
        ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 60, 0, 40)).build());
        assertEquals(40, root.getPaddingBottom());
        assertEquals(60, input.findViewById(R.id.container_first_start_input).getPaddingTop());
    }

    @Test
    public void savingInputStoresItAndOpensCountdown() {
        UserInputActivity input = launch(UserInputActivity.class, null);
        ((DatePicker) input.findViewById(R.id.date_picker_birthdate)).updateDate(1960, 2, 15);
        ((TextView) input.findViewById(R.id.et_entry_years)).setText("67");
        ((TextView) input.findViewById(R.id.et_holiday_days)).setText("25");
        ((CheckBox) input.findViewById(R.id.checkbox_saturday)).setChecked(true);
        click(input, R.string.save);

        SharedPreferences saved = userData();
        // DatePicker months count from 0, so updateDate(1960, 2, 15) selected the 15th of March.
        assertEquals("15.03.1960", saved.getString("birthDate", null));
        assertEquals(67, saved.getInt("retirementYear", -1));
        // An empty months field is saved as 0.
        assertEquals(0, saved.getInt("retirementMonth", -1));
        assertEquals(25, saved.getInt("holidayDaysNumber", -1));
        // Saturday is key "5", counting from "0" for Monday; Sunday is stored as false, which
        // reading it with a default of true reveals.
        assertTrue(saved.getBoolean("5", false));
        assertFalse(saved.getBoolean("6", true));
        assertTrue(saved.getBoolean("userInputFinished", false));
        assertTrue(input.isFinishing());
        MainActivity main = follow(input, MainActivity.class);
        // 15 Mar 1960 plus 67 years and one day.
        assertEquals(medium(LocalDate.of(2027, 3, 16)),
                text(main, R.id.tv_retirement));
    }

    @Test
    public void editingLoadsTheSavedInput() {
        // Days 0 and 4 mark Monday and Friday.
        saveUser(LocalDate.of(1970, 7, 4), 66, 4, 28, 0, 4);
        MainActivity main = launchMain();
        click(main, R.string.edit_input);
        UserInputActivity input = follow(main, UserInputActivity.class);

        assertEquals(View.VISIBLE, input.findViewById(R.id.tv_input_description).getVisibility());
        assertEquals("66", text(input, R.id.et_entry_years));
        assertEquals("4", text(input, R.id.et_entry_months));
        assertEquals("28", text(input, R.id.et_holiday_days));
        assertTrue(((CheckBox) input.findViewById(R.id.checkbox_monday)).isChecked());
        assertTrue(((CheckBox) input.findViewById(R.id.checkbox_friday)).isChecked());
        assertFalse(((CheckBox) input.findViewById(R.id.checkbox_sunday)).isChecked());
        DatePicker picker = input.findViewById(R.id.date_picker_birthdate);
        assertEquals(1970, picker.getYear());
        // 6 means July, as DatePicker months count from 0.
        assertEquals(6, picker.getMonth());
        assertEquals(4, picker.getDayOfMonth());

        back(input, R.id.toolbar_edit_input);
        assertTrue(input.isFinishing());
    }

    @Test
    public void helpDialogsExplainTheInput() {
        UserInputActivity input = launch(UserInputActivity.class, null);
        // Each click hits the text of a help entry; the latest dialog must be showing with the
        // matching body.
        click(input, R.string.select_days_off);
        assertEquals(input.getString(R.string.body_help_select_days), dialogMessage().toString());
        click(input, R.string.select_retirement_age);
        assertEquals(input.getString(R.string.body_help_retirement_age), dialogMessage().toString());
    }

    @Test
    public void countryHelperFillsTheRetirementAge() {
        UserInputActivity input = launch(UserInputActivity.class, null);
        click(input, R.string.help_me_to_decide);
        // The intent started for a result is peeked here, because receiveResult needs it to match
        // the request.
        Intent request = shadowOf(input).peekNextStartedActivityForResult().intent;
        CountryHelperActivity helper = follow(input, CountryHelperActivity.class);
        RecyclerView list = helper.findViewById(R.id.recycler_view_country_helper);
        // The helper lists 43 rows; each is bound off-screen with row to find the one to tap.
        assertEquals(43, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if ("DE (1961)".equals(((TextView) row.findViewById(R.id.tv_item_country_name)).getText().toString())) {
                assertEquals("66 years 6 months", ((TextView) row.findViewById(R.id.tv_item_country_entry_year)).getText().toString());
                // Tapping the row sets the helper's result and finishes it.
                row.performClick();
            }
        }
        assertTrue(helper.isFinishing());
        // Robolectric does not pass results between these activities by itself, so the code and
        // intent are delivered to the form explicitly.
        shadowOf(input).receiveResult(request, shadowOf(helper).getResultCode(), shadowOf(helper).getResultIntent());
        assertEquals("66", text(input, R.id.et_entry_years));
        assertEquals("6", text(input, R.id.et_entry_months));

        click(input, R.string.help_me_to_decide);
        request = shadowOf(input).peekNextStartedActivityForResult().intent;
        helper = follow(input, CountryHelperActivity.class);
        // Leaving by the back arrow must keep the values filled in before.
        back(helper, R.id.toolbar_country_helper);
        assertTrue(helper.isFinishing());
        shadowOf(input).receiveResult(request, shadowOf(helper).getResultCode(), shadowOf(helper).getResultIntent());
        assertEquals("66", text(input, R.id.et_entry_years));
        assertEquals("6", text(input, R.id.et_entry_months));
    }

    @Test
    public void countdownShowsTheDaysLeft() {
        LocalDate today = LocalDate.now();
        LocalDate birth = today.minusYears(40);
        saveUser(birth, 67, 0, 30, 5, 6);
        MainActivity main = launchMain();

        // Retirement is birth plus 67 years plus one day.
        LocalDate retirement = birth.plusYears(67).plusDays(1);
        // Whole days from now to the start of retirement day; toDays drops the part of a day that
        // is left.
        long daysLeft = Duration.between(ZonedDateTime.now(), retirement.atStartOfDay(ZoneId.systemDefault())).toDays();
        // datesUntil leaves out its end, so retirement.plusDays(1) counts both today and
        // retirement day; Saturday and Sunday are the days off saved as 5 and 6.
        long weekends = today.datesUntil(retirement.plusDays(1))
                .filter(d -> d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY).count();
        assertEquals(medium(birth), text(main, R.id.tv_birthdate));
        assertEquals(medium(retirement), text(main, R.id.tv_retirement));
        assertEquals(String.valueOf(daysLeft), text(main, R.id.tv_days_left));
        assertEquals(String.valueOf(daysLeft - weekends), text(main, R.id.tv_days_left_sub_days));
        // Holidays come off as 30 a year for 28 years: 27 whole years remain between age 40 and
        // 67, plus the year already started.
        assertEquals(String.valueOf(daysLeft - weekends - 30 * 28), text(main, R.id.tv_days_left_sub_holiday));
        assertEquals(main.getString(R.string.excluding_free_days_holidays, 30), text(main, R.id.tv_header_holiday_result));
        // 28 years left falls within the 29 down to 21 that CountdownTest checks for this status.
        assertEquals(main.getString(R.string.retirementStatus2), text(main, R.id.tv_status));
        assertEquals(new String(Character.toChars(128197)), text(main, R.id.image_indicator));
        // Progress is days lived over days from birth to retirement, shown with two decimals in US
        // format; 40 of about 67 years gives roughly 59.70%.
        double percent = 100.0 * (today.toEpochDay() - birth.toEpochDay()) / (retirement.toEpochDay() - birth.toEpochDay());
        assertEquals(String.format(Locale.US, "%.2f%%", percent), text(main, R.id.tv_progress_percent));
        // The bar is read only after 200 ms of looper time have run; it holds the whole-number
        // part of the percentage.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals((int) percent, ((LinearProgressIndicator) main.findViewById(R.id.progress_date)).getProgress());
    }

    @Test
    public void shareSendsTheCountdownAsImage() {
        saveUser(LocalDate.now().minusYears(50), 67, 0, 0);
        MainActivity main = launchMain();
        click(main, R.string.share_result);

        // Sharing starts a chooser that wraps an ACTION_SEND intent carrying a PNG inserted
        // through the content resolver.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(main.getString(R.string.share_your_retirement_countdown), share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", shadowOf(main.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("mime_type"));
        // The app link container is gone once sharing has run.
        assertEquals(View.GONE, main.findViewById(R.id.container_app_link).getVisibility());
    }

    @Test
    public void settingsOpenAndClose() {
        SettingsActivity settings = openSettings();
        PreferenceFragmentCompat fragment = settings(settings);
        for (String key : new String[]{"theme", "language_preference", "mail", "website", "privacy_policy", "terms_conditions", "licenses"}) {
            assertNotNull(key, fragment.findPreference(key));
        }
        back(settings, R.id.toolbar_generate_plan);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void themeSettingSetsNightMode() {
        SettingsActivity settings = openSettings();
        // Choosing "dark" sets night mode at once and stores the value.
        choose(settings, "theme", "dark");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("dark", PreferenceManager.getDefaultSharedPreferences(settings).getString("theme", null));

        // The stored theme is applied when another activity starts, here the input form.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("theme", "light").commit();
        launch(UserInputActivity.class, null);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Default night mode is static, process-wide state, so it is reset for the tests that
        // follow.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void languageSettingRestartsInGerman() {
        SettingsActivity settings = openSettings();
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(settings);
        // "en" is the stored value before any choice is made.
        assertEquals("en", defaults.getString("language_preference", null));
        choose(settings, "language_preference", "de");

        assertEquals("de", defaults.getString("language_preference", null));
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        // The restart clears the task, so every screen is rebuilt in the new language.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        MainActivity main = launch(MainActivity.class, restart);
        // German text showing the 0 holidays that openSettings saved.
        assertEquals("Abzüglich freier Tage und 0 Urlaubstagen im Jahr", text(main, R.id.tv_header_holiday_result));
        // click resolves the string through the restarted activity's resources, so the German
        // label is matched.
        click(main, R.string.title_activity_settings);
        assertEquals("Sprache", settings(follow(main, SettingsActivity.class)).findPreference("language_preference").getTitle());
        click(main, R.string.edit_input);
        UserInputActivity input = follow(main, UserInputActivity.class);
        click(input, R.string.help_me_to_decide);
        RecyclerView list = follow(input, CountryHelperActivity.class).findViewById(R.id.recycler_view_country_helper);
        // The country helper, reached from the restarted screens, shows German names too.
        assertEquals("Österreich", ((TextView) row(list, 0).findViewById(R.id.tv_item_country_name)).getText().toString());
    }

    @Test
    public void supportMailNamesAppAndVersion() {
        SettingsActivity settings = openSettings();
        settings(settings).findPreference("mail").performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // ACTION_SENDTO with a bare mailto: URI leaves the chooser to apps that handle mail.
        assertEquals(Uri.parse("mailto:"), mail.getData());
        // The subject carries the app name and its version name.
        assertEquals("Support request for Retirement Countdown (1.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void websiteOpensInAViewer() {
        SettingsActivity settings = openSettings();
        settings(settings).findPreference("website").performClick();
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("website.example"), view.getData());
    }

    @Test
    public void privacyPolicyShowsLinkedHtml() {
        // assertLinkedHtml checks that the dialog starts with the title, shows no raw tags,
        // carries exactly one link span and makes links tappable.
        assertLinkedHtml("privacy_policy", "Privacy policy");
    }

    @Test
    public void termsOfUseShowLinkedHtml() {
        assertLinkedHtml("terms_conditions", "Terms of use");
    }

    @Test
    public void licencesListTheLibraries() {
        SettingsActivity settings = openSettings();
        settings(settings).findPreference("licenses").performClick();
        OssLicensesMenuActivity licences = follow(settings, OssLicensesMenuActivity.class);
        ListView list = licences.getListView();
        // The licences screen lists six libraries; the last one is checked by name.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Material Components for Android", list.getAdapter().getItem(5));
    }

    @Test
    public void bannerLoadsIntoTheAdContainer() throws InterruptedException {
        saveUser(LocalDate.now().minusYears(30), 67, 0, 0);
        MainActivity main = launchMain();
        FrameLayout container = main.findViewById(R.id.ad_view_container);
        // The banner arrives asynchronously, so the loop sleeps and idles up to 200 times, about 2
        // seconds, until a child appears.
        for (int i = 0; i < 200 && container.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        AdView banner = (AdView) container.getChildAt(0);
        // The banner is sized to the width MainActivity's getAdSize returns.
        assertEquals(main.getAdSize().getWidth(), banner.getAdSize().getWidth());
    }

    private static SettingsActivity openSettings() {
        // Settings are reached from the main screen, which stays open only once input is saved.
        saveUser(LocalDate.now().minusYears(30), 67, 0, 0);
        MainActivity main = launchMain();
        click(main, R.string.title_activity_settings);
        return follow(main, SettingsActivity.class);
    }

    /** Opens a list preference and taps the entry for the value. */
    private static void choose(SettingsActivity settings, String key, String value) {
        ListPreference preference = settings(settings).findPreference(key);
        // performClick opens the list dialog, and idling lets it show before ShadowDialog reads
        // it.
        preference.performClick();
        idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row is found by the value's index among the entry values, so the test doesn't depend
        // on the shown entry text.
        int position = preference.findIndexOfValue(value);
        items.performItemClick(items.getChildAt(position), position, position);
        idle();
    }

    private static CharSequence dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog has already been dismissed.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    private static void assertLinkedHtml(String key, String title) {
        SettingsActivity settings = openSettings();
        settings(settings).findPreference(key).performClick();
        CharSequence message = dialogMessage();
        assertTrue(message.toString().startsWith(title));
        // No "<" left means the HTML was rendered rather than shown as markup.
        assertFalse(message.toString().contains("<"));
        assertEquals(1, ((Spanned) message).getSpans(0, message.length(), URLSpan.class).length);
        TextView view = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // LinkMovementMethod is what makes the link span respond to taps.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
    }
}
