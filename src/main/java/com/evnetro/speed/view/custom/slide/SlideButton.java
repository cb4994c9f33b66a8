/*
 * A SeekBar used as a slide-to-verify control. Releasing the thumb at the far right calls the
 * listener. Releasing it anywhere else sends it back to 0. After a success the thumb stays at the
 * end until resetPage is called.
 */
package com.evnetro.speed.view.custom.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * @说明 滑动验证: 滑到最右边松手时回调, 否则弹回
 */
public class SlideButton extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private OnSlideButtonListener onSlideButtonListener;

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a fixed max of 100, success means the thumb was released at 100.
        setMax(100);
        setOnSeekBarChangeListener(this);
    }

    public void setOnSlideButtonListener(OnSlideButtonListener listener) {
        this.onSlideButtonListener = listener;
    }

    /** 回到起点 */
    public void resetPage() {
        setProgress(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only a full slide counts; the listener is optional and skipped when unset.
        if (getProgress() >= getMax()) {
            if (onSlideButtonListener != null) {
                onSlideButtonListener.onSlideSuccess();
            }
        } else {
            resetPage();
        }
    }

    public interface OnSlideButtonListener {
        void onSlideSuccess();
    }
}
