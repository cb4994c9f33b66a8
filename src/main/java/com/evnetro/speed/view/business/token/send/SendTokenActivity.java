/*
 * Amount-entry and submission step of a token transfer to a recipient that an earlier lookup
 * resolved. On creation it reads the recipient from the intent, then fetches the token
 * configuration to fill the labels: recipient mobile, the current user's balance as a hint, the
 * minimum amount and the platform's percentage. If that fetch fails, the screen closes. Next runs
 * in order: a non-blank amount, then the transaction-password dialog, then transactionToken posts
 * receiver id, amount and password token to TRANSACTION_TOKEN. On success it opens
 * SendTokenSuccessActivity with an entity built from local values.
 */
package com.evnetro.speed.view.business.token.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.TokenConfigEntity;
import com.evnetro.speed.entity.TransactionTokenEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.UserInfoByTokenAddressEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

public class SendTokenActivity extends SecondaryActivity implements View.OnClickListener {

    private TextView tvSendTo;
    private EditText etToken;
    private TextView tvTokenConfig;
    private Button btNext;
    private TextView tvTokenServerCost;
    /**
     * The recipient, read in onCreate and later used by both the config callback and
     * transactionToken.
     */
    private UserInfoByTokenAddressEntity userInfoByTokenAddressEntity;

    public static void startThisActivity(Context context, UserInfoByTokenAddressEntity entity) {
        Intent intent = new Intent(context, SendTokenActivity.class);
        // Stored as a serializable extra, and the key must match the one read back in onCreate.
        intent.putExtra("userInfoByTokenAddressEntity", entity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("支出精华");
        setContentView(R.layout.activity_send_token);
        // Read before initData starts the request, so the config callback can use the recipient.
        userInfoByTokenAddressEntity = (UserInfoByTokenAddressEntity) getIntent().getSerializableExtra("userInfoByTokenAddressEntity");
        assignViews();
        initData();
    }

    private void initData() {
        NetClient client = ClientFactory.getInstance();
        // No parameters are added, so the request only fetches the configuration.
        client.send(NetApi.URL.GET_TOKEN_CONFIG, new HttpRequestCallBack(this, TypeToken.get(TokenConfigEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                TokenConfigEntity entity = (TokenConfigEntity) httpClientEntity.getObj();
                // All labels are filled together once the config arrives; the balance hint comes
                // from the logged-in user held by the UserEntity singleton.
                tvSendTo.setText(userInfoByTokenAddressEntity.getMobile()+ "将收到");
                UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
                etToken.setHint("共有精华"+ userInfo.getToken());
                // For example, a limit of 10 and a server cost of 5 produce labels containing "10"
                // and "5%".
                tvTokenConfig.setText("不得低于"+entity.getTransfer_token_limit()+"颗");
                tvTokenServerCost.setText("2、平台收取“"+entity.getServer_cost()+"%”精华");
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
                // Closing the screen on error means a transfer can never be submitted without the
                // configuration loaded.
                finish();
            }
        });
    }

    private void assignViews() {
        tvSendTo = (TextView) findViewById(R.id.tvSendTo);
        etToken = (EditText) findViewById(R.id.etToken);
        tvTokenConfig = (TextView) findViewById(R.id.tvTokenConfig);
        btNext = (Button) findViewById(R.id.btNext);
        tvTokenServerCost = (TextView) findViewById(R.id.tvTokenServerCost);
        btNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btNext:
                // The amount is sent as the trimmed text string; it is never parsed into a number
                // here.
                final String transferToken = etToken.getEditableText().toString().trim();
                if (StringUtil.isBlank(transferToken)) {
                    ToastUtil.showShort("精华不能为空");
                    return;
                }
                // The transfer request is only sent after the dialog reports success with a
                // password token; checkError just shows its message and sends nothing.
                CustomDialog.showTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
                    @Override
                    public void checkSuccess(String pwdToken) {
                       transactionToken(pwdToken,transferToken);
                    }

                    @Override
                    public void checkError(String message) {
                        ToastUtil.showShort(message);
                    }
                });
                break;
        }
    }

    /**
     * transferToken is final because the anonymous callback below captures it to build the success
     * entity.
     */
    private void transactionToken(String pwdToken, final String transferToken) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("receiverId",userInfoByTokenAddressEntity.getMember_id());
        client.addParam("transferToken",transferToken);
        client.addParam("withdrawPwdToken",pwdToken);
        // No TypeToken is given, since the response body is not read; success is judged by which
        // callback runs.
        client.send(NetApi.URL.TRANSACTION_TOKEN, new HttpRequestCallBack(this,true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                // The success data comes from the recipient entity and the typed amount, not from
                // the server response.
                TransactionTokenEntity entity = new TransactionTokenEntity();
                entity.setReceiverId(userInfoByTokenAddressEntity.getMember_id());
                entity.setReceiverMobile(userInfoByTokenAddressEntity.getMobile());
                entity.setTransferToken(transferToken);
                // This screen is not finished, so it stays in the back stack behind the success
                // screen.
                SendTokenSuccessActivity.startThisActivity(SendTokenActivity.this,entity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }


}
