/*
 * Gates entry to FuzhuActivity behind three rewarded ads and keeps the running count in the
 * "adsNum" preference, so progress survives restarts. Tapping the start image requests a rewarded
 * ad and, 2 s later, starts a reminder toast loop on the handler. Both onResume and
 * rewardAdsSuccess cancel that loop. Each verified reward raises the stored count and updates the
 * remaining-count label, and a count of three opens FuzhuActivity and finishes.
 */
package com.dorlerex.jhbz.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.base.BaseActivity;
import com.dorlerex.jhbz.ui.fuzhu.FuzhuActivity;
import com.dorlerex.jhbz.utils.SpUtils;
import com.dorlerex.jhbz.utils.ToastUtil;

public class AdsActivity4 extends BaseActivity {

    private ImageView start;

    private TextView button;

    /**
     * Message 1 drives a self-repeating reminder: each delivery shows the toast and posts itself
     * again 5 s later, so it keeps going until removeMessages(1) is called.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ToastUtil.showMessage2("制作不易，请根据提示完成三个广告即可免费使用");
                handler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_ads4;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        start = findViewById(R.id.start);
        button = findViewById(R.id.button);
    }

    @Override
    public void initAttr() {
        // The count defaults to 0 on first run; a stored total of three or more sends the user
        // straight on.
        int adsNum = SpUtils.getInt(this, "adsNum", 0);
        if (adsNum >= 3) {
            startActivity(new Intent(this, FuzhuActivity.class));
            finish();
        }

        // The label stays hidden until the first reward callback makes it visible.
        button.setVisibility(View.GONE);

        // The remaining count is 3 minus the stored total; for example, adsNum 1 gives "还差2个视频…".
        button.setText("还差" + (3 - adsNum) + "个视频即可进入免费使用");
    }

    @Override
    public void initAction() {
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewardAds("1", null);
                // Each tap posts another message 1, and removeMessages(1) clears every pending
                // copy at once.
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
        // Coming back to the foreground stops the reminder loop.
        handler.removeMessages(1);
    }

    @Override
    public void rewardAdsSuccess(String rewardVerify, String amount, boolean isRewardAds) {
        super.rewardAdsSuccess(rewardVerify, amount, isRewardAds);

        // The reminder stops whether or not the reward was verified.
        handler.removeMessages(1);

        if (isRewardAds) {
            Log.e("看完广告", "看完广告");
            // Read, increment, write, then read again; for example, a stored 2 becomes 3, the
            // label shows 0 remaining, and the branch below navigates.
            SpUtils.putInt(this, "adsNum", SpUtils.getInt(this, "adsNum", 0) + 1);
            int adsNum = SpUtils.getInt(this, "adsNum", 0);
            button.setText("还差" + (3 - adsNum) + "个视频即可进入免费使用");
            if (adsNum >= 3) {
                Log.e("看完广告", "进入主页");
                startActivity(new Intent(this, FuzhuActivity.class));
                finish();
            }
        }
        button.setVisibility(View.VISIBLE);

    }
}
