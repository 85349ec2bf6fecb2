/*
 * Holds the stored alarms for the alarm list. loadAlarms asks the repository and sets its answer
 * on LiveData, while insert and delete go straight to the repository. Neither insert nor delete
 * reloads the list, so a screen showing it must call loadAlarms again.
 */
package reminder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;
import com.norrerex.dailyprayer.main.data.source.AppRepository;

import java.util.List;

/** The stored alarms. */
public class AlarmViewModel extends ViewModel {
    private final AppRepository repository;
    private final MutableLiveData<List<AlarmData>> alarms = new MutableLiveData<>();

    public AlarmViewModel(AppRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<AlarmData>> getAlarms() {
        return alarms;
    }

    /** No alarms gives a null list. */
    public void loadAlarms() {
        repository.getAlarmList(new AppDataSource.GetAlarmCallback() {
            @Override
            public void onAlarmLoaded(List<AlarmData> alarmDataList) {
                // setValue only works on the main thread, so the repository's callback must arrive
                // there.
                alarms.setValue(alarmDataList);
            }

            @Override
            public void onFailure() {
                alarms.setValue(null);
            }
        });
    }

    public void insertAlarm(AlarmData alarm) {
        repository.addAlarm(alarm);
    }

    /**
     * Takes the alarm's id, the value its row reports through AlarmListAdapter.getItemId.
     */
    public void deleteAlarm(Integer id) {
        repository.deleteAlarm(id);
    }
}
