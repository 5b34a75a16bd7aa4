/*
 * Checks LaunchActivity's start-up branches under Robolectric: no network, a server built with a
 * null key or with another app key, a verdict already in preferences, and a network with no
 * server. Tests that wait on real replies pace the main looper with Phone.runUntil, which sleeps
 * between steps; tests that only wait on timed posts use idleFor, which moves the looper clock
 * without waiting. reset() clears the static adsBean and isNoRisk before each test so one outcome
 * does not carry into the next, and stopServer() stops whatever online() opened.
 */
package com.dorlerex.jhbz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorlerex.jhbz.ui.AdsActivity6;
import com.dorlerex.jhbz.ui.LaunchActivity;
import com.dorlerex.jhbz.ui.MyApp;
import com.dorlerex.jhbz.ui.fuzhu.FuzhuActivity;
import com.dorlerex.jhbz.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * Set only by online(); tests without a server leave it null, hence the check in stopServer().
     */
    private AppServer server;

    @Before
    public void reset() {
        LaunchActivity.adsBean = null;
        MyApp.isNoRisk = false;
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private LaunchActivity launch(Intent intent) {
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    private void online(String deviceAppKey) throws IOException {
        server = new AppServer(AppServer.PORT, deviceAppKey);
        Phone.online();
    }

    @Test
    public void launcherStartsFirstLaunchThroughRiskCheckAndSplashToRewardScreen() throws IOException {
        online(null);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dorlerex.jhbz");
        assertEquals(LaunchActivity.class.getName(), MyApp.getInstance().getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        LaunchActivity activity = launch(launcher);
        FrameLayout ad = activity.findViewById(R.id.fl_ad);

        // runUntil returns false on timeout instead of failing, so each wait is wrapped in
        // assertTrue.
        assertTrue(Phone.runUntil(() -> ad.getChildCount() > 0, 6000));
        assertEquals(View.GONE, activity.findViewById(R.id.logo).getVisibility());
        ImageView loadImg = activity.findViewById(R.id.loadImg);
        assertTrue(Phone.runUntil(() -> loadImg.getDrawable() != null, 1000));
        assertTrue(MyApp.getInstance().getInsertAd().isReady());
        assertTrue(MyApp.getInstance().getRewardAd().isReady());
        assertTrue(MyApp.isNoRisk);
        // A passed check is stored as 1; riskyVerdictIsKeptAndOpensFuzhuWithoutSplash expects 2
        // for a failed one.
        assertEquals(1, SpUtils.getInt(activity, "ISNORISK", 0));
        assertNull(Phone.started(activity));

        // The next screen opens only after the splash, so up to 4 s more is allowed, and the
        // progress bar then reads 100.
        assertTrue(Phone.runUntil(() -> Phone.started(activity) != null, 4000));
        assertEquals(AdsActivity6.class, Phone.started(activity));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void withoutNetworkToastsAndOpensFuzhuWhenTheSevenSecondsRunOut() {
        // Without Phone.online() the network is reported down, so the toast is already up when
        // setup() returns.
        LaunchActivity activity = launch(new Intent());
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        // At 3.5 s the bar is at 50, half of the seven seconds in the test name.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertNull(Phone.started(activity));
        // 3500 + 3600 = 7100 ms, past the seven seconds, so FuzhuActivity has been started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(FuzhuActivity.class, Phone.started(activity));
    }

    @Test
    public void riskyVerdictIsKeptAndOpensFuzhuWithoutSplash() throws IOException {
        online("another-app-key");
        LaunchActivity activity = launch(new Intent());
        assertTrue(Phone.runUntil(() -> Phone.started(activity) != null, 6500));
        assertEquals(FuzhuActivity.class, Phone.started(activity));
        assertEquals(2, SpUtils.getInt(activity, "ISNORISK", 0));
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fl_ad)).getChildCount());
    }

    @Test
    public void rememberedVerdictSkipsDeviceCheckAndWatchedAdsOpenFuzhu() throws IOException {
        online("another-app-key");
        // The server still has another app key, so the unchanged 1 at the end shows the device
        // check was skipped.
        SpUtils.putInt(MyApp.getInstance(), "ISNORISK", 1);
        SpUtils.putInt(MyApp.getInstance(), "lookads", 1);
        LaunchActivity activity = launch(new Intent());
        FrameLayout ad = activity.findViewById(R.id.fl_ad);
        assertTrue(Phone.runUntil(() -> ad.getChildCount() > 0, 2000));
        assertTrue(Phone.runUntil(() -> Phone.started(activity) != null, 4000));
        assertEquals(FuzhuActivity.class, Phone.started(activity));
        assertEquals(1, SpUtils.getInt(activity, "ISNORISK", 0));
    }

    @Test
    public void serverThatDoesNotAnswerLeavesTheTimeoutToOpenFuzhu() {
        // The network is reported online but no AppServer is started, so requests made at launch
        // get no reply.
        Phone.online();
        LaunchActivity activity = launch(new Intent());
        // One second of paced time lets those requests run their course; 1000 + 5500 = 6500 ms is
        // still short of the timeout.
        Phone.run(1000);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertNull(Phone.started(activity));
        assertNull(LaunchActivity.adsBean);
        // Another 600 ms makes 7100, past the timeout, and no splash was ever put into fl_ad.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(FuzhuActivity.class, Phone.started(activity));
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fl_ad)).getChildCount());
    }
}
