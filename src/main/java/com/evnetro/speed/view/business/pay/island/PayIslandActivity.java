/*
 * Shows the amount due for an island order and a list of payment methods from the server, then
 * pays with the chosen method through PayFactory.createIslandPay. onCreate reads the order number
 * and an update flag from the intent and asks PayIslandPresenter for the order detail. The
 * presenter calls getOrderDetailSuccess, then fetches the method list and calls
 * getPayTypeListSuccess, which builds one radio-style row per method. payListener then either
 * posts a success event and closes, or shows a toast.
 */
package com.evnetro.speed.view.business.pay.island;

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
import com.evnetro.speed.event.UpdateGroupSuccessEvent;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.pay.PayFactory;
import com.evnetro.speed.pay.pay_business.IslandPay;
import com.evnetro.speed.utils.MoneyUtils;
import com.evnetro.speed.utils.NumberAgent;
import com.evnetro.speed.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayIslandActivity extends SecondaryActivity implements View.OnClickListener,PayIslandView{
    private TextView tvPayPrice;
    private LinearLayout llPayLayout;
    private Button btnPay;

    private PayIslandPresenter mPresenter;
    private String orderNo;
    private boolean isUpdate=false;
    private OrderDetail orderDetail;
    /**
     * Set to the first method whenever a non-empty list arrives and replaced when a row is tapped;
     * the pay button reads its type.
     */
    private PayTypeEntity currentSelectPayType;

    /**
     * Receives the outcome of the payment started in onClick. isUpdate decides which success event
     * is posted; both events carry orderNo, and the screen closes after posting either.
     */
    private IslandPay.IslandPayListener payListener = new IslandPay.IslandPayListener() {
        @Override
        public void paySuccess() {
            if(isUpdate){
                EventBus.getDefault().post(new UpdateGroupSuccessEvent(orderNo));
            }else {
                EventBus.getDefault().post(new PayGroupSuccessEvent(orderNo));
            }
            PayIslandActivity.this.finish();
        }

        @Override
        public void payFailure(OrderDetail orderDetail,String msg) {
            // A returned detail with status 3 gets a fixed failure toast and closes the screen.
            // Any other failure, including a null detail, shows the given message and keeps the
            // screen open for another try.
            if(orderDetail!=null&&orderDetail.getStatus()==3){
                ToastUtil.showShort("购买失败");
                PayIslandActivity.this.finish();
            }else{
                ToastUtil.showShort(msg);
            }
        }
    };


    /**
     * Same as the three-argument overload with isUpdate false, so a successful payment posts
     * PayGroupSuccessEvent.
     */
    public static void startThisActivity(String orderNo,Context mContext){
        Intent intent=new Intent(mContext,PayIslandActivity.class);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("isUpdate",false);
        mContext.startActivity(intent);
    }

    public static void startThisActivity(String orderNo,Context mContext,boolean isUpdate){
        Intent intent=new Intent(mContext,PayIslandActivity.class);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("isUpdate",isUpdate);
        mContext.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_forecaster);
        setTitleView("支付方式");

        // Views are bound before any request is made because the presenter callbacks write into
        // tvPayPrice and llPayLayout.
        initViews();


        orderNo=getIntent().getStringExtra("orderNo");
        isUpdate=getIntent().getBooleanExtra("isUpdate",false);
        mPresenter=new PayIslandPresenter(this);
        showContentLayout();
        initData();
    }

    private void initData() {
        mPresenter.getMyOrderDetail(orderNo,this);

    }

    /**
     * Retry restarts from the order detail, so the method list is fetched again as well.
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
                 int payType=NumberAgent.parserInt(currentSelectPayType.getType());
                 PayFactory.createIslandPay(this,orderNo,payType,payListener).pay();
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
    public void getOrderDetailSuccess(OrderDetail orderDetail) {
        // pay_price is in fen and is converted to yuan for display between a currency sign and a
        // yuan suffix; the detail is also kept in orderDetail.
        tvPayPrice.setText("￥"+ MoneyUtils.fenToYuan(orderDetail.getPay_price())+"元");
        this.orderDetail=orderDetail;
    }

    @Override
    public void getPayTypeListSuccess(PayTypeListEntity listEntity) {
        // Old rows are removed first so a retry does not stack a second set of rows.
        llPayLayout.removeAllViews();
        // A null or empty list leaves the area blank and currentSelectPayType as it was.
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
            // Tapping a row resets every icon collected in allIvPay, then marks this row's icon
            // and stores its entity as the choice, so only one row looks selected.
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
