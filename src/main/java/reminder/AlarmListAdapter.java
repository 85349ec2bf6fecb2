/*
 * Backs a ListView with a list of alarms. Each call for a position inflates a new row binding and
 * fills it from that position's alarm.
 */
package reminder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrerex.dailyprayer.main.data.models.AlarmData;

import java.util.List;

import databinding.RowAlarmListBinding;

/** A row per alarm: its time, title and repeat type. */
public class AlarmListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept as given and read on every call, so whoever changes it must notify
     * the ListView.
     */
    private final List<AlarmData> alarms;

    /** The rows only show their alarm: deleting goes through the list's swipe, not the view model. */
    public AlarmListAdapter(List<AlarmData> alarms, AlarmViewModel viewModel) {
        this.alarms = alarms;
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public AlarmData getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the alarm's own id rather than the position, so an item keeps its id when rows
        // move.
        return alarms.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: every call inflates and binds a new row, so nothing from a
        // previously shown alarm can remain in it.
        RowAlarmListBinding binding = RowAlarmListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setAlarm(getItem(position));
        // Executing now fills the texts before the row is handed back to the ListView.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
