/*
 * Shows short or long toasts with the application context; callers must be on a looper thread such
 * as the main one.
 */
package com.dorlerex.jhbz.utils;

import android.widget.Toast;

import com.dorlerex.jhbz.ui.MyApp;

public class ToastUtil {
    public static void showMessage(String msg) {
        Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage2(String msg) {
        Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
