/*
 * Runs each server call on a new thread of its own. request joins the base_url resource with a
 * path, reads the body as UTF-8 JSON and lets Gson build the bean type. It then hands the bean or
 * a failure to the AppView on that same thread. The calls are independent, so when several run at
 * once their results may arrive in any order.
 */
package com.dorlerex.jhbz.presenter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.bean.AdsBean;
import com.dorlerex.jhbz.bean.ResultBean;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * 服务器接口：子线程请求base_url，结果交给AppView
 */
public class AppPresenter {
    private final AppView view;

    private final String baseUrl;

    private final Gson gson = new Gson();

    public AppPresenter(Context context, AppView view) {
        this.view = view;
        // Paths are appended with no separator, so base_url must end with a slash.
        this.baseUrl = context.getString(R.string.base_url);
    }

    /**
     * 广告配置
     */
    public void loadAdvertisementConfiguration() {
        request("api/ads/config", AdsBean.class, view::loadAdvertisementConfiguration);
    }

    /**
     * 系统信息
     */
    public void loadingInitialSystemInfo() {
        request("api/system/info", SystemInfoBean.class, view::loadingInitialSystemInfo);
    }

    /**
     * 风险识别
     */
    public void getRisk(String oaid, String token) {
        // Uri.encode escapes both values, so an & or a space in the token cannot split the query.
        request("api/risk?oaid=" + Uri.encode(oaid) + "&token=" + Uri.encode(token), ResultBean.class, view::getRisk);
    }

    /**
     * A 200 reply with a body goes to success. A non-200 status is reported with that code, and an
     * empty body, an I/O error or timeout, or bad JSON is reported as -1.
     */
    private <T> void request(String path, Class<T> type, Consumer<T> success) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    T bean;
                    try {
                        int code = connection.getResponseCode();
                        if (code != HttpURLConnection.HTTP_OK) {
                            view.fail(code, connection.getResponseMessage());
                            // The finally block still disconnects before this return.
                            return;
                        }
                        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                            // Gson returns null when the body is empty, and that case is reported
                            // below.
                            bean = gson.fromJson(reader, type);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    if (bean == null) {
                        view.fail(-1, path + ": empty body");
                    } else {
                        success.accept(bean);
                    }
                } catch (IOException | JsonParseException e) {
                    Log.e("AppPresenter", path, e);
                    view.fail(-1, path + ": " + e);
                }
            }
        }).start();
    }
}
