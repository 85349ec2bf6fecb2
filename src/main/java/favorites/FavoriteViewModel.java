/*
 * Loads the favourites from the repository into LiveData and records which favourite the user
 * tapped. loadFavorites passes the repository a callback that sets either the loaded list or null.
 * Rows call selectFavorite, and the screen that observes getSelectedFavorite reacts to the tap.
 */
package favorites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;
import com.norrerex.dailyprayer.main.data.source.AppRepository;

import java.util.List;

/** The stored favourites and the one that was tapped. */
public class FavoriteViewModel extends ViewModel {
    private final AppRepository repository;
    private final MutableLiveData<List<CategoryData>> favorites = new MutableLiveData<>();
    private final MutableLiveData<CategoryData> selectedFavorite = new MutableLiveData<>();

    public FavoriteViewModel(AppRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<CategoryData>> getFavorites() {
        return favorites;
    }

    public LiveData<CategoryData> getSelectedFavorite() {
        return selectedFavorite;
    }

    /** No favourites gives a null list. */
    public void loadFavorites() {
        repository.getFavoriteList(new AppDataSource.GetFavoriteCallback() {
            @Override
            public void onFavoriteLoaded(List<CategoryData> categoryDataList) {
                // setValue must run on the main thread, so the repository has to call back there.
                favorites.setValue(categoryDataList);
            }

            @Override
            public void onFailure() {
                // A failure also ends as null, so observers see the same value as for no
                // favourites.
                favorites.setValue(null);
            }
        });
    }

    public void selectFavorite(CategoryData category) {
        // Every tap sets the value, even for the same category as before, so observers are told
        // again.
        selectedFavorite.setValue(category);
    }
}
