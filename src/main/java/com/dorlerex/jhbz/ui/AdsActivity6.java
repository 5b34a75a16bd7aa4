/*
 * Shows a rewarded-ad progress screen whose image, bar and remaining count come from the ad
 * configuration that LaunchActivity keeps in its static adsBean. The watched count lives only in
 * the num field, so every new instance starts at 0. The button requests a rewarded ad and starts a
 * repeating reminder toast. Reward callbacks raise num and refresh the bar; at three, they store
 * "lookads" = 1, which LaunchActivity.goMain reads to skip this screen, and they open
 * MainActivity.
 */
package com.dorlerex.jhbz.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.base.BaseActivity;
import com.dorlerex.jhbz.utils.ImageUtils;
import com.dorlerex.jhbz.utils.SpUtils;
import com.dorlerex.jhbz.utils.StringUtils;
import com.dorlerex.jhbz.utils.ToastUtil;

public class AdsActivity6 extends BaseActivity {
    private Button button;

    private TextView progressNum; // 进度条的数字

    private ProgressBar seekBar;

    private ImageView openImg;

    /**
     * Rewarded ads watched in this instance; it is not persisted.
     */
    private int num;

    private LinearLayout ads_top;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The configured ad title is used when the bean exists and the title is non-empty;
                // otherwise a fixed default message is shown.
                if (LaunchActivity.adsBean != null && !StringUtils.isEmpty(LaunchActivity.adsBean.getData().getTitleOfAds()))
                    ToastUtil.showMessage(LaunchActivity.adsBean.getData().getTitleOfAds());
                else
                    ToastUtil.showMessage("按照提示完成任务，用心体验，即可领取福利哦！");
                // The toast reposts itself every 5 s until removeMessages(1) runs in onResume,
                // onDestroy or rewardAdsSuccess.
                handler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    };


    @Override
    public int setLayout() {
        return R.layout.activity_ads6;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        button = findViewById(R.id.button);
        progressNum = findViewById(R.id.progressNum);
        seekBar = findViewById(R.id.seekBar);

        openImg = findViewById(R.id.openImg);

        ads_top = findViewById(R.id.ads_top);
    }

    @Override
    public void initAttr() {
        if (LaunchActivity.adsBean != null) {
            // This is the integer bar step per ad; with 3 configured ads the step is 33. Because
            // num is 0 here, the bar starts empty and the label shows the full total.
            int show = 100 / LaunchActivity.adsBean.getData().getNumberOfAds();

            seekBar.setProgress(num * show);

            progressNum.setText((LaunchActivity.adsBean.getData().getNumberOfAds() - num) + "");

            // If the bean is still null, the views keep their layout defaults.
            ImageUtils.setImage(LaunchActivity.adsBean.getData().getImageOfAds(), openImg);
        }


    }

    @Override
    public void initAction() {

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewardAds("1", null);
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
        // Returning to the foreground stops the reminder loop.
        handler.removeMessages(1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending reminders are dropped so the handler never toasts after the screen is gone.
        handler.removeMessages(1);
    }

    @Override
    public void rewardAdsSuccess(String rewardVerify, String amount, boolean isRewardAds) {
        super.rewardAdsSuccess(rewardVerify, amount, isRewardAds);
        // The top area is revealed on any reward callback, verified or not.
        ads_top.setVisibility(View.VISIBLE);
        if (isRewardAds) {

            num += 1;

            if (num >= 3) {
                // Setting the lookads flag makes LaunchActivity.goMain skip this screen on later
                // launches.
                SpUtils.putInt(this, "lookads", 1);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }

            if (LaunchActivity.adsBean != null) {
                // For example, with numberOfAds 5 and num 2, the step is 20, the bar is at 40 and
                // the label reads "3".
                int show = 100 / LaunchActivity.adsBean.getData().getNumberOfAds();
                seekBar.setProgress(num * show);

                progressNum.setText((LaunchActivity.adsBean.getData().getNumberOfAds() - num) + "");
            }

        }
        handler.removeMessages(1);
    }
}
