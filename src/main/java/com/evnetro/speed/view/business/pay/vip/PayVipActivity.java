/*
 * Lets the user pay for a VIP order: it loads the order's price and the available payment types
 * through PayVipPresenter, lists the types as radio-style rows, and starts a VIP payment for the
 * chosen one. Loading runs in two steps, order detail and then payment types, and a retry restarts
 * both. The selected type lives in currentSelectPayType, which the row click handlers and the pay
 * button share. A successful payment refreshes account data in the background and moves to
 * PayVipSuccessActivity.
 */
package com.evnetro.speed.view.business.pay.vip;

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
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.pay.PayFactory;
import com.evnetro.speed.pay.pay_business.VipPay;
import com.evnetro.speed.utils.MoneyUtils;
import com.evnetro.speed.utils.NumberAgent;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

public class PayVipActivity extends SecondaryActivity implements View.OnClickListener, PayVipView {

	private PayVipPresenter mPresenter;

	private TextView tvPayPrice;
	private LinearLayout llPayLayout;

	private Button btnPay;

	private String orderNo;
	/**
	 * Holds the radio icons of every row built so far. A row click resets all of them before
	 * marking its own.
	 */
	private List<ImageView> allIvPay = new ArrayList<>();
	/**
	 * Null until a non-empty type list arrives. The pay button refuses to pay while it is null.
	 */
	private PayTypeEntity currentSelectPayType;
	private VipPay.VipPayListener payListener = new VipPay.VipPayListener() {
		@Override
		public void paySuccess() {
			BackgroundTask.getBackgroundTask().queryAccountDetail();
			PayVipSuccessActivity.startThisActivity(PayVipActivity.this);
			finish();
		}

		@Override
		public void payFailure(OrderDetail orderDetail, String message) {
			// A returned order with status 3 ends with a fixed failure toast and closes the
			// screen. Any other failure shows the given message and keeps the screen open, so the
			// user can pay again.
			if (orderDetail != null && orderDetail.getStatus() == 3) {
				ToastUtil.showShort("购买失败");
				finish();
				return;
			}
			ToastUtil.showShort(message);
		}
	};

	public static void startThisActivity(String orderNo, Context context) {
		Intent intent = new Intent(context, PayVipActivity.class);
		intent.putExtra("orderNo", orderNo);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_for_forecaster);
		setTitleView("支付方式");
		initViews();
		// orderNo must be read and the presenter created before initData, which passes both to the
		// order-detail request.
		orderNo = getIntent().getStringExtra("orderNo");
		mPresenter  = new PayVipPresenter(this);
		showContentLayout();
		initData();
	}

	private void initData() {
		mPresenter.getMyOrderDetail(orderNo, this);
	}

	@Override
	protected void onRetryClick() {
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
				// The selected entity's type goes through NumberAgent.parserInt to get the int
				// that PayFactory.createVip takes.
				int type = NumberAgent.parserInt(currentSelectPayType.getType());
				PayFactory.createVip(this, orderNo, type, payListener).pay();
				break;

		}
	}

	@Override
	public void getOrderDetailSuccess(OrderDetail orderDetail) {
		tvPayPrice.setText("￥" + MoneyUtils.fenToYuan(orderDetail.getPay_price()) + "元");
	}

	@Override
	public void getPayTypeListSuccess(PayTypeListEntity payTypeListEntity) {
		llPayLayout.removeAllViews();
		// An absent or empty list leaves the layout blank and the selection unchanged. Otherwise
		// the first entry starts selected.
		if (payTypeListEntity != null && payTypeListEntity.getList() != null && payTypeListEntity.getList().size() > 0){
			currentSelectPayType = payTypeListEntity.getList().get(0);
			for (final PayTypeEntity entity : payTypeListEntity.getList()) {
				View view = View.inflate(this, R.layout.item_pay_type, null);
				ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
				TextView tvText = (TextView) view.findViewById(R.id.tvText);
				final ImageView ivPay = (ImageView) view.findViewById(R.id.ivPay);
				// Marks the row whose entity equals the first entry as selected and gives every
				// other row the unselected icon.
				if (entity.equals(currentSelectPayType)) {
					ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
				} else {
					ivPay.setImageResource(R.mipmap.icon_radio_bar);
				}
				allIvPay.add(ivPay);
				ImageLoadFactory.getInstance().loadImage(entity.getIcon(), ivIcon);
				tvText.setText(entity.getName());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						for (ImageView ivItem : allIvPay) {
							ivItem.setImageResource(R.mipmap.icon_radio_bar);
						}
						ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
						currentSelectPayType = entity;
					}
				});
				llPayLayout.addView(view);
			}
		}
	}

	@Override
	public void getOrderDetailFail() {
	}
}
