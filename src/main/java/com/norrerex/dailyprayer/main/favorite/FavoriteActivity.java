/*
 * Shows the user's saved favorites in a list backed by a factory-built view model, and opens a
 * chosen item's link in ProductDetailActivity. Two LiveData observers drive the screen. One fills
 * the RecyclerView, or only hides the loading view when the list is empty. The other starts the
 * detail screen and shows an interstitial at most once per load. The banner is built and sized in
 * onCreate but loaded only in onResume, and only when the "ads" flag in MyPref, written by
 * EnterActivity, is true or absent.
 */
package com.norrerex.dailyprayer.main.favorite;

import viewmodel.ViewModelFactory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import databinding.ActivityFavoriteBinding;

import constants.AppConstants;

import favorites.FavoriteAdapter;
import favorites.FavoriteViewModel;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.productdetails.ProductDetailActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

public class FavoriteActivity extends AppCompatActivity {
    private ActivityFavoriteBinding binding;
    private FavoriteViewModel viewModel;
    private FavoriteAdapter adapter;
    /**
     * Created once in onCreate and reused for every load in onResume.
     */
    private AdView adView;
    /**
     * Set only by a successful load callback; cleared after showing, on a failed load, or when ads
     * are off.
     */
    private InterstitialAd interstitialAd;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive banner; for example,
     * 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Empty callback, so nothing waits for SDK initialization before loading.
     */
    private static void onAdsInitialized(InitializationStatus initStatus) {
    }

    /**
     * Static, so any FragmentActivity can obtain the view model scoped to itself through the
     * shared factory.
     */
    public static FavoriteViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication()))
                .get(FavoriteViewModel.class);
    }


    private void updateAdapter(List<CategoryData> categoryList) {
        // Builds a new adapter for each non-empty emission, replacing the previous one.
        adapter = new FavoriteAdapter(categoryList, viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.loadingView.setVisibility(View.GONE);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(getString(R.string.favorite));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_favorite);

        viewModel = obtainViewModel(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // Applies the view model binding now, before the toolbar and observers are set up.
        binding.executePendingBindings();

        setupToolbar();
        // Results reach the screen through the getFavorites observer below; LiveData hands it the
        // latest value once it is observed.
        loadFavorites();

        // A null selection is ignored. The interstitial is shown only if one has finished loading,
        // and only once.
        viewModel.getSelectedFavorite().observe(this, prayer -> {
            if (prayer != null) {
                Intent intent = new Intent(FavoriteActivity.this, ProductDetailActivity.class);
                // The detail screen receives only the item's link, under the "link" extra.
                intent.putExtra("link", prayer.getLink());
                startActivity(intent);
                if (interstitialAd != null) {
                    interstitialAd.show(FavoriteActivity.this);
                    // Cleared so the same ad is never shown twice; a new one is requested on the
                    // next resume with ads on.
                    interstitialAd = null;
                }
            }
        });

        viewModel.getFavorites().observe(this, list -> {
            // With no favorites, no adapter is set and the list stays empty.
            if (list == null || list.isEmpty()) {
                binding.loadingView.setVisibility(View.GONE);
            } else {
                updateAdapter(list);
            }
        });

        // Initialization is started but not awaited; the banner is only configured here and is
        // loaded in onResume.
        MobileAds.initialize(this, FavoriteActivity::onAdsInitialized);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        binding.adContainer.addView(adView);
        // The size must be set before the first loadAd, which happens in onResume.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.app_name) + "\n" + AppConstants.SHARE_LINK);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = this.getApplicationContext()
                .getSharedPreferences("MyPref", MODE_PRIVATE);
        // Defaults to true, so ads show when EnterActivity has never written the flag.
        boolean isAdsEnabled = prefs.getBoolean("ads", true);

        if (isAdsEnabled) {
            binding.adContainer.setVisibility(View.VISIBLE);
            // The same request object serves both the banner and the interstitial.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            String adUnitId = getString(R.string.interstitial_ad_unit_id);
            // Runs on every resume with ads on, so the newest interstitial to finish loading
            // replaces any earlier one.
            InterstitialAd.load(this, adUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                        }
                    });
        } else {
            // With ads off, the banner container is hidden, and an interstitial that an earlier
            // resume loaded is dropped.
            binding.adContainer.setVisibility(View.GONE);
            interstitialAd = null;
        }
    }

    @Override
    protected void onDestroy() {
        // No null check is needed because onCreate creates adView unconditionally.
        adView.destroy();
        super.onDestroy();
    }

    private void loadFavorites() {
        viewModel.loadFavorites();
    }
}
