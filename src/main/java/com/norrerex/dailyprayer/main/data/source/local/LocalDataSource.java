/*
 * Keeps categories and alarms in a SQLite database of two tables, built on first open by onCreate.
 * Category lists from the backend pass through saveCategories, which merges in the stored
 * favourite flags before writing each row back, so a refresh keeps the user's choices. Favourites
 * and alarms are then read straight from the tables into new model objects.
 */
package com.norrerex.dailyprayer.main.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's store: the categories last fetched with their favourite flags, and the alarms.
 * Calls answer at once, on the caller's thread.
 */
public class LocalDataSource extends SQLiteOpenHelper implements AppDataSource {

    public LocalDataSource(Context context) {
        // SQLiteOpenHelper compares this version with the one stored in the database file to
        // decide between onCreate and onUpgrade.
        super(context, "dailyprayer.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key of both tables, so saving a category or an alarm with an existing
        // id replaces that row; booleans are stored as 0 or 1.
        db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY, title TEXT, link TEXT, favorite INTEGER)");
        db.execSQL("CREATE TABLE alarms (id INTEGER PRIMARY KEY, number INTEGER, time TEXT, title TEXT,"
                + " is_default INTEGER, repeat INTEGER, reminder_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void setFavorite(@NonNull CategoryData categoryData, @NonNull GetCategoriesCallback callback) {
        // Writes the whole row, title and link included, not just the flag.
        saveCategory(categoryData);
        callback.onCategoriesLoaded(Collections.singletonList(categoryData));
    }

    /** Each category keeps the favourite flag that is stored for its id. */
    @Override
    public void saveCategories(@NonNull List<CategoryData> categories, @NonNull GetCategoriesCallback callback) {
        for (CategoryData category : categories) {
            // One lookup per category; an id with no stored row makes moveToFirst fail, so the
            // flag becomes false.
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT favorite FROM categories WHERE id = ?",
                    new String[]{String.valueOf(category.getId())})) {
                // Example: a stored favorite of 1 for id 12 makes a freshly fetched id 12 a
                // favourite again; a stored 0 or no row gives false.
                category.setFavorite(cursor.moveToFirst() && cursor.getInt(0) == 1);
            }
            saveCategory(category);
        }
        // Hands back the same list object, now carrying the merged flags.
        callback.onCategoriesLoaded(categories);
    }

    private void saveCategory(CategoryData category) {
        ContentValues values = new ContentValues();
        values.put("id", category.getId());
        values.put("title", category.getTitle());
        values.put("link", category.getLink());
        values.put("favorite", category.isFavorite() ? 1 : 0);
        // CONFLICT_REPLACE deletes any old row with this id and inserts the new one.
        getWritableDatabase().insertWithOnConflict("categories", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void getFavoriteList(@NonNull GetFavoriteCallback callback) {
        List<CategoryData> favorites = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, title, link FROM categories WHERE favorite = 1 ORDER BY title", null)) {
            while (cursor.moveToNext()) {
                CategoryData category = new CategoryData();
                category.setId(cursor.getInt(0));
                category.setTitle(cursor.getString(1));
                category.setLink(cursor.getString(2));
                // The query selects only favourite rows, so the flag is set without reading its
                // column.
                category.setFavorite(true);
                favorites.add(category);
            }
        }
        callback.onFavoriteLoaded(favorites);
    }

    @Override
    public void addAlarm(@NonNull AlarmData alarm) {
        ContentValues values = new ContentValues();
        values.put("id", alarm.getId());
        values.put("number", alarm.getNumber());
        values.put("time", alarm.getTime());
        values.put("title", alarm.getTitle());
        values.put("is_default", alarm.isDefault() ? 1 : 0);
        values.put("repeat", alarm.isRepeat() ? 1 : 0);
        values.put("reminder_type", alarm.getReminderType());
        // The alarm's own id is the key; adding one with an id already stored replaces that alarm.
        getWritableDatabase().insertWithOnConflict("alarms", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void deleteAlarm(@NonNull Integer id) {
        // Deleting an id that has no row changes nothing and raises no error.
        getWritableDatabase().delete("alarms", "id = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public void getAlarmList(@NonNull GetAlarmCallback getAlarmCallback) {
        // Ordered by the time text; for HH:mm strings text order matches clock order, so 07:30
        // comes before 18:05.
        getAlarmCallback.onAlarmLoaded(queryAlarms("SELECT * FROM alarms ORDER BY time"));
    }

    /** The alarm stored as the default one, or null. */
    @Override
    public void getDefaultAlarm(@NonNull GetDefaultAlarmCallback getDefaultAlarmCallback) {
        // LIMIT 1 keeps one row even if several are marked default; which one is left to SQLite.
        List<AlarmData> alarms = queryAlarms("SELECT * FROM alarms WHERE is_default = 1 LIMIT 1");
        getDefaultAlarmCallback.onAlarmLoaded(alarms.isEmpty() ? null : alarms.get(0));
    }

    private List<AlarmData> queryAlarms(String sql) {
        List<AlarmData> alarms = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                AlarmData alarm = new AlarmData();
                // Columns are found by name, so the order of SELECT * does not matter; a missing
                // column throws.
                alarm.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                alarm.setNumber(cursor.getInt(cursor.getColumnIndexOrThrow("number")));
                alarm.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                alarm.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                alarm.setDefault(cursor.getInt(cursor.getColumnIndexOrThrow("is_default")) == 1);
                alarm.setRepeat(cursor.getInt(cursor.getColumnIndexOrThrow("repeat")) == 1);
                alarm.setReminderType(cursor.getString(cursor.getColumnIndexOrThrow("reminder_type")));
                alarms.add(alarm);
            }
        }
        return alarms;
    }

    // The backend's calls: the remote source answers them.

    @Override
    public void sendToken(String token) {
    }

    @Override
    public void getCategoriesList(@NonNull GetCategoriesCallback callback) {
    }

    @Override
    public void getSearchCategoriesList(String keyword, @NonNull GetCategoriesCallback callback) {
    }
}
