/*
 * Renders one row per order, which holds a header, one supplier block and a goods line for each
 * item. The row's price section depends on the order's type and pre-sale status. Rows are inflated
 * fresh for each getView call because child views are appended with addView. The supplier block
 * opens the order detail, the pay button opens the payment screen, and the cancel button asks for
 * confirmation before sending a cancel request. A successful cancel posts RefreshOrderListEvent so
 * the hosting list rebuilds. Data is swapped in whole through refreshData.
 */
package com.evnetro.speed.view.business.order.list;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.order.OrderEntity;
import com.evnetro.speed.entity.order.OrderGoodsEntity;
import com.evnetro.speed.event.RefreshOrderListEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.order.detail.OrderDetailActivity;
import com.evnetro.speed.view.business.pay.PayActivity;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderEntity> dataList;
    /**
     * Loaded once in the constructor and used as the left icon on prices of type "2" orders and
     * their goods, in place of a "￥" prefix.
     */
    private final Drawable tokenDrawable;

    public OrderListAdapter(Context context, List<OrderEntity> dataList) {
        mContext = context;
        this.dataList = dataList;
        tokenDrawable = context.getDrawable(R.mipmap.icon_tab_token);
    }

    @Override
    public int getCount() {
        // A null list, which is what the activity passes to the constructor, yields zero rows
        // until refreshData supplies one.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the entity; code that needs the order reads it from
        // getDataList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated each time. The shop and goods views are
        // appended with addView further down, so a reused row would keep the previous order's
        // children.
        final OrderEntity orderEntity = dataList.get(position);
        convertView = View.inflate(mContext, R.layout.item_order_list, null);

        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        LinearLayout llShopLayout = (LinearLayout) convertView.findViewById(R.id.llShopLayout);
        View llNotPayLayout = convertView.findViewById(R.id.llNotPayLayout);
        // The unpaid block shows only when status equals "1". Status, type, pre-sale status and
        // refund status are all compared by calling equals on the entity's value, so each must be
        // non-null.
        llNotPayLayout.setVisibility(orderEntity.getStatus().equals("1") ? View.VISIBLE : View.GONE);
        TextView tvShopPostageFee = (TextView) convertView.findViewById(R.id.tvShopPostageFee);
        TextView tvShopTotalPrice = (TextView) convertView.findViewById(R.id.tvShopTotalPrice);
        TextView tvShopTotalCount = (TextView) convertView.findViewById(R.id.tvShopTotalCount);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
        View rlPayInfo = convertView.findViewById(R.id.rlPayInfo);
        View btCancelOrder = convertView.findViewById(R.id.btCancelOrder);
        TextView btPay = (TextView) convertView.findViewById(R.id.btPay);

        View rlPreSaleInfo = convertView.findViewById(R.id.rlPreSaleInfo);
        TextView tvPreSaleDesc = (TextView) convertView.findViewById(R.id.tvPreSaleDesc);
        TextView tvPreSalePrice = (TextView) convertView.findViewById(R.id.tvPreSalePrice);

        // Type "3" shows the pre-sale block. Pre-sale status "1" shows getPrice and "2" shows
        // getTailPrice and hides cancel. Any other pre-sale status falls back to the ordinary pay
        // block with the total price.
        if (orderEntity.getType().equals("3")) {
            rlPreSaleInfo.setVisibility(View.VISIBLE);
            rlPayInfo.setVisibility(View.GONE);


            if (orderEntity.getPresaleStatus().equals("1")) {
                btPay.setText("支付定金");
                tvPreSaleDesc.setText("应付定金：");
                tvPreSalePrice.setText("￥" + orderEntity.getPrice());
            } else if (orderEntity.getPresaleStatus().equals("2")) {
                btPay.setText("支付尾款");
                tvPreSaleDesc.setText("应付尾款：");
                tvPreSalePrice.setText("￥" + orderEntity.getTailPrice());
                btCancelOrder.setVisibility(View.GONE);
            } else {
                rlPayInfo.setVisibility(View.VISIBLE);
                rlPreSaleInfo.setVisibility(View.GONE);
                tvShopPostageFee.setText("(含运费￥" + orderEntity.getPostageFee() + ")");
                tvShopTotalPrice.setText("￥" + orderEntity.getTotalPrice());
                tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        } else if (orderEntity.getType().equals("2")) {
            rlPreSaleInfo.setVisibility(View.GONE);
            rlPayInfo.setVisibility(View.VISIBLE);
            tvShopPostageFee.setText("(运费￥" + orderEntity.getPostageFee() + ")");
            tvShopTotalPrice.setText(orderEntity.getTotalPrice() + "");
            tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);

        } else {
            rlPreSaleInfo.setVisibility(View.GONE);
            rlPayInfo.setVisibility(View.VISIBLE);
            tvShopPostageFee.setText("(含运费￥" + orderEntity.getPostageFee() + ")");
            tvShopTotalPrice.setText("￥" + orderEntity.getTotalPrice());
            tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        tvShopTotalCount.setText("共" + orderEntity.getNumber() + "件商品 ");
        tvStatus.setText(orderEntity.getStatusText());
        tvStatus.setVisibility(View.VISIBLE);
        tvTime.setText(orderEntity.getCreateTimeFormat());

        // Each order gets exactly one supplier block; tapping it opens the detail screen for this
        // order's sub-order number.
        View view = View.inflate(mContext, R.layout.item_order_shop_list, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.startThisActivity(mContext, orderEntity.getOrderSubNo());
            }
        });
        // 供应商
        TextView tvShopName = (TextView) view.findViewById(R.id.tvShopName);
        TextView tvShopStatus = (TextView) view.findViewById(R.id.tvShopStatus);
        final LinearLayout llGoodsLayout = (LinearLayout) view.findViewById(R.id.llGoodsLayout);
        tvShopName.setText(orderEntity.getGys());
        tvShopStatus.setText(orderEntity.getStatusText());
        // When refundStatus is anything but "0", the status text moves from the header to the
        // supplier block, so it is shown once, not twice.
        tvShopStatus.setVisibility(orderEntity.getRefundStatus().equals("0") ? View.GONE : View.VISIBLE);
        if (!orderEntity.getRefundStatus().equals("0")) {
            tvStatus.setVisibility(View.GONE);
        }
        // getGoodsList must be non-null; an empty list leaves the supplier block with no goods
        // lines.
        for (OrderGoodsEntity goods : orderEntity.getGoodsList()) {
            View goodsView = View.inflate(mContext, R.layout.item_order_shop_goods, null);
            ImageView ivGoodsIcon = (ImageView) goodsView.findViewById(R.id.ivGoodsIcon);
            TextView tvGoodsName = (TextView) goodsView.findViewById(R.id.tvGoodsName);
            TextView tvGoodsSpec = (TextView) goodsView.findViewById(R.id.tvGoodsSpec);
            TextView tvGoodsPrice = (TextView) goodsView.findViewById(R.id.tvGoodsPrice);
            TextView tvGoodsCunt = (TextView) goodsView.findViewById(R.id.tvGoodsCunt);
            // The image loads when the view has no tag or its tag differs from the URL; the tag is
            // then set to the URL it now holds.
            if (ivGoodsIcon.getTag() == null || !ivGoodsIcon.getTag().equals(goods.getGoodsPicUrl())) {
                ImageLoadFactory.getInstance().loadImage(goods.getGoodsPicUrl(), ivGoodsIcon);
            }
            ivGoodsIcon.setTag(goods.getGoodsPicUrl());
            tvGoodsName.setText(goods.getGoodsName());
            tvGoodsSpec.setText(goods.getGoodsSkuInfo());

            // Per-item price follows the same type rule as the total. Type "2" shows getOilPrice
            // with the token icon and other types show "￥" plus getPrice.
            if (orderEntity.getType().equals("2")) {
                tvGoodsPrice.setText(goods.getOilPrice() + "");
                tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
            } else {
                tvGoodsPrice.setText("￥" + goods.getPrice());
                tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            tvGoodsCunt.setText("x " + goods.getNumber());
            llGoodsLayout.addView(goodsView);
        }
        llShopLayout.addView(view);

        // Confirming sends ORDER_CANCEL with this order's sub-order number. The dialog is
        // dismissed only when the request finishes, after the refresh event on success or after a
        // toast with the server message on error. Choosing the second button just dismisses it.
        btCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.showDialog(mContext, "提示", "是否确定取消订单？", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                NetClient mClient = ClientFactory.getInstance();
                                mClient.addParam("orderSubNo", orderEntity.getOrderSubNo());
                                mClient.send(NetApi.URL.ORDER_CANCEL, new HttpRequestCallBack(mContext, true) {
                                    @Override
                                    public void onSuccess(HttpClientEntity result) {
                                        EventBus.getDefault().post(new RefreshOrderListEvent());
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(HttpClientEntity error) {
                                        ToastUtil.showShort(error.getMessage());
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        // The same payment screen opens whatever the button label says; only the sub-order number
        // is passed.
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.startThisActivity(orderEntity.getOrderSubNo(), mContext);
            }
        });
        return convertView;
    }

    /**
     * The list reference is stored as given, so the caller and getDataList share the same list
     * object.
     */
    public void refreshData(List<OrderEntity> infoList) {
        dataList = infoList;
        notifyDataSetChanged();
    }

    public List<OrderEntity> getDataList() {
        return dataList;
    }
}
