/*
 * Unit tests on the plain JVM for Calculator's static date helpers: counting one weekday across a
 * range, whole years between two dates, and reading day, month and year from a "dd.MM.yyyy"
 * string.
 */
package com.fennenex.rentencountdown;

import static org.junit.Assert.assertEquals;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Test;

public class CalculatorTest {

    @Test
    public void weekdaysAreCountedWithBothEnds() {
        LocalDate monday = LocalDate.of(2024, 1, 1);
        // Monday to the next Monday counts both ends, so 2; an end before the start counts 0.
        assertEquals(2, Calculator.countDaysOfWeekBetween(monday, monday.plusDays(7), DayOfWeek.MONDAY));
        assertEquals(1, Calculator.countDaysOfWeekBetween(monday, monday.plusDays(6), DayOfWeek.SUNDAY));
        assertEquals(0, Calculator.countDaysOfWeekBetween(monday.plusDays(1), monday, DayOfWeek.MONDAY));
    }

    @Test
    public void yearsDifferenceCountsWholeYears() {
        // One day short of the anniversary still gives 6 and the anniversary itself 7; an end
        // before the start gives a negative count.
        assertEquals(6, Calculator.getYearsDifference(LocalDate.of(2020, 3, 15), LocalDate.of(2027, 3, 14)));
        assertEquals(7, Calculator.getYearsDifference(LocalDate.of(2020, 3, 15), LocalDate.of(2027, 3, 15)));
        assertEquals(-1, Calculator.getYearsDifference(LocalDate.of(2020, 3, 15), LocalDate.of(2019, 3, 1)));
    }

    @Test
    public void datePartsAreReadFromDayMonthYear() {
        assertEquals(5, Calculator.getDayFromDate("05.03.1960"));
        assertEquals(3, Calculator.getMonthFromDate("05.03.1960"));
        assertEquals(1960, Calculator.getYearFromDate("05.03.1960"));
    }
}
