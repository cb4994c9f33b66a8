/*
 * Composes share text and hands it to the system share chooser as a text/plain ACTION_SEND intent.
 * The public methods only build the text, and every one of them ends in the private share helper.
 */
package com.evnetro.speed.view.business.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.TkItemEntity;
import com.evnetro.speed.entity.TkShopEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.NetApi;

/**
 * @说明 分享: 文字和链接交给系统的分享选择
 */
public class ShareManager {

    private ShareManager() {
    }

    /** 邀请好友 */
    public static void showShare(Activity activity) {
        String link = NetApi.H5.REGISTER;
        if (UserEntity.getInstance() != null && UserEntity.getInstance().getUserInfo() != null) {
            // When user info exists, the user's mobile is appended as the inviteMobile query
            // parameter; otherwise the bare register link is shared.
            link += "?inviteMobile=" + UserEntity.getInstance().getUserInfo().getMobile();
        }
        share(activity, activity.getString(R.string.app_name) + " 邀请你一起省钱 " + link);
    }

    public static void shareGoods(Activity activity, TkItemEntity item, TkShopEntity shop) {
        share(activity, item.getTitle() + " 券后价￥" + item.getAfterCouponPrice() + " " + shop.getCoupon_click_url());
    }

    public static void showSharePhoneRecharge(Context context, String id) {
        share(context, "送你一张话费充值卡,兑换码编号 " + id + ",到" + context.getString(R.string.app_name) + "兑换");
    }

    private static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // NEW_TASK lets the chooser start from any Context, since showSharePhoneRecharge takes a
        // Context rather than an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
