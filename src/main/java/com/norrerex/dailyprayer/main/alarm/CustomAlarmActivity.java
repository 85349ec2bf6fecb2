/*
 * Lets the user pick a time and a repeat option, then schedules a system alarm that broadcasts to
 * AlarmReceiver and stores a matching AlarmData through AlarmViewModel. The time picker callback
 * fills hour, minute and timeSet; the save button checks both inputs, calls buildAlarm to schedule
 * the alarm and build the record, inserts it and closes the screen. The spinner's position drives
 * the schedule: 1 fires once, 2 repeats daily and 3 weekly, while 0 is a prompt that save rejects.
 */
package com.norrerex.dailyprayer.main.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.data.models.AlarmData;

import java.util.Calendar;

import databinding.ActivityCustomAlarmBinding;
import reminder.AlarmReceiver;
import reminder.AlarmViewModel;
import util.AppUtils;
import viewmodel.ViewModelFactory;

public class CustomAlarmActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * False until a time is picked; hour and minute hold no chosen value before that, so saving is
     * blocked.
     */
    private boolean timeSet;
    private int hour, minute;
    private ActivityCustomAlarmBinding binding;
    private AlarmViewModel viewModel;

    /**
     * Builds the view model with the shared ViewModelFactory, scoped to this activity.
     */
    public static AlarmViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(AlarmViewModel.class);
    }

    private void setupToolbar() {
        Toolbar toolbarMain = findViewById(R.id.toolbarMain);
        setSupportActionBar(toolbarMain);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(2131820639);
        }
    }

    private void setupRepeatSpinner() {
        // Position 0 is a placeholder; buildAlarm reads the selected position, not the text, so
        // reordering these strings changes which schedule is used.
        String[] values = { "Select", "Never", "Daily", "Every Week" };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.repeatSpinner.setAdapter(adapter);
        binding.repeatSpinner.setOnItemSelectedListener(this);
    }

    private void setupTimeButton() {
        binding.timeButton.setOnClickListener(view -> showTimePicker(view));
    }

    private void setupSaveButton() {
        binding.saveButton.setOnClickListener(view -> saveAlarm(view));
    }

    /**
     * Schedules the alarm for the chosen repeat option.
     * @return the alarm to store, or null for an invalid repeat option
     */
    private AlarmData buildAlarm() {
        // Set only by the repeating cases.
        long interval;
        AlarmData data = new AlarmData();
        Intent intent = new Intent(this, AlarmReceiver.class);

        // Only hour, minute and second are replaced, so the trigger starts on today's date. A time
        // earlier than now moves to tomorrow. Milliseconds keep their current value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // For example, picking 07:30 at 09:00 first gives today at 07:30:00, which is before now,
        // so the trigger moves to 07:30 tomorrow.
        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DAY_OF_MONTH, 1);

        // One generated value serves as both the stored id and the PendingIntent request code, and
        // AlarmListActivity rebuilds the pending intent from the stored number to cancel it.
        int number = AppUtils.generateId();
        data.setId(number);
        data.setNumber(number);
        // Stored as zero-padded 24-hour text, e.g. hour 7 and minute 5 give "07:05".
        data.setTime(String.format("%02d:%02d", hour, minute));
        data.setTitle("Custom Reminder");
        data.setDefault(false);

        // With FLAG_UPDATE_CURRENT, an existing pending intent with this request code and receiver
        // is updated rather than a second one created.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(this, number, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        switch(binding.repeatSpinner.getSelectedItemPosition()) {
            case 1:
                // RTC_WAKEUP uses wall-clock time and wakes the device; set delivers a single
                // time.
                alarmManager.set(
                        AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                data.setRepeat(false);
                data.setReminderType("Never");
                break;
            case 2:
                interval = AlarmManager.INTERVAL_DAY;
                // setInexactRepeating lets the system shift each delivery to batch alarms, so the
                // first trigger and each repeat are approximate.
                alarmManager.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
                data.setRepeat(true);
                data.setReminderType("Daily");
                break;
            case 3:
                // Seven days in milliseconds, 7 × 86,400,000 = 604,800,000.
                interval = AlarmManager.INTERVAL_DAY * 7;
                alarmManager.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
                data.setRepeat(true);
                data.setReminderType("Weekly");
                break;
            default:
                // Nothing is scheduled on this path; the null return tells saveAlarm to keep the
                // screen open.
                Toast.makeText(CustomAlarmActivity.this,
                        "Invalid repeat option.", Toast.LENGTH_SHORT).show();
                return null;
        }
        return data;
    }

    private void saveAlarm(View view) {
        // Both checks run before buildAlarm, so nothing is scheduled for incomplete input.
        if (!timeSet) {
            Toast.makeText(CustomAlarmActivity.this,
                    "Please select time first.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (binding.repeatSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(CustomAlarmActivity.this,
                    "Please select repeat method.", Toast.LENGTH_SHORT).show();
            return;
        }
        AlarmData data = buildAlarm();
        // The record is inserted and the screen closed only after buildAlarm has scheduled the
        // alarm.
        if (data != null) {
            viewModel.insertAlarm(data);
            Toast.makeText(this, "Alarm set successfully!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the setup methods below, which reach every view through
        // it.
        binding = ActivityCustomAlarmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = obtainViewModel(this);
        setupToolbar();
        setupRepeatSpinner();
        setupTimeButton();
        setupSaveButton();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Do nothing
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showTimePicker(View view) {
        // The dialog opens at the current time in 12-hour mode, as the last argument is false.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        new TimePickerDialog(this, (v, h, m) -> onTimeSet(v, h, m), hour, minute, false).show();
    }

    /**
     * Called when a time is chosen in the time picker dialog.
     */
    private void onTimeSet(TimePicker view, int hour, int minute) {
        // The picker reports hours from 0 to 23 even in 12-hour mode, so 6:05 PM shows as 18:05.
        binding.timeButton.setText(String.format("%02d:%02d", hour, minute));
        this.hour = hour;
        this.minute = minute;
        timeSet = true;
    }
}
