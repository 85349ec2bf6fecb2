/*
 * Talks to the backend over HttpURLConnection: fetchCategories runs a GET on one shared
 * single-thread executor, parses the JSON array into categories and posts either the list or the
 * failure to the main thread. Because the executor has one thread, requests run one at a time in
 * the order they were made, so a search issued after a load answers after it. The token POST waits
 * in the same queue.
 */
package com.norrerex.dailyprayer.main.data.source.remote;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The backend over HTTP: GET categories, GET search?keyword=..., POST token. Requests run on a
 * background thread and answer on the main thread.
 */
public class RemoteDataSource implements AppDataSource {
    /**
     * Paths are appended to it directly, so it must end with whatever separator the backend's
     * paths need, such as a trailing slash.
     */
    private final String baseUrl;
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks are posted here so view models can call setValue on LiveData, which is allowed
     * only on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemoteDataSource(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void getCategoriesList(@NonNull GetCategoriesCallback callback) {
        fetchCategories("categories", callback);
    }

    @Override
    public void getSearchCategoriesList(String keyword, @NonNull GetCategoriesCallback callback) {
        // The keyword is percent-encoded so spaces and symbols stay one query value; "holy spirit"
        // becomes holy%20spirit.
        fetchCategories("search?keyword=" + Uri.encode(keyword), callback);
    }

    private void fetchCategories(String path, GetCategoriesCallback callback) {
        executor.execute(() -> {
            // Filled on the worker thread and handed over only after the loop ends, so a parse
            // error part way never delivers a partial list.
            List<CategoryData> categories = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(request("GET", path, null));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    CategoryData category = new CategoryData();
                    // getInt and getString throw on a missing or mistyped key, which turns the
                    // whole response into a failure.
                    category.setId(item.getInt("id"));
                    category.setTitle(item.getString("title"));
                    category.setLink(item.getString("link"));
                    categories.add(category);
                }
            } catch (Exception e) {
                // Network errors, non-200 answers and malformed JSON all end here as one onFailure
                // with no detail.
                mainHandler.post(callback::onFailure);
                // Returning keeps onCategoriesLoaded from also running after a failure.
                return;
            }
            mainHandler.post(() -> callback.onCategoriesLoaded(categories));
        });
    }

    @Override
    public void sendToken(String token) {
        executor.execute(() -> {
            try {
                // The token goes as the raw request body with no content type set.
                request("POST", "token", token);
            } catch (Exception e) {
                // Nothing waits for the answer: a token that fails to go is dropped.
            }
        });
    }

    private String request(String method, String path, String body) throws Exception {
        // A new connection per request; the finally block disconnects it on every path, including
        // a throw.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setRequestMethod(method);
            // Ten seconds each to connect and to wait between reads; a timeout throws and becomes
            // a failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Only the POST passes a body; setDoOutput has to be set before the output stream is
            // opened.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status other than 200, other 2xx codes included, is treated as an error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    // The device's calls: the local source answers them.

    @Override
    public void setFavorite(@NonNull CategoryData categoryData, @NonNull GetCategoriesCallback callback) {
    }

    @Override
    public void saveCategories(@NonNull List<CategoryData> categories, @NonNull GetCategoriesCallback callback) {
    }

    @Override
    public void addAlarm(@NonNull AlarmData alarm) {
    }

    @Override
    public void deleteAlarm(@NonNull Integer id) {
    }

    @Override
    public void getFavoriteList(@NonNull GetFavoriteCallback callback) {
    }

    @Override
    public void getAlarmList(@NonNull GetAlarmCallback getAlarmCallback) {
    }

    @Override
    public void getDefaultAlarm(@NonNull GetDefaultAlarmCallback getDefaultAlarmCallback) {
    }
}
