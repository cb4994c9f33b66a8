/*
 * Shows one sub-order, given by the orderSubNo extra, and offers refund, return-and-refund and
 * receipt confirmation. onCreate binds views and click handlers, then initData asks the presenter
 * for the detail. The detail comes back in getOrderDetailSuccess, which fills the text and decides
 * which buttons show. Button taps call the presenter with the same order number, and a
 * RefreshOrderListEvent on the EventBus or the retry action reloads the detail so the shown status
 * follows the change.
 */
package com.evnetro.speed.view.business.order.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.goods.OrderSubDetailEntity;
import com.evnetro.speed.entity.order.OrderGoodsEntity;
import com.evnetro.speed.event.RefreshOrderListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @说明 订单详情: 退款, 退货退款, 确认收货; 状态 2 待发货, 3 待收货
 */
public class OrderDetailActivity extends SecondaryActivity implements OrderDetailView, View.OnClickListener {

    private OrderDetailPresenter mPresenter;
    /**
     * Read once from the launch intent; every request on this screen uses it, so it must be set
     * before initData first runs.
     */
    private String orderSubNo;
    private TextView tvStatus, tvAddress, tvPostage, tvTotalPrice, tvOrderNo, tvCreateTime;
    private LinearLayout llGoods;
    private Button btRefund, btRefundGoods, btConfirmReceipt;

    public static void startThisActivity(Context context, String orderSubNo) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // The key must match the one read in onCreate, or orderSubNo arrives as null.
        intent.putExtra("orderSubNo", orderSubNo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitleView("订单详情");
        orderSubNo = getIntent().getStringExtra("orderSubNo");
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvPostage = (TextView) findViewById(R.id.tvPostage);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
        llGoods = (LinearLayout) findViewById(R.id.llGoods);
        btRefund = (Button) findViewById(R.id.btRefund);
        btRefundGoods = (Button) findViewById(R.id.btRefundGoods);
        btConfirmReceipt = (Button) findViewById(R.id.btConfirmReceipt);
        btRefund.setOnClickListener(this);
        btRefundGoods.setOnClickListener(this);
        btConfirmReceipt.setOnClickListener(this);
        mPresenter = new OrderDetailPresenter(this);
        // Registered before the first load and unregistered in onDestroy, so any
        // RefreshOrderListEvent posted while the screen exists triggers a reload.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mPresenter.subOrderDetail(orderSubNo, this);
    }

    /** 退款,退货,收货之后重新加载 */
    @Subscribe
    public void onEvent(RefreshOrderListEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The retry action from the base screen repeats the same detail request.
     */
    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    public void getOrderDetailSuccess(OrderSubDetailEntity entity) {
        tvStatus.setText(entity.getStatusText());
        tvAddress.setText(entity.getConsignee() + "  " + entity.getMobile() + "\n" + entity.getAddress());
        // Cleared before adding, so a reload does not duplicate the goods rows.
        llGoods.removeAllViews();
        if (entity.getGoodsList() != null) {
            for (OrderGoodsEntity goods : entity.getGoodsList()) {
                TextView textView = new TextView(this);
                textView.setPadding(20, 10, 20, 10);
                // One row per item: name and sku on the first line, then ￥ price and x count on
                // the second, e.g. "￥9.9 x2".
                textView.setText(goods.getGoodsName() + "  " + goods.getGoodsSkuInfo() + "\n￥" + goods.getPrice() + " x" + goods.getNumber());
                llGoods.addView(textView);
            }
        }
        tvPostage.setText("运费：￥" + entity.getPostageFee());
        tvTotalPrice.setText("实付：￥" + entity.getTotalPrice());
        tvOrderNo.setText("订单编号：" + entity.getOrderSubNo());
        tvCreateTime.setText("下单时间：" + entity.getCreateTimeFormat());
        // Actions show only when the refund status is "0"; with any other value all three buttons
        // are hidden.
        boolean noRefund = "0".equals(entity.getRefundStatus());
        // Status "2" shows refund alone; "3" shows return-and-refund together with confirm
        // receipt; any other status shows none. E.g. status "3" with refund status "0" shows two
        // buttons.
        btRefund.setVisibility(noRefund && "2".equals(entity.getStatus()) ? View.VISIBLE : View.GONE);
        btRefundGoods.setVisibility(noRefund && "3".equals(entity.getStatus()) ? View.VISIBLE : View.GONE);
        btConfirmReceipt.setVisibility(noRefund && "3".equals(entity.getStatus()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each action sends the order number read at creation; clicks from any other view fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.btRefund:
                mPresenter.refund(orderSubNo, this);
                break;
            case R.id.btRefundGoods:
                mPresenter.refundGoods(orderSubNo, this);
                break;
            case R.id.btConfirmReceipt:
                mPresenter.confirmOrder(orderSubNo, this);
                break;
        }
    }
}
