/*
 * Backs a list widget with tk order entries, inflating a new item_tk_order_list row for each
 * position and filling its eight text fields from the entry. refreshData replaces the data list as
 * a whole and notifies the widget to redraw. getDataList hands back the same reference, so a
 * caller can append the next page and refresh again.
 */
package com.evnetro.speed.view.business.order.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.tk.TkOrderEntity;

import java.util.List;

/**
 * 淘客订单列表适配器
 */

public class TkOrderListAdapter extends BaseAdapter {
    private List<TkOrderEntity> dataList;
    private Context mContext;

    public TkOrderListAdapter(Context context, List<TkOrderEntity> dataList){
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getCount keeps position below the list size, so this lookup stays in range.
        TkOrderEntity tkOrderEntity = dataList.get(position);


        View contentView = View.inflate(mContext, R.layout.item_tk_order_list, null);

        TextView tvInviteOrderShop = (TextView) contentView.findViewById(R.id.tvInviteOrderShop);
        TextView tvInviteOrderName = (TextView) contentView.findViewById(R.id.tvInviteOrderName);
        TextView tvInviteOrderPrice = (TextView) contentView.findViewById(R.id.tvInviteOrderPrice);
        TextView tvInviteOrderElement = (TextView) contentView.findViewById(R.id.tvInviteOrderElement);
        TextView tvInviteOrderTime = (TextView) contentView.findViewById(R.id.tvInviteOrderTime);
        TextView tvStatus = (TextView) contentView.findViewById(R.id.tvStatus);
        TextView tvSheng = (TextView) contentView.findViewById(R.id.tvSheng);
        TextView tvZhuan = (TextView) contentView.findViewById(R.id.tvZhuan);



        tvInviteOrderShop.setText(tkOrderEntity.getSeller_shop_title());
        tvInviteOrderName.setText(tkOrderEntity.getItem_title());
        // Money fields are shown as text: the total price gets a leading ￥, and the coupon and
        // profit prices below get a trailing 元.
        tvInviteOrderPrice.setText("￥" +tkOrderEntity.getAlipay_total_price());
        // Concatenating "" turns the value into text before it reaches setText.
        tvInviteOrderElement.setText(tkOrderEntity.getHashrate()+"");
        tvInviteOrderTime.setText(tkOrderEntity.getOrder_create_time());

        tvStatus.setText(tkOrderEntity.getTk_status());

        tvSheng.setText(tkOrderEntity.getCoupon_price() + "元");
        tvZhuan.setText(tkOrderEntity.getProfit_price() + "元");

        return contentView;
    }

    public void refreshData(List<TkOrderEntity> orderEntityList) {
        // Keeps the given reference rather than copying it, then tells the widget to query
        // getCount and getView again.
        dataList = orderEntityList;
        notifyDataSetChanged();
    }

    public List<TkOrderEntity> getDataList() {
        return dataList;
    }
}
