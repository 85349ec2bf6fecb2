/*
 * Starts the app process: on creation it stores itself in a static field, listens to its own
 * activity lifecycle, initializes the AppLovin SDK with MAX as mediation provider and builds the
 * Dagger AppComponent that getAppComponent hands out. Only the started and destroyed callbacks
 * change state, tracking the current activity.
 */
package com.norrerex.dailyprayer.main;

import component.AppComponent;
import component.DaggerAppComponent;

import module.AppModule;
import module.ContextModule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

/**
 * Application entry point. It is also its own lifecycle listener, so it can remember the most
 * recently started activity until that activity is destroyed.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate; null until the application has been created.
     */
    private static MyApplication instance;
    /**
     * Built at the end of onCreate, so getAppComponent returns null if called earlier.
     */
    private AppComponent appComponent;
    private Activity currentActivity;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    /**
     * Clears the reference only when the destroyed activity is the one last started, so destroying
     * an older activity keeps the current one.
     */
    @Override public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.registerActivityLifecycleCallbacks(this);
        // The SDK key comes from a string resource; the SDK reports its configuration through the
        // callback, which passes it to onSdkInitialized.
        AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(getString(2131820595), this)
            .setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.getInstance( this ).initialize( builder.build(), configuration -> {
            onSdkInitialized(configuration);
        } );
        // Both modules receive this application instance as their context.
        appComponent = DaggerAppComponent
                .builder()
                .appModule( new AppModule( this ) )
                .contextModule( new ContextModule( this ) )
                .build();
    }

    private static void onSdkInitialized( final AppLovinSdkConfiguration configuration )
    {
    }
}
