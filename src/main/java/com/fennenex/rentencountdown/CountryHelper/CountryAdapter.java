/*
 * Shows a list of CountryModel entries in a RecyclerView and reports the tapped entry to a
 * callback. Each row displays the name plus a years-only or years-and-months text, chosen by
 * whether the months value is zero. The adapter reads the caller's list directly and does not copy
 * it, so positions index straight into that list.
 */
package com.fennenex.rentencountdown.CountryHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.rentencountdown.R;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    public interface OnCountrySelectedListener {
        void onCountrySelected(CountryModel country);
    }

    /**
     * Shared with the caller. getItemCount and onBindViewHolder both read it, so the list must not
     * change without notifying the adapter.
     */
    private final List<CountryModel> countryList;
    private final OnCountrySelectedListener listener;

    public CountryAdapter(List<CountryModel> countryList, OnCountrySelectedListener listener) {
        this.countryList = countryList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_helper, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        CountryModel country = countryList.get(position);
        holder.tvCountryName.setText(country.getName());

        // A zero month count picks the shorter string. For example, (65, 0) formats only 65, while
        // (63, 8) passes both 63 and 8 to the years-and-months string.
        if (country.getMonths() == 0) {
            holder.tvDetails.setText(holder.itemView.getContext().getString(R.string.country_details_years, country.getYears()));
        } else {
            holder.tvDetails.setText(holder.itemView.getContext().getString(R.string.country_details_years_months, country.getYears(), country.getMonths()));
        }

        // Set again on every bind. A recycled row therefore reports the model it currently shows,
        // not the one it was first created for.
        holder.itemView.setOnClickListener(v -> listener.onCountrySelected(country));
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView tvCountryName, tvDetails;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCountryName = itemView.findViewById(R.id.tv_item_country_name);
            tvDetails = itemView.findViewById(R.id.tv_item_country_entry_year);
        }
    }
}
