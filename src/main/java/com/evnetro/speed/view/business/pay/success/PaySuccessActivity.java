/*
 * Shows a payment-success screen whose buttons depend on the boolean "gone" extra, and sends the
 * user back to MainActivity's first tab, optionally opening the order list or wallet on top.
 */
package com.evnetro.speed.view.business.pay.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.order.list.OrderListActivity;
import com.evnetro.speed.view.business.wallet.MyWalletActivity;

public class PaySuccessActivity extends SecondaryActivity implements View.OnClickListener {
    /** 确定按钮*/
    private Button btConfirm;
    /** 查看订单点击按钮*/
    private Button btOrder;
    private Button btWallet;
    /**
     * Read once from the intent in onCreate. True shows only the wallet button; false, which is
     * also the default when the extra is absent, shows confirm and order and hides wallet.
     */
    private boolean gone;

    /**
     * Starts without the extra, so gone defaults to false and the confirm and order buttons show.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        context.startActivity(intent);
    }

    public static void startThisActivity(Context context, boolean gone){
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("gone", gone);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        setTitleView("支付成功");
        gone = getIntent().getBooleanExtra("gone", false);
        assignViews();
    }

    @Override
    protected void onRetryClick() {
    }

    private void assignViews() {
        btConfirm = (Button) findViewById(R.id.btConfirm);
        btOrder = (Button) findViewById(R.id.btOrder);
        btWallet = (Button) findViewById(R.id.btWallet);
        // Visibility is set only after the buttons are found. Hidden buttons still get listeners
        // below, but they cannot be clicked.
        if (gone){
            btOrder.setVisibility(View.GONE);
            btConfirm.setVisibility(View.GONE);
        }else {
            btWallet.setVisibility(View.GONE);
        }
        btConfirm.setOnClickListener(this);
        btOrder.setOnClickListener(this);
        btWallet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only confirm finishes this screen. The order and wallet cases leave it in place
            // while starting MainActivity and then the target screen above it.
            case R.id.btConfirm:
                MainActivity.startThisActivity(this, MainActivity.TAB_1);
                finish();
                break;
            case R.id.btOrder:
                MainActivity.startThisActivity(this, MainActivity.TAB_1);
                OrderListActivity.startThisActivity(this);
                break;
            case R.id.btWallet:
                MainActivity.startThisActivity(this, MainActivity.TAB_1);
                MyWalletActivity.startThisActivity(this);
                break;
        }
    }
}
