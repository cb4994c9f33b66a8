/*
 * Shown after a withdrawal request succeeds, launched with the amount as the "money" extra. Its
 * only action, the confirm button, closes it and opens MyWalletActivity.
 */
package com.evnetro.speed.view.business.withdraw.alipay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.view.business.wallet.MyWalletActivity;

public class WithdrawAliPaySuccessActivity extends SecondaryActivity {

    public static void startThisActivity(Context context, String money) {
        Intent intent = new Intent(context, WithdrawAliPaySuccessActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("提现成功");
        setContentView(R.layout.activity_withdraw_alipay_success);
        String money = getIntent().getStringExtra("money");
        TextView tvDesc = (TextView) findViewById(R.id.tvDesc);
        findViewById(R.id.btConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting the wallet screen means Back from the wallet does not
                // come back to this result page.
                finish();
                MyWalletActivity.startThisActivity(WithdrawAliPaySuccessActivity.this);
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }
}
