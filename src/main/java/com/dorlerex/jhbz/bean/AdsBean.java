/*
 * Gson model of the ad configuration reply: one data object with the splash image, the ad screen's
 * title, image and ad count, and the status that decides whether that screen opens.
 */
package com.dorlerex.jhbz.bean;

/**
 * 广告配置
 */
public class AdsBean {
    /**
     * Null when the reply's JSON has no data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 开屏图片
         */
        private String openScreenImage;

        /**
         * 等于3时开启看广告的界面
         */
        private String statusType;

        /**
         * 看广告界面的提示
         */
        private String titleOfAds;

        /**
         * 需要看的广告数
         */
        private int numberOfAds;

        /**
         * 看广告界面的图片
         */
        private String imageOfAds;

        public String getOpenScreenImage() {
            return openScreenImage;
        }

        /**
         * Held as text, so the check against 3 compares strings, not numbers.
         */
        public String getStatusType() {
            return statusType;
        }

        public String getTitleOfAds() {
            return titleOfAds;
        }

        public int getNumberOfAds() {
            return numberOfAds;
        }

        public String getImageOfAds() {
            return imageOfAds;
        }
    }
}
