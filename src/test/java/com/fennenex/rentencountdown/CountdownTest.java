/*
 * Checks the countdown screen's arithmetic by seeding input with saveUser and reading the values
 * MainActivity shows. Each case rewrites the stored keys and launches a fresh MainActivity, so one
 * test can try several inputs in turn. Expected values are built from the current date, so they
 * hold on any day.
 */
package com.fennenex.rentencountdown;

import static com.fennenex.rentencountdown.App.*;
import static org.junit.Assert.*;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The countdown screen's arithmetic, read off the screen. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

    @Test
    public void retirementAddsYearsThenMonthsThenOneDay() {
        // Born 29 Feb 1960: 67 years later is 28 Feb 2027, one month more is 28 Mar, and one day
        // more is 29 Mar; without the month, the day after 28 Feb is 1 Mar.
        saveUser(LocalDate.of(1960, 2, 29), 67, 1, 0);
        assertEquals(medium(LocalDate.of(2027, 3, 29)), text(launchMain(), R.id.tv_retirement));
        saveUser(LocalDate.of(1960, 2, 29), 67, 0, 0);
        assertEquals(medium(LocalDate.of(2027, 3, 1)), text(launchMain(), R.id.tv_retirement));
    }

    @Test
    public void daysLeftAreNeverShownBelowZero() {
        // Retirement at 67 for someone aged 80 is already past, and with all seven days off and 30
        // holidays every figure would go negative; all three show 0.
        saveUser(LocalDate.now().minusYears(80), 67, 0, 30, 0, 1, 2, 3, 4, 5, 6);
        MainActivity main = launchMain();
        assertEquals("0", text(main, R.id.tv_days_left));
        assertEquals("0", text(main, R.id.tv_days_left_sub_days));
        assertEquals("0", text(main, R.id.tv_days_left_sub_holiday));
    }

    @Test
    public void statusFollowsTheYearsLeft() {
        // {retirement age in years for someone born 20 years ago, status}: 49 leaves 30 years
        // counting the started one, 20 leaves 1, and 18 lies in the past.
        int[][] cases = {{49, 1}, {48, 2}, {40, 2}, {39, 3}, {29, 3}, {28, 4}, {25, 4}, {24, 5}, {21, 5}, {20, 6}, {18, 7}};
        int[] statuses = {0, R.string.retirementStatus1, R.string.retirementStatus2, R.string.retirementStatus3,
                R.string.retirementStatus4, R.string.retirementStatus5, R.string.retirementStatus6, R.string.retirementStatus7};
        // Each case overwrites retirementYear and relaunches; the message names the age, so a
        // failure points to its case.
        for (int[] c : cases) {
            saveUser(LocalDate.now().minusYears(20), c[0], 0, 0);
            MainActivity main = launchMain();
            assertEquals("age " + c[0], main.getString(statuses[c[1]]), text(main, R.id.tv_status));
        }
    }

    @Test
    public void oldHolidayDaysMoveOnce() {
        saveUser(LocalDate.now().minusYears(30), 67, 0, 25);
        // holidayDays is the older key: launching moves its 12 into holidayDaysNumber, replacing
        // the 25 saved just before.
        userData().edit().putInt("holidayDays", 12).commit();
        MainActivity main = launchMain();
        assertEquals(main.getString(R.string.excluding_free_days_holidays, 12), text(main, R.id.tv_header_holiday_result));
        assertEquals(12, userData().getInt("holidayDaysNumber", -1));

        // Changing the old key after the move no longer changes holidayDaysNumber.
        userData().edit().putInt("holidayDays", 40).commit();
        launchMain();
        assertEquals(12, userData().getInt("holidayDaysNumber", -1));

        // With every key cleared and no old key present, the newly saved 25 stays.
        userData().edit().clear().commit();
        saveUser(LocalDate.now().minusYears(30), 67, 0, 25);
        launchMain();
        assertEquals(25, userData().getInt("holidayDaysNumber", -1));
    }
}
