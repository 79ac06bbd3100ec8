/*
 * Checks under Robolectric that ProgressBarUtil.updateProgressBar shows the share of time passed
 * between a birth date and a retirement instant as a two-decimal percentage. Each test gives both
 * dates as days from today.
 */
package com.fennenex.rentencountdown;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarUtilTest {
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_RetirementCountdown);
    private final LinearProgressIndicator bar = new LinearProgressIndicator(context);
    private final TextView percent = new TextView(context);

    @Test
    public void showsTheShareOfTimePassed() {
        // Birth 100 days ago and retirement 300 days ahead put about 100 of 400 days behind us, so
        // 25.00%.
        update(-100, 300);
        assertEquals("25.00%", percent.getText().toString());
    }

    @Test
    public void capsAt100() {
        // Retirement already 50 days past means more than the whole span has passed, yet the text
        // stops at 100.00%.
        update(-100, -50);
        assertEquals("100.00%", percent.getText().toString());
    }

    /** Birth and retirement in days from today. */
    private void update(int birth, int retirement) {
        LocalDate today = LocalDate.now();
        // The end goes in as epoch milliseconds at local midnight, while birth is passed as text
        // in the App.DATE format.
        long end = today.plusDays(retirement).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ProgressBarUtil.updateProgressBar(bar, percent, today.plusDays(birth).format(App.DATE), end);
    }
}
