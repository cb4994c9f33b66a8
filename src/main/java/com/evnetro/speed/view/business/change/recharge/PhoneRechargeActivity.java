/*
 * Lets the user spend a redeem code on a phone top-up. It reads the code entry passed in the
 * launch intent and shows its amount and code. When the button is pressed with a non-blank phone
 * number, it asks for the transaction password through a dialog. The token that dialog returns is
 * sent in one request together with the phone number and the entry id. On success the screen opens
 * the success page, posts a success event and closes itself.
 */
package com.evnetro.speed.view.business.change.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.ChangeEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.event.PhoneRechargeSuccessEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换码充值
 */
public class PhoneRechargeActivity extends SecondaryActivity implements View.OnClickListener {

    private TextView tvPrice;
    private EditTextWithDel etPhone;
    private TextView tvCode;
    private Button btRecharge;

    private ChangeEntity changeEntity;

    public static void startThisActivity(Context context, ChangeEntity changeEntity) {
        Intent intent = new Intent(context, PhoneRechargeActivity.class);
        // The extra key must match the one read back in onCreate, and the entity travels as a
        // Serializable extra.
        intent.putExtra("changeEntity", changeEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("兑换码充值");

        changeEntity = (ChangeEntity) getIntent().getSerializableExtra("changeEntity");
        // Without an entity there is nothing to show or submit, so the screen closes before any
        // layout is set. The return stops assignViews and initData from touching views that were
        // never inflated.
        if (changeEntity == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_phone_recharge);
        assignViews();
        initData();
    }

    private void initData() {
        // The amount is joined with the yuan unit, so an amount of 50 shows as "50元".
        tvPrice.setText(changeEntity.getAmount() + "元");
        tvCode.setText("使用兑换码：" + changeEntity.getCode());
    }

    private void assignViews() {
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        etPhone = (EditTextWithDel) findViewById(R.id.etPhone);
        tvCode = (TextView) findViewById(R.id.tvCode);
        btRecharge = (Button) findViewById(R.id.btRecharge);
        btRecharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btRecharge:
                // Trimming sends a number typed as " 138 " without its spaces, and makes a field
                // holding only spaces count as blank.
                final String rechargePhone = etPhone.getEditableText().toString().trim();
                if (StringUtil.isBlank(rechargePhone)) {
                    ToastUtil.showShort("充值手机号码不能为空");
                } else {
                    // The recharge request is sent only from the dialog's success callback, so
                    // nothing is submitted until the password check yields a token. A failed check
                    // only shows its message.
                    CustomDialog.showTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
                        @Override
                        public void checkSuccess(String token) {
                            recharge(token, rechargePhone);
                        }

                        @Override
                        public void checkError(String message) {
                            ToastUtil.showShort(message);
                        }
                    });
                }
                break;
        }
    }

    private void recharge(String token, String phone) {
        NetClient client = ClientFactory.getInstance();
        // The three parameters are the typed phone number, the token from the password dialog and
        // the id of the code entry being spent.
        client.addParam("mobile", phone);
        client.addParam("phoneRechargeToken", token);
        client.addParam("id", changeEntity.getId());
        client.send(NetApi.URL.PHONE_RECHARGE, new HttpRequestCallBack(this, true) {

            @Override
            public void onSuccess(HttpClientEntity entity) {
                // The success page is started first, then the event is posted so any registered
                // screen can react, then finish removes this screen so going back does not return
                // to the filled-in form.
                PhoneRechargeSuccessActivity.startThisActivity(PhoneRechargeActivity.this);
                EventBus.getDefault().post(new PhoneRechargeSuccessEvent());
                finish();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }
}
