/*
 * Gson model of the system info reply; its nested AD carries the ad SDK's app id and key and the
 * splash, interstitial and rewarded placement ids that MyApp.initAdSdk reads.
 */
package com.dorlerex.jhbz.bean;

/**
 * 系统信息
 */
public class SystemInfoBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply has no ad object.
         */
        private AD ad;

        public AD getAd() {
            return ad;
        }
    }

    /**
     * 广告SDK的参数和广告位id
     */
    public static class AD {
        private String appId;

        private String appKey;

        private String interstitialId;

        private String rewardId;

        private String splashId;

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getInterstitialId() {
            return interstitialId;
        }

        public String getRewardId() {
            return rewardId;
        }

        public String getSplashId() {
            return splashId;
        }
    }
}
