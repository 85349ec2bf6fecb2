/*
 * Combines a local and a remote data source behind the same AppDataSource interface, as one
 * process-wide instance. Category lists and search results come from the remote source and are
 * then written to the local source through saveCategories, which passes the caller's callback on,
 * so results reach the caller only through the local save. Favourites, alarms and the default
 * alarm are read locally, and empty or null results become onFailure, so callers only ever receive
 * non-empty data. Writes go straight to one source: the token to remote, everything else to local.
 */
package com.norrerex.dailyprayer.main.data.source;

import androidx.annotation.NonNull;

import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.data.models.CategoryData;

import java.util.List;

/**
 * Concrete implementation that loads data from the local and remote data sources.
 */
public class AppRepository implements AppDataSource {

    /**
     * Holds the one repository; it is set on the first getInstance call.
     */
    private static AppRepository INSTANCE = null;

    private final AppDataSource mLocalDataSource;

    private final AppDataSource mRemoteDataSource;

    // Prevent direct instantiation.
    private AppRepository(@NonNull AppDataSource localDataSource,
                          @NonNull AppDataSource remoteDataSource) {

        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @param localDataSource  the device storage data source
     * @param remoteDataSource the backend data source
     * @return the {@link AppRepository} instance
     */
    public static AppRepository getInstance(AppDataSource localDataSource,
                                            AppDataSource remoteDataSource) {
        // The arguments are used only on the first call; later calls return the existing instance
        // with its original sources and ignore what they pass.
        if (INSTANCE == null) {
            INSTANCE = new AppRepository(localDataSource, remoteDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void setFavorite(@NonNull CategoryData categoryData, @NonNull GetCategoriesCallback callback) {
        // Favourite changes stay local. The callback is handed on unchanged, so when and how it
        // fires is up to the local source.
        mLocalDataSource.setFavorite(categoryData, callback);
    }

    @Override
    public void sendToken(String token) {
        // The only remote call that sends data without reading anything back.
        mRemoteDataSource.sendToken(token);
    }

    @Override
    public void saveCategories(@NonNull List<CategoryData> categories, @NonNull GetCategoriesCallback callback) {
        mLocalDataSource.saveCategories(categories, callback);
    }

    @Override
    public void addAlarm(@NonNull AlarmData alarm) {
        mLocalDataSource.addAlarm(alarm);
    }

    @Override
    public void deleteAlarm(@NonNull Integer id) {
        mLocalDataSource.deleteAlarm(id);
    }

    @Override
    public void getCategoriesList(@NonNull GetCategoriesCallback callback) {
        // Public entry point; the remote-then-save logic lives in getCategories below.
        getCategories(callback);
    }

    @Override
    public void getSearchCategoriesList(String keyword, @NonNull GetCategoriesCallback callback) {
        getSearchCategories(keyword, callback);
    }

    @Override
    public void getFavoriteList(@NonNull GetFavoriteCallback callback) {
        getFavorite(callback);
    }

    @Override
    public void getAlarmList(@NonNull GetAlarmCallback getAlarmCallback) {
        mLocalDataSource.getAlarmList(new GetAlarmCallback() {
            @Override
            public void onAlarmLoaded(List<AlarmData> alarmDataList) {
                // An empty list is reported as onFailure, the same as a load error.
                if (alarmDataList != null && !alarmDataList.isEmpty()) {
                    getAlarmCallback.onAlarmLoaded(alarmDataList);
                } else {
                    getAlarmCallback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                getAlarmCallback.onFailure();
            }
        });
    }

    @Override
    public void getDefaultAlarm(@NonNull GetDefaultAlarmCallback getDefaultAlarmCallback) {
        mLocalDataSource.getDefaultAlarm(new GetDefaultAlarmCallback() {
            @Override
            public void onAlarmLoaded(AlarmData alarmData) {
                // A null default alarm is reported as onFailure.
                if (alarmData != null) {
                    getDefaultAlarmCallback.onAlarmLoaded(alarmData);
                } else {
                    getDefaultAlarmCallback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                getDefaultAlarmCallback.onFailure();
            }
        });
    }

    /**
     * Gets categories from the remote data source and saves them to the local data source.
     *
     * @param callback the callback to return the data to.
     */
    private void getCategories(@NonNull final GetCategoriesCallback callback) {
        // For example, a remote result of three categories goes to saveCategories, which forwards
        // them to the local source with the caller's callback. Zero categories or null calls
        // callback.onFailure without touching local storage.
        mRemoteDataSource.getCategoriesList(new GetCategoriesCallback() {
            @Override
            public void onCategoriesLoaded(List<CategoryData> categories) {
                if (categories != null && !categories.isEmpty()) {
                    saveCategories(categories, callback);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });

    }

    private void getSearchCategories(String keyword,
                                     @NonNull final GetCategoriesCallback callback) {

        // Search results are saved into the local store just like the full list, under the same
        // empty-means-failure rule.
        mRemoteDataSource.getSearchCategoriesList(keyword, new GetCategoriesCallback() {
            @Override
            public void onCategoriesLoaded(List<CategoryData> categories) {
                if (categories != null && !categories.isEmpty()) {
                    saveCategories(categories, callback);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    private void getFavorite(@NonNull final GetFavoriteCallback callback) {
        // Reads favourites only from the local source; an empty list reaches the caller as
        // onFailure.
        mLocalDataSource.getFavoriteList(new GetFavoriteCallback() {
            @Override
            public void onFavoriteLoaded(List<CategoryData> categoryDataList) {
                if (categoryDataList != null && !categoryDataList.isEmpty()) {
                    callback.onFavoriteLoaded(categoryDataList);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });

    }
}
