/*
 * Lets the user type a token address by hand, asks the server for the user behind that address,
 * and on success opens SendTokenActivity with the returned entity. Clicking next trims the input,
 * rejects a blank address with a toast, and sends the address as the "tokenAddress" parameter to
 * GET_USER_INFO_BY_TOKEN_ADDRESS. A failed lookup shows the server's message, and the user stays
 * on this screen to correct the address.
 */
package com.evnetro.speed.view.business.token.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserInfoByTokenAddressEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.EditTextWithDel;

public class EditTokenAddressActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel mEditText;
    private Button btNext;

    /**
     * Static launcher, so callers need not build the intent themselves; it adds no extras.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, EditTokenAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("输入地址");
        // The layout must be set before assignViews, because findViewById only finds views in the
        // inflated layout and would otherwise return null.
        setContentView(R.layout.activity_edit_token_address);
        assignViews();
    }

    private void assignViews() {
        mEditText = (EditTextWithDel) findViewById(R.id.mEditText);
        btNext = (Button) findViewById(R.id.btNext);
        btNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btNext:
                // Surrounding whitespace is trimmed before both the blank check and the request,
                // so " abc " is sent as "abc".
                final String tokenAddress = mEditText.getEditableText().toString().trim();
                if (StringUtil.isBlank(tokenAddress)) {
                    ToastUtil.showShort("地址不能为空");
                    return;
                }
                // Parameters go onto the client from the factory and must be added before send is
                // called.
                NetClient client = ClientFactory.getInstance();
                client.addParam("tokenAddress",tokenAddress);
                // The TypeToken tells the callback which class to parse the response into, which
                // is what lets onSuccess cast getObj to UserInfoByTokenAddressEntity.
                client.send(NetApi.URL.GET_USER_INFO_BY_TOKEN_ADDRESS, new HttpRequestCallBack(this, TypeToken.get(UserInfoByTokenAddressEntity.class), true) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        UserInfoByTokenAddressEntity entity = (UserInfoByTokenAddressEntity) httpClientEntity.getObj();
                        SendTokenActivity.startThisActivity(EditTokenAddressActivity.this,entity);
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });
                break;
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
