package com.fennenex.rentencountdown.CountryHelper;

/**
 * One row of the country helper: a country or birth year with its retirement age.
 */
public class CountryModel {
    private final String name;
    private final int years;
    private final int months;

    public CountryModel(String name, int years, int months) {
        this.name = name;
        this.years = years;
        this.months = months;
    }

    public String getName() {
        return name;
    }

    public int getYears() {
        return years;
    }

    public int getMonths() {
        return months;
    }
}
