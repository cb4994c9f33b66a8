/*
 * Builds the order confirmation screen for either a set of cart ids or a single goods, sku and
 * quantity, and asks the presenter for an order preview. The view callbacks redraw the address,
 * the shop groups and the totals from that preview. Each group keeps its chosen coupon under the
 * provider id and its typed remark in two maps, which the pay button turns into the make-order
 * request. The preview's type picks the flow: "3" is pre-sale and needs the agreement switch, "2"
 * is a points exchange that hides payment and asks for the transaction password, and any other
 * type pays with the selected pay type. A ChoseAddressEvent from EventBus replaces the address and
 * reloads the preview.
 */
package com.evnetro.speed.view.business.order.confirm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.AddressEntity;
import com.evnetro.speed.entity.PayTypeEntity;
import com.evnetro.speed.entity.PayTypeListEntity;
import com.evnetro.speed.entity.confirm.ConfirmCouponEntity;
import com.evnetro.speed.entity.confirm.ConfirmGoodsEntity;
import com.evnetro.speed.entity.confirm.ConfirmOrderEntity;
import com.evnetro.speed.entity.confirm.GoodsGroupEntity;
import com.evnetro.speed.entity.confirm.MakeOrderEntity;
import com.evnetro.speed.event.ChoseAddressEvent;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.pay.PayFactory;
import com.evnetro.speed.pay.pay_business.OrderPay;
import com.evnetro.speed.utils.NumberAgent;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.address.ChoseAddressActivity;
import com.evnetro.speed.view.business.order.list.OrderListActivity;
import com.evnetro.speed.view.business.pay.success.PaySuccessActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.SwitchButtonView;
import com.evnetro.speed.view.custom.TextWatcherAdapter;
import com.evnetro.speed.view.custom.dialog.CustomDialog;
import com.evnetro.speed.view.custom.popuwindow.SelectConfirmCouponWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends SecondaryActivity implements View.OnClickListener, ConfirmOrderView {

    private View rootView, llAddress;
    private TextView tvAddressName, tvAddressInfo, tvPay, tvTotalCount, tvTotalPrice;
    private LinearLayout llShopLayout;
    /**
     * cartIds, goodsId, skuId and number come from the intent, and only one starter's extras are
     * set, so the others stay null and are forwarded unchanged; addressId starts null and is
     * filled from the preview or the address event.
     */
    private String cartIds, goodsId, skuId, number, addressId;
    private ConfirmOrderPresenter mPresenter;
    private ConfirmOrderEntity mConfirmOrderEntity;
    /**
     * Remark per group, written by that group's text watcher; a group whose remark field was never
     * edited has no entry and sends no remark object.
     */
    private HashMap<GoodsGroupEntity, String> providerMarkMap = new HashMap<>();
    private Drawable tokenDrawable;
    //支付方式
    private View llPayLayout, popHideBg;
    private LinearLayout llInnerPayLayout;
    /**
     * Null until getPayTypeListSuccess receives a non-empty list, then the first entry until a row
     * is tapped.
     */
    private PayTypeEntity currentSelectPayType;
    /**
     * Radio images of the pay rows, so a tap can reset every row before marking its own.
     */
    private List<ImageView> allIvPay = new ArrayList<>();
    //优惠券
    private HashMap<String, ConfirmCouponEntity> orderCouponMap = new HashMap<>();
    //预售
    private View llPreSaleLayout;
    private TextView tvDepositPrice, tvOffsetPrice, tvLastPrice;
    /**
     * Pre-sale agreement toggle; it is set off in findViews and its state gates pre-sale orders in
     * onClick.
     */
    private SwitchButtonView switchButton;

    /**
     * Cart checkout: only the cartIds extra is set.
     */
    public static void startThisActivity(Context context, String cartIds) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("cartIds", cartIds);
        context.startActivity(intent);
    }

    /**
     * Direct purchase of one sku; the quantity travels as a string extra.
     */
    public static void startThisActivity(Context context, String goodsId, String skuId, String number) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("skuId", skuId);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("确认订单");
        setContentView(R.layout.activity_confirm_order);
        cartIds = getIntent().getStringExtra("cartIds");
        goodsId = getIntent().getStringExtra("goodsId");
        skuId = getIntent().getStringExtra("skuId");
        number = getIntent().getStringExtra("number");
        mPresenter = new ConfirmOrderPresenter(this);
        findViews();
        initData();
        // Registered after the first request and unregistered in onDestroy, so address events
        // reach only a live screen.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ChoseAddressEvent event) {
        addressId = event.addressId;
        // Reloads the whole preview with the new address; setGroupLayout then clears any coupons
        // and remarks chosen before.
        initData();
    }

    private void initData() {
        // On the first load addressId is null, so the preview decides the address.
        mPresenter.confirmOrder(cartIds, goodsId, skuId, number, addressId, this);
    }

    @Override
    public void getConfirmOrderSuccess(ConfirmOrderEntity entity) {
        // Stored first because setGroupLayout and the price methods read its type and totals.
        mConfirmOrderEntity = entity;

        if (entity.getType().equals("2")) {//积分兑换
            llPayLayout.setVisibility(View.GONE);
        } else {
            llPayLayout.setVisibility(View.VISIBLE);
        }

        AddressEntity addressEntity = entity.getAddress();
        if (addressEntity == null) {
            tvAddressName.setVisibility(View.GONE);
            tvAddressInfo.setText("请选择收货地址");
        } else {
            // Taking the id from the preview lets the pay button pass its address check without a
            // manual pick.
            addressId = addressEntity.getId() + "";
            tvAddressName.setVisibility(View.VISIBLE);
            tvAddressName.setText(addressEntity.getConsignee() + "  " + addressEntity.getMobile());
            tvAddressInfo.setText(addressEntity.getProvince() + addressEntity.getCity()
                    + addressEntity.getArea() + addressEntity.getAddress());
        }
        String total = "共" + entity.getNumber() + "件";
        tvTotalCount.setText(total);
        // Group rendering also sets the order total, since resetShopCoupon ends with
        // resetOrderPrice.
        setGroupLayout(entity.getGoodsGroupList());
    }

    /**
     * Order total is the server total minus every selected coupon, one per provider id. Example:
     * total "100.00" with discounts "10" and "5.5" gives 84.5, shown as "￥84.50".
     */
    private void resetOrderPrice() {
        double couponPrice = 0;
        Set<String> keys = orderCouponMap.keySet();
        for (String key : keys) {
            ConfirmCouponEntity entity = orderCouponMap.get(key);
            couponPrice += NumberAgent.parseDouble(entity.getDiscountPrice());
        }
        double orderTotal = NumberAgent.parseDouble(mConfirmOrderEntity.getTotalPrice());
        double price = orderTotal - couponPrice;
        // BigDecimal.valueOf uses the double's shortest decimal form, so 84.5 rounds half up to
        // "84.50" rather than exposing binary digits.
        String shown = BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        if (mConfirmOrderEntity.getType().equals("3")) {//预售
            llPreSaleLayout.setVisibility(View.VISIBLE);

            // The deposit row shows the server total as sent, while the bottom total subtracts
            // coupons.
            tvDepositPrice.setText("￥" + mConfirmOrderEntity.getTotalPrice());
            tvOffsetPrice.setText("￥" + mConfirmOrderEntity.getOffsetPrice());
            tvLastPrice.setText("￥" + mConfirmOrderEntity.getTailPrice());

            String totalPrice = "￥" + shown;
            tvTotalPrice.setText(totalPrice);
            tvTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvPay.setText("支付定金");
        } else if (mConfirmOrderEntity.getType().equals("2")) {//积分兑换
            llPreSaleLayout.setVisibility(View.GONE);

            // Points totals carry no currency sign; the token icon is drawn at the left instead.
            tvTotalPrice.setText(shown);
            tvTotalPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
            tvPay.setText("兑换商品");
        } else {//现货
            llPreSaleLayout.setVisibility(View.GONE);

            tvTotalPrice.setText("￥" + shown);
            tvTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvPay.setText("支付");
        }
    }


    @Override
    public void makeOrderSuccess(MakeOrderEntity entity) {
        String orderNo = entity.getOrderNo();
        // A points exchange is already settled by making the order, so it goes straight to the
        // success screen.
        if (mConfirmOrderEntity.getType().equals("2")) {//积分兑换不需要支付
            PaySuccessActivity.startThisActivity(this);
            finish();
            return;
        }
        // The pay button makes the order only once getPayTypeListSuccess has set currentSelectPayType.
        PayFactory.createOrderPay(this, orderNo, NumberAgent.parserInt(currentSelectPayType.getType()), new OrderPay.OrderPayListener() {
            @Override
            public void paySuccess() {
                PaySuccessActivity.startThisActivity(ConfirmOrderActivity.this);
                finish();
            }

            @Override
            public void payFailure(String msg) {
                //支付失败，关闭当前页去待支付订单列表
                OrderListActivity.startThisActivity(mContext, OrderListActivity.PAGE_WAIT_PAY);
                finish();
            }
        }).pay();
    }

    @Override
    public void getPayTypeListSuccess(PayTypeListEntity payTypeListEntity) {
        // Rows are removed before the checks, so a null or empty list leaves the pay area empty.
        llInnerPayLayout.removeAllViews();
        if (payTypeListEntity == null) return;
        if (payTypeListEntity.getList() == null) return;
        if (payTypeListEntity.getList().size() <= 0) return;
        // The first pay type is the default; the equals check below gives its row the selected
        // radio.
        currentSelectPayType = payTypeListEntity.getList().get(0);
        for (PayTypeEntity entity : payTypeListEntity.getList()) {
            View view = View.inflate(this, R.layout.item_confirm_pay_type, null);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            TextView tvText = (TextView) view.findViewById(R.id.tvText);
            final ImageView ivPay = (ImageView) view.findViewById(R.id.ivPay);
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
                    // Every known radio is reset, then this row is marked and its entity becomes
                    // the pay type used by makeOrderSuccess.
                    for (ImageView ivItemPay : allIvPay) {
                        ivItemPay.setImageResource(R.mipmap.icon_radio_bar);
                    }
                    ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
                    currentSelectPayType = entity;
                }
            });
            llInnerPayLayout.addView(view);
        }
    }

    /**
     * 订单分组子view
     *
     * @param list
     */
    private void setGroupLayout(List<GoodsGroupEntity> list) {
        llShopLayout.removeAllViews();
        // Both maps are cleared on each rebuild so a reload never sends coupons or remarks from
        // the previous preview.
        providerMarkMap.clear();
        orderCouponMap.clear();
        // The group is final because the coupon picker and remark watcher capture it.
        for (final GoodsGroupEntity groupEntity : list) {

            View childView = View.inflate(this, R.layout.include_confirm_order_shop, null);

            TextView tvShopName = (TextView) childView.findViewById(R.id.tvShopName);
            LinearLayout llGoodsLayout = (LinearLayout) childView.findViewById(R.id.llGoodsLayout);
            for (ConfirmGoodsEntity goods : groupEntity.getGoodsList()) {
                View goodsView = View.inflate(this, R.layout.include_confirm_order_goods, null);
                ImageView ivGoodsIcon = (ImageView) goodsView.findViewById(R.id.ivGoodsIcon);
                TextView tvGoodsName = (TextView) goodsView.findViewById(R.id.tvGoodsName);
                TextView tvGoodsSpec = (TextView) goodsView.findViewById(R.id.tvGoodsSpec);
                TextView tvGoodsPrice = (TextView) goodsView.findViewById(R.id.tvGoodsPrice);
                TextView tvGoodsCount = (TextView) goodsView.findViewById(R.id.tvGoodsCunt);

                ImageLoadFactory.getInstance().loadImage(goods.getPicUrl(), ivGoodsIcon);
                tvGoodsName.setText(goods.getName());
                tvGoodsSpec.setText(goods.getSpec());

                // Per-item price display follows the same type rules as the totals: currency sign
                // for deposit and normal, token icon for points.
                if (mConfirmOrderEntity.getType().equals("3")) {//定金
                    tvGoodsPrice.setText("￥" + goods.getPrice());
                    tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (mConfirmOrderEntity.getType().equals("2")) {//积分
                    tvGoodsPrice.setText(goods.getPrice());
                    tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
                } else {//普通
                    tvGoodsPrice.setText("￥" + goods.getPrice());
                    tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                tvGoodsCount.setText("x " + goods.getNumber());
                llGoodsLayout.addView(goodsView);
            }

            final TextView tvPostageFee = (TextView) childView.findViewById(R.id.tvPostageFee);
            final TextView tvCouponPrice = (TextView) childView.findViewById(R.id.tvCouponPrice);
            View rlCouponLayout = childView.findViewById(R.id.rlCouponLayout);
            final TextView tvShopTotalCount = (TextView) childView.findViewById(R.id.tvShopTotalCount);
            final TextView tvShopTotalPrice = (TextView) childView.findViewById(R.id.tvShopTotalPrice);
            final EditTextWithDel etMark = (EditTextWithDel) childView.findViewById(R.id.etMark);

            tvShopName.setText(groupEntity.getProviderName());
            // Only the exact string "0.00" shows the free-postage label; any other text, such as
            // "0", is shown as received.
            tvPostageFee.setText(groupEntity.getPostageFee().equals("0.00") ? "免运费" : groupEntity.getPostageFee());
            tvShopTotalCount.setText("共" + groupEntity.getNumber() + "件 ");
            List<ConfirmCouponEntity> couponEntities = groupEntity.getCouponList();
            ConfirmCouponEntity coupon = null;
            if (couponEntities != null && couponEntities.size() > 0) {
                rlCouponLayout.setVisibility(View.VISIBLE);
                // The first coupon in the list is preselected.
                coupon = couponEntities.get(0);
                //优惠券选择弹窗
                final SelectConfirmCouponWindow selectConfirmCouponWindow = new SelectConfirmCouponWindow(mContext, groupEntity, popHideBg);
                tvCouponPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectConfirmCouponWindow.show(rootView, new SelectConfirmCouponWindow.OnCouponSelectListener() {
                            @Override
                            public void selectCoupon(GoodsGroupEntity group, ConfirmCouponEntity coupon) {
                                // A picked coupon replaces the provider's entry and redraws the
                                // shop and order totals.
                                resetShopCoupon(tvCouponPrice, tvShopTotalPrice, group, coupon);
                                selectConfirmCouponWindow.dismiss();
                            }
                        });
                    }
                });
            } else {
                rlCouponLayout.setVisibility(View.GONE);
            }
            // Runs for every group, with a null coupon when there is none, so each shop total is
            // drawn and the order total recomputed.
            resetShopCoupon(tvCouponPrice, tvShopTotalPrice, groupEntity, coupon);
            etMark.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Saved trimmed after every edit, keyed by the group object, and read only
                    // when the pay button is pressed.
                    providerMarkMap.put(groupEntity, s.toString().trim());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            llShopLayout.addView(childView);
        }
    }

    /**
     * Stores the coupon under the group's provider id, replacing any earlier choice, then redraws
     * the shop total. Example: group total "50.00" with discount "5" shows "￥45.00".
     */
    private void resetShopCoupon(TextView tvCouponPrice, TextView tvShopTotalPrice, GoodsGroupEntity group, ConfirmCouponEntity coupon) {
        double couponPrice = 0;
        if (coupon != null) {
            // Keyed by provider id, so a second coupon for the same provider replaces the first
            // and is counted once in the order total.
            orderCouponMap.put(group.getProviderId(), coupon);
            // The coupon's condition text becomes the label of the picker.
            tvCouponPrice.setText(coupon.getCondition());
            couponPrice = NumberAgent.parseDouble(coupon.getDiscountPrice());
        }
        // With no coupon the discount stays 0, so "50.00" is shown as "￥50.00".
        double shopTotal = NumberAgent.parseDouble(group.getTotalPrice());
        double price = shopTotal - couponPrice;
        String shown = BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

        if (mConfirmOrderEntity.getType().equals("3")) {//定金
            tvShopTotalPrice.setText("￥" + shown);
            tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (mConfirmOrderEntity.getType().equals("2")) {//积分
            tvShopTotalPrice.setText(shown);
            tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
        } else { //普通
            tvShopTotalPrice.setText("￥" + shown);
            tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        //重新计算总价
        resetOrderPrice();
    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        // Loaded once and reused as the left icon of every points price.
        tokenDrawable = getDrawable(R.mipmap.icon_tab_token);
        llAddress = findViewById(R.id.llAddress);
        tvAddressName = (TextView) findViewById(R.id.tvAddressName);
        tvAddressInfo = (TextView) findViewById(R.id.tvAddressInfo);
        // Placeholder shown until a preview with an address arrives.
        tvAddressName.setVisibility(View.GONE);
        tvAddressInfo.setText("请选择收货地址");
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvTotalCount = (TextView) findViewById(R.id.tvTotalCount);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        llShopLayout = (LinearLayout) findViewById(R.id.llShopLayout);
        llPayLayout = findViewById(R.id.llPayLayout);
        llInnerPayLayout = (LinearLayout) findViewById(R.id.llInnerPayLayout);
        popHideBg = findViewById(R.id.popHideBg);
        //预售
        llPreSaleLayout = findViewById(R.id.llPreSaleLayout);
        tvDepositPrice = (TextView) findViewById(R.id.tvDepositPrice);
        tvOffsetPrice = (TextView) findViewById(R.id.tvOffsetPrice);
        tvLastPrice = (TextView) findViewById(R.id.tvLastPrice);
        //预售协议
        switchButton = (SwitchButtonView) findViewById(R.id.switchButton);
        // Starts unaccepted, so a pre-sale order is blocked until the user turns it on.
        switchButton.setEnable(false);

        llAddress.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        popHideBg.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {
        // Retry repeats the preview request with the current ids and address.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPay:
                // An address is required before any order is made.
                if (StringUtil.isEmpty(addressId)) {
                    ToastUtil.showShort("请选择收货信息");
                    return;
                }
                // Only a points exchange is made without a pay type.
                if (currentSelectPayType == null && !mConfirmOrderEntity.getType().equals("2")) {
                    ToastUtil.showShort("请选择支付方式");
                    return;
                }
                // Builds the remarks payload as a JSON array of objects with "remark" and
                // "provider_id", one per edited group.
                Set<GoodsGroupEntity> keys = providerMarkMap.keySet();
                JSONArray jsonArray = new JSONArray();
                for (GoodsGroupEntity entity : keys) {
                    String mark = providerMarkMap.get(entity);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("remark", mark);
                        jsonObject.put("provider_id", entity.getProviderId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
                // Coupon ids are joined in HashMap iteration order with a trailing comma that is
                // then cut: ids 12 and 34 give "12,34," and then "12,34".
                couponIds = "";
                Set<String> stringKeys = orderCouponMap.keySet();
                for (String key : stringKeys) {
                    ConfirmCouponEntity coupon = orderCouponMap.get(key);
                    couponIds = couponIds + coupon.getId() + ",";
                }
                if (!couponIds.isEmpty()) {
                    couponIds = couponIds.substring(0, couponIds.length() - 1);
                }
                if (couponIds.equals(",")) {
                    couponIds = "";
                }

                //兑换商品需要校验交易密码
                if (mConfirmOrderEntity.getType().equals("3")) {//预售
                    // getEnable false means the agreement switch is off, so a one-button dialog
                    // explains and no order is made.
                    if (!switchButton.getEnable()) {//预售协议没有勾选
                        CustomDialog.showOneButtonDialog(ConfirmOrderActivity.this, "提示"
                                , "请阅读并勾选预售协议，才能进行后续操作", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        return;
                    }
                    // Pre-sale and normal orders send an empty password token.
                    mPresenter.makeOrder(addressId, cartIds, goodsId, skuId, number, jsonArray.toString(), couponIds, "", this);
                } else if (mConfirmOrderEntity.getType().equals("2")) {
                    // A points exchange goes through the transaction password dialog first; only a
                    // successful check makes the order, passing the returned token.
                    CustomDialog.showTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
                        @Override
                        public void checkSuccess(String businessPwdToken) {
                            // couponIds is a field, so the callback reads the ids as they stand
                            // when the check succeeds.
                            mPresenter.makeOrder(addressId, cartIds, goodsId, skuId, number, jsonArray.toString(), couponIds, businessPwdToken, ConfirmOrderActivity.this);
                        }

                        @Override
                        public void checkError(String errMsg) {
                            ToastUtil.showShort(errMsg);
                        }
                    });
                } else {
                    mPresenter.makeOrder(addressId, cartIds, goodsId, skuId, number, jsonArray.toString(), couponIds, "", this);
                }
                break;
            case R.id.llAddress:
                // Picking an address opens the picker screen; the result comes back as a
                // ChoseAddressEvent.
                ChoseAddressActivity.startThisActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Comma-joined coupon ids for the make-order request, rebuilt on each pay press.
     */
    String couponIds = "";

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
