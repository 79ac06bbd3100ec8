/*
 * Turns "dd.MM.yyyy" strings, java.util.Date and java.time values into the numbers the countdown
 * needs. Each string getter parses through transformStringForLocale and then reformats one field
 * with the default locale, so "05.03.2030" gives day 5, month 3 and year 2030.
 */
package com.fennenex.rentencountdown;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;

public class Calculator {

    /**
     * Counts inclusively at both ends: 2024-01-01 to 2024-01-08 with MONDAY gives 2, and a start
     * after the end gives 0.
     */
    public static int countDaysOfWeekBetween(LocalDate start, LocalDate end, DayOfWeek dayOfWeek) {
        int count = 0;
        while (!start.isAfter(end)) {
            if (start.getDayOfWeek() == dayOfWeek) {
                count++;
            }
            start = start.plusDays(1);
        }
        return count;
    }

    public static int getDayFromDate(String date) {
        Date finalDate = transformStringForLocale(date);
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
        return Integer.parseInt(sdf.format(finalDate));
    }

    public static int getMonthFromDate(String date) {
        Date finalDate = transformStringForLocale(date);
        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());
        return Integer.parseInt(sdf.format(finalDate));
    }

    public static int getYearFromDate(String date) {
        Date finalDate = transformStringForLocale(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        return Integer.parseInt(sdf.format(finalDate));
    }

    public static Date transformStringForLocale(String date){
        // SimpleDateFormat parses leniently by default, so "32.01.2030" rolls over to 1 February
        // 2030.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        Date finalDate;
        try {
            finalDate = sdf.parse(date);
        } catch (ParseException e) {
            // Wraps the checked exception, so a malformed string aborts the calling method.
            throw new RuntimeException(e);
        }
        return finalDate;
    }

    public static Date getCurrentDate() {
        LocalDateTime localDateTime = LocalDateTime.now();
        Instant instant = localDateTime.atZone(ZoneId.systemDefault()).toInstant();
        return Date.from(instant);
    }

    public static int getYearsDifference(LocalDate startDate, LocalDate endDate) {
        // Only whole years count: 2024-06-01 to 2030-05-31 gives 5, and an end before the start
        // gives a negative value.
        return Period.between(startDate, endDate).getYears();
    }
}
