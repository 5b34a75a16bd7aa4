/*
 * AppPresenter calls these on its worker thread, not the UI thread; fail gets the HTTP status, or
 * -1 for a local error.
 */
package com.dorlerex.jhbz.presenter;

import com.dorlerex.jhbz.bean.AdsBean;
import com.dorlerex.jhbz.bean.ResultBean;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.bean.TokenBean;

/**
 * 接口的回调，在子线程中执行
 */
public interface AppView {
    void loadAdvertisementConfiguration(AdsBean bean);

    void loadingInitialSystemInfo(SystemInfoBean bean);

    void getRisk(ResultBean bean);

    void loginUser(TokenBean bean);

    void userTokenSuccess(ResultBean bean);

    void fail(int code, String msg);
}
