/*
 * Shows the home list of categories, loaded through a shared view model, and runs banner and
 * interstitial ads around it. onCreate sets up the data binding, the toolbar and three LiveData
 * observers. Swipe-to-refresh and the first load both call refreshCategories, and the list
 * observer sorts the result and swaps in a new adapter. Taps on items arrive as an open-detail
 * event that starts the detail screen. When the "ads" preference is true, which is its default,
 * the banner is built once in onCreate and the interstitial is rebuilt on each resume; each ad
 * first asks APS for a bid and then loads through MAX with that bid or error attached.
 */
package com.norrerex.dailyprayer.main.categorieslist;

import categories.CategoriesAdapter;
import categories.HomeViewModel;
import databinding.ActivityHomeBinding;
import util.Comparators;
import viewmodel.ViewModelFactory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.amazon.aps.ads.model.ApsAdNetwork;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.favorite.FavoriteActivity;
import com.norrerex.dailyprayer.main.productdetails.ProductDetailActivity;
import com.norrerex.dailyprayer.main.search.SearchActivity;

import java.util.Collections;
import java.util.List;

public class HomeActivity  extends AppCompatActivity {

    /**
     * Scoped to this activity by obtainViewModel, so the same instance is handed back when the
     * activity is recreated after a configuration change.
     */
    private HomeViewModel viewModel;
    private ActivityHomeBinding binding;

    // Ad views and ad request flag.
    private MaxAdView bannerAdView;
    private MaxInterstitialAd interstitialAd;
    /**
     * True when the next interstitial load should first run an APS bid request. It is cleared as
     * soon as that request starts and set again only when a shown interstitial is hidden, so
     * resumes in between load from MAX alone.
     */
    private boolean adRequestAllowed = true;

    /**
     * Read at the end of onCreate and again in onResume; onCreate always runs before onResume, so
     * it is set by the time onResume reads it.
     */
    private SharedPreferences prefs;

    static {
        // Lets vector drawables from resources be used in views; being a static block, it runs
        // once, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is registered with the app key here, before any DTBAdRequest is built in
        // setupBannerAd or setupInterstitialAd.
        AdRegistration.getInstance(getString(R.string.amazon_app_key), this);
        AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        /**
         * Enables logcat logging of the Amazon Mobile Ads SDK.
         */
        AdRegistration.enableLogging(true);

        /**
         * APS test mode, in which test ads are returned for all ad requests, is on in debuggable
         * builds only.
         */
        AdRegistration.enableTesting((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Inflates the layout and returns the generated binding; every later binding access
        // depends on this having run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);

        viewModel = obtainViewModel(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        setupToolbar();

        /*
         * Refresh categories on swipe actions
         */
        refreshCategories();
        // The first load is started just above, before the observers below are attached; LiveData
        // hands its latest value to an observer when it becomes active, so an early result is
        // still shown.
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshCategories);


        /*
         * this observer opens the product detail
         */
        viewModel.getOpenProductDetailEvent().observe(this, categoryData -> {
            openProductDetail(categoryData);
        });

        /*
         * this observer updates a category whose favourite flag changed
         */
        viewModel.getUpdateCategoryEvent().observe(this, newCategory -> {
            handleCategoryUpdate(newCategory);
        });

        /*
         * this observer displays the categories list
         */
        viewModel.getCategories().observe(this, categories -> {
            showCategories(categories);
        });

        // Retrieve the shared preferences.
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);

        // Set the banner ad.
        if (prefs.getBoolean("ads", true)) setupBannerAd();
        else binding.adContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner and asks the view model to reload. The spinner and the swipe indicator are
     * hidden again in showCategories when the list LiveData emits, or the spinner alone by
     * handleCategoryUpdate when it receives null.
     */
    private void refreshCategories() {
        binding.progressBar.setVisibility(View.VISIBLE);
        viewModel.loadCategories();
    }

    /**
     * A null event value does nothing. The detail screen receives only the category's link, under
     * the "link" extra.
     */
    private void openProductDetail(CategoryData categoryData) {
        if (categoryData != null) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("link", categoryData.getLink());
            startActivity(intent);

            // The interstitial is shown only if it has finished loading; otherwise navigation goes
            // ahead with no ad.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        }
    }

    /**
     * A non-null category is passed back to the view model to store; null only hides the progress
     * bar.
     */
    private void handleCategoryUpdate(CategoryData categoryData) {
        if (categoryData != null) viewModel.updateCategory(categoryData);
        else binding.progressBar.setVisibility(View.GONE);
    }

    private void showCategories(List<CategoryData> categories) {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.progressBar.setVisibility(View.GONE);
        // A null or empty list leaves the current adapter in place, so the previous list stays on
        // screen while both indicators are hidden.
        if (categories != null && !categories.isEmpty()) {
            // Sorts the emitted list in place, then wraps it in a new adapter that also gets the
            // view model for item events.
            Collections.sort(categories, new Comparators.CategoryComparator());
            binding.recyclerView.setAdapter(new CategoriesAdapter(categories, viewModel,false));
        }
    }

    /**
     * Public and static so other activities can get the view model the same way. ViewModelProvider
     * returns the existing instance for this activity if one exists and otherwise creates it
     * through the shared factory.
     */
    public static HomeViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(HomeViewModel.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.base_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The up button, which setupToolbar shows with a menu icon, closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_favorite:
                startActivity(new Intent(this, FavoriteActivity.class));
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
                return true;
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
                return true;
            // Opens the store URL from resources in whatever app handles ACTION_VIEW; no
            // interstitial is shown for this item.
            case R.id.action_rate_me:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_base_url))));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen replaces the interstitial with a
        // freshly loaded one.
        if (prefs.getBoolean("ads", true)) setupInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are released before the activity is torn down; each is null if ads were
        // turned off or its setup never ran.
        if (bannerAdView != null) bannerAdView.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    private void setupInterstitialAd() {
        // This runs on every onResume and after each hidden ad. Each run destroys and replaces
        // interstitialAd with a new instance, so the isReady checks always refer to the latest one.
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new MaxInterstitialAd(getString(R.string.max_interstitial_ad_unit_id), this);

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Re-opens the bid step, so the replacement ad built by the call below goes
                // through APS again.
                adRequestAllowed = true;

                // An ad was shown. Fetch an ad for next time.
                setupInterstitialAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });

        // On the first call the flag is true: it is set false and an APS bid for a 320x480 display
        // and video interstitial runs, and both the success and failure paths attach their result
        // and then load from MAX. On a later resume before any ad was hidden, the flag is false
        // and the else branch loads straight from MAX.
        if (adRequestAllowed) {
            adRequestAllowed = false;

            DTBAdRequest loader = new DTBAdRequest(this, new DTBAdNetworkInfo(ApsAdNetwork.MAX));
            loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(getString(R.string.amazon_interstitial_320_480)), /* Add some video sizes. */
                    new DTBAdSize.DTBVideo(320, 480, getString(R.string.amazon_interstitial_video_320_480)));

            loader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(AdError adError) {
                    // Adjust MAX ad delivery based on the APS failure.
                    interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                    interstitialAd.loadAd();
                }

                @Override
                public void onSuccess(DTBAdResponse adResponse) {
                    // Adjust MAX ad delivery based on the APS success.
                    interstitialAd.setLocalExtraParameter("amazon_ad_response", adResponse);
                    interstitialAd.loadAd();
                }
            });
        } else {
            interstitialAd.loadAd();
        }
    }

    /**
     * Builds one adaptive banner into adContainer; it is called only from onCreate, when ads are
     * on.
     */
    private void setupBannerAd() {
        ViewGroup rootLayout = binding.adContainer;
        // Clears the container so the new banner is the only view in it.
        rootLayout.removeAllViews();

        // Create the ad view.
        bannerAdView = new MaxAdView(getString(R.string.max_banner_ad_unit_id), this);
        bannerAdView.setExtraParameter("adaptive_banner", "true");

        // The adaptive height comes back in dp and is converted to pixels for the layout params;
        // for example, a 50 dp height on a screen with density 2.0 gives 100 px.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight();
        int heightPx = AppLovinSdkUtils.dpToPx(this, heightDp);

        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        bannerAdView.setLayoutParams(rootLayoutParams);

        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdLoaded(final MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}

            @Override
            public void onAdHidden(final MaxAd maxAd) {}

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}

            @Override
            public void onAdClicked(final MaxAd maxAd) {}
        });

        // Add ad view to view.
        rootLayout.addView(bannerAdView);

        // Bids are requested for both a 320x50 and a 728x90 slot. Either callback then loads the
        // banner, so it still loads when the bid fails.
        DTBAdSize adSize = new DTBAdSize(320, 50, getString(R.string.amazon_banner_320_50));
        DTBAdSize adSize2 = new DTBAdSize(728, 90, getString(R.string.amazon_banner_728_90));

        DTBAdRequest loader = new DTBAdRequest(this, new DTBAdNetworkInfo(ApsAdNetwork.MAX));

        loader.setSizes(adSize, adSize2);
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                bannerAdView.setLocalExtraParameter("amazon_ad_error", adError);
                bannerAdView.loadAd();
            }

            @Override
            public void onSuccess(DTBAdResponse adResponse) {
                bannerAdView.setLocalExtraParameter("amazon_ad_response", adResponse);
                bannerAdView.loadAd();
            }
        });

        // Make ads view to visible.
        binding.adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Installs the layout's toolbar as the action bar; the null check covers getSupportActionBar
     * returning nothing.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.mainToolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24);
        }
    }
}
