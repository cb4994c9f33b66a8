/*
 * Runs the screen that converts a user's token amount into money. On open it shows the cached user
 * avatar, token count and price, and loads a summary of purchase, conversion and balance amounts
 * from the server. Typing an amount starts a delayed price lookup through mHandler, and confirming
 * asks for the transaction password before sending the conversion request. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, so a RefreshUserDataEvent redraws the
 * user header while the screen is alive.
 */
package com.evnetro.speed.view.business.token.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.token.TokenTransferInfoEntity;
import com.evnetro.speed.event.RefreshUserDataEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.net.imageload.ImageLoadUtil;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.token.transfer.history.TokenTransferHistoryActivity;
import com.evnetro.speed.view.common.BackgroundTask;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TokenTransferActivity extends SecondaryActivity implements View.OnClickListener, TextWatcher {

    private ImageView ivHead;
    private TextView tvToken;
    private TextView tvTokenPrice;
    private TextView tvTransferHistory;
    private EditText etTransferToken;
    private TextView tvTransferPrice;
    private Button btConfirm;
    private TextView tvTotalShoppingPrice;
    private TextView tvInviteShoppingPrice;
    private TextView tvHistoryTransferPrice;
    private TextView tvBalance;
    private TextView tvTotalHistoryPrice;
    private TextView tvRechargePhonePrice;
    private TextView tvRate;

    /**
     * Starts the screen with a plain intent, so callers pass no extras and every value is loaded
     * inside the activity.
     */
    public static void startThisActivity(Context mContext) {
        Intent intent = new Intent(mContext, TokenTransferActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_transfer);
        setYellowStyleTitle();
        setTitleView("");
        // Must run before refreshUserData and initData, because both write into these view fields
        // and would hit null references otherwise.
        assignViews();
        refreshUserData();
        initData();
        // Registered last, after the views exist, so an event delivered straight away can safely
        // redraw the header.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(RefreshUserDataEvent event) {
        refreshUserData();
    }

    /**
     * Reads from the UserEntity singleton rather than the network, so it only shows what was last
     * cached. An empty avatar URL falls back to the bundled default icon instead of asking the
     * image loader to fetch it.
     */
    private void refreshUserData() {
        UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
        if (StringUtil.isEmpty(userInfo.getAvatar())) {
            ivHead.setImageResource(R.mipmap.icon_tb_default);
        } else {
            ImageLoadFactory.getInstance().loadImage(userInfo.getAvatar(), ivHead, ImageLoadUtil.getDefaultDisplayImageOptions());
        }

        tvToken.setText(userInfo.getToken());
        tvTokenPrice.setText(userInfo.getPrice());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims the text first, so an input of only spaces is treated as empty and resets the
        // price to "0".
        checkPrice(s.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Debounces the lookup. Every keystroke cancels any pending message and posts a new one 500 ms
     * later. Typing "1", "12" and "123" within half a second therefore sends a single request for
     * "123".
     */
    private void checkPrice(String str) {
        mHandler.removeCallbacksAndMessages(null);
        // Empty or exactly "0" clears the shown price with no request. Other zero forms such as
        // "00" still go to the server.
        if (str.isEmpty() || str.equals("0")) {
            tvTransferPrice.setText("0");
            return;
        }
        Message message = new Message();
        message.what = 0;
        message.obj = str;
        mHandler.sendMessageDelayed(message, 500);
    }

    /**
     * Receives the delayed messages posted by checkPrice. what 0 is the only case, and obj carries
     * the trimmed amount text.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //请求支付金额
                case 0:
                    // Kept final so both callbacks can compare it with the field's current text
                    // and discard answers to older amounts.
                    final String tokenValue = (String) msg.obj;
                    NetClient netClient = ClientFactory.getInstance();
                    netClient.addBodyParam("tokenValue", tokenValue);
                    netClient.send(NetApi.URL.TOKEN_PRE_PRICE, new HttpRequestCallBack(mContext, false) {
                        @Override
                        public void onSuccess(HttpClientEntity httpEntity) {
                            // Reads only the "balance" key from the response data as a String, and
                            // shows it as the money the typed amount converts to.
                            String balance = (String) JsonAnalysis.analysisJsonByDataKey(httpEntity.getJsonData(), TypeToken.get(String.class).getType(), "balance");
                            // Shown only while the amount it was asked for is still the one typed
                            if (tokenValue.equals(etTransferToken.getText().toString().trim())) {
                                tvTransferPrice.setText(balance);
                            }
                        }

                        @Override
                        public void onError(HttpClientEntity httpEntity) {
                            // Stale failures are dropped too, so the user sees no toast about an
                            // amount they have already changed.
                            if (tokenValue.equals(etTransferToken.getText().toString().trim())) {
                                tvTransferPrice.setText("0");
                                ToastUtil.showShort(httpEntity.getMessage());
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any lookup still waiting in its 500 ms delay, so no request starts after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loads the summary panel. The loading layout stays up until one of the callbacks swaps it for
     * content or an error. The error layout's retry leads back here through onRetryClick.
     */
    private void initData() {
        showLoadingLayout();
        ClientFactory.getInstance().send(NetApi.URL.TOKEN_TRANSFER_INFO, new HttpRequestCallBack(this, TypeToken.get(TokenTransferInfoEntity.class),
                false) {
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                showContentLayout();
                TokenTransferInfoEntity object = (TokenTransferInfoEntity) httpEntity.getObj();
                tvTotalShoppingPrice.setText(object.getPurchase_amount());
                tvInviteShoppingPrice.setText(object.getRe_purchase_amount());
                tvHistoryTransferPrice.setText(object.getConverted_amount());
                tvRechargePhonePrice.setText(object.getRecharge_amount());
                tvTotalHistoryPrice.setText(object.getHistory_amount());
                tvBalance.setText(object.getSurplus_amount());
                // Builds the label text from a fixed formula prefix plus the server rate. A rate
                // of "0.8" ends the label with "×0.8".
                tvRate.setText("精华数量×精华价值×" + object.getRate());
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
                showErrorLayout(httpEntity.getMessage());
                ToastUtil.showShort(httpEntity.getMessage());
            }
        });

    }

    private void assignViews() {
        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvToken = (TextView) findViewById(R.id.tvToken);
        tvTokenPrice = (TextView) findViewById(R.id.tvTokenPrice);
        tvTransferHistory = (TextView) findViewById(R.id.tvTransferHistory);
        etTransferToken = (EditText) findViewById(R.id.etTransferToken);
        tvTransferPrice = (TextView) findViewById(R.id.tvTransferPrice);
        btConfirm = (Button) findViewById(R.id.btConfirm);
        tvTotalShoppingPrice = (TextView) findViewById(R.id.tvTotalShoppingPrice);
        tvInviteShoppingPrice = (TextView) findViewById(R.id.tvInviteShoppingPrice);
        tvHistoryTransferPrice = (TextView) findViewById(R.id.tvHistoryTransferPrice);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvTotalHistoryPrice = (TextView) findViewById(R.id.tvTotalHistoryPrice);
        tvRechargePhonePrice = (TextView) findViewById(R.id.tvRechargePhonePrice);
        tvRate = (TextView) findViewById(R.id.tvRate);
        // The activity itself is the text watcher, so every edit goes through afterTextChanged
        // into checkPrice.
        etTransferToken.addTextChangedListener(this);
        btConfirm.setOnClickListener(this);
        tvTransferHistory.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btConfirm:
                final String tokenValue = etTransferToken.getText().toString().trim();

                // Uses the same empty or "0" rule as checkPrice, so a blank amount never reaches
                // the password dialog.
                if (tokenValue.isEmpty() || tokenValue.equals("0")) {
                    ToastUtil.showShort("精华不可为空");
                    return;
                }

                // The conversion request is sent only from checkSuccess, after the dialog has
                // accepted the password. checkError just shows the dialog's message.
                CustomDialog.showTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
                    @Override
                    public void checkSuccess(String pwdValue) {
                        NetClient netClient = ClientFactory.getInstance();
                        netClient.addBodyParam("tokenValue", tokenValue);
                        netClient.send(NetApi.URL.TOKEN_TRANSFER_TO_MONEY, new HttpRequestCallBack(mContext, true) {
                            @Override
                            public void onSuccess(HttpClientEntity httpEntity) {
                                // After a conversion the background account query and initData
                                // both run again, so the cached account and the summary panel show
                                // the new amounts.
                                BackgroundTask.getBackgroundTask().queryAccountDetail();
                                initData();
                                CustomDialog.showTransferSuccessDialog(TokenTransferActivity.this);
                            }

                            @Override
                            public void onError(HttpClientEntity httpEntity) {
                                ToastUtil.showShort(httpEntity.getMessage());
                            }
                        });
                    }

                    @Override
                    public void checkError(String msg) {
                        ToastUtil.showShort(msg);
                    }
                });
                break;
            case R.id.tvTransferHistory:
                TokenTransferHistoryActivity.startThisActivity(this);
                break;
        }
    }

}
