/*
 * Holds the category list shown by the home and search screens and turns user actions into
 * repository calls and one-shot events. Loads and searches share one callback that writes into the
 * same categories LiveData, so whichever answers last is what the screen shows. A favourite toggle
 * goes to the repository, and its answer surfaces as updateCategoryEvent; updateCategory can then
 * put that category into the shown list. The events are plain LiveData, so an observer that
 * subscribes later still receives the last value.
 */
package categories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;
import com.norrerex.dailyprayer.main.data.source.AppRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The categories of the home and search screens, the row taps and the favourite toggles. */
public class HomeViewModel extends ViewModel {
    private final AppRepository repository;
    /**
     * Written with setValue only, which works because the remote source posts its answers to the
     * main thread before calling back.
     */
    private final MutableLiveData<List<CategoryData>> categories = new MutableLiveData<>();
    /**
     * Holds the last tapped category until the next tap replaces it.
     */
    private final MutableLiveData<CategoryData> openProductDetailEvent = new MutableLiveData<>();
    private final MutableLiveData<CategoryData> updateCategoryEvent = new MutableLiveData<>();

    /** A failed load gives an empty list, so the screen still ends its progress. */
    private final AppDataSource.GetCategoriesCallback categoriesCallback = new AppDataSource.GetCategoriesCallback() {
        @Override
        public void onCategoriesLoaded(List<CategoryData> list) {
            categories.setValue(list);
        }

        @Override
        public void onFailure() {
            categories.setValue(Collections.emptyList());
        }
    };

    public HomeViewModel(AppRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<CategoryData>> getCategories() {
        return categories;
    }

    public LiveData<CategoryData> getOpenProductDetailEvent() {
        return openProductDetailEvent;
    }

    public LiveData<CategoryData> getUpdateCategoryEvent() {
        return updateCategoryEvent;
    }

    public void loadCategories() {
        repository.getCategoriesList(categoriesCallback);
    }

    public void searchCategories(String keyword) {
        repository.getSearchCategoriesList(keyword, categoriesCallback);
    }

    public void openProductDetail(CategoryData category) {
        openProductDetailEvent.setValue(category);
    }

    /** Flips the category's favourite flag and stores it; the stored category comes back as an update. */
    public void toggleFavorite(CategoryData category) {
        // The flag flips on the caller's own object before storing, so the list that holds that
        // object already carries the new value.
        category.setFavorite(!category.isFavorite());
        repository.setFavorite(category, new AppDataSource.GetCategoriesCallback() {
            @Override
            public void onCategoriesLoaded(List<CategoryData> list) {
                // The local source answers with a one-element list of the stored category, so
                // index 0 is that category.
                updateCategoryEvent.setValue(list.get(0));
            }

            @Override
            public void onFailure() {
                // Null marks a failed save; observers of the event must allow for it.
                updateCategoryEvent.setValue(null);
            }
        });
    }

    /** Puts the category in place of the one with its id in the list that is shown. */
    public void updateCategory(CategoryData category) {
        // A new list is built so LiveData receives a different object and the list shown so far is
        // not changed in place.
        List<CategoryData> list = new ArrayList<>();
        if (categories.getValue() != null) list.addAll(categories.getValue());
        for (int i = 0; i < list.size(); i++) {
            // Every entry with a matching id is replaced; with no match the list is posted
            // unchanged. Example: ids [3, 7, 9] and a category with id 7 replace index 1.
            if (list.get(i).getId() == category.getId()) list.set(i, category);
        }
        categories.setValue(list);
    }
}
