/*
 * Runs the app's entry screen. It registers the Amazon ad SDK and stops behind a blocking dialog
 * when there is no network. Otherwise it binds the view model, the toolbar and this activity as
 * the navigator, then walks the Google consent flow. Every branch of that flow (success, failure,
 * dismissal) ends in showAdsIfConsented. That method loads an AppLovin MAX banner only when
 * consent allows it and the view model does not report ads as removed. The ads-removed value is
 * also written to the shared "MyPref" file under "ads", which FavoriteActivity reads.
 */
package com.norrerex.dailyprayer.main.enter;

import entry.EnterNavigator;
import entry.EnterViewModel;

import databinding.ActivityEnterBinding;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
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
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.alarm.AlarmListActivity;
import com.norrerex.dailyprayer.main.categorieslist.HomeActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The layout binding receives this activity as its EnterNavigator, so openHome and openAlarm are
 * the screen's navigation targets.
 */
public class EnterActivity extends AppCompatActivity implements EnterNavigator {
    private ActivityEnterBinding binding;
    private EnterViewModel viewModel;
    private SharedPreferences preferences;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    /**
     * Replaced on each loadBannerAd call and destroyed both there and in onDestroy; it stays null
     * when the offline branch returns early.
     */
    private MaxAdView adView;

    static {
        // Set once in the static block, before any instance exists, so AppCompat can load vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize Amazon ads
        AdRegistration.getInstance(getString(R.string.amazon_publication_key), this);
        // Declares which MRAID versions the Amazon SDK may serve, under the CUSTOM policy set on
        // the next line.
        AdRegistration.setMRAIDSupportedVersions(new String[] { "1.0", "2.0", "3.0" });
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);

        // The layout is set before the network check, so the no-network dialog appears over the
        // inflated screen.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enter);

        // If no network, show message and exit
        if (!isNetworkConnected()) {
            showNoInternetDialog();
            // Returning here skips the view model, preferences and consent setup, so those fields
            // stay null for this instance.
            return;
        }

        viewModel = new ViewModelProvider(this).get(EnterViewModel.class);
        binding.setViewModel(viewModel);
        binding.setNavigator(this);
        binding.setActivity(this);
        binding.setLifecycleOwner(this);

        // FavoriteActivity reads this same file in onResume, and setAdsVisible writes its "ads"
        // flag here.
        preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        setupToolbar();

        // Must run after preferences is assigned, because each emitted value reaches
        // setAdsVisible, which writes to preferences.
        observeAdsPreference();

        requestConsentInfo();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null result means no active network and counts as offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void observeAdsPreference() {
        viewModel.getAdsRemoved().observe(this, this::applyAdsPreference);
    }

    private void applyAdsPreference(Boolean adsRemoved) {
        // Inverts the flag: adsRemoved true hides the ad views, and false shows them.
        setAdsVisible(!adsRemoved);
    }

    private void requestConsentInfo() {
        // Marks the user as not under the age of consent for this request.
        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

        consentInformation =
                UserMessagingPlatform.getConsentInformation(this);
        // The flow continues in onConsentInfoUpdated on success and in onConsentInfoUpdateFailed
        // on error.
        consentInformation.requestConsentInfoUpdate(
                this, params,
                this::onConsentInfoUpdated,
                this::onConsentInfoUpdateFailed);
    }

    private void onConsentInfoUpdated() {
        // A form is loaded only when one is available; otherwise the current status decides about
        // ads at once.
        if (consentInformation.isConsentFormAvailable()) {
            loadConsentForm();
        } else {
            showAdsIfConsented();
        }
    }

    private void onConsentInfoUpdateFailed(FormError formError) {
        // A failed update does not block the check: ads still load only if consentInformation
        // reports OBTAINED or NOT_REQUIRED.
        showAdsIfConsented();
    }

    private void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                this::onConsentFormLoaded,
                this::onConsentFormLoadFailed);
    }

    private void onConsentFormLoaded(ConsentForm consentForm) {
        this.consentForm = consentForm;
        // The form is shown only when consent is REQUIRED; with any other status the ads check
        // runs directly.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(this, this::onConsentFormDismissed);
        } else {
            showAdsIfConsented();
        }
    }

    private void onConsentFormLoadFailed(FormError error) {
        showAdsIfConsented();
    }

    /**
     * Whether or not error is set, the status after the form closes decides whether ads load.
     */
    private void onConsentFormDismissed(FormError error) {
        showAdsIfConsented();
    }

    /**
     * Example: status OBTAINED with preference null or false loads the banner. NOT_REQUIRED with
     * preference true loads nothing, and so does status REQUIRED or UNKNOWN with any preference.
     */
    private void showAdsIfConsented() {
        int consent =
                consentInformation.getConsentStatus();
        // Reads the LiveData value directly; a null value, where none has been set yet, counts as
        // ads not removed.
        Boolean userPreference = viewModel.getAdsRemoved().getValue();
        if (consent == ConsentInformation.ConsentStatus.OBTAINED
                || consent == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            boolean allowed = userPreference == null || !userPreference;
            if (allowed) {
                loadBannerAd();
            }
        }
    }

    private void setAdsVisible(boolean visible) {
        // apply writes asynchronously, so a reader started immediately after may still see the old
        // value.
        preferences.edit().putBoolean("ads", visible).apply();
        binding.adContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.adSeparator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void loadBannerAd() {
        // Clear out any old views
        if (adView != null) adView.destroy();
        binding.adContainer.removeAllViews();

        // Create & configure AppLovin MaxAdView
        adView = new MaxAdView(getString(R.string.banner_ad_unit_id), this);
        // Asks MAX for an adaptive banner, which matches the adaptive height computed below.
        adView.setExtraParameter("adaptive_banner", "true");

        // Compute adaptive height & apply LayoutParams
        // The adaptive height comes back in dp and is converted for the layout. For example, 50 dp
        // at density 2.0 gives 100 px.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight();
        int heightPx = AppLovinSdkUtils.dpToPx(this, heightDp);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        adView.setLayoutParams(params);

        // Attach AppLovin listener
        adView.setListener(new MaxAdViewAdListener() {
            @Override public void onAdLoaded(MaxAd ad) {}
            @Override public void onAdLoadFailed(String adUnitId, MaxError error) {}
            @Override public void onAdExpanded(MaxAd ad)    {}
            @Override public void onAdCollapsed(MaxAd ad)   {}
            @Override public void onAdClicked(MaxAd ad)     {}
            @Override public void onAdHidden(MaxAd ad)      {}
            @Override public void onAdDisplayed(MaxAd ad)   {}
            @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
        });

        // Add to the container
        binding.adContainer.addView(adView);

        // Request Amazon bids, then load the AppLovin banner
        String div1 = getString(R.string.div_id_320x50);
        String div2 = getString(R.string.div_id_728x90);

        // Each size carries its own slot ID from resources, and both sizes go out in one bid
        // request.
        DTBAdSize size1 = new DTBAdSize(320, 50, div1);
        DTBAdSize size2 = new DTBAdSize(728, 90, div2);

        // Marks the Amazon bid request as made for MAX mediation.
        DTBAdNetworkInfo amazonInfo = new DTBAdNetworkInfo(ApsAdNetwork.MAX);
        DTBAdRequest request = new DTBAdRequest(getApplicationContext(), amazonInfo);
        request.setSizes(size1, size2);

        request.loadAd(new DTBAdCallback() {
            // Even on failure the error is handed to MAX and the banner is loaded, so a failed
            // Amazon bid does not stop the banner.
            @Override public void onFailure(AdError error) {
                adView.setLocalExtraParameter("amazon_ad_error", error);
                adView.loadAd();
            }
            @Override public void onSuccess(DTBAdResponse response) {
                // The response is attached before loadAd, so it is already set when MAX starts
                // this load.
                adView.setLocalExtraParameter("amazon_ad_response", response);
                adView.loadAd();
            }
        });

        // Make the container visible
        binding.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Null when the activity closed through the offline branch or never loaded a banner.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    private void setupToolbar() {
        // The title view sits inside the toolbar layout, so it is looked up on the toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar_home);
        TextView txtTitle = toolbar.findViewById(R.id.txtHeader);
        txtTitle.setText(getString(R.string.app_name));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void showNoInternetDialog() {
        // Because the dialog is not cancelable, OK, which finishes the activity, is the only way
        // out.
        new AlertDialog.Builder(this)
                .setTitle("No Internet Connection")
                .setMessage("This app requires internet. Please connect and retry.")
                .setPositiveButton("OK", (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }

    @Override
    public void openHome() {
        // This screen is not finished, so it stays on the back stack below HomeActivity.
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void openAlarm() {
        startActivity(new Intent(this, AlarmListActivity.class));
    }
}
