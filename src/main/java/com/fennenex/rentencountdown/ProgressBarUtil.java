package com.fennenex.rentencountdown;

import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

public class ProgressBarUtil {
    /**
     * Computes the percentage of time elapsed from the birth date to the retirement date, capped
     * at 100. Example: 24,455 total days with 14,610 passed gives 59.74%.
     */
    public static void updateProgressBar(LinearProgressIndicator progressBar, TextView tvProgressPercent, String selectedDate, long milliseconds) {
        // Parse the birth date and convert retirement date to LocalDate
        LocalDate startDate = LocalDate.parse(selectedDate, DateTimeFormatter.ofPattern("dd.MM.yyyy"));

        // Convert milliseconds to a LocalDate instead of Instant
        LocalDate endDate = Instant.ofEpochMilli(milliseconds)
                .atZone(ZoneId.systemDefault())
                .toLocalDate();

        LocalDate now = LocalDate.now();

        // Total days from start to end
        long totalDays = ChronoUnit.DAYS.between(startDate, endDate);

        // Days from start to now
        long daysPassed = ChronoUnit.DAYS.between(startDate, now);

        // Calculate percentage of days passed, and cap it at 100%
        double daysPercentage = (daysPassed * 100.0) / totalDays;
        double elapsedPercentage = Math.min(daysPercentage, 100.0);

        // The bar gets an int after 200 ms with animation, so 59.74 shows as 59. The text keeps
        // two decimals with a dot, because it uses Locale.US.
        progressBar.postDelayed(() -> progressBar.setProgress((int)  elapsedPercentage, true), 200);
        tvProgressPercent.setText(String.format(Locale.US, "%.2f%%", elapsedPercentage));
    }
}
