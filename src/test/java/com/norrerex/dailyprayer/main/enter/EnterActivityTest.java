/*
 * Builds EnterActivity through Robolectric and checks its header text, the MAX banner placed in
 * the ad container, and the "ads" flag it writes to preferences. It also checks the no-network
 * dialog that closes the activity, and the screens its two buttons open.
 */
package com.norrerex.dailyprayer.main.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.MyApplication;
import com.norrerex.dailyprayer.main.alarm.AlarmListActivity;
import com.norrerex.dailyprayer.main.categorieslist.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

    @Test
    public void startShowsTheAppNameAndABanner() {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        // The application must already have built its component before the activity starts.
        assertNotNull(application.getAppComponent());

        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();

        assertEquals("Daily Prayer", ((TextView) activity.findViewById(R.id.txtHeader)).getText().toString());
        ViewGroup adContainer = activity.findViewById(R.id.adContainer);
        assertTrue(adContainer.getChildAt(0) instanceof MaxAdView);
        // The default here is false, so the key must have been written as true during setup;
        // FavoriteActivityTest shows the ad container hidden when it is false.
        assertTrue(activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("ads", false));
    }

    @Test
    public void withoutNetworkTheDialogShowsAndOkCloses() {
        Context context = RuntimeEnvironment.getApplication();
        // No active network is set before the activity is built, so the check made during setup
        // already sees it.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so finish has happened before the
        // assertion.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theButtonsOpenHomeAndTheAlarms() {
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();

        activity.findViewById(R.id.btnHome).performClick();
        // getNextStartedActivity takes each intent off the queue, so the second call sees only the
        // alarm list being started.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnAlarm).performClick();
        assertEquals(AlarmListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
