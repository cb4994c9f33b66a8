/*
 * Carries a loaded ad to the app. Banner loads set adView to the view to place, and property is a
 * free string. Reward video loads leave both null.
 */
package com.evnetro.speed.entity;

import android.view.View;

public class CustomAdEntity {

    private View adView;
    private String property;

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
