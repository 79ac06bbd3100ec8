/*
 * Helpers that let the Robolectric tests drive the app through its real screens. Tests seed the
 * same "userData" preferences the input form writes with saveUser, start an activity with launch
 * or launchMain, and then follow the intent that activity started to the next screen. After each
 * launch, click or back, the main looper is idled, so posted work has run before a test reads the
 * screen. Views are found by the text they show, so tests tap what a user would see rather than
 * view ids.
 */
package com.fennenex.rentencountdown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/** Drives the app as a user would: saved input, launches, clicks on what the screen shows. */
final class App {
    /**
     * Two-digit day and month, then the year, separated by dots; this is how saveUser stores the
     * birth date. For example, the 5th of March 1960 becomes "05.03.1960".
     */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private App() {
    }

    static SharedPreferences userData() {
        // The private "userData" preferences of the running application; whatever a test writes
        // here is what an activity started afterwards reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

    /** Input as the form saves it; daysOff are the keys "0" (Monday) to "6" (Sunday). */
    static void saveUser(LocalDate birth, int years, int months, int holidays, int... daysOff) {
        // The editor calls chain, so all keys go into one commit; userInputFinished is set too, as
        // the form sets it when input is complete.
        SharedPreferences.Editor editor = userData().edit()
                .putString("birthDate", birth.format(DATE))
                .putInt("retirementYear", years)
                .putInt("retirementMonth", months)
                .putInt("holidayDaysNumber", holidays)
                .putBoolean("userInputFinished", true);
        // Only the listed days get a key and the others stay absent; for example, saveUser(birth,
        // 67, 0, 30, 5, 6) marks Saturday and Sunday.
        for (int day : daysOff) {
            editor.putBoolean(String.valueOf(day), true);
        }
        // commit writes synchronously, so the values are in place before the next activity is
        // built.
        editor.commit();
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and making it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the lifecycle callbacks posted to the main looper before the caller reads any
        // view.
        idle();
        return activity;
    }

    static MainActivity launchMain() {
        return launch(MainActivity.class, null);
    }

    /** Starts the activity that the given one asked for last. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next started intent Robolectric recorded for the activity; if nothing was
        // started, the next line fails on null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing class names fails the test at once if the activity went elsewhere, instead of
        // launching the wrong screen with this intent.
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next);
        }
        // The started intent itself is passed on, so its extras and flags reach the new activity.
        return launch(type, next);
    }

    /** A day as the countdown screen shows it. */
    static String medium(LocalDate day) {
        // Same MEDIUM style in the default locale and time zone as the screen, taking the day at
        // its start in the system zone, so assertions hold in any locale the test JVM runs in.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        // The id must name a TextView or a subclass such as EditText or Button, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int stringId) {
        // The string must be the exact text of a widget in the window; the first match in
        // depth-first order wins.
        View view = find(activity.getWindow().getDecorView(), activity.getString(stringId));
        if (view == null) {
            throw new AssertionError("no view shows " + activity.getString(stringId));
        }
        // performClick runs the listener synchronously; idling afterwards lets dialogs and started
        // activities settle.
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Whole-text equality: a view whose text only contains the string does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth-first in index order; null comes back when nothing below
            // matches.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the toolbar's back arrow. */
    static void back(Activity activity, int toolbarId) {
        ViewGroup toolbar = activity.findViewById(toolbarId);
        // Every ImageButton child of the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** The list's row at the position, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        // The unchecked cast lets the holder be passed back into onBindViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // View type 0 is always requested and each call builds a fresh, unattached holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    static PreferenceFragmentCompat settings(AppCompatActivity activity) {
        // The cast fails if the fragment in the R.id.settings container is of another type.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }
}
