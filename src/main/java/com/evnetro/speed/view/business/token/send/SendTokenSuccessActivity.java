/*
 * Confirmation screen shown after a transfer. It reads the TransactionTokenEntity extra, shows the
 * recipient's mobile and the amount, and posts RefreshMainDataEvent on the default EventBus so
 * subscribers can reload their data. From here the user can go to the token list, which finishes
 * this screen, or to the main screen.
 */
package com.evnetro.speed.view.business.token.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.TransactionTokenEntity;
import com.evnetro.speed.event.RefreshMainDataEvent;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.token.list.TokenListActivity;

import org.greenrobot.eventbus.EventBus;

public class SendTokenSuccessActivity extends SecondaryActivity implements View.OnClickListener {

    private TextView tvDesc;
    private TextView tvTokenList;
    private Button btToMain;
    private TransactionTokenEntity transactionTokenEntity;

    public static void startThisActivity(Context context, TransactionTokenEntity entity) {
        Intent intent = new Intent(context, SendTokenSuccessActivity.class);
        intent.putExtra("transactionTokenEntity", entity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("支出精华");
        setContentView(R.layout.activity_send_token_success);
        assignViews();
        // assignViews has already run, so the views exist whether or not the extra is present.
        transactionTokenEntity = (TransactionTokenEntity) getIntent().getSerializableExtra("transactionTokenEntity");
        // When the extra is missing, the screen shows a toast, opens MainActivity and returns
        // early, so initData and the refresh event are both skipped.
        if (transactionTokenEntity == null) {
            ToastUtil.showShort("数据异常");
            MainActivity.startThisActivity(this);
            return;
        }
        initData();
        // Posted once per successful onCreate, after the description has been filled in.
        EventBus.getDefault().post(new RefreshMainDataEvent());
    }

    private void initData() {
        // The recipient mobile and amount are concatenated straight into the text, so mobile M and
        // amount 50 produce a line containing M followed later by 50.
        tvDesc.setText("向"+transactionTokenEntity.getReceiverMobile()+"支出精华"+transactionTokenEntity.getTransferToken());
    }

    private void assignViews() {
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvTokenList = (TextView) findViewById(R.id.tvTokenList);
        btToMain = (Button) findViewById(R.id.btToMain);
        tvTokenList.setOnClickListener(this);
        btToMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTokenList:
                TokenListActivity.startThisActivity(this);
                // Finishing after starting the list means Back from the list skips this
                // confirmation.
                this.finish();
                break;
            case R.id.btToMain:
                // Unlike the token-list path, this screen is not finished here.
                MainActivity.startThisActivity(this);
                break;
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
