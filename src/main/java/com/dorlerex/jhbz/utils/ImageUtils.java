/*
 * Downloads an image on a new thread, decodes it into a bitmap and posts it to the ImageView's
 * thread for display. When the stream is not a decodable image, nothing changes and nothing is
 * logged. Network errors are only logged.
 */
package com.dorlerex.jhbz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    /**
     * 子线程下载图片，主线程显示
     */
    public static void setImage(String url, ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // Runs after the stream is closed, whether decoding returned or threw.
                        connection.disconnect();
                    }
                    if (bitmap != null) {
                        // With two calls for one view, whichever download finishes last sets the
                        // image.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.e("ImageUtils", "加载图片失败：" + url, e);
                }
            }
        }).start();
    }
}
