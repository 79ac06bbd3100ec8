/*
 * Drives the real input form through submit, which types into the three fields and taps Save. Each
 * result is then checked one of two ways: either exactly one field shows the expected error and
 * nothing was stored, or the form finished with the input saved. Robolectric resets the
 * preferences for each test, but not within one. That is why every test submits its rejected input
 * before any accepted input, since assertRejected requires that nothing has been stored yet.
 */
package com.fennenex.rentencountdown;

import static com.fennenex.rentencountdown.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input form's rules: what it accepts, where it shows errors, and that bad input saves nothing. */
@RunWith(RobolectricTestRunner.class)
public class InputValidationTest {

    @Test
    public void yearsAreRequiredFrom16To100() {
        // An empty years field gets the required-field error rather than the range error.
        UserInputActivity input = submit("", "", "");
        assertRejected(input, R.id.input_years, R.string.this_field_is_required);
        for (String years : new String[]{"15", "101"}) {
            // 15 and 101 lie just outside the range on each side, and the form shows this same
            // string for both.
            assertRejected(submit(years, "", ""), R.id.input_years, R.string.number_must_be_between_18_and_100);
        }
        // Both bounds are accepted; each accepted submit overwrites retirementYear.
        for (String years : new String[]{"16", "100"}) {
            assertAccepted(submit(years, "", ""));
            assertEquals(Integer.parseInt(years), userData().getInt("retirementYear", -1));
        }
    }

    @Test
    public void monthsAreOptionalUpTo12() {
        assertRejected(submit("67", "13", ""), R.id.input_months, R.string.invalid_month);
        // 12 is the largest accepted month; leaving months empty is allowed, as the other tests
        // do.
        assertAccepted(submit("67", "12", ""));
        assertEquals(12, userData().getInt("retirementMonth", -1));
    }

    @Test
    public void holidayDaysAreOptionalUpTo365() {
        assertRejected(submit("67", "", "366"), R.id.input_holiday_days, R.string.number_must_be_between_0_and_365);
        assertAccepted(submit("67", "", "365"));
        assertEquals(365, userData().getInt("holidayDaysNumber", -1));
        assertAccepted(submit("67", "", ""));
        // An empty holiday field is stored as 0.
        assertEquals(0, userData().getInt("holidayDaysNumber", -1));
    }

    private static UserInputActivity submit(String years, String months, String holidays) {
        // A new form for every submit, so text and errors from an earlier submit don't carry over.
        UserInputActivity input = launch(UserInputActivity.class, null);
        ((TextView) input.findViewById(R.id.et_entry_years)).setText(years);
        ((TextView) input.findViewById(R.id.et_entry_months)).setText(months);
        ((TextView) input.findViewById(R.id.et_holiday_days)).setText(holidays);
        click(input, R.string.save);
        return input;
    }

    /** Only the given field shows the given error; nothing is stored and the form stays. */
    private static void assertRejected(UserInputActivity input, int layoutId, int errorId) {
        // Every other layout must have no error, which catches a message shown on the wrong field.
        for (int id : new int[]{R.id.input_years, R.id.input_months, R.id.input_holiday_days}) {
            CharSequence error = ((TextInputLayout) input.findViewById(id)).getError();
            assertEquals(id == layoutId ? input.getString(errorId) : null, error == null ? null : error.toString());
        }
        assertFalse(userData().getBoolean("userInputFinished", false));
        assertFalse(userData().contains("retirementYear"));
        // A rejected submit neither finishes the form nor starts another screen.
        assertFalse(input.isFinishing());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    private static void assertAccepted(UserInputActivity input) {
        assertTrue(input.isFinishing());
        assertTrue(userData().getBoolean("userInputFinished", false));
    }
}
