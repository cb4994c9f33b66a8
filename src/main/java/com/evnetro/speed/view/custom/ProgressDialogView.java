/*
 * A loading dialog built in code from a spinner and a text label, with no layout resource.
 */
package com.evnetro.speed.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @说明 网络请求等待框
 */
public class ProgressDialogView extends Dialog {

    public ProgressDialogView(Context context) {
        super(context);
        // A touch outside does not close it.
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The padding values are raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        layout.addView(textView);
        setContentView(layout);
    }

    @Override
    public void dismiss() {
        // Skipped when the dialog is not showing, so repeated or late dismiss calls do nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
