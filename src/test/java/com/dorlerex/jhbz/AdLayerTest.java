/*
 * Robolectric tests of the ad layer. Each test starts the SDK through AdManager.initAd, builds a
 * FuzhuActivity as host, creates ads through AdManager.create, and advances the paused main looper
 * with idle so load and show events fire. One events list records Ad.Callback results and the
 * recorder callback's events in arrival order. The assertions compare whole sequences, so any
 * change in the order or count of events breaks them.
 */
package com.dorlerex.jhbz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.dorlerex.jhbz.ui.MyApp;
import com.dorlerex.jhbz.ui.fuzhu.FuzhuActivity;
import com.dorlerex.jhbz.widget.ads.config.AdConfig;
import com.dorlerex.jhbz.widget.ads.config.AdResult;
import com.dorlerex.jhbz.widget.ads.core.Ad;
import com.dorlerex.jhbz.widget.ads.core.AdType;
import com.dorlerex.jhbz.widget.taku.AdManager;
import com.dorlerex.jhbz.widget.taku.TakuBannerAd;
import com.dorlerex.jhbz.widget.taku.TakuInsertAd;
import com.dorlerex.jhbz.widget.taku.TakuNativeAd;
import com.dorlerex.jhbz.widget.taku.TakuRewardAd;
import com.dorlerex.jhbz.widget.taku.TakuSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list; tests
     * clear it between phases.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records the data class text, such as completed Success(count=1), so results compare as
     * strings.
     */
    private final Ad.Callback completed = (ad, result) -> events.add("completed " + result);

    private Activity activity;

    @Before
    public void setUp() {
        AdManager.initAd(MyApp.getInstance(), "app-id", "app-key");
        activity = Robolectric.buildActivity(FuzhuActivity.class).setup().get();
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within the given time. The tests expect loads to finish
        // within 10 ms and shown splash or reward ads to close within 3000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Ad create(AdType type, String id) {
        return AdManager.INSTANCE.create(new AdConfig(type, id));
    }

    /** Records what the callback hears. */
    private TakuInsertAd.OnInsertAdCallback recorder() {
        // Both onShowedAd overloads record shown, so the sequence reads the same whichever one an
        // ad calls.
        return new TakuInsertAd.OnInsertAdCallback() {
            @Override
            public void onAdLoaded(Ad ad) {
                events.add("loaded");
            }

            @Override
            public void onShowedAd(Ad ad, ATAdInfo info) {
                events.add("shown");
            }

            @Override
            public void onShowedAd(Ad ad) {
                events.add("shown");
            }

            @Override
            public void onAdError(String code, String error) {
                events.add("error " + code);
            }

            @Override
            public void onRewarded(Ad ad, String type, int amount) {
                events.add("rewarded " + amount);
            }

            @Override
            public void onAdDismissed(Ad ad) {
                events.add("dismissed");
            }
        };
    }

    @Test
    public void createMakesOneTakuAdForEachType() {
        // Indexed by ordinal, so RewardedVideo (3) and RewardedInterstitial (4) both expect
        // TakuRewardAd.
        Class<?>[] expected = {TakuSplashAd.class, TakuInsertAd.class, TakuBannerAd.class, TakuRewardAd.class, TakuRewardAd.class, TakuNativeAd.class};
        for (AdType type : AdType.values()) {
            Ad ad = create(type, "p-" + type);
            assertEquals(expected[type.ordinal()], ad.getClass());
            assertEquals(new AdConfig(type, "p-" + type), ad.getConfig());
            ad.load(activity, completed);
        }
        idle(10);
        // One success per type: six completions of Success(count=1) after 10 ms.
        assertEquals(AdType.values().length, events.stream().filter(e -> e.equals("completed " + new AdResult.Success(1))).count());

        events.clear();
        // With no placement id, every type is expected to complete with the same Failure.
        for (AdType type : AdType.values()) create(type, "").load(activity, completed);
        idle(10);
        assertEquals(AdType.values().length, events.stream().filter(e -> e.equals("completed " + new AdResult.Failure("2002", "load failed: no placement id"))).count());
    }

    @Test
    public void interstitialLoadsShowsRefillsQuietlyAndDestroys() {
        TakuInsertAd ad = (TakuInsertAd) create(AdType.Interstitial, "insert");
        ad.setInsertAdCallback(recorder());
        ad.load(activity, completed);
        // Loading is asynchronous: nothing is ready until the looper runs.
        assertFalse(ad.isReady());
        idle(10);
        // The completion reaches the Ad.Callback before the insert callback hears loaded.
        assertEquals(List.of("completed " + new AdResult.Success(1), "loaded"), events);
        assertTrue(ad.isReady());
        assertEquals(1, ad.adCache());

        events.clear();
        ad.show(activity);
        idle(10);
        // After a show the ad refills on its own: the first load's Ad.Callback sees a new success,
        // the insert callback gets no second loaded, and one ad stays cached.
        assertEquals(List.of("shown", "completed " + new AdResult.Success(1)), events);
        assertEquals(1, ad.adCache());

        idle(3000);
        events.clear();
        ad.destroy();
        ad.show(activity);
        idle(3000);
        // After destroy, show raises no event and the cache is empty.
        assertEquals(List.of(), events);
        assertEquals(0, ad.adCache());
    }

    @Test
    public void interstitialErrorsCarryTheSdkCodeAndShowWithNothingReadyLoads() {
        // With the SDK set up through ATSDK directly rather than AdManager.initAd, loads are
        // expected to fail with the not-started result, code 2001, reported to both callbacks.
        ATSDK.init(activity, "", "");
        ATSDK.start();
        TakuInsertAd ad = (TakuInsertAd) create(AdType.Interstitial, "insert");
        ad.setInsertAdCallback(recorder());
        ad.load(activity, completed);
        idle(10);
        String notStarted = "completed " + new AdResult.Failure("2001", "load failed: the SDK is not started");
        assertEquals(List.of(notStarted, "error 2001"), events);

        AdManager.initAd(activity, "app-id", "app-key");
        TakuInsertAd noPlacement = (TakuInsertAd) create(AdType.Interstitial, "");
        noPlacement.setInsertAdCallback(recorder());
        // There is no Ad.Callback here, so only the recorder's error 2002 is added.
        noPlacement.load(activity, null);
        idle(10);
        assertEquals(List.of(notStarted, "error 2001", "error 2002"), events);

        events.clear();
        // show on an ad with nothing ready loads instead, and after AdManager.initAd that load is
        // expected to succeed.
        ad.show(activity);
        idle(10);
        assertEquals(List.of("completed " + new AdResult.Success(1), "loaded"), events);
        assertTrue(ad.isReady());
    }

    @Test
    public void splashRewardBannerAndNativeLoadAndShow() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        TakuSplashAd splash = (TakuSplashAd) create(AdType.AppOpen, "splash");
        TakuRewardAd reward = (TakuRewardAd) create(AdType.RewardedVideo, "reward");
        splash.setSplashAdCallback(recorder());
        reward.setRewardAdCallback(recorder());
        Ad banner = create(AdType.Banner, "banner");
        Ad nativeAd = create(AdType.Native, "native");
        for (Ad ad : List.of(splash, reward, banner, nativeAd)) ad.load(activity, null);
        idle(10);
        // Drops the load events, so only the show sequence is compared.
        events.clear();

        splash.show(activity);
        reward.show(activity);
        banner.show(activity);
        nativeAd.show(activity);
        idle(10);
        // Splash and reward each record shown, then the reward's refill after its show records
        // loaded; banner and native have no recorder.
        assertEquals(List.of("shown", "shown", "loaded"), events);
        // Three views are expected in the content, the first a TextView reading 广告; once both ads
        // close, one of them is gone.
        assertEquals(views + 3, content.getChildCount());
        assertEquals("广告", ((TextView) content.getChildAt(views)).getText().toString());

        idle(3000);
        // Within 3000 ms the splash closes, then the reward is granted and its video closes.
        assertEquals(List.of("shown", "shown", "loaded", "dismissed", "rewarded 1", "dismissed"), events);
        assertEquals(views + 2, content.getChildCount());
    }
}
