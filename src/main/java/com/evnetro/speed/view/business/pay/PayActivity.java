/*
 * Shows the payment screen for one order. The screen loads the order by the number passed in the
 * "orderNo" extra, shows the amount due, and then builds a radio-style list of payment methods
 * with the first one preselected. Pressing pay starts a PayFactory payment with the order's pay
 * number and the selected type. On success it posts PayGroupSuccessEvent, opens the success screen
 * and closes. The presenter asks for the type list only after the order detail has succeeded, so
 * mOrderDetail is set before any type can be selected.
 */
package com.evnetro.speed.view.business.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.OrderDetail;
import com.evnetro.speed.entity.PayTypeEntity;
import com.evnetro.speed.entity.PayTypeListEntity;
import com.evnetro.speed.event.PayGroupSuccessEvent;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.pay.PayFactory;
import com.evnetro.speed.pay.pay_business.AskPay;
import com.evnetro.speed.utils.NumberAgent;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.pay.success.PaySuccessActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付页面
 */
public class PayActivity extends SecondaryActivity implements View.OnClickListener, PayView {
    private TextView tvPayPrice;
    private LinearLayout llPayLayout;
    private Button btnPay;
    private PayPresenter mPresenter;
    /**
     * Stays null until the type list arrives, and the pay click refuses to go on while it is null.
     */
    private PayTypeEntity currentSelectPayType;
    private OrderDetail mOrderDetail;
    private String orderNo;

    public static void startThisActivity(String orderNo, Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_forecaster);
        setTitleView("支付方式");
        initViews();

        // Used as orderSubNo for the detail request and carried in the success event.
        orderNo = getIntent().getStringExtra("orderNo");

        mPresenter = new PayPresenter(this);
        // initData runs right after this, and the presenter immediately switches to the loading
        // layout.
        showContentLayout();
        initData();
    }

    private void initData() {
        mPresenter.getMyOrderDetail(orderNo, this);
    }

    @Override
    protected void onRetryClick() {
        // Retry re-runs the whole chain: order detail first, then the payment type list.
        initData();
    }

    private void initViews() {
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        llPayLayout = (LinearLayout) findViewById(R.id.llPayLayout);
        btnPay = (Button) findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPay:
                if (currentSelectPayType == null) {
                    ToastUtil.showShort("请选择支付方式");
                    return;
                }
                // The type arrives as a string and is turned into the int that PayFactory expects.
                int payType = NumberAgent.parserInt(currentSelectPayType.getType());
                // mOrderDetail is non-null here, because currentSelectPayType is only set after
                // getOrderDetailSuccess has stored it.
                PayFactory.createPay(this, mOrderDetail.getOrder_pay_no(), payType, askPayListener).pay();
                break;
        }
    }

    @Override
    public void getOrderDetailFail() {

    }

    //获取订单详情成功
    @Override
    public void getOrderDetailSuccess(OrderDetail orderDetail) {
        mOrderDetail = orderDetail;
        // For example, a wait-pay price of "12.50" is shown as "￥12.50元".
        tvPayPrice.setText("￥" + orderDetail.getWait_pay_price() + "元");
    }

    @Override
    public void getPayTypeListSuccess(PayTypeListEntity payTypeList) {
        // Removes old rows before rebuilding, and if the list is null or empty the screen has no
        // rows and no selection.
        llPayLayout.removeAllViews();
        if (payTypeList != null && payTypeList.getList() != null && payTypeList.getList().size() > 0) {
            // Preselects the first entry, so a user who never taps a row pays with it.
            currentSelectPayType = payTypeList.getList().get(0);
            for (int i = 0, size = payTypeList.getList().size(); i < size; i++) {
                final PayTypeEntity payType = payTypeList.getList().get(i);
                View view = View.inflate(this, R.layout.item_pay_type, null);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
                TextView tvText = (TextView) view.findViewById(R.id.tvText);
                final ImageView ivPay = (ImageView) view.findViewById(R.id.ivPay);
                //根据当前选择的支付方式，显示选中样式
                if (payType.equals(currentSelectPayType)) {
                    ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
                } else {
                    ivPay.setImageResource(R.mipmap.icon_radio_bar);
                }
                // Each row's indicator is collected so that any row's click handler can reset all
                // of them.
                allIvPay.add(ivPay);
                ImageLoadFactory.getInstance().loadImage(payType.getIcon(), ivIcon);
                tvText.setText(payType.getName());
                // A tap unchecks every indicator in allIvPay, checks this row's one and stores its
                // entry. For example, tapping the third row clears rows one and two and selects
                // the third.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (ImageView ivPay : allIvPay) {
                            ivPay.setImageResource(R.mipmap.icon_radio_bar);
                        }
                        ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
                        currentSelectPayType = payType;
                    }
                });
                llPayLayout.addView(view);
            }
        }
    }

    private AskPay.AskPayListener askPayListener = new AskPay.AskPayListener() {
        @Override
        public void paySuccess() {
            // The event is posted with this order's number before moving to the success screen.
            EventBus.getDefault().post(new PayGroupSuccessEvent(orderNo));

            PaySuccessActivity.startThisActivity(PayActivity.this);
            PayActivity.this.finish();
        }

        @Override
        public void payFailure(String errorMsg) {
            // Always shows the same toast, without using errorMsg, and the user stays here to try
            // again.
            ToastUtil.showShort("未完成支付，请重试");
        }
    };

    //在创建ImageView list之后， 所有的ImageView list一创建就add到此List中
    private List<ImageView> allIvPay = new ArrayList<ImageView>();


}
