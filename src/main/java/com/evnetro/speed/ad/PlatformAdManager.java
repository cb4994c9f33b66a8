/*
 * Stands in when no third-party ad is used: the splash, banner and withdraw requests each report
 * loadAdError at once, and loadTokenVideo grants token type "0" straight away. Its one real flow
 * is checkReShowAdType. That shows a dialog that cannot be cancelled, with the token amount, a
 * countdown and a single image ad built from the info's picture and link. The claim button appears
 * when the countdown ends, and tapping either the button or the image reports token "0" and
 * dismisses the dialog.
 */
package com.evnetro.speed.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.ADInfo;
import com.evnetro.speed.entity.DailyTokenEntity;
import com.evnetro.speed.entity.ReceiverTokenDialogInfo;
import com.evnetro.speed.entity.ThirdAdInnerEntity;
import com.evnetro.speed.utils.SchemeUtil;
import com.evnetro.speed.view.custom.LoopPlayView;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class PlatformAdManager implements AdManager.AdPlatformListener {
    @Override
    public void loadWelcomeBanner(Activity activity, String posId, AdManager.GetSplashAdListener getAdListener) {
        getAdListener.loadAdError();
    }

    @Override
    public void loadHomeBanner(Activity activity, String posId, AdManager.GetAdListener getAdListener) {
        getAdListener.loadAdError();
    }

    @Override
    public void loadWithdrawBanner(Activity activity, String posId, AdManager.GetAdListener getAdListener) {
        getAdListener.loadAdError();
    }

    @Override
    public void loadWithdrawVideo(Activity activity, String posId, String videoPosId, AdManager.GetAdListener getAdListener) {
        getAdListener.loadAdError();
    }

    @Override
    public void checkReShowAdType(Activity mContext, ReceiverTokenDialogInfo info, DailyTokenEntity dailyTokenEntity, AdManager.GetTokenListener getTokenListener) {
        showPlatformDialog(mContext,info,dailyTokenEntity,getTokenListener);
    }

    @Override
    public void loadTokenVideo(Activity activity, ThirdAdInnerEntity thirdAdInnerEntity, DailyTokenEntity dailyTokenEntity, AdManager.GetTokenListener getTokenListener) {
        getTokenListener.getToken("0",null);
    }

    private void showPlatformDialog(final Activity mContext, final ReceiverTokenDialogInfo info, DailyTokenEntity entity, final AdManager.GetTokenListener getTokenListener) {
        final Dialog dialog = new CustomDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.dialog_token_ad, null);
        final TextView tvCountDown = view.findViewById(R.id.tvCountDown);
        final TextView tvToken = view.findViewById(R.id.tvToken);
        final TextView btToken = view.findViewById(R.id.btToken);
        // Countdown length in seconds from the info. For example, 5 gives a 5000 ms timer ticking
        // each second, and the claim button stays hidden until onFinish.
        Integer second = info.getSecond();
        tvCountDown.setVisibility(View.VISIBLE);
        tvCountDown.setText(second + "秒");
        btToken.setVisibility(View.INVISIBLE);
        CountDownTimer countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Shows the remaining whole seconds, rounded down; for example, 4300 ms left
                // displays "4秒".
                tvCountDown.setText(l <= 0 ? "0秒" : l / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tvCountDown.setVisibility(View.INVISIBLE);
                btToken.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
        // The button becomes visible only after the countdown ends; its click grants token "0" and
        // closes the dialog.
        btToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTokenListener.getToken("0", null);
                dialog.dismiss();
            }
        });
        tvToken.setText("+" + entity.getValue());
        final LoopPlayView mAdLoopPlayView = view.findViewById(R.id.mAdLoopPlayView);
        // Looping is off because the list holds a single ad, built from the info's link and
        // picture URLs.
        mAdLoopPlayView.setCanLoop(false);
        List<ADInfo> list = new ArrayList<>();
        ADInfo adInfo = new ADInfo();
        adInfo.setTargetUrl(info.getLink_url());
        adInfo.setImageUrl(info.getPic_url());
        list.add(adInfo);
        mAdLoopPlayView.initDataWithADInfo(list);
        mAdLoopPlayView.setOnPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ADInfo> adList = mAdLoopPlayView.getAdList();
                // The empty check guards the lookup by current index. Tapping the image opens its
                // target link through SchemeUtil and grants token "0". It also cancels the
                // countdown before closing, so opening the ad skips the wait.
                if (adList != null && adList.size() > 0) {
                    ADInfo currentAdInfo = adList.get(mAdLoopPlayView.getCurrentItem());
                    SchemeUtil.checkCommonJumpLink(mContext, currentAdInfo.getTargetUrl());
                    getTokenListener.getToken("0", null);
                    countDownTimer.cancel();
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Back presses and outside taps cannot close the dialog, so the button and the image are
        // the only ways out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Width is four fifths of the screen and height wraps the content; for example, a 1080 px
        // wide screen gives 864 px.
        dialog.getWindow().setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
