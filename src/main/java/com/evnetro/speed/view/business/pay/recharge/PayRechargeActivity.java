/*
 * Shows the amount due for a recharge order and the payment methods from the server, then pays
 * with the chosen method through PayFactory.createRecharge. onCreate reads the order number, and
 * the presenter loads the order detail and then the method list. getPayTypeListSuccess builds one
 * radio-style row per method, with the first one preselected. On success the screen opens
 * PaySuccessActivity and closes; on failure it shows a toast.
 */
package com.evnetro.speed.view.business.pay.recharge;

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
import com.evnetro.speed.entity.PayTypeEntity;
import com.evnetro.speed.entity.PayTypeListEntity;
import com.evnetro.speed.entity.RechargeOrderDetail;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.pay.PayFactory;
import com.evnetro.speed.pay.pay_business.RechargePay;
import com.evnetro.speed.utils.MoneyUtils;
import com.evnetro.speed.utils.NumberAgent;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.pay.success.PaySuccessActivity;

import java.util.ArrayList;
import java.util.List;

public class PayRechargeActivity extends SecondaryActivity implements View.OnClickListener,PayRechargeView{
    private TextView tvPayPrice;
    private LinearLayout llPayLayout;
    private Button btnPay;

    private PayRechargePresenter mPresenter;
    private String orderNo;
    /**
     * Null until a non-empty method list arrives; onClick checks for that before paying.
     */
    private PayTypeEntity currentSelectPayType;

    private RechargePay.RechargePayListener payListener = new RechargePay.RechargePayListener() {
        @Override
        public void paySuccess() {
            // Opens the success screen, passing true, and then closes this one.
            PaySuccessActivity.startThisActivity(PayRechargeActivity.this,true);
            PayRechargeActivity.this.finish();
        }

        @Override
        public void payFailure(RechargeOrderDetail orderDetail,String msg) {
            // A returned detail with status 3 gets a fixed failure toast and closes the screen.
            // Any other failure, including a null detail, shows the given message and keeps the
            // screen open.
            if(orderDetail!=null&&orderDetail.getStatus()==3){
                ToastUtil.showShort("购买失败");
                PayRechargeActivity.this.finish();
            }else{
                ToastUtil.showShort(msg);
            }
        }
    };


    /**
     * Only the order number is passed; unlike the island screen there is no update flag.
     */
    public static void startThisActivity(String orderNo,Context mContext){
        Intent intent=new Intent(mContext,PayRechargeActivity.class);
        intent.putExtra("orderNo",orderNo);
        mContext.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_forecaster);
        setTitleView("支付方式");

        initViews();


        orderNo=getIntent().getStringExtra("orderNo");
        mPresenter=new PayRechargePresenter(this);
        showContentLayout();
        initData();
    }

    private void initData() {
        mPresenter.getMyOrderDetail(orderNo,this);

    }

    /**
     * Retry restarts from the order detail, so the method list is fetched again too.
     */
    @Override
    protected void onRetryClick() {
        initData();
    }

    private void initViews() {
        tvPayPrice=(TextView)findViewById(R.id.tvPayPrice);

        llPayLayout=(LinearLayout)findViewById(R.id.llPayLayout);

        btnPay=(Button)findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPay:
                // Stops a payment attempt before any method list has loaded, for example after the
                // list request failed, and prompts the user to choose a method.
                if (currentSelectPayType == null) {
                    ToastUtil.showShort("请选择支付方式");
                    return;
                }
                 int payType=NumberAgent.parserInt(currentSelectPayType.getType());
                 PayFactory.createRecharge(this,orderNo,payType,payListener).pay();
                 break;
        }
    }


    private List<ImageView> allIvPay=new ArrayList<>();

    /**
     * Left empty: the presenter has already switched to the error layout before calling this.
     */
    @Override
    public void getOrderDetailFail() {

    }

    @Override
    public void getOrderDetailSuccess(RechargeOrderDetail orderDetail) {
        // pay_price is in fen and is converted to yuan between a currency sign and a yuan suffix;
        // the detail itself is not kept.
        tvPayPrice.setText("￥"+ MoneyUtils.fenToYuan(orderDetail.getPay_price())+"元");
    }

    @Override
    public void getPayTypeListSuccess(PayTypeListEntity listEntity) {
        // Old rows are removed first so a retry does not stack a second set of rows.
        llPayLayout.removeAllViews();
        // A null or empty list leaves the area blank and currentSelectPayType unchanged.
        if(listEntity==null||listEntity.getList()==null||listEntity.getList().size()<=0){
            return;
        }
        currentSelectPayType=listEntity.getList().get(0);

        for(final PayTypeEntity entity:listEntity.getList()){
            View view= View.inflate(this, R.layout.item_pay_type,null);
            ImageView ivIcon=(ImageView)view.findViewById(R.id.ivIcon);
            TextView tvText=(TextView)view.findViewById(R.id.tvText);
            final ImageView ivPay=(ImageView)view.findViewById(R.id.ivPay);
            if(entity.equals(currentSelectPayType)){
                ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
            }else{
                ivPay.setImageResource(R.mipmap.icon_radio_bar);
            }

            allIvPay.add(ivPay);
            ImageLoadFactory.getInstance().loadImage(entity.getIcon(),ivIcon);
            tvText.setText(entity.getName());
            // Tapping a row resets every icon in allIvPay, then marks this row's icon and stores
            // its entity, so only one row looks selected.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(ImageView iv:allIvPay){
                        iv.setImageResource(R.mipmap.icon_radio_bar);
                    }
                    ivPay.setImageResource(R.mipmap.icon_radio_bar_select);

                    currentSelectPayType=entity;
                }
            });
            llPayLayout.addView(view);
        }
    }
}
