/*
 * Builds the app's view models, each over the one repository made on first use. That repository
 * has a local data source and a remote data source at the configured backend address. getInstance
 * keeps the first factory, so later calls ignore their application argument; tests clear it
 * through reflection. create matches the requested class and throws for any other.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.data.source.AppRepository;
import com.norrerex.dailyprayer.main.data.source.local.LocalDataSource;
import com.norrerex.dailyprayer.main.data.source.remote.RemoteDataSource;

import categories.HomeViewModel;
import favorites.FavoriteViewModel;
import reminder.AlarmViewModel;

/** Creates the screens' view models over the one AppRepository. */
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile ViewModelFactory INSTANCE;

    private final AppRepository repository;

    private ViewModelFactory(AppRepository repository) {
        this.repository = repository;
    }

    public static ViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            // Built only when no factory exists yet; AppRepository.getInstance decides whether the
            // repository itself is shared.
            INSTANCE = new ViewModelFactory(AppRepository.getInstance(new LocalDataSource(application),
                    new RemoteDataSource(application.getString(R.string.backend_url))));
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The check is true for HomeViewModel and for any supertype of it, so asking for ViewModel
        // itself would build a HomeViewModel.
        if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return (T) new HomeViewModel(repository);
        } else if (modelClass.isAssignableFrom(FavoriteViewModel.class)) {
            return (T) new FavoriteViewModel(repository);
        } else if (modelClass.isAssignableFrom(AlarmViewModel.class)) {
            return (T) new AlarmViewModel(repository);
        }
        // Classes not listed are refused here, instead of being built by reflection as
        // NewInstanceFactory would.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
