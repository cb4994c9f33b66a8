/*
 * Adapter for GetAdListener whose error, close and click callbacks do nothing, so subclasses need
 * only supply loadAdSuccess.
 */
package com.evnetro.speed.ad;

import com.evnetro.speed.entity.CustomAdEntity;

public abstract class GetAdSimpleListener implements AdManager.GetAdListener {
    @Override
    public void loadAdError() {

    }

    @Override
    public void onAdClose(CustomAdEntity adEntity) {

    }

    @Override
    public void onAdClick(CustomAdEntity adEntity) {

    }
}
