/*
 * Main countdown screen: until "userData" marks setup as finished it forwards to UserInputActivity
 * and closes. Otherwise it shows the birth and retirement dates, the progress and the days left,
 * both with and without free weekdays and yearly holidays. Each onResume after setup reloads the
 * stored settings and recomputes in a fixed order, because each step reads fields the previous one
 * wrote: calculateRemainingYears sets retirementDateResult and daysLeftCount, countFrequency
 * lowers daysLeftCount, yearsSubHolidays sets remainingYears, and setUpUI picks the status from
 * it. Ads start after consent, with the SDK initialized at most once per instance, and sharing
 * renders the details layout to an image.
 */
package com.fennenex.rentencountdown;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MyActivity";
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * Read once in onCreate; onResume computes only when this is true, since the views are bound
     * only in that branch of onCreate.
     */
    private boolean userInputsFinished;

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    private FrameLayout adContainerView;
    private AdView adView;
    private LinearProgressIndicator progressBar;

    private TextView tvHeaderHoliday;
    private TextView tvDaysLeft;
    private TextView tvDaysLeftSubWeekdays;
    private TextView tvDaysLeftSubHoliday;
    private TextView imageIndicator;
    private TextView tvStatus;
    private TextView tvProgressPercent;
    private TextView tvBirthDate;
    private TextView tvRetirement;
    private String selectedDate;
    /**
     * Retirement date as a "dd.MM.yyyy" string, written by calculateRemainingYears and parsed
     * again by countFrequency and yearsSubHolidays, so it must be set before either of them runs.
     */
    private String retirementDateResult = null;
    private SharedPreferences sharedPreferences;
    private int holidayDays;
    private int retirementAgeYear;
    private int retirementAgeMonth;
    private int remainingYears;
    /**
     * Calendar days until retirement after calculateRemainingYears; countFrequency then lowers it
     * in place by the free weekdays, so yearsSubHolidays starts from the reduced value.
     */
    private int daysLeftCount;
    /**
     * Running total of free weekdays; countFrequency only adds to it, so onResume resets it to
     * zero first, otherwise each resume would subtract the earlier count again.
     */
    private int weekdays;

    // Track if MobileAds was initialized
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Free-day flags loaded from keys "0" to "6" in Monday-to-Sunday order; a true flag removes
     * that weekday from the working-day count.
     */
    boolean mondayChecked;
    boolean tuesdayChecked;
    boolean wednesdayChecked;
    boolean thursdayChecked;
    boolean fridayChecked;
    boolean saturdayChecked;
    boolean sundayChecked;

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate and reads the default preferences, a different store from the
        // "userData" file used elsewhere.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base);
        String languageCode = sharedPreferences.getString("language_preference", null);

        // First launch: the system language is applied for this run, but only "de" or "en" is
        // stored, so a system language "fr" is used now while "en" is saved for later launches.
        if (languageCode == null) {
            languageCode = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
            if (languageCode.equals("de")) {
                sharedPreferences.edit().putString("language_preference", "de").apply();
            } else {
                sharedPreferences.edit().putString("language_preference", "en").apply();
            }
        }
        Locale locale = new Locale(languageCode);
        // Setting the JVM default makes each Locale.getDefault() formatter in the countdown code,
        // including the "dd.MM.yyyy" parsers, follow the chosen language.
        Locale.setDefault(locale);
        super.attachBaseContext(ContextWrapper.wrap(base, locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Private "userData" preferences hold the setup flag and every value that
        // loadSharedPreference reads.
        sharedPreferences = getSharedPreferences("userData", Context.MODE_PRIVATE);
        userInputsFinished = sharedPreferences.getBoolean("userInputFinished", false);
        if (!userInputsFinished) {
            Intent intent = new Intent(this, UserInputActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from the input
            // screen does not land on a main screen that never set its layout.
            finish();
        } else {
            setContentView(R.layout.activity_main);
            View root = findViewById(R.id.root_main);
            // Pads only the top and bottom by the system bar sizes and consumes the insets, so
            // child views receive none.
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Apply the insets as padding to the view. Here the view is set to the size of statusbar and navigationbar height
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });

            // set theme
            ThemeSetup.applyTheme(this);

            // Initialize main views
            tvDaysLeft = findViewById(R.id.tv_days_left);
            tvDaysLeftSubHoliday = findViewById(R.id.tv_days_left_sub_holiday);
            tvDaysLeftSubWeekdays = findViewById(R.id.tv_days_left_sub_days);
            imageIndicator = findViewById(R.id.image_indicator);
            tvRetirement = findViewById(R.id.tv_retirement);
            tvHeaderHoliday = findViewById(R.id.tv_header_holiday_result);
            tvStatus = findViewById(R.id.tv_status);
            progressBar = findViewById(R.id.progress_date);
            tvProgressPercent = findViewById(R.id.tv_progress_percent);
            tvBirthDate = findViewById(R.id.tv_birthdate);

            // Initialize the AdView
            adContainerView = findViewById(R.id.ad_view_container);

            // Log the Mobile Ads SDK version.
            Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

            googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
            // Consent is gathered asynchronously; the callback starts the SDK once ads are
            // allowed, and a required privacy option triggers a rebuild of the options menu.
            googleMobileAdsConsentManager.gatherConsent(this, consentError -> {
                if (consentError != null) {
                    // Consent not obtained in current session.
                    Log.w(TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                }

                if (googleMobileAdsConsentManager.canRequestAds()) {
                    initializeMobileAdsSdk();
                }

                if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                    // Regenerate the options menu to include a privacy setting.
                    invalidateOptionsMenu();
                }
            });

            // Attempt to load ads using consent obtained in the previous session.
            if (googleMobileAdsConsentManager.canRequestAds()) {
                // Uses consent stored in an earlier session right away; if the callback also
                // reaches this call, the atomic flag in initializeMobileAdsSdk makes the second
                // call return.
                initializeMobileAdsSdk();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.userInputsFinished) {
            weekdays = 0;
            loadSharedPreference();
            calculateRemainingYears();
            countFrequency(mondayChecked, tuesdayChecked, wednesdayChecked, thursdayChecked, fridayChecked, saturdayChecked, sundayChecked);
            yearsSubHolidays();
            setUpUI();
            Log.d("MainActivity", "onResume");

            // Resume the AdView.
            if (adView != null) {
                adView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        // adView stays null until loadBanner has run, for example while ads may not be requested
        // yet.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Loads a banner ad into the ad container view.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        // Each call builds a fresh AdView and replaces the field; clearing the container below
        // keeps a single banner on screen.
        adView.setAdUnitId(AD_UNIT_ID);
        adView.setAdSize(getAdSize());

        // Remove previous ad views if any
        adContainerView.removeAllViews();
        // Add the new ad view to the container.
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void initializeMobileAdsSdk() {
        // Führe die Initialisierung in einem Thread aus
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // initialize runs off the main thread; loadBanner is posted back to the UI thread because
        // it creates and attaches views, and it is requested right after initialize is called, not
        // from its completion callback.
        new Thread(() -> {
            // Initialisiere den SDK
            MobileAds.initialize(MainActivity.this, initializationStatus -> {
                // Optional: Callback nach der Initialisierung
            });

            // Starte die Banner-Anforderung nach der Initialisierung
            runOnUiThread(this::loadBanner);
        }).start();
    }


    /**
     * Gets an ad size based on the current orientation and width.
     */
    public AdSize getAdSize() {
        // Determine the screen width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidthPixels = displayMetrics.widthPixels;

        float density = displayMetrics.density;
        // From API 30 the width comes from the current window bounds instead of the display
        // metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            adWidthPixels = windowMetrics.getBounds().width();
        }

        // Converts pixels to density-independent units, truncated: 1080 px at density 2.625 gives
        // 411.
        int adWidth = (int) (adWidthPixels / density);

        // Return a responsive ad size based on the screen's width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void setUpUI() {
        Pair<String, String> statusInfo = getStatusInfo(remainingYears);
        imageIndicator.setText(statusInfo.first);
        tvStatus.setText(statusInfo.second);
    }

    private Pair<String, String> getStatusInfo(int remainingYears) {
        String image;
        String status;

        // Ranges of remainingYears: 30 and up, 21–29, 10–20, 6–9, 2–5, exactly 1, and 0 or less,
        // each with its own symbol and status text.
        if (remainingYears >= 30) {
            // Character.toChars turns a code point into UTF-16 chars, giving a surrogate pair for
            // code points above 0xFFFF.
            image = new String(Character.toChars(127774));
            status = getString(R.string.retirementStatus1);
        } else if (remainingYears > 20) {
            image = new String(Character.toChars(128197));
            status = getString(R.string.retirementStatus2);
        } else if (remainingYears >= 10) {
            image = new String(Character.toChars(9203));
            status = getString(R.string.retirementStatus3);
        } else if (remainingYears > 5) {
            image = new String(Character.toChars(128663));
            status = getString(R.string.retirementStatus4);
        } else if (remainingYears >= 2) {
            image = new String(Character.toChars(127749));
            status = getString(R.string.retirementStatus5);
        } else if (remainingYears == 1) {
            image = new String(Character.toChars(127937));
            status = getString(R.string.retirementStatus6);
        } else {
            image = new String(Character.toChars(127796));
            status = getString(R.string.retirementStatus7);
        }
        return new Pair<>(image, status);
    }

    private void calculateRemainingYears() {
        try {
            // Parse the birth date
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            Date birthDate = sdf.parse(selectedDate);
            // Calculate the retirement date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(Objects.requireNonNull(birthDate));
            // Retirement date is the birth date plus the retirement years and months plus one day:
            // 15.03.1960 with 67 years and 0 months gives 16.03.2027. Calendar.add clamps the day
            // of month, so 31.01.1960 becomes 31.01.2027, then 28.02.2027, then 01.03.2027.
            calendar.add(Calendar.YEAR, retirementAgeYear);
            calendar.add(Calendar.MONTH, retirementAgeMonth);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            long milliseconds = calendar.getTimeInMillis();
            // Format the retirement date
            retirementDateResult = sdf.format(new Date(milliseconds));

            // Update the progress bar
            ProgressBarUtil.updateProgressBar(progressBar, tvProgressPercent, selectedDate, milliseconds);

            // Prepare display formats for user interface
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

            // Format birth date for display
            tvBirthDate.setText(dateFormat.format(birthDate));

            // Format retirement date for display
            tvRetirement.setText(dateFormat.format(calendar.getTime()));

            // Calculate the difference in days between now and the retirement date
            Date retirementDate = sdf.parse(retirementDateResult);
            Date currentDate = Calculator.getCurrentDate();
            // The re-parsed string yields midnight of the retirement day, so the difference runs
            // from the current moment to that midnight.
            long millisecondsLeft = Objects.requireNonNull(retirementDate).getTime() - currentDate.getTime();
            // TimeUnit.convert truncates toward zero: 2 days and 23 hours gives 2, and a date
            // already passed gives zero or less, which is shown as "0".
            daysLeftCount = (int) TimeUnit.DAYS.convert(millisecondsLeft, TimeUnit.MILLISECONDS);

            // Display the days left on the screen
            if (daysLeftCount > 0) {
                tvDaysLeft.setText(String.format(Locale.getDefault(), "%d", daysLeftCount));
            } else { // If the retirement date has been reached
                tvDaysLeft.setText("0");
            }
        } catch (ParseException e) {
            // On a parse failure only this log entry is written; fields and texts keep the values
            // they already had.
            Log.e("MainActivity", "Error parsing date", e);
        }
    }

    public void countFrequency(boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday) {

        LocalDate startDate = LocalDate.now();  // Current date
        // Today and the retirement day both count, and each checked weekday is counted separately:
        // from Monday 2024-01-01 to Monday 2024-01-15 with only Saturday and Sunday checked,
        // weekdays grows by 4.
        LocalDate endDate = LocalDate.of(Calculator.getYearFromDate(retirementDateResult), Calculator.getMonthFromDate(retirementDateResult), Calculator.getDayFromDate(retirementDateResult));

        if (monday) {
            int mondays = Calculator.countDaysOfWeekBetween(startDate, endDate, DayOfWeek.MONDAY);
            weekdays += mondays;
        }
        if (tuesday) {
            int tuesdays = Calculator.countDaysOfWeekBetween(startDate, endDate, DayOfWeek.TUESDAY);
            weekdays += tuesdays;
        }
        if (wednesday) {
            int wednesdays = Calculator.countDaysOfWeekBetween(startDate, endDate, DayOfWeek.WEDNESDAY);
            weekdays += wednesdays;
        }
        if (thursday) {
            int thursdays = Calculator.countDaysOfWeekBetween(startDate, endDate, DayOfWeek.THURSDAY);
            weekdays += thursdays;

        }

        if (friday) {
            int fridays = Calculator.countDaysOfWeekBetween(startDate, endDate, DayOfWeek.FRIDAY);
            weekdays += fridays;

        }

        if (saturday) {
            int saturdays = Calculator.countDaysOfWeekBetween(startDate, endDate, DayOfWeek.SATURDAY);
            weekdays += saturdays;

        }

        if (sunday) {
            int sundays = Calculator.countDaysOfWeekBetween(startDate, endDate, DayOfWeek.SUNDAY);
            weekdays += sundays;

        }

        // Display the days left on the screen
        if ((daysLeftCount -= weekdays) > 0) {
            tvDaysLeftSubWeekdays.setText(String.format(Locale.getDefault(), "%d", daysLeftCount));
        } else { // No days left after subtracting the free weekdays
            tvDaysLeftSubWeekdays.setText("0");
        }
    }

    private void yearsSubHolidays() {
        // Rebuilds the retirement date from retirementDateResult through the Calculator string
        // getters; under one whole year left gives remainingYears 1, and a date two years past
        // gives −2 + 1 = −1, the last status range.
        LocalDate endDate = LocalDate.of(Calculator.getYearFromDate(retirementDateResult), Calculator.getMonthFromDate(retirementDateResult), Calculator.getDayFromDate(retirementDateResult));

        // One year is added so that a partial last year is counted as a full year.
        remainingYears = Calculator.getYearsDifference(LocalDate.now(), endDate)+1;

        // Holidays come off the weekday-reduced count: 714 days with 30 holiday days and 5 years 4
        // months to go gives remainingYears 6 and 714 − 180 = 534.
        int daysCalculation = daysLeftCount - (holidayDays * remainingYears);

        if (daysCalculation > 0) {
            tvDaysLeftSubHoliday.setText(String.format(Locale.getDefault(), "%d", daysCalculation));
        } else
            tvDaysLeftSubHoliday.setText("0");
        // The header is filled from a format resource with holidayDays as its argument.
        tvHeaderHoliday.setText(getString(R.string.excluding_free_days_holidays, holidayDays));
    }

    private void loadSharedPreference() {
        // Defaults apply when a key is missing: birth date 01.01.2000, retirement at 67 years and
        // 0 months, and no free weekdays.
        selectedDate = sharedPreferences.getString("birthDate", "01.01.2000");
        // Moves the value from "holidayDays" to "holidayDaysNumber" once, keeping a saved
        // "holidayDaysNumber" (or 30) if it is unset, guarded by holidayTransferred. apply()
        // updates the in-memory values at once, so the read below already sees the new value.
        boolean holidayTransferred = sharedPreferences.getBoolean("holidayTransferred", false);
        if (!holidayTransferred) {
            int transferredHolidayDays = sharedPreferences.getInt("holidayDays", sharedPreferences.getInt("holidayDaysNumber", 30));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("holidayTransferred", true);
            editor.putInt("holidayDaysNumber", transferredHolidayDays);
            editor.apply();
            Log.d("MainActivity", "Holiday transferred");
        }
        holidayDays = sharedPreferences.getInt("holidayDaysNumber", 0);
        retirementAgeYear = sharedPreferences.getInt("retirementYear", 67);
        retirementAgeMonth = sharedPreferences.getInt("retirementMonth", 0);
        mondayChecked = sharedPreferences.getBoolean("0", false);
        tuesdayChecked = sharedPreferences.getBoolean("1", false);
        wednesdayChecked = sharedPreferences.getBoolean("2", false);
        thursdayChecked = sharedPreferences.getBoolean("3", false);
        fridayChecked = sharedPreferences.getBoolean("4", false);
        saturdayChecked = sharedPreferences.getBoolean("5", false);
        sundayChecked = sharedPreferences.getBoolean("6", false);
    }

    public void shareUserCountdown(View view) {
        // Show the app link and divider only while the layout is captured for sharing
        LinearLayout appLinkContainer = findViewById(R.id.container_app_link);
        ImageView divider = findViewById(R.id.divider_details);
        View layout = findViewById(R.id.container_layout_details);
        appLinkContainer.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        // post() defers the capture to a later UI-thread message instead of drawing inside the
        // click handler right after the visibility change; the export uses the layout's current
        // width and height.
        layout.post(() -> {
            Uri imageUri = CountdownExporter.exportLayoutAsImage(layout, MainActivity.this, "layout_image");
            CountdownExporter.shareContent(imageUri, MainActivity.this);
            appLinkContainer.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        });

    }

    public void openSettings(View view) {
        // Settings open on top of this screen; on return, onResume recomputes everything from the
        // stored values.
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Unlike the first-run redirect, this keeps the main screen alive, so after editing, onResume
     * shows the new values.
     */
    public void openUserInput(View view) {
        Intent intent = new Intent(this, UserInputActivity.class);
        startActivity(intent);
    }
}
