/*
 * Shows the stored alarms in a list and lets the user remove them by swiping a row or open
 * CustomAlarmActivity to add one. AlarmViewModel owns the data: onResume shows the progress bar
 * and asks it to load alarms, and the LiveData observer set up in onCreate hides the bar and
 * rebuilds the adapter with each result. A swipe-dismiss deletes the alarm through the view model,
 * cancels its system alarm and reloads, which feeds back through the same observer. The toolbar
 * menu offers back navigation and a share action.
 */
package com.norrerex.dailyprayer.main.alarm;

import databinding.ActivityAlarmListBinding;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.data.models.AlarmData;

import java.util.List;

import reminder.AddAlarmListener;
import reminder.AlarmListAdapter;
import reminder.AlarmReceiver;
import reminder.AlarmViewModel;
import constants.AppConstants;
import viewmodel.ViewModelFactory;

public class AlarmListActivity  extends AppCompatActivity {
    private AlarmViewModel viewModel;
    private ActivityAlarmListBinding binding;
    private AlarmListAdapter adapter;
    static { AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); }
    /**
     * The list last shown, kept so dismiss callbacks can turn a row position into the alarm that
     * row displayed.
     */
    private List<AlarmData> alarms;

    /**
     * Uses the shared factory from ViewModelFactory.getInstance; the view model is scoped to the
     * given activity, so it survives configuration changes.
     */
    public static AlarmViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(AlarmViewModel.class);
    }

    private void showAlarms(List<AlarmData> alarms) {
        ListView listView = binding.listView;
        // A new adapter and a new touch listener are installed on every non-empty result,
        // replacing the previous ones.
        adapter = new AlarmListAdapter(alarms, viewModel);
        this.alarms = alarms;
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new SwipeDismissTouchListener(listView, new SwipeDismissTouchListener.OnDismissCallback() {
            @Override
            public boolean canDismiss(int position) {
                // Every row may be swiped away.
                return true;
            }

            @Override
            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                // Positions arrive largest first from SwipeDismissTouchListener; each is looked up
                // in the list shown when the swipe happened.
                for(int position : reverseSortedPositions) {
                    viewModel.deleteAlarm(AlarmListActivity.this.alarms.get(position).getId());
                    Intent alarmIntent = new Intent(AlarmListActivity.this, AlarmReceiver.class);
                    // Rebuilt from the alarm's number as request code and the AlarmReceiver class,
                    // the same two values CustomAlarmActivity uses when it schedules the alarm,
                    // for AlarmManager.cancel to match.
                    PendingIntent pendingIntent
                            = PendingIntent.getBroadcast(
                            AlarmListActivity.this, AlarmListActivity.this.alarms.get(position).getNumber(), alarmIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);
                    // Shows the progress bar and reloads; the observer then redraws the list.
                    refreshAlarms();
                }
            }
        }));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(getString(2131820796));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(2131165368);
        }
    }

    private void refreshAlarms() {
        // The progress bar stays visible until the observer receives the result of this load.
        binding.progressBar.setVisibility(View.VISIBLE);
        viewModel.loadAlarms();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alarm_list);
        viewModel = obtainViewModel(this);
        binding.setViewModel(viewModel);
        // onAddAlarm opens CustomAlarmActivity; the listener reaches the layout as a binding
        // variable.
        AddAlarmListener listener = new AddAlarmListener() {
            @Override
            public void onAddAlarm() {
                Intent intent = new Intent(AlarmListActivity.this, CustomAlarmActivity.class);
                startActivity(intent);
            }
        };
        binding.setListener(listener);
        // The lifecycle owner lets the binding observe LiveData from the view model;
        // executePendingBindings applies the variables right away instead of on the next frame.
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();
        setupToolbar();

        // Observed with this activity as owner, so updates stop once the activity is destroyed.
        viewModel.getAlarms().observe(this, new Observer<List<AlarmData>>() {
            @Override
            public void onChanged(List<AlarmData> alarms) {
                // Hidden for every result. An empty or null list clears the rows, so the last
                // deleted alarm leaves the screen too.
                binding.progressBar.setVisibility(View.GONE);
                if (alarms != null && !alarms.isEmpty()) {
                    showAlarms(alarms);
                } else {
                    binding.listView.setAdapter(null);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558403, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The toolbar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_share:
                // Shares a string resource and the share link as plain text, then falls through to
                // the superclass result instead of consuming the item.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(2131820583) + "\n" + AppConstants.SHARE_LINK);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lists an alarm added in CustomAlarmActivity once the user
        // comes back.
        refreshAlarms();
    }
}
