/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): no ad is ever filled, so every
 * load ends in its listener's onError, on the main thread.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    /**
     * Only codeId is kept, whereas Pangle's builder also sets size and ad count.
     */
    public static class Builder {

        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
