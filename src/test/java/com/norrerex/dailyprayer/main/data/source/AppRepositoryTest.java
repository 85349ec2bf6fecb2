/*
 * Checks the app repository under Robolectric against a test backend. One Answer object serves as
 * every callback type, recording what it was given, or null on failure. Category loading and
 * search go over the network and are awaited. Favourites, alarms and the default alarm are read
 * straight after the call, so the repository must answer those before returning.
 */
package com.norrerex.dailyprayer.main.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrerex.dailyprayer.main.TestSupport;
import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.data.models.CategoryData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import viewmodel.ViewModelFactory;

@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {
    /**
     * JUnit makes a new test instance, and so a new Backend, for each test.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    private AppRepository repository;

    /** Hears any of the repository's callbacks: what it was given, or null after onFailure. */
    private static class Answer implements AppDataSource.GetCategoriesCallback, AppDataSource.GetFavoriteCallback,
            AppDataSource.GetAlarmCallback, AppDataSource.GetDefaultAlarmCallback {
        /**
         * Only a callback sets this, and value() asserts it, so an answer read too early fails the
         * test instead of passing as null.
         */
        boolean done;
        Object value;

        private void set(Object value) {
            this.value = value;
            done = true;
        }

        /**
         * The cast is unchecked, so a callback that delivered another type fails with
         * ClassCastException where the caller uses the value, not here.
         */
        @SuppressWarnings("unchecked")
        <T> T value() {
            assertTrue(done);
            return (T) value;
        }

        @Override
        public void onCategoriesLoaded(List<CategoryData> categories) {
            set(categories);
        }

        @Override
        public void onFavoriteLoaded(List<CategoryData> categoryDataList) {
            set(categoryDataList);
        }

        @Override
        public void onAlarmLoaded(List<AlarmData> alarmDataList) {
            set(alarmDataList);
        }

        @Override
        public void onAlarmLoaded(AlarmData alarmData) {
            set(alarmData);
        }

        /**
         * Failure is recorded as null, so the tests expect null rather than an empty list for a
         * search with no match, an unreachable backend or an empty store.
         */
        @Override
        public void onFailure() {
            set(null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The repository over the sources that the app's factory gives it.
        ViewModelFactory.getInstance(RuntimeEnvironment.getApplication());
        // No sources are passed here, so this relies on the factory call above running first.
        repository = AppRepository.getInstance(null, null);
    }

    private List<CategoryData> categories(boolean search, String keyword) throws Exception {
        Answer answer = new Answer();
        if (search) repository.getSearchCategoriesList(keyword, answer);
        else repository.getCategoriesList(answer);
        TestSupport.await(() -> answer.done);
        return answer.value();
    }

    /**
     * This is read without waiting, as are alarms() and defaultAlarm(), so the callback must
     * already have run.
     */
    private List<CategoryData> favorites() {
        Answer answer = new Answer();
        repository.getFavoriteList(answer);
        return answer.value();
    }

    private List<AlarmData> alarms() {
        Answer answer = new Answer();
        repository.getAlarmList(answer);
        return answer.value();
    }

    private AlarmData defaultAlarm() {
        Answer answer = new Answer();
        repository.getDefaultAlarm(answer);
        return answer.value();
    }

    private static List<String> titles(List<CategoryData> categories) {
        List<String> titles = new ArrayList<>();
        for (CategoryData category : categories) titles.add(category.getTitle());
        return titles;
    }

    @Test
    public void theBackendsListIsSavedAndFavouritesSurviveARefresh() throws Exception {
        List<CategoryData> list = categories(false, null);
        assertEquals(6, list.size());
        assertEquals("Morning Prayer", list.get(0).getTitle());
        assertTrue(list.get(0).getLink().endsWith("/prayer/1"));

        CategoryData evening = list.get(1);
        evening.setFavorite(true);
        repository.setFavorite(evening, new Answer());
        assertEquals(List.of("Evening Prayer"), titles(favorites()));

        // Reloading from the backend keeps index 1 a favourite and index 0 not, so the stored
        // flags are laid over the fresh list, and the favourite is still listed only once.
        List<CategoryData> refreshed = categories(false, null);
        assertTrue(refreshed.get(1).isFavorite());
        assertFalse(refreshed.get(0).isFavorite());
        assertEquals(List.of("Evening Prayer"), titles(favorites()));
    }

    @Test
    public void savedCategoriesKeepTheirStoredFlag() {
        CategoryData category = new CategoryData();
        category.setId(42);
        category.setTitle("Saved Prayer");
        category.setLink("http://localhost/prayer/42");
        category.setFavorite(true);
        repository.setFavorite(category, new Answer());

        // The flag is cleared only on the object in memory; the stored flag stays true.
        category.setFavorite(false);
        Answer answer = new Answer();
        repository.saveCategories(List.of(category), answer);

        // saveCategories answers with the stored flag, true, not the false on the object passed
        // in.
        assertTrue(answer.<List<CategoryData>>value().get(0).isFavorite());
        assertEquals(List.of("Saved Prayer"), titles(favorites()));
    }

    @Test
    public void searchFindsTitlesByKeywordAndNoMatchIsAFailure() throws Exception {
        // Lower-case "peace" finds "Prayer for Peace", so matching ignores case; a keyword with no
        // match calls onFailure.
        assertEquals(List.of("Prayer for Peace"), titles(categories(true, "peace")));
        assertEquals(null, categories(true, "nothing like this"));
    }

    @Test
    public void anUnreachableBackendIsAFailure() throws Exception {
        backend.server.stop();
        assertEquals(null, categories(false, null));
    }

    @Test
    public void alarmsAreAddedListedAndDeleted() {
        // Empty stores report failure, so each of these is null.
        assertEquals(null, alarms());
        assertEquals(null, defaultAlarm());
        assertEquals(null, favorites());

        AlarmData custom = new AlarmData();
        custom.setId(1);
        custom.setTime("07:30");
        AlarmData standard = new AlarmData();
        standard.setId(2);
        standard.setTime("06:00");
        standard.setDefault(true);
        repository.addAlarm(custom);
        repository.addAlarm(standard);

        assertEquals(2, alarms().size());
        assertEquals(2, defaultAlarm().getId());

        // Deleting id 2 removes the only default alarm, which leaves id 1 and no default.
        repository.deleteAlarm(2);
        assertEquals(1, alarms().size());
        assertEquals(1, alarms().get(0).getId());
        assertEquals(null, defaultAlarm());
    }

    @Test
    public void aTokenReachesTheBackend() throws Exception {
        // sendToken takes no callback, so the test waits until the server has recorded the token.
        repository.sendToken("device-token");
        TestSupport.await(() -> backend.server.tokens().contains("device-token"));
    }
}
