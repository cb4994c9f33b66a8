/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): no ad is ever filled, so every
 * load ends in its listener's onError, on the main thread.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {

        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
