/*
 * Lets the user enter an inviter's invite code or mobile number and look that member up. Input is
 * trimmed and empty input is rejected with a toast before any request. Otherwise the text is sent
 * to the member-by-mobile endpoint, and the returned member is shown in the add-parent dialog.
 * Retry does nothing on this screen.
 */
package com.evnetro.speed.view.business.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.GetMemberInfoByMobileEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

public class AddParentActivity extends SecondaryActivity implements View.OnClickListener {
    /**
     * Holds either an invite code or a mobile number; both reach the server the same way.
     */
    private EditTextWithDel etInviteCode;
    private TextView txConfirm;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, AddParentActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_parent);
        setTitleView("绑定邀请人");
        assignViews();
    }


    private void assignViews() {
        etInviteCode = (EditTextWithDel) findViewById(R.id.etInviteCode);
        txConfirm = (TextView) findViewById(R.id.txConfirm);
        txConfirm.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txConfirm:
                // Trimming makes input of only spaces count as empty, so it is rejected without a
                // request.
                String mobile = etInviteCode.getText().toString().trim();
                if (StringUtil.isEmpty(mobile)) {
                    ToastUtil.showShort("请输入邀请码或邀请人手机号");
                    return;
                }
                NetClient netClient =  ClientFactory.getInstance();
                // The text goes under the "mobile" parameter whether it is a code or a number.
                netClient.addParam("mobile",mobile);
                netClient.send(NetApi.URL.GET_MEMBER_INFO_BY_MOBILE,new HttpRequestCallBack(this, TypeToken.get(GetMemberInfoByMobileEntity.class),true) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        GetMemberInfoByMobileEntity getMemberInfoByMobileEntity = (GetMemberInfoByMobileEntity) httpClientEntity.getObj();
                        // The found member is shown in a dialog built from the response entity.
                        CustomDialog.showAddParentDialog(AddParentActivity.this,getMemberInfoByMobileEntity);
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {

                    }
                });
               break;
        }
    }
}
