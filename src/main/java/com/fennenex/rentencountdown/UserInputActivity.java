/*
 * Collects a person's retirement setup and stores it in the "userData" preferences file: birth
 * date, retirement age in years and months, holiday days, and which weekdays are off. Before the
 * activity is attached, a language from the default preferences (or the system) sets the locale.
 * On creation the saved "userInputFinished" flag picks between a first-start layout and a normal
 * edit screen with prefilled values. A save click runs validateAndSave, which also captures the
 * field texts, then the three save methods, then returns to MainActivity. A country helper screen
 * can fill the years and months fields through a result launcher.
 */
package com.fennenex.rentencountdown;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennenex.rentencountdown.CountryHelper.CountryHelperActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class UserInputActivity extends AppCompatActivity {

    /**
     * Raw field texts captured by validateAndSave and read by saveData in the save click handler;
     * they hold the last validated text, valid or not.
     */
    private String inputHoliday;
    private String inputYears;
    private String inputMonths;
    private TextInputLayout inputLayoutHolidayDays;
    private TextInputLayout inputLayoutMonths;
    private TextInputLayout inputLayoutYears;
    private TextInputEditText etEntryYears;
    private TextInputEditText etEntryMonths;
    private TextInputEditText etHolidayDays;
    private SharedPreferences sharedPreferences;
    private DatePicker datePicker;
    private ActivityResultLauncher<Intent> countryHelperLauncher;
    /**
     * Holds the inputs and the "userInputFinished" flag; the language choice lives in the default
     * preferences instead.
     */
    private static final String PREFS_NAME = "userData";

    /**
     * Index 0 is Monday through 6 Sunday, and the index as text ("0" to "6") is also the
     * preference key for each box's state.
     */
    private final CheckBox[] checkBoxes = new CheckBox[7];

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String languageCode = preferences.getString("language_preference", null);

        // Fall back to the system language
        if (languageCode == null) {
            // First system locale, used only when no language was stored yet.
            Locale systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
            languageCode = systemLocale.getLanguage();

            // Check if the system language is German
            if (languageCode.equals("de")) {
                // Only "de" or "en" is stored, but languageCode keeps the raw system language for
                // this launch: a French system stores "en" yet uses Locale("fr") now.
                preferences.edit().putString("language_preference", "de").apply();
            } else {
                // Else set English
                preferences.edit().putString("language_preference", "en").apply();
            }
        }

        Locale newLocale = new Locale(languageCode);
        // Also becomes the locale of the SimpleDateFormat instances built later with
        // Locale.getDefault().
        Locale.setDefault(newLocale);

        super.attachBaseContext(ContextWrapper.wrap(newBase, newLocale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_input);
        ThemeSetup.applyTheme(this); //Sets up theme

        // Manage SharedPreferences
        sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // False until the first successful save; read once here, so the save handler and the load
        // step use the value from creation.
        boolean userInputFinished = sharedPreferences.getBoolean("userInputFinished", false);

        // UI Initialisation
        etEntryYears = findViewById(R.id.et_entry_years);
        etEntryMonths = findViewById(R.id.et_entry_months);
        etHolidayDays = findViewById(R.id.et_holiday_days);

        inputLayoutHolidayDays = findViewById(R.id.input_holiday_days);
        inputLayoutMonths = findViewById(R.id.input_months);
        inputLayoutYears = findViewById(R.id.input_years);

        MaterialToolbar toolbar = findViewById(R.id.toolbar_edit_input);
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        datePicker = findViewById(R.id.date_picker_birthdate);
        LinearLayout mainLayout = findViewById(R.id.root_user_input);

        // Apply window insets listener to handle system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, insets) -> {
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Apply bottom padding
            mainLayout.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                    systemBarsInsets.bottom);

            return insets; // Passed on, so that the first-start card below also gets them
        });

        // Check if First App start
        if (!userInputFinished) {
            MaterialCardView mainContainer = findViewById(R.id.container_first_start_input);
            mainContainer.setVisibility(View.VISIBLE);
            TextView tvInputDescription = findViewById(R.id.tv_input_description);
            tvInputDescription.setVisibility(View.GONE);
            AppBarLayout appBarLayout = findViewById(R.id.app_bar_user_input);
            appBarLayout.setVisibility(View.GONE);

            // Apply window insets listener to handle system bar insets
            ViewCompat.setOnApplyWindowInsetsListener(mainContainer, (v, insets) -> {
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                // Apply top padding (a card ignores setPadding, so it goes to the content padding)
                mainContainer.setContentPadding(mainContainer.getContentPaddingLeft(), systemBarsInsets.top,
                        mainContainer.getContentPaddingRight(), mainContainer.getContentPaddingBottom());

                // Views inside the card then receive no insets from this dispatch.
                return WindowInsetsCompat.CONSUMED; // Return CONSUMED to prevent further dispatching of insets
            });
        }

        // Prevents input of a future birth date
        long now = Calendar.getInstance().getTimeInMillis();
        // Any date after the current moment cannot be picked.
        datePicker.setMaxDate(now);

        // Initialisation of the CheckBoxes
        checkBoxes[0] = findViewById(R.id.checkbox_monday);
        checkBoxes[1] = findViewById(R.id.checkbox_tuesday);
        checkBoxes[2] = findViewById(R.id.checkbox_wednesday);
        checkBoxes[3] = findViewById(R.id.checkbox_thursday);
        checkBoxes[4] = findViewById(R.id.checkbox_friday);
        checkBoxes[5] = findViewById(R.id.checkbox_saturday);
        checkBoxes[6] = findViewById(R.id.checkbox_sunday);

        // Save Logic
        MaterialButton btnSaveEntry = findViewById(R.id.btn_save_user_input);
        btnSaveEntry.setOnClickListener(v -> {
            // validateAndSave must come first: it stores the texts that saveData parses, and
            // returns false if any field is invalid, in which case nothing is written.
            if (validateAndSave()) {
                // save data
                saveData(inputHoliday, inputYears, inputMonths);
                saveSelectedDays();
                saveSelectedDate();

                // set input done to true
                if (!userInputFinished) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("userInputFinished", true);
                    editor.apply();
                }

                Intent intent = new Intent(UserInputActivity.this, MainActivity.class);
                // CLEAR_TOP drops activities above an existing MainActivity, and finish removes
                // this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });

        // Initialization of ActivityResultLauncher for CountryHelperActivity
        countryHelperLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        // Retrieve data returned from CountryHelperActivity
                        int calculatedYears = result.getData().getIntExtra("years", 0);
                        int calculatedMonths = result.getData().getIntExtra("months", 0);

                        // update input fields with received data
                        etEntryYears.setText(String.valueOf(calculatedYears));
                        etEntryMonths.setText(String.valueOf(calculatedMonths));
                    }
                });

        // Load data only if user input is finished
        if (userInputFinished) {
            // Fills the widgets from storage; on first start the fields keep their layout
            // defaults.
            loadSavedData();
        }
    }

    /**
     * Calendar.set keeps the current time of day, but only the date is formatted; months are
     * 0-based in both DatePicker and Calendar, so 5 March 1960 becomes "05.03.1960".
     */
    private void saveSelectedDate() {
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String dateString = sdf.format(calendar.getTime());

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("birthDate", dateString);
        editor.apply();
    }

    /**
     * Every field is checked, so each invalid one shows its own error; a valid or empty optional
     * field has its error cleared.
     */
    private boolean validateAndSave() {
        // Bool to track overall validation result
        boolean allValid = true;

        // Validate inputHoliday
        String inputHolidayText = Objects.requireNonNull(etHolidayDays.getText()).toString();
        if (!inputHolidayText.isEmpty()) {
            int holiday = Integer.parseInt(inputHolidayText);
            // Holiday days are optional and must lie in 0 to 365, e.g. 400 sets an error and makes
            // the result false.
            if (holiday < 0 || holiday > 365) {
                inputLayoutHolidayDays.setError(
                        getString(R.string.number_must_be_between_0_and_365));
                allValid = false;
            } else {
                inputLayoutHolidayDays.setError(null);
            }
        } else {
            //If the field is empty set no error, and save it as 0
            inputLayoutHolidayDays.setError(null);
        }

        // Validate inputYears
        String inputYearText = Objects.requireNonNull(etEntryYears.getText()).toString();
        // Years is the only required field; empty text sets the required error.
        if (inputYearText.isEmpty()) {
            inputLayoutYears.setError(getString(R.string.this_field_is_required));
            allValid = false;
        } else {
            int years = Integer.parseInt(inputYearText);
            // Accepted range is 16 to 100 inclusive.
            if (years < 16 || years > 100) {
                inputLayoutYears.setError(getString(R.string.number_must_be_between_18_and_100));
                allValid = false;
            } else {
                inputLayoutYears.setError(null);
            }
        }

        // Validate inputMonth
        String inputMonthText = Objects.requireNonNull(etEntryMonths.getText()).toString();
        if (!inputMonthText.isEmpty()) {
            int months = Integer.parseInt(inputMonthText);
            // Months are optional and accepted from 0 to 12.
            if (months < 0 || months > 12) {
                inputLayoutMonths.setError(getString(R.string.invalid_month));
                allValid = false;
            } else {
                inputLayoutMonths.setError(null);
            }
        } else {
            //If the field is empty set no error, and save it as 0
            inputLayoutMonths.setError(null);
        }

        // Update all values at the end
        inputHoliday = inputHolidayText;
        inputYears = inputYearText;
        inputMonths = inputMonthText;

        return allValid;
    }

    /**
     * Empty holiday or month text is stored as 0; years is parsed directly because validation
     * guarantees it is non-empty.
     */
    private void saveData(String holidays, String years, String months) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        int safeHolidays = holidays.isEmpty() ? 0 : Integer.parseInt(holidays);
        editor.putInt("holidayDaysNumber", safeHolidays);

        int safeYears = Integer.parseInt(years);
        editor.putInt("retirementYear", safeYears);

        int safeMonths = months.isEmpty() ? 0 : Integer.parseInt(months);
        editor.putInt("retirementMonth", safeMonths);

        editor.apply();
    }

    /**
     * Writes one boolean per checkbox under keys "0" to "6" in a single apply.
     */
    private void saveSelectedDays() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (int i = 0; i < checkBoxes.length; i++) {
            editor.putBoolean(String.valueOf(i), checkBoxes[i].isChecked());
        }

        editor.apply();
    }

    // Load data if user input is finished
    private void loadSavedData() {
        // Load states from SharedPreferences
        for (int i = 0; i < checkBoxes.length; i++) {
            boolean isChecked = sharedPreferences.getBoolean(String.valueOf(i), false);
            checkBoxes[i].setChecked(isChecked);
        }

        int savedHolidayDaysNumber = sharedPreferences.getInt("holidayDaysNumber", 0);
        if (savedHolidayDaysNumber != 0) {
            String formattedHolidayDaysNumber = String.valueOf(savedHolidayDaysNumber);
            etHolidayDays.setText(formattedHolidayDaysNumber);
        }

        int savedRetirementMonth = sharedPreferences.getInt("retirementMonth", 0);
        if (savedRetirementMonth != 0) {
            String formattedRetirementMonth = String.valueOf(savedRetirementMonth);
            etEntryMonths.setText(formattedRetirementMonth);
        }

        int savedRetirementYear = sharedPreferences.getInt("retirementYear", 67);
        String formattedRetirementYear = String.valueOf(savedRetirementYear);
        etEntryYears.setText(formattedRetirementYear);

        String savedBirthDate = sharedPreferences.getString("birthDate", null);
        if (savedBirthDate != null) {
            // Same pattern as saveSelectedDate, so a stored "05.03.1960" sets the picker to 1960,
            // month index 2, day 5.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(savedBirthDate));
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                // On a parse failure the picker keeps its current date and the error is only
                // logged.
                Log.e("UserInputActivity", "Error parsing date", e);
            }
        }
    }

    /**
     * The positive button has a null listener, so pressing it only dismisses the dialog.
     */
    private void showMaterialDialog(Context context, String title, String message) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.understood, null)
                .show();
    }

    /**
     * Takes the clicked View and ignores it; shows help text about choosing days off.
     */
    public void showInfoForWeekdays(View view) {
        showMaterialDialog(this, getString(R.string.select_days_off),
                getString(R.string.body_help_select_days));
    }

    /**
     * Shows help text about choosing the retirement age.
     */
    public void showInfoForRetirementDate(View view) {
        showMaterialDialog(this, getString(R.string.select_retirement_age),
                getString(R.string.body_help_retirement_age));
    }

    /**
     * The result comes back to the launcher callback registered in onCreate, which fills the years
     * and months fields.
     */
    public void openCountryHelper(View view) {
        Intent intent = new Intent(UserInputActivity.this, CountryHelperActivity.class);
        countryHelperLauncher.launch(intent);
    }
}
