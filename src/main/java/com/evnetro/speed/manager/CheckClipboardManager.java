/*
 * Offers a product search for the text on the clipboard, but only when a user and user info are
 * present, and only once per distinct clip. The first clip item's text is compared with the last
 * clip stored in preferences. New non-blank text is saved first and then shown in a confirm/cancel
 * dialog. The confirm button opens the search screen with that text and the source tag
 * "clipboard". A static dialog reference keeps a second prompt from opening while one is showing.
 */
package com.evnetro.speed.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.evnetro.speed.data.pref.PrefManager;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.view.business.search.detail.SearchDetailActivity;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

public class CheckClipboardManager {

    /**
     * Shared across all callers; it is only read to see whether a prompt is still visible.
     */
    static Dialog dialog;

    public static void checkClipboard(final Activity activity) {
        if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
            return;
        }

        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null) {
            // Only the first item of the clip is examined.
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null) {
                CharSequence text = item.getText();
                if (text == null) {
                    return;
                }
                final String clipText = text.toString();
                if (StringUtil.isNotBlank(clipText)) {
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    //剪贴板内容没有变化，不继续提示
                    if (PrefManager.getPrefString(getLastCopyDataKey()).equals(clipText)) {
                        return;
                    }
                    // Stored before the dialog opens, so pressing cancel also suppresses any
                    // future prompt for this same text.
                    PrefManager.setPrefString(getLastCopyDataKey(), clipText);
                    dialog = CustomDialog.showDialog(activity,
                            "你是否搜索以下商品",
                            clipText,
                            "确定",
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SearchDetailActivity.startThisActivityByClipboard(activity, clipText, "clipboard");
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        }
    }

    private static String getLastCopyDataKey() {
        return "lastCopyData";
    }
}
