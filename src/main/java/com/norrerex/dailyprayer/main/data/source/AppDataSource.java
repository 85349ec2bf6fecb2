/*
 * Declares one contract that the local store, the remote backend and the repository all implement,
 * so each class answers the calls it can and leaves the rest empty. Results come back through the
 * nested callback interfaces rather than return values, because the remote side answers later, on
 * the main thread.
 */
package com.norrerex.dailyprayer.main.data.source;

import androidx.annotation.NonNull;

import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.data.models.CategoryData;

import java.util.List;

/** Where the app's data comes from: the device, the backend, or the repository over both. */
public interface AppDataSource {

    interface GetCategoriesCallback {
        void onCategoriesLoaded(List<CategoryData> categories);

        void onFailure();
    }

    interface GetFavoriteCallback {
        void onFavoriteLoaded(List<CategoryData> categoryDataList);

        void onFailure();
    }

    interface GetAlarmCallback {
        void onAlarmLoaded(List<AlarmData> alarmDataList);

        void onFailure();
    }

    interface GetDefaultAlarmCallback {
        void onAlarmLoaded(AlarmData alarmData);

        void onFailure();
    }

    /**
     * Answers through a categories callback; the local store passes a one-element list holding the
     * saved category.
     */
    void setFavorite(@NonNull CategoryData categoryData, @NonNull GetCategoriesCallback callback);

    void sendToken(String token);

    void saveCategories(@NonNull List<CategoryData> categories, @NonNull GetCategoriesCallback callback);

    void addAlarm(@NonNull AlarmData alarm);

    void deleteAlarm(@NonNull Integer id);

    void getCategoriesList(@NonNull GetCategoriesCallback callback);

    void getSearchCategoriesList(String keyword, @NonNull GetCategoriesCallback callback);

    void getFavoriteList(@NonNull GetFavoriteCallback callback);

    void getAlarmList(@NonNull GetAlarmCallback getAlarmCallback);

    void getDefaultAlarm(@NonNull GetDefaultAlarmCallback getDefaultAlarmCallback);
}
