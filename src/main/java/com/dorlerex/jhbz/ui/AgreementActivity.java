/*
 * Displays the privacy policy page in an in-app WebView, with a back image that closes the screen.
 * initView must run before initAttr and initAction, because those methods use the views it looks
 * up. initAction wires the back button and loads the fixed url field through setWebViewH5.
 */
package com.dorlerex.jhbz.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.base.BaseActivity;

public class AgreementActivity extends BaseActivity {
    private WebView webView;

    private ImageView back;

    private TextView title;

    /**
     * 隐私协议的地址
     */
    private String url = "https://privacy.example/privacy-policy.html";

    @Override
    public int setLayout() {
        return R.layout.activity_agreement;
    }


    @Override
    public void initVar() {
        // The window title comes from the "title" intent extra, while the on-screen title TextView
        // is set separately in initAttr to fixed text.
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
    }

    @Override
    public void initAttr() {
        title.setText("隐私协议");
    }

    @Override
    public void initAction() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setWebViewH5(url);
    }

    /**
     * The page is shown without scrollbars, is fitted to the view width through overview mode, and
     * may run JavaScript.
     */
    private void setWebViewH5(String url) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        final WebSettings setting = webView.getSettings();
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);
        // LOAD_DEFAULT follows normal HTTP cache rules for the page.
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Loading the new address in the same view and returning true keeps every link navigation
        // inside this WebView rather than passing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }
}
