/*
 * Callback for a click on a view at a given list position.
 */
package com.evnetro.speed.view.custom.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
