/*
 * Confirms a received transfer that GetTokenActivity passes as an Intent extra under the key
 * "tokenEntity". It shows the sender's mobile number and the value. It posts RefreshMainDataEvent
 * so that subscribers reload the main data. It also offers links to the record list or back to the
 * main screen.
 */
package com.evnetro.speed.view.business.token.get;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.TokenEntity;
import com.evnetro.speed.event.RefreshMainDataEvent;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.token.list.TokenListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 收取精华成功
 */
public class GetTokenSuccessActivity extends SecondaryActivity implements View.OnClickListener {

    public static void startThisActivity(Context context, TokenEntity tokenEntity) {
        Intent intent = new Intent(context, GetTokenSuccessActivity.class);
        // The key must match the one read by getSerializableExtra in onCreate.
        intent.putExtra("tokenEntity", tokenEntity);
        context.startActivity(intent);
    }

    private TextView tvDesc;
    private TextView tvTokenList;
    private Button btToMain;
    private TokenEntity tokenEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("收取精华");
        setContentView(R.layout.activity_get_token_success);
        assignViews();


        tokenEntity = (TokenEntity) getIntent().getSerializableExtra("tokenEntity");
        // When the extra is missing, the screen shows a toast and closes. The return skips
        // initData, which would dereference the null entity, and also skips the refresh event.
        if (tokenEntity == null) {
            ToastUtil.showShort("数据异常");
            finish();
            return;
        }

        initData();

        // The event is posted once for each valid creation of this screen.
        EventBus.getDefault().post(new RefreshMainDataEvent());
    }

    private void initData() {
        tvDesc.setText("收到" + tokenEntity.getMobile() + "转移精华" + tokenEntity.getAbs_value());
    }

    private void assignViews() {
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvTokenList = (TextView) findViewById(R.id.tvTokenList);
        btToMain = (Button) findViewById(R.id.btToMain);

        tvTokenList.setOnClickListener(this);
        btToMain.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTokenList:
                // The record list replaces this screen, while the main-screen button leaves this
                // activity on the back stack.
                TokenListActivity.startThisActivity(this);
                finish();
                break;
            case R.id.btToMain:
                MainActivity.startThisActivity(this);
                break;
        }
    }
}
