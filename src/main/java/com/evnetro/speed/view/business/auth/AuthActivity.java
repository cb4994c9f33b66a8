/*
 * Real-name verification screen. It takes a name and an ID number, rejects either one if it is
 * blank after trimming, and posts both to the AUTH2 endpoint. On success it asks BackgroundTask to
 * re-query the account details and then closes itself. On error it toasts the server's message.
 */
package com.evnetro.speed.view.business.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BackgroundTask;

/**
 * 实名认证2
 */
public class AuthActivity extends SecondaryActivity implements View.OnClickListener {

    /**
     * Launches the screen with no extras, because the screen needs no input from the caller.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }

    private EditText etName;
    private EditText etIdNo;
    private Button btConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("实名认证");
        setContentView(R.layout.activity_auth);
        // Must follow setContentView, since the lookups search the layout that was just inflated.
        assignViews();
    }

    @Override
    protected void onRetryClick() {

    }

    private void assignViews() {
        etName = (EditText) findViewById(R.id.etName);
        etIdNo = (EditText) findViewById(R.id.etIdNo);
        btConfirm = (Button) findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btConfirm:
                String name = etName.getText().toString().trim();
                // The name is checked first, so when both fields are empty only the name prompt
                // appears. Each failed check returns before any request parameter is added.
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.showShort("请输入真实姓名");
                    return;
                }
                String idNo = etIdNo.getText().toString().trim();
                if (StringUtil.isEmpty(idNo)) {
                    ToastUtil.showShort("请输入身份证号");
                    return;
                }

                // Both trimmed values are sent, so surrounding spaces never reach the server.
                NetClient client = ClientFactory.getInstance();
                client.addParam("name", name);
                client.addParam("idNo", idNo);

                client.send(NetApi.URL.AUTH2, new HttpRequestCallBack(this, true) {
                    @Override
                    public void onSuccess(HttpClientEntity response) {
                        // The account details are refreshed before finishing, so screens showing
                        // verification status can pick up the change.
                        BackgroundTask.getBackgroundTask().queryAccountDetail();
                        AuthActivity.this.finish();
                    }

                    @Override
                    public void onError(HttpClientEntity response) {
                        ToastUtil.showShort(response.getMessage());
                    }
                });
                break;
        }
    }

}
