/*
 * A TextWatcher whose three callbacks all do nothing, so a subclass overrides only the ones it
 * needs.
 */
package com.evnetro.speed.view.custom;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @说明 TextWatcher 空实现,子类只写需要的方法
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
