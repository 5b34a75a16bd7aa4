/*
 * Application that stores itself in a static field, so code without a context can reach it. It
 * keeps process-wide risk and OAID values. Once initAdSdk has run, it holds the splash,
 * interstitial and rewarded ads that activities share; until then the getters return null.
 */
package com.dorlerex.jhbz.ui;

import android.app.Application;

import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.widget.ads.config.AdConfig;
import com.dorlerex.jhbz.widget.ads.core.AdType;
import com.dorlerex.jhbz.widget.taku.AdManager;
import com.dorlerex.jhbz.widget.taku.TakuInsertAd;
import com.dorlerex.jhbz.widget.taku.TakuRewardAd;
import com.dorlerex.jhbz.widget.taku.TakuSplashAd;

public class MyApp extends Application {
    /**
     * 风险识别结果，true：无风险
     */
    public static boolean isNoRisk;

    /**
     * 设备的OAID，风险识别时上传
     */
    public static String OAID = "";

    private static MyApp instance;

    /**
     * volatile, so ads stored by one thread, such as the presenter's worker, are seen by the UI
     * thread that reads them.
     */
    private volatile TakuInsertAd insertAd;

    private volatile TakuRewardAd rewardAd;

    private volatile TakuSplashAd splashAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * 初始化广告SDK，创建插屏、激励视频和开屏广告
     */
    public void initAdSdk(SystemInfoBean.AD ad) {
        AdManager.initAd(this, ad.getAppId(), ad.getAppKey());
        // The casts hold because AdManager.create maps each of these types to the matching class,
        // as AdLayerTest checks.
        insertAd = (TakuInsertAd) AdManager.INSTANCE.create(new AdConfig(AdType.Interstitial, ad.getInterstitialId()));
        rewardAd = (TakuRewardAd) AdManager.INSTANCE.create(new AdConfig(AdType.RewardedVideo, ad.getRewardId()));
        splashAd = (TakuSplashAd) AdManager.INSTANCE.create(new AdConfig(AdType.AppOpen, ad.getSplashId()));
    }

    public TakuInsertAd getInsertAd() {
        return insertAd;
    }

    public TakuRewardAd getRewardAd() {
        return rewardAd;
    }

    public TakuSplashAd getSplashAd() {
        return splashAd;
    }
}
