/*
 * Plain holder for one reminder as the alarm table stores it: each field maps to one column, and
 * LocalDataSource fills and reads it by those column names. No field is checked, so the time
 * format rests on the code that sets it.
 */
package com.norrerex.dailyprayer.main.data.models;

/** A reminder: its id, the request code of its broadcast, "HH:mm", and how it repeats. */
public class AlarmData {
    private int id;
    private int number;
    private String time;
    private String title;
    /**
     * Stored as is_default; getDefaultAlarm takes one row where it is set.
     */
    private boolean isDefault;
    private boolean repeat;
    /**
     * Free text, stored and returned without any check.
     */
    private String reminderType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public String getReminderType() {
        return reminderType;
    }

    public void setReminderType(String reminderType) {
        this.reminderType = reminderType;
    }
}
