/*
 * Edits a group's entry conditions: a minimum hashrate, a sex restriction and an age range. The
 * group detail passed in the intent fills the fields through initData. Save reads them back,
 * rejects a negative or unparsable hashrate and a start age above a positive end age, and maps the
 * checked radio button to a sex code. It then sends everything to SET_GROUP_LIMIT and posts a
 * RefreshGroupDetailEvent on success.
 */
package com.evnetro.speed.view.business.group.into;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.group.GroupDetailEntity;
import com.evnetro.speed.event.RefreshGroupDetailEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

public class IntoConditionsGroupActivity extends SecondaryActivity implements View.OnClickListener {

    //准入条件

    public static void startThisActivity(Context context, GroupDetailEntity groupDetailEntity) {
        Intent intent = new Intent(context, IntoConditionsGroupActivity.class);
        intent.putExtra("groupDetailEntity", groupDetailEntity);
        context.startActivity(intent);
    }

    private EditTextWithDel etElement;
    private RadioGroup radioGroup;
    private RadioButton rbAll;
    private RadioButton rbMan;
    private RadioButton rbWoman;
    private EditTextWithDel etMin;
    private EditTextWithDel etMax;
    private Button btSave;

    private GroupDetailEntity groupDetailEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("准入条件");
        setContentView(R.layout.activity_into_conditions_group);
        // initData dereferences this entity straight away, so the extra must be present.
        groupDetailEntity = (GroupDetailEntity) getIntent().getSerializableExtra("groupDetailEntity");
        assignViews();
        initData();
    }

    private void initData() {
        etElement.setText("" + groupDetailEntity.getHashrate_limit());
        int sexType = groupDetailEntity.getSex_limit();
        // Codes 2 and 1 select rbWoman and rbMan. Any other value, including 0, selects rbAll.
        if (sexType == 2) {
            radioGroup.check(rbWoman.getId());
        } else if (sexType == 1) {
            radioGroup.check(rbMan.getId());
        } else {
            radioGroup.check(rbAll.getId());
        }

        // The limits are shown as plain numbers, so a stored 0 appears as "0".
        etMin.setText(groupDetailEntity.getAge_start_limit() + "");
        etMax.setText(groupDetailEntity.getAge_end_limit() + "");
    }

    private void assignViews() {
        etElement = findViewById(R.id.etElement);
        radioGroup = findViewById(R.id.radioGroup);
        rbAll = findViewById(R.id.rbAll);
        rbMan = findViewById(R.id.rbMan);
        rbWoman = findViewById(R.id.rbWoman);
        etMin = findViewById(R.id.etMin);
        etMax = findViewById(R.id.etMax);
        btSave = findViewById(R.id.btSave);


        btSave.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btSave:
                String element = etElement.getText().toString().trim();
                // Passing -1 as the default means a value the parser falls back on fails the same
                // check as a typed negative number.
                int hashrate = StringUtil.parseInt(element, -1);
                if (hashrate < 0) {
                    ToastUtil.showShort("花粉不能小于0");
                    return;
                }

                // If no button is checked, the id matches neither comparison and sex stays 0, the
                // same code as rbAll.
                int id = radioGroup.getCheckedRadioButtonId();
                int sex = 0;
                if (id == rbWoman.getId()) {
                    sex = 2;
                } else if (id == rbMan.getId()) {
                    sex = 1;
                }

                // Both ages default to 0 when they cannot be parsed.
                int min = StringUtil.parseInt(etMin.getText().toString().trim(), 0);
                int max = StringUtil.parseInt(etMax.getText().toString().trim(), 0);
                // The order check runs only when both ages are positive. For example, min 30 with
                // max 0 skips it and is sent as is, and equal ages pass.
                if (min > 0 && max > 0) {
                    if (min > max) {
                        ToastUtil.showShort("截止年龄必须大于起始年龄");
                        return;
                    }
                }

                NetClient netClient = ClientFactory.getInstance();
                netClient.addParam("islandId", UserEntity.getInstance().getUserInfo().getIslands_id());
                // The trimmed text that passed the check is sent, not the parsed int.
                netClient.addParam("hashrate", element);
                // Sends the sex code as a string: 0, 1 or 2.
                netClient.addParam("sex", "" + sex);
                netClient.addParam("ageStart", min + "");
                netClient.addParam("ageEnd", max + "");
                netClient.send(NetApi.URL.SET_GROUP_LIMIT, new HttpRequestCallBack(mContext, true) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        EventBus.getDefault().post(new RefreshGroupDetailEvent());
                        // The screen stays open after a successful save, and the event lets
                        // subscribed screens refresh.
                        ToastUtil.showShort("设定成功");
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {

                    }
                });

                break;
        }
    }
}
