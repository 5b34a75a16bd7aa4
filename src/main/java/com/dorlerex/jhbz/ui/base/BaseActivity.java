/*
 * Base for screens: onCreate sets the layout, makes a presenter that reports back to the activity
 * itself, then runs the four init hooks in that order. Server callbacks do nothing until a screen
 * overrides them. The ad helpers drive the splash and rewarded ads shared through MyApp, turning
 * their events into OpenSuccess, openAds, goMain and rewardAdsSuccess.
 */
package com.dorlerex.jhbz.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dorlerex.jhbz.bean.AdsBean;
import com.dorlerex.jhbz.bean.ResultBean;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.bean.TokenBean;
import com.dorlerex.jhbz.presenter.AppPresenter;
import com.dorlerex.jhbz.presenter.AppView;
import com.dorlerex.jhbz.ui.MyApp;
import com.dorlerex.jhbz.widget.ads.core.Ad;
import com.dorlerex.jhbz.widget.taku.TakuInsertAd;
import com.dorlerex.jhbz.widget.taku.TakuRewardAd;
import com.dorlerex.jhbz.widget.taku.TakuSplashAd;

/**
 * 界面的模板：setLayout，initVar，initView，initAttr，initAction依次执行；
 * 接口的回调默认什么都不做，由界面重写
 */
public abstract class BaseActivity extends Activity implements AppView {
    protected AppPresenter presenter;

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first, so initView can already find its views.
        setContentView(setLayout());
        // Made before the hooks, so any of them can start a request.
        presenter = new AppPresenter(this, this);
        initVar();
        initView();
        initAttr();
        initAction();
    }

    public abstract int setLayout();

    public abstract void initVar();

    public abstract void initView();

    public abstract void initAttr();

    public abstract void initAction();

    public void DialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //==============================广告相关====================================

    /**
     * 开屏广告：加载成功OpenSuccess，展示openAds，关闭或失败goMain
     */
    public void showOpenAds(boolean isShow, FrameLayout container) {
        // Posted to the UI thread, so a presenter callback on a worker thread may call this
        // directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isShow) {
                    goMain();
                    return;
                }
                TakuSplashAd splashAd = MyApp.getInstance().getSplashAd();
                splashAd.setSplashAdCallback(new TakuInsertAd.OnInsertAdCallback() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        OpenSuccess();
                        splashAd.show(BaseActivity.this, container);
                    }

                    @Override
                    public void onShowedAd(Ad ad) {
                        openAds();
                    }

                    @Override
                    public void onAdDismissed(Ad ad) {
                        // The splash is shared through MyApp, so its callback is cleared on close
                        // and on error. This keeps later splash events from reaching this activity
                        // or calling goMain again.
                        splashAd.setSplashAdCallback(null);
                        goMain();
                    }

                    @Override
                    public void onAdError(String code, String error) {
                        splashAd.setSplashAdCallback(null);
                        goMain();
                    }
                });
                // With no load callback, results arrive only through the splash callback set
                // above.
                splashAd.load(BaseActivity.this, null);
            }
        });
    }

    public void openAds() {
    }

    public void OpenSuccess() {
    }

    public void goMain() {
    }

    /**
     * 激励视频：没有准备好时先加载；关闭后回调一次rewardAdsSuccess，获得奖励时isRewardAds为true
     */
    public void showRewardAds(String rewardVerify, String amount) {
        // Null until MyApp.initAdSdk has run; in that case the call does nothing and no dialog
        // appears.
        TakuRewardAd rewardAd = MyApp.getInstance().getRewardAd();
        if (rewardAd == null) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("广告加载中...");
        }
        dialog.show();
        // One-element arrays let the callback below change them. Worked example: with nothing
        // ready, the flag starts true, the load below runs, and the first onAdLoaded shows the ad
        // and clears the flag. The refill that TakuRewardAd starts once the ad is shown then fires
        // onAdLoaded again, which is ignored.
        boolean[] showOnLoad = {!rewardAd.isReady()};
        boolean[] rewarded = {false};
        rewardAd.setRewardAdCallback(new TakuInsertAd.OnInsertAdCallback() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (showOnLoad[0]) {
                    showOnLoad[0] = false;
                    rewardAd.show(BaseActivity.this);
                }
            }

            @Override
            public void onRewarded(Ad ad, String type, int rewardAmount) {
                rewarded[0] = true;
            }

            @Override
            public void onAdDismissed(Ad ad) {
                rewardAd.setRewardAdCallback(null);
                rewardAdsSuccess(rewardVerify, amount, rewarded[0]);
            }

            @Override
            public void onAdError(String code, String error) {
                // A failed load ends here with the dialog closed and no call to rewardAdsSuccess.
                rewardAd.setRewardAdCallback(null);
                DialogDismiss();
            }
        });
        if (showOnLoad[0]) {
            rewardAd.load(this, null);
        } else {
            rewardAd.show(this);
        }
    }

    /**
     * Called once per closed rewarded ad, with isRewardAds false when no onRewarded came first; an
     * override that skips super leaves the dialog showing.
     */
    public void rewardAdsSuccess(String rewardVerify, String amount, boolean isRewardAds) {
        DialogDismiss();
    }

    //==============================接口回调====================================

    @Override
    public void loadAdvertisementConfiguration(AdsBean bean) {
    }

    /**
     * Server callbacks from AppPresenter run on its worker thread, so UI work in overrides must be
     * posted to the main thread.
     */
    @Override
    public void loadingInitialSystemInfo(SystemInfoBean bean) {
    }

    @Override
    public void getRisk(ResultBean bean) {
    }

    @Override
    public void loginUser(TokenBean bean) {
    }

    @Override
    public void userTokenSuccess(ResultBean bean) {
    }

    @Override
    public void fail(int code, String msg) {
    }
}
