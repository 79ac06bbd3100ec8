/*
 * Builds a fixed table of retirement ages as (years, months) pairs and shows it in a RecyclerView
 * with dividers. When the user taps a row, the chosen years and months go back to the calling
 * activity as an OK result, and this screen closes. The toolbar's back arrow leaves without
 * setting a result, so the caller receives the default cancelled result. All setup happens in
 * onCreate. The only later control path is adapter tap, then onCountrySelected, then finish.
 */
package com.fennenex.rentencountdown.CountryHelper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.fennenex.rentencountdown.R;

import java.util.ArrayList;
import java.util.List;

public class CountryHelperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_helper);

        MaterialToolbar toolbar = findViewById(R.id.toolbar_country_helper);
        // Routes the navigation icon through the back dispatcher, so any registered back callbacks
        // run exactly as they would for the system back gesture.
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        MaterialDividerItemDecoration dividerItemDecoration = new MaterialDividerItemDecoration(this, MaterialDividerItemDecoration.VERTICAL);
        // Leaves the last row without a divider line beneath it.
        dividerItemDecoration.setLastItemDecorated(false);

        RecyclerView recyclerView = findViewById(R.id.recycler_view_country_helper);

        // Gives the list bottom padding equal to the system bar height, so its last rows can
        // scroll clear of the navigation bar. The other paddings are kept unchanged. The bottom
        // value is replaced rather than added to, so repeated inset passes do not stack up.
        // Returning CONSUMED stops these insets from reaching the list's children.
        ViewCompat.setOnApplyWindowInsetsListener(
                recyclerView,
                (v, windowInsets) -> {
                    Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.bottom);
                    return WindowInsetsCompat.CONSUMED;
                });

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Insertion order is display order. Most names come from string resources, but the
        // per-year German rows use literal labels.
        List<CountryModel> countries = new ArrayList<>();

        // Retirement age (years, months) per country; German entries are by birth year
        countries.add(new CountryModel(getString(R.string.austria), 65, 0));
        countries.add(new CountryModel(getString(R.string.belgium), 65, 0));
        countries.add(new CountryModel(getString(R.string.czech_republic), 63, 8));
        countries.add(new CountryModel(getString(R.string.denmark), 65, 6));
        countries.add(new CountryModel(getString(R.string.estonia), 63, 10));
        countries.add(new CountryModel(getString(R.string.finland), 65, 0));
        countries.add(new CountryModel(getString(R.string.france), 64, 6));
        countries.add(new CountryModel(getString(R.string.greece), 62, 0));
        countries.add(new CountryModel(getString(R.string.hungary), 64, 6));
        countries.add(new CountryModel(getString(R.string.iceland), 67, 0));
        countries.add(new CountryModel(getString(R.string.ireland), 66, 0));
        countries.add(new CountryModel(getString(R.string.italy), 62, 0));
        countries.add(new CountryModel(getString(R.string.latvia), 63, 10));
        countries.add(new CountryModel(getString(R.string.lithuania), 64, 0));
        countries.add(new CountryModel(getString(R.string.luxembourg), 62, 0));
        countries.add(new CountryModel(getString(R.string.netherlands), 66, 4));
        countries.add(new CountryModel(getString(R.string.norway), 67, 0));
        countries.add(new CountryModel(getString(R.string.poland), 65, 0));
        countries.add(new CountryModel(getString(R.string.portugal), 65, 4));
        countries.add(new CountryModel(getString(R.string.slovakia), 62, 10));
        countries.add(new CountryModel(getString(R.string.slovenia), 62, 0));
        countries.add(new CountryModel(getString(R.string.spain), 65, 0));
        countries.add(new CountryModel(getString(R.string.sweden), 65, 0));
        countries.add(new CountryModel(getString(R.string.switzerland), 65, 0));
        countries.add(new CountryModel(getString(R.string.de_before_1947), 65, 0));
        // German ages rise by one month per birth year from 1947, reaching (66, 0) for 1958, since
        // 65 years 11 months plus one month is 66 years. After that they rise by two months per
        // year up to (66, 10) for 1963, and the 1964-onward entry is (67, 0).
        countries.add(new CountryModel("DE (1947)", 65, 1));
        countries.add(new CountryModel("DE (1948)", 65, 2));
        countries.add(new CountryModel("DE (1949)", 65, 3));
        countries.add(new CountryModel("DE (1950)", 65, 4));
        countries.add(new CountryModel("DE (1951)", 65, 5));
        countries.add(new CountryModel("DE (1952)", 65, 6));
        countries.add(new CountryModel("DE (1953)", 65, 7));
        countries.add(new CountryModel("DE (1954)", 65, 8));
        countries.add(new CountryModel("DE (1955)", 65, 9));
        countries.add(new CountryModel("DE (1956)", 65, 10));
        countries.add(new CountryModel("DE (1957)", 65, 11));
        countries.add(new CountryModel("DE (1958)", 66, 0));
        countries.add(new CountryModel("DE (1959)", 66, 2));
        countries.add(new CountryModel("DE (1960)", 66, 4));
        countries.add(new CountryModel("DE (1961)", 66, 6));
        countries.add(new CountryModel("DE (1962)", 66, 8));
        countries.add(new CountryModel("DE (1963)", 66, 10));
        countries.add(new CountryModel(getString(R.string.de_since_1964), 67, 0));

        // The method reference makes this activity the adapter's listener, so every tap is handled
        // by onCountrySelected.
        RecyclerView.Adapter<CountryAdapter.CountryViewHolder> adapter = new CountryAdapter(countries, this::onCountrySelected);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The caller must read the int extras under exactly the keys "years" and "months". For
     * example, tapping the Netherlands row returns years 66 and months 4. setResult has to run
     * before finish so the result is delivered with the closing activity.
     */
    private void onCountrySelected(CountryModel country) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("years", country.getYears());
        resultIntent.putExtra("months", country.getMonths());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
