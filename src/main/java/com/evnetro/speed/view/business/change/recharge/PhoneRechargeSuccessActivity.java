/*
 * Shows the confirmation after a phone recharge, with a single button that leads to the main
 * screen.
 */
package com.evnetro.speed.view.business.change.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.view.business.main.MainActivity;

public class PhoneRechargeSuccessActivity extends SecondaryActivity implements View.OnClickListener {

    private Button btToMain;

    /**
     * Needs no extras, only a context to launch from.
     */
    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, PhoneRechargeSuccessActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("充值成功");
        setContentView(R.layout.activity_phone_recharge_success);
        assignViews();
    }

    private void assignViews() {
        btToMain = (Button) findViewById(R.id.btToMain);
        btToMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btToMain:
                // Opens the main screen through its own starter method. This activity does not
                // call finish here.
                MainActivity.startThisActivity(this);
                break;
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
