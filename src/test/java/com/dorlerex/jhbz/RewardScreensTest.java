/*
 * Checks the reward screens AdsActivity6 and AdsActivity4. setUp() puts the ads config from the
 * server data file into LaunchActivity.adsBean and sets up the ad SDK through Phone, then idles so
 * anything posted to the main looper runs before a screen is built. All waits go through idle(),
 * which only moves the main looper clock; watch() idles 3.5 s after a press, long enough in these
 * tests for one rewarded video to finish.
 */
package com.dorlerex.jhbz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.dorlerex.jhbz.ui.AdsActivity4;
import com.dorlerex.jhbz.ui.AdsActivity6;
import com.dorlerex.jhbz.ui.LaunchActivity;
import com.dorlerex.jhbz.ui.MainActivity;
import com.dorlerex.jhbz.ui.MyApp;
import com.dorlerex.jhbz.ui.fuzhu.FuzhuActivity;
import com.dorlerex.jhbz.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {
    private static final String ADS4_REMINDER = "制作不易，请根据提示完成三个广告即可免费使用";

    @Before
    public void setUp() {
        LaunchActivity.adsBean = Phone.adsConfig();
        Phone.initAds();
        idle(100);
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses, then lets the rewarded video play to its end. */
    private static void watch(View button) {
        button.performClick();
        idle(3500);
    }

    @Test
    public void ads6CountsThreeRewardsThenOpensMain() {
        AdsActivity6 activity = Robolectric.buildActivity(AdsActivity6.class).setup().get();
        TextView left = activity.findViewById(R.id.progressNum);
        ProgressBar progress = activity.findViewById(R.id.seekBar);
        View button = activity.findViewById(R.id.button);
        assertEquals("3", left.getText().toString());

        button.performClick();
        // 2.5 s after the press the reminder toast is up, its text the titleOfAds from the ads
        // config.
        idle(2500);
        assertEquals(LaunchActivity.adsBean.getData().getTitleOfAds(), ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ads_top).getVisibility());
        // One reward earned by 3.5 s: the count drops from 3 to 2 and the bar shows 33, a third of
        // 100 rounded down; a second reward makes 66.
        assertEquals("2", left.getText().toString());
        assertEquals(33, progress.getProgress());
        idle(6000);
        assertEquals(1, ShadowToast.shownToastCount());

        watch(button);
        assertEquals(66, progress.getProgress());
        assertNull(Phone.started(activity));
        watch(button);
        // The third reward stores lookads as 1, the key LaunchActivityTest presets for a user who
        // has watched the ads.
        assertEquals(1, SpUtils.getInt(activity, "lookads", 0));
        assertEquals(MainActivity.class, Phone.started(activity));
    }

    @Test
    public void ads6RewardClosedUnearnedMovesNothing() {
        AdsActivity6 activity = Robolectric.buildActivity(AdsActivity6.class).setup().get();
        // false as the last argument stands for a reward not earned, so count and bar keep their
        // start values 3 and 0.
        activity.rewardAdsSuccess("1", null, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ads_top).getVisibility());
        assertEquals("3", ((TextView) activity.findViewById(R.id.progressNum)).getText().toString());
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void ads6ReminderFallsBackToDefaultAndRepeatsUntilResume() {
        // With no ads config there is no configured title, so the toast falls back to the fixed
        // text asserted below.
        LaunchActivity.adsBean = null;
        ATSDK.init(MyApp.getInstance(), "", "");
        ActivityController<AdsActivity6> controller = Robolectric.buildActivity(AdsActivity6.class).setup();
        controller.get().findViewById(R.id.button).performClick();
        idle(2100);
        assertEquals("按照提示完成任务，用心体验，即可领取福利哦！", ShadowToast.getTextOfLatestToast());
        // 2.1 + 5 = 7.1 s after the press a second toast has appeared, so the reminder repeats.
        idle(5000);
        assertEquals(2, ShadowToast.shownToastCount());
        // After a pause and resume no new toast comes in the next 10 s: the repeat stops once the
        // activity is resumed.
        controller.pause().resume();
        idle(10000);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void ads4CountsRewardsAcrossVisitsThenOpensFuzhu() {
        AdsActivity4 first = Robolectric.buildActivity(AdsActivity4.class).setup().get();
        TextView button = first.findViewById(R.id.button);
        // The counter button stays hidden until a reward has been counted; after one it shows the
        // remaining two.
        assertEquals(View.GONE, button.getVisibility());
        first.findViewById(R.id.start).performClick();
        idle(2100);
        assertEquals(ADS4_REMINDER, ShadowToast.getTextOfLatestToast());
        idle(1500);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("还差2个视频即可进入免费使用", button.getText().toString());

        // A new instance continues from the count saved in preferences: one more reward makes 2
        // and opens nothing, the next makes 3 and starts FuzhuActivity.
        AdsActivity4 second = Robolectric.buildActivity(AdsActivity4.class).setup().get();
        View start = second.findViewById(R.id.start);
        watch(start);
        assertNull(Phone.started(second));
        watch(start);
        assertEquals(3, SpUtils.getInt(second, "adsNum", 0));
        assertEquals(FuzhuActivity.class, Phone.started(second));
    }

    @Test
    public void ads4WithThreeRewardsAlreadyGoesStraightToFuzhu() {
        SpUtils.putInt(MyApp.getInstance(), "adsNum", 3);
        // With 3 already stored, setup() alone starts FuzhuActivity and finishes the activity,
        // with no press.
        AdsActivity4 activity = Robolectric.buildActivity(AdsActivity4.class).setup().get();
        assertEquals(FuzhuActivity.class, Phone.started(activity));
        assertTrue(activity.isFinishing());
    }
}
