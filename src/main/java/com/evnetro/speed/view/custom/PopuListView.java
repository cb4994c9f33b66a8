/*
 * A ListView that measures to the full height of its items instead of scrolling, so a popup can
 * size to its content.
 */
package com.evnetro.speed.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @说明 弹窗里的 ListView,高度随内容
 */
public class PopuListView extends ListView {

    public PopuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large limit makes ListView measure every row; the shift keeps the
        // value within the size bits of a MeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
