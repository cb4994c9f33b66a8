/*
 * Shows a QR code built from the logged-in user's token address and polls the server for the
 * newest record of type 12. The handler runs the first check after 1 second and every 2 seconds
 * after that. Polling starts in onCreate, restarts in onResume, and stops in onPause and
 * onDestroy. A record created at or after the baseline second in currentTimestampS counts as a new
 * arrival. When one arrives, polling stops, GetTokenSuccessActivity opens, and the baseline moves
 * to the current time.
 */
package com.evnetro.speed.view.business.token.get;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.TokenEntity;
import com.evnetro.speed.entity.TokenListEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.NumberAgent;
import com.evnetro.speed.utils.TimeUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.Date;
import java.util.List;

/**
 * 收取精华页面，展示收款二维码并轮询新到账记录
 */
public class GetTokenActivity extends SecondaryActivity {

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, GetTokenActivity.class));
    }

    private ImageView ivQrCode;

    /**
     * Baseline moment; currentTimestampS is its value in seconds, and records created before it
     * are treated as already seen.
     */
    private Date currentDate;
    private Integer currentTimestampS;
    /**
     * Each message runs one check and then queues the next one, so the chain repeats until
     * removeCallbacksAndMessages(null) clears the queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            checkTokenList();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("收取精华");
        setContentView(R.layout.activity_get_token);
        findView();
        // The baseline must be set before the first poll, because comparing a null Integer against
        // a long would throw when it is unboxed.
        resetCurrentFlag();
        // onResume runs right after onCreate and calls initData again; initData clears the queue
        // first, so only one polling chain runs.
        initData();
    }

    private void resetCurrentFlag() {
        currentDate = new Date();
        currentTimestampS = TimeUtil.dateToTimestampS(currentDate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling after returning from the success screen, whose launch cleared the
        // queue.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initData() {
        // Clearing before queuing keeps a single chain even when this is called twice in a row.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void checkTokenList() {
        NetClient client = ClientFactory.getInstance();
        // page 1 with pageSize 1 fetches only the newest record, which is all the arrival check
        // needs.
        client.addParam("page", "1");// 数字，当前页
        client.addParam("pageSize", "1");// 数字，每页显示条数
        client.addParam("type", "12");
        client.send(NetApi.URL.TOKEN_MESSAGE, new HttpRequestCallBack<TokenListEntity>(this, TypeToken.get(TokenListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<TokenListEntity> out) {
                TokenListEntity tokenListEntity = out.getObj();
                if (tokenListEntity != null && tokenListEntity.getCount() > 0) {
                    // 服务端数据
                    List<TokenEntity> list = tokenListEntity.getList();
                    if (list != null && list.size() > 0) {
                        TokenEntity tokenEntity = list.get(0);
                        long createDateS = NumberAgent.parserLong(tokenEntity.getCreate_time());
                        // Example: with a baseline of 1000, a record whose create_time is 1005
                        // opens the success screen, and one at 995 is ignored.
                        if (currentTimestampS <= createDateS) {
                            // 说明有数据进来了
                            mHandler.removeCallbacksAndMessages(null);
                            GetTokenSuccessActivity.startThisActivity(GetTokenActivity.this, tokenEntity);
                            // The new baseline is the current time, so later polls match only
                            // records created from this second onward and the record just shown
                            // does not open the screen again.
                            resetCurrentFlag();
                        }
                    }
                }
            }

            @Override
            public void onError(HttpClientEntity<TokenListEntity> out) {
            }
        }.setIsShowException(false));
    }

    private void findView() {
        ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
        if (UserEntity.getInstance() != null && UserEntity.getInstance().getUserInfo() != null) {
            // Draws a 400x400 QR code of the token address with the app logo on it; without user
            // info, the image view stays empty.
            Bitmap bitmap = CodeUtils.createImage(UserEntity.getInstance().getUserInfo().getToken_address(), 400, 400, BitmapFactory.decodeResource(getResources(),
                    R.mipmap.icon_logo));
            ivQrCode.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the queue so no check is delivered after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onRetryClick() {
    }
}
