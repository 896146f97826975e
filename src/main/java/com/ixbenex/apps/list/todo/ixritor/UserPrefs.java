/*
 * Wraps a SharedPreferences instance with typed getters and setters, one key per setting: start
 * date, goal counts, purchase state, calculator values, review flags, a daily reminder and names
 * options. Dates are kept in yyyyMMdd form, either as ints built by today() or as strings. Every
 * write uses apply, which returns before the disk write, except savePurchase, which commits and
 * reports success.
 */
package com.ixbenex.apps.list.todo.ixritor;

import android.content.SharedPreferences;

import app.ixritor.DateFormatter;

import java.util.Date;

/**
 * The app's settings, each kept in the SharedPreferences file PREFS_NAME under one key.
 */
public class UserPrefs {
    public static final String PREFS_NAME = "ixritor_prefs";

    private final SharedPreferences prefs;

    public UserPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Gives today as a yyyyMMdd int. Year, month and day are fixed-width from most to least
     * significant, so a later day always compares greater.
     */
    private static int today() {
        return Integer.parseInt(DateFormatter.format(new Date(), "date_int"));
    }

    /** Stores the first start date (yyyyMMdd) once. */
    public void initDefaults() {
        // The contains check means later calls never overwrite the first stored day.
        if (!prefs.contains("start_date"))
            prefs.edit().putInt("start_date", today()).apply();
    }

    public int getStartDate() {
        // Before initDefaults has stored a value, the start date reads as today.
        return prefs.getInt("start_date", today());
    }

    public boolean hasPutItems() {
        return prefs.getBoolean("put_items", false);
    }

    public void setPutItems() {
        prefs.edit().putBoolean("put_items", true).apply();
    }

    public boolean areCategoriesV2Set() {
        return prefs.getBoolean("categories_v2", false);
    }

    public void markCategoriesV2Set() {
        prefs.edit().putBoolean("categories_v2", true).apply();
    }

    public int getProgress() {
        return prefs.getInt("progress", 0);
    }

    public void setProgress(int progress) {
        prefs.edit().putInt("progress", progress).apply();
    }

    public int getAccomplishedGoals() {
        return prefs.getInt("accomplished_goals", 0);
    }

    public void setAccomplishedGoals(int goals) {
        prefs.edit().putInt("accomplished_goals", goals).apply();
    }

    public int getTotalGoals() {
        return prefs.getInt("total_goals", 0);
    }

    public void setTotalGoals(int goals) {
        prefs.edit().putInt("total_goals", goals).apply();
    }

    public void addGoals(int goals) {
        // A negative amount subtracts, which is how the adapters lower the total on removal; for
        // example, a total of 10 followed by addGoals(-3) stores 7.
        setTotalGoals(getTotalGoals() + goals);
    }

    /** Gives back the goals of a topic whose removal was undone. */
    public void restoreTotal(int total) {
        addGoals(total);
    }

    public boolean isPremium() {
        // Any stored string counts as premium, even an empty one; only an absent key means not
        // premium.
        return prefs.getString("purchase", null) != null;
    }

    public boolean isPurchased() {
        return isPremium();
    }

    public boolean savePurchase(String sku) {
        // commit writes synchronously and returns whether the write succeeded, unlike the apply
        // calls elsewhere.
        return prefs.edit().putString("purchase", sku).commit();
    }

    public boolean isCalculatorVisible() {
        return prefs.getBoolean("calculator_visible", true);
    }

    public void toggleCalculator() {
        prefs.edit().putBoolean("calculator_visible", !isCalculatorVisible()).apply();
    }

    /** The gestational week last calculated, or null before the first calculation. */
    public String getCalculatorStatus() {
        // Uses the same key as getGestationalWeek but defaults to null, so callers can tell "never
        // calculated" apart from an empty string.
        return prefs.getString("gestational_week", null);
    }

    public String getGestationalWeek() {
        return prefs.getString("gestational_week", "");
    }

    public void setGestationalWeek(String week) {
        prefs.edit().putString("gestational_week", week).apply();
    }

    public String getDateDelivery() {
        // "0" is the no-date marker, the same value DateFormatter.showDatePicker opens on today.
        return prefs.getString("date_delivery", "0");
    }

    public void setDateDelivery(String date) {
        prefs.edit().putString("date_delivery", date).apply();
    }

    public String getLastCalc() {
        return prefs.getString("last_calc", "0");
    }

    public void setLastCalc(String date) {
        prefs.edit().putString("last_calc", date).apply();
    }

    public int getMenstrualCycle() {
        // A cycle is 28 days until it is set.
        return prefs.getInt("menstrual_cycle", 28);
    }

    public void setMenstrualCycle(int days) {
        prefs.edit().putInt("menstrual_cycle", days).apply();
    }

    public boolean isReviewed() {
        return prefs.getBoolean("reviewed", false);
    }

    public void setReviewed() {
        prefs.edit().putBoolean("reviewed", true).apply();
    }

    public boolean isEvaluated() {
        return prefs.getBoolean("evaluated", false);
    }

    public void setEvaluated() {
        prefs.edit().putBoolean("evaluated", true).apply();
    }

    /** The premium reminder comes back on each day after the day it was last cleared. */
    public void checkReminder() {
        // Turns the reminder on when today's int is greater than the last cleared day. Before any
        // clear the stored 0 makes every day qualify. For example, after a clear on day D nothing
        // happens on D, and the flag comes back on any later day.
        if (today() > prefs.getInt("reminder_cleared", 0))
            prefs.edit().putBoolean("reminder", true).apply();
    }

    public boolean hasReminder() {
        return prefs.getBoolean("reminder", false);
    }

    public void clearReminder() {
        // The flag and the clearing day go in one edit so they are saved together.
        prefs.edit().putBoolean("reminder", false).putInt("reminder_cleared", today()).apply();
    }

    public boolean isNamesEnabled() {
        // Names are enabled until the key is stored.
        return prefs.getBoolean("names_enabled", true);
    }

    public boolean hasNameCategories() {
        return prefs.getBoolean("name_categories", false);
    }

    public void setNameCategories() {
        prefs.edit().putBoolean("name_categories", true).apply();
    }
}
