/*
 * A ViewFlipper that shows exchange records one line at a time, fading to the next every 3000 ms.
 */
package com.evnetro.speed.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evnetro.speed.entity.phone.PhoneReceiveEntity;

import java.util.List;

/**
 * @说明 竖直滚动的兑换记录
 */
public class VerticalMoreMarqueeView extends ViewFlipper {

    public VerticalMoreMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void startWithList(List<PhoneReceiveEntity> list) {
        // Stops and clears first, so a new call replaces the old lines instead of adding to them.
        stopFlipping();
        removeAllViews();
        // A null list leaves the view empty and stopped.
        if (list == null) {
            return;
        }
        for (PhoneReceiveEntity entity : list) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setText(entity.getMobile() + " 兑换了 " + entity.getAmount() + "元话费");
            addView(textView);
        }
        // With a single entry or none, nothing flips and the one line just stays.
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
