/*
 * Tests the favourites screen by going through Home. It favourites Home rows and opens Favourites
 * from Home's menu with the intent Home started. It then checks the rows, the detail page a tap
 * opens, the share intent and the ad container, while the backend rule supplies the categories
 * Home shows.
 */
package com.norrerex.dailyprayer.main.favorite;

import static com.norrerex.dailyprayer.main.categorieslist.HomeActivityTest.openHome;
import static com.norrerex.dailyprayer.main.categorieslist.HomeActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.TestSupport;
import com.norrerex.dailyprayer.main.categorieslist.HomeActivity;
import com.norrerex.dailyprayer.main.productdetails.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import constants.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    /**
     * A new Backend for each test, serving the list that Home loads.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Favourites the Home rows at these positions, then opens Favourites from Home's menu. */
    private static FavoriteActivity openFavorites(int... positions) throws Exception {
        HomeActivity home = openHome();
        // Positions are rows of Home's list, and each click taps that row's favourite control, so
        // the favourites are stored before the menu is used.
        for (int position : positions) {
            rows(home.findViewById(R.id.recyclerView)).get(position).findViewById(R.id.favorite).performClick();
        }
        shadowOf(home).clickMenuItem(R.id.action_favorite);
        // Built from the intent Home started, so it gets whatever extras Home put on it rather
        // than a bare launch.
        return Robolectric.buildActivity(FavoriteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void favouritesAreListedAndATapOpensThePage() throws Exception {
        FavoriteActivity favorites = openFavorites(4, 0);
        List<View> rows = rows(favorites.findViewById(R.id.recyclerView));
        assertEquals(2, rows.size());
        // Each favourites row is itself a TextView holding the title.
        assertEquals("Evening Prayer", ((TextView) rows.get(0)).getText().toString());
        assertEquals("Prayer for Peace", ((TextView) rows.get(1)).getText().toString());
        assertEquals(View.GONE, favorites.findViewById(R.id.loadingView).getVisibility());

        rows.get(1).performClick();
        Intent intent = shadowOf(favorites).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail page gets the tapped category's link from the test backend, including the
        // server's port.
        assertEquals("http://localhost:8765/prayer/4", intent.getStringExtra("link"));
    }

    @Test
    public void withoutFavouritesTheLoadingViewHides() throws Exception {
        FavoriteActivity favorites = openFavorites();
        // The repository answers an empty favourites list with onFailure, as AppRepositoryTest
        // shows, and the screen then hides the loading view and sets no adapter.
        assertEquals(View.GONE, favorites.findViewById(R.id.loadingView).getVisibility());
        assertNull(((RecyclerView) favorites.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void shareSendsTheAppNameAndLink() throws Exception {
        FavoriteActivity favorites = openFavorites();
        shadowOf(favorites).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(favorites).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Daily Prayer\n" + AppConstants.SHARE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsShowUnlessTheFlagIsOff() throws Exception {
        ViewGroup ads = openFavorites().findViewById(R.id.adContainer);
        // This screen puts a Google AdView in its container, where the enter screen uses the MAX
        // banner.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, ads.getVisibility());

        // commit writes at once, so the second activity, built with a default intent, reads "ads"
        // as false and hides the container.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("ads", false).commit();
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.GONE, favorites.findViewById(R.id.adContainer).getVisibility());
    }
}
