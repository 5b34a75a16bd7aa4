/*
 * Serves as the splash screen: it runs a 7 s progress countdown while it loads the ad
 * configuration, system info and a device risk verdict, then routes to the ad gate or the main
 * feature. initAction starts the handler tick, and initAttr, when online, requests the ad
 * configuration; its callback stores the bean and requests system info. That callback initialises
 * the ad SDKs and branches on the cached "ISNORISK" value: 0 runs the SecurityDevice check, 1
 * shows the splash ad, and 2 goes straight to goMain. getRisk caches its verdict as 1 or 2. The
 * jump flag lets only the first goMain call navigate, and opening a splash ad stops the countdown.
 */
package com.dorlerex.jhbz.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.bean.AdsBean;
import com.dorlerex.jhbz.bean.ResultBean;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.bean.TokenBean;
import com.dorlerex.jhbz.ui.base.BaseActivity;
import com.dorlerex.jhbz.ui.fuzhu.FuzhuActivity;
import com.dorlerex.jhbz.utils.ImageUtils;
import com.dorlerex.jhbz.utils.SpUtils;
import com.dorlerex.jhbz.utils.StringUtils;
import com.dorlerex.jhbz.utils.ToastUtil;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecurityToken;

public class LaunchActivity extends BaseActivity {
    private ProgressBar progressBar;

    private ImageView loadImg;

    private LinearLayout logo;

    private FrameLayout adContainer;

    boolean isJump;

    /**
     * The configuration is static so AdsActivity6 can read it after this screen finishes; it stays
     * null until loadAdvertisementConfiguration runs.
     */
    public static AdsBean adsBean;

    /**
     * One-shot guard: the first goMain call clears it, so later calls from the timer, risk or
     * error paths do not start a second activity.
     */
    boolean jump = true;


    /**
     * Countdown length in milliseconds.
     */
    private final int time = 7000;

    private int time_ = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Every 100 ms tick adds 100, and progress is time_/70, so 3500 ms shows 50
                    // and 7000 ms shows 100 and calls goMain.
                    time_ += 100;
                    Log.e("进度条", "" + time_ / 70);
                    progressBar.setProgress(time_ / 70);
                    if (time_ >= time) {
                        goMain();
                    } else {
                        handler.sendEmptyMessageDelayed(2, 100);
                    }
                    break;

            }
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_launch;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        progressBar = findViewById(R.id.progressBar);

        loadImg = findViewById(R.id.loadImg);

        logo = findViewById(R.id.logo);

        adContainer = findViewById(R.id.fl_ad);

    }

    @Override
    public void initAttr() {
        // When offline, only the configuration request is skipped; the countdown still ends in
        // goMain with adsBean null.
        if (!isNetwork()) {
            ToastUtil.showMessage("网络未连接");
            return;
        }
        presenter.loadAdvertisementConfiguration();

    }

    @Override
    public void initAction() {
        handler.sendEmptyMessageDelayed(2, 100);
        SpUtils.putBoolean(this, "LOOKADS", false);
    }


    /**
     * 检查网络
     */
    private boolean isNetwork() {
        // The result is true only when the active network uses Wi-Fi or cellular transport and
        // reports the internet capability; with no active network, the capabilities are null and
        // the method returns false.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(mConnectivityManager.getActiveNetwork());
            if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                // 检查互联网连接能力
                return hasInternetConnection(mConnectivityManager);
            }
        }
        return false;
    }

    public boolean hasInternetConnection(ConnectivityManager cm) {
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // NET_CAPABILITY_INTERNET means the network claims internet access, not that a connection
        // has been verified.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    @Override
    public void loadingInitialSystemInfo(SystemInfoBean bean) {
        super.loadingInitialSystemInfo(bean);

        //初始化广告参数
        initAds(bean.getData().getAd());

        // The cached verdict lets later launches skip the device check; 0 means no verdict has
        // been stored yet.
        int risk = SpUtils.getInt(this, "ISNORISK", 0);
        if (risk == 0) {
            initAliyunDevice();
        } else if (risk == 1) {
            MyApp.isNoRisk = true;
            showOpenAds(true, adContainer);
        } else if (risk == 2) {
            MyApp.isNoRisk = false;
            goMain();
        }

    }

    @Override
    public void userTokenSuccess(ResultBean bean) {

    }

    @Override
    public void loginUser(TokenBean bean) {
        super.loginUser(bean);
        /**
         * 进行风险识别
         */

        int risk = SpUtils.getInt(this, "ISNORISK", 0);
        if (risk == 0) {
            initAliyunDevice();
        } else if (risk == 1) {
            MyApp.isNoRisk = true;
            showOpenAds(true, adContainer);
        } else if (risk == 2) {
            MyApp.isNoRisk = false;
            goMain();
        }
    }

    @Override
    public void getRisk(ResultBean bean) {
        /**
         * getData返回是是否无风险，true：无风险，false：有风险
         */

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Boolean.valueOf returns true only for "true" in any case; null or any other text
                // takes the risky branch.
                MyApp.isNoRisk = Boolean.valueOf(bean.getData());

                Log.e("风险识别请求10", MyApp.isNoRisk + "");

                System.out.println("查找时间-开始请求广告：" + System.currentTimeMillis());
                /**
                 * 这里判断一下，如果风险识别结果无风险，开启开屏广告
                 * 如果有风险，直接进入主页，不执行开屏广告
                 */
                if (MyApp.isNoRisk) {
                    // Persisting the verdict sends later launches straight to the matching branch
                    // in loadingInitialSystemInfo or loginUser.
                    SpUtils.putInt(LaunchActivity.this, "ISNORISK", 1);
                    showOpenAds(true, adContainer);
                } else {
                    SpUtils.putInt(LaunchActivity.this, "ISNORISK", 2);
                    goMain();
                }
            }
        });
    }

    /**
     * 保存广告参数并显示开屏图片
     */
    @Override
    public void loadAdvertisementConfiguration(AdsBean bean) {
        // The bean is stored before system info is requested, so it is in place for goMain and
        // AdsActivity6.
        adsBean = bean;
        /**
         * 加载系统信息
         */
        presenter.loadingInitialSystemInfo();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The logo is replaced with the configured splash image only when one is set.
                if (!StringUtils.isEmpty(bean.getData().getOpenScreenImage())) {
                    logo.setVisibility(View.GONE);
                    ImageUtils.setImage(bean.getData().getOpenScreenImage(), loadImg);
                }
            }
        });
    }

    @Override
    public void goMain() {
        // These two steps run on every call, even after jump has been cleared, so the bar fills
        // and ticks stop.
        progressBar.setProgress(100);
        handler.removeMessages(2);
        if (jump) {
            jump = false;
            /**
             * 这里进入主页，需要判断一下
             * 如果广告参数存在，并且statusType等于3，说明开启了看广告的界面
             * 没有开启的话直接进入fuzhu
             */
            if (adsBean != null && adsBean.getData().getStatusType().equals("3")) {
                /**
                 * MyApp.isNoRisk：true代表无风险
                 * 无风险并且还没看完广告时，才进入看广告的界面
                 */
                if (MyApp.isNoRisk && SpUtils.getInt(this, "lookads", 0) != 1) {
                    startActivity(new Intent(this, AdsActivity6.class));
                    finish();
                } else {
                    startActivity(new Intent(this, FuzhuActivity.class));
                    finish();
                }
            } else {
                if (adsBean == null) {
                    // With no configuration yet, system info is requested once more before
                    // leaving.
                    presenter.loadingInitialSystemInfo();
                }
                startActivity(new Intent(this, FuzhuActivity.class));
                finish();
            }
        }
    }

    @Override
    public void fail(int code, String msg) {

    }

    @Override
    public void openAds() {
        super.openAds();
        isJump = true;
        // Stopping the ticks keeps the timer from calling goMain while the splash ad is showing.
        handler.removeMessages(2);
    }

    @Override
    public void OpenSuccess() {
        super.OpenSuccess();
        handler.removeMessages(2);
    }

    /**
     * 阿里云设备sdk
     */
    private void initAliyunDevice() {
        Log.e("风险识别请求0:", getResources().getString(R.string.aliyun_appkey));
        // The SDK is initialised with the app key from a string resource; an init code of 10000
        // continues, and any other code goes straight to goMain.
        SecurityDevice.getInstance().initWithOptions(this, getResources().getString(R.string.aliyun_appkey), null, new SecurityInitListener() {
            @Override
            public void onInitFinish(int code) {
                Log.e("风险识别请求：", code + "");
                if (code == 10000) {

                    // A worker thread waits 2 s before fetching the device token, then passes it
                    // with MyApp.OAID to presenter.getRisk. A token with any other code sends
                    // nothing and leaves the countdown to finish.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                SecurityToken token = SecurityDevice.getInstance().getDeviceToken();
                                if (token.code == 10000) {
                                    Log.e("风险识别请求2：", token.token);
                                    presenter.getRisk(MyApp.OAID, token.token);
                                }
                            } catch (InterruptedException e) {
                                // On interruption, the method navigates on and then rethrows as
                                // unchecked.
                                goMain();
                                throw new RuntimeException(e);
                            }
                        }
                    }).start();

                } else {
                    goMain();
                }
            }
        });
    }

    //==============================广告相关====================================
    /**
     * 初始化广告参数
     */
    private void initAds(SystemInfoBean.AD ad) {
        // The ad SDK must be initialised from the system info config before the interstitial and
        // rewarded ads are preloaded.
        MyApp.getInstance().initAdSdk(ad);
        MyApp.getInstance().getInsertAd().load(this, null);
        MyApp.getInstance().getRewardAd().load(this, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are cleared so goMain is not called after the screen is destroyed.
        handler.removeMessages(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }


}
