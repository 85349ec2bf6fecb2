/*
 * Tests the home list against a local backend server. The list arrives sorted and refreshes, a row
 * opens its prayer page, and the favourite icon toggles and is saved in the database. The menu
 * starts other screens, search lists the backend's matches, and ads show unless a stored
 * preference turns them off. The Backend rule gives each test a new server and repository, and
 * openHome reaches the list through the enter screen as a user would.
 */
package com.norrerex.dailyprayer.main.categorieslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.TestSupport;
import com.norrerex.dailyprayer.main.enter.EnterActivity;
import com.norrerex.dailyprayer.main.favorite.FavoriteActivity;
import com.norrerex.dailyprayer.main.productdetails.ProductDetailActivity;
import com.norrerex.dailyprayer.main.search.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Runs before and after each test, so every test starts a new server and forgets the previous
     * repository.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** The enter screen's Home button, then the screen that it starts, with its list loaded. */
    public static HomeActivity openHome() throws Exception {
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        enter.findViewById(R.id.btnHome).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(enter).getNextStartedActivity()).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The list gets its adapter once the data has loaded, so waiting for one waits for the
        // backend's answer.
        TestSupport.await(() -> list.getAdapter() != null);
        return home;
    }

    /** The rows that the list shows, laid out as on a screen. */
    public static List<View> rows(RecyclerView list) {
        // Runs posted work first, so the adapter's latest data is in place before layout.
        ShadowLooper.idleMainLooper();
        // A RecyclerView creates child rows only when it is laid out; a fixed 480 by 2000 px size
        // leaves room for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        // Only rows that fit in the laid-out area become children, so a longer list would be cut
        // off here.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        return titles;
    }

    @Test
    public void theListComesFromTheBackendSortedAndRefreshes() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The backend's six titles in alphabetical order, which is the order the list must show.
        List<String> sorted = List.of("Evening Prayer", "Grace Before Meals", "Morning Prayer",
                "Prayer Before Travel", "Prayer for Peace", "Prayer for the Family");
        assertEquals(sorted, titles(list));
        // The progress bar is hidden once the list has loaded.
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        RecyclerView.Adapter<?> before = list.getAdapter();
        swipe.setRefreshing(true);
        // SwipeRefreshLayout has no public getter for its listener, so the private field is read
        // to trigger a refresh the way a pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh shows the progress bar until the new answer arrives.
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar).getVisibility());
        // A refresh replaces the adapter, so a different adapter instance marks the reloaded list.
        TestSupport.await(() -> list.getAdapter() != before);
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
        // The refresh ends by stopping the swipe spinner as well as hiding the progress bar.
        assertTrue(!swipe.isRefreshing());
        assertEquals(sorted, titles(list));
    }

    @Test
    public void aRowTapOpensThePrayersPage() throws Exception {
        HomeActivity home = openHome();
        // Row 0 is Evening Prayer, whose page link is the one checked below.
        rows(home.findViewById(R.id.recyclerView)).get(0).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        String link = "http://localhost:8765/prayer/2";
        // The link travels to the detail screen as the "link" extra.
        assertEquals(link, intent.getStringExtra("link"));
        // The detail screen loads the link it receives into its web view.
        assertEquals(link, shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aRowIsFavouritedAndUnfavourited() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Row 2 is Morning Prayer, which starts out as not a favourite.
        ImageView favorite = rows(list).get(2).findViewById(R.id.favorite);
        assertEquals(R.drawable.ic_favorite_border, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        favorite.performClick();
        // The row is looked up again after each tap, since the list may rebind or replace the row
        // view.
        favorite = rows(list).get(2).findViewById(R.id.favorite);
        assertEquals(R.drawable.ic_favorite, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        // The toggle is stored: the categories table now marks only this title as a favourite.
        assertEquals(List.of("Morning Prayer"), favoriteTitles());

        favorite.performClick();
        favorite = rows(list).get(2).findViewById(R.id.favorite);
        assertEquals(R.drawable.ic_favorite_border, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        // The second tap clears the flag, so no favourite is left.
        assertEquals(List.of(), favoriteTitles());
    }

    private static List<String> favoriteTitles() {
        List<String> titles = new ArrayList<>();
        // Reads the app's database directly, so the check does not depend on any screen.
        try (android.database.Cursor cursor = RuntimeEnvironment.getApplication().openOrCreateDatabase("dailyprayer.db", 0, null)
                .rawQuery("SELECT title FROM categories WHERE favorite = 1", null)) {
            while (cursor.moveToNext()) titles.add(cursor.getString(0));
        }
        return titles;
    }

    @Test
    public void theMenuOpensFavouritesSearchAndTheStoreAndHomeFinishes() throws Exception {
        HomeActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_favorite);
        assertEquals(FavoriteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_rate_me);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate item opens the store address from the app's resources.
        assertEquals(home.getString(R.string.play_store_base_url), rate.getDataString());
        // The toolbar's up button finishes home rather than starting another screen.
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchListsTheBackendsMatchesAndATapOpensThePage() throws Exception {
        HomeActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        ((TextView) search.findViewById(R.id.keyword)).setText("family");
        search.findViewById(R.id.searchButton).performClick();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter() != null);
        assertEquals(List.of("Prayer for the Family"), titles(list));

        rows(list).get(0).performClick();
        // A tap on a search result starts the detail screen with that prayer's link.
        assertEquals("http://localhost:8765/prayer/5", shadowOf(search).getNextStartedActivity().getStringExtra("link"));
    }

    @Test
    public void adsShowUnlessTheFlagIsOff() throws Exception {
        ViewGroup ads = openHome().findViewById(R.id.adContainer);
        // With no stored preference, ads are on and the container holds the banner ad view as its
        // first child.
        assertTrue(ads.getChildAt(0) instanceof MaxAdView);

        // commit writes synchronously, so the next screen reads false for "ads" in MyPref.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("ads", false).commit();
        // A new home screen, built without an intent, reads the flag when it is created.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With the flag off, the whole ad container is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.adContainer).getVisibility());
    }
}
