/*
 * Lays out a flat list of goods as rows of two cards for a ListView. getCount halves the list,
 * rounding up, and getView maps each row to the item at twice its position and the one after it.
 * Each card gets an image, a name, a struck-through market price and an oil price, and a tap opens
 * the goods detail screen. The list may be null until refreshData supplies one. getList hands back
 * that same list, so a caller that appends to it and passes it back through refreshData changes
 * what the adapter shows.
 */
package com.evnetro.speed.view.business.main.fragment.exchange.shop;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.view.business.goods.platform.PlatformGoodsDetailActivity;

import java.util.List;

public class ExchangeAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference and not copied; null means there is nothing to show yet.
     */
    private List<SearchDetailEntity> dataList;

    public ExchangeAdapter(Context context, List<SearchDetailEntity> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (dataList == null || dataList.size() == 0)
            return 0;
        // Rows needed at two items each, rounded up: five items give 5 / 2 + 5 % 2 = 3 rows.
        return dataList.size() / 2 + dataList.size() % 2;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row 2 covers items 4 and 5; with five items index 5 does not exist, so the right half is
        // filled only inside the bounds check below.
        final int leftPosition = position * 2;
        final int rightPosition = position * 2 + 1;

        // A fresh row is inflated on every call, so no content or click listener carries over from
        // an earlier row.
        convertView = View.inflate(mContext, R.layout.item_exchange, null);
        ImageView ivLeft = (ImageView) convertView.findViewById(R.id.ivLeft);
        View llLeft = convertView.findViewById(R.id.llLeft);
        View llRight = convertView.findViewById(R.id.llRight);
        ImageView ivRight = (ImageView) convertView.findViewById(R.id.ivRight);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        TextView tvLeftName = (TextView) convertView.findViewById(R.id.tvLeftName);
        TextView tvRightName = (TextView) convertView.findViewById(R.id.tvRightName);
        TextView tvLeftDesc = (TextView) convertView.findViewById(R.id.tvLeftDesc);
        TextView tvLeftMarketPrice = (TextView) convertView.findViewById(R.id.tvLeftMarketPrice);
        TextView tvRightMarketPrice = (TextView) convertView.findViewById(R.id.tvRightMarketPrice);
        TextView tvRightToken = (TextView) convertView.findViewById(R.id.tvRightToken);

        final SearchDetailEntity leftDetail = dataList.get(leftPosition);
        ImageLoadFactory.getInstance().loadImage(leftDetail.getPic_url(), ivLeft);
        // The market price is shown only when it is non-empty and not "0.00"; INVISIBLE rather
        // than GONE keeps its space, so the card layout is the same either way.
        tvLeftMarketPrice.setVisibility(!StringUtil.isEmpty(leftDetail.getMarket_price())
                && !leftDetail.getMarket_price().equals("0.00") ? View.VISIBLE : View.INVISIBLE);
        // ORs in the strike-through flag so the paint's other flags are kept.
        tvLeftMarketPrice.getPaint().setFlags(tvLeftMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvLeftMarketPrice.setText("市价：￥" + leftDetail.getMarket_price());
        tvLeftName.setText(leftDetail.getName());
        tvLeftDesc.setText(leftDetail.getOil_price() + "");
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlatformGoodsDetailActivity.startThisActivity(mContext, leftDetail.getId() + "");
            }
        });
        // Guards the last row of an odd-sized list, whose right slot has no item.
        if (rightPosition < dataList.size()) {
            final SearchDetailEntity rightDetail = dataList.get(rightPosition);
            ImageLoadFactory.getInstance().loadImage(rightDetail.getPic_url(), ivRight);
            tvRightMarketPrice.setVisibility(!StringUtil.isEmpty(rightDetail.getMarket_price())
                    && !rightDetail.getMarket_price().equals("0.00") ? View.VISIBLE : View.INVISIBLE);
            tvRightMarketPrice.getPaint().setFlags(tvRightMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvRightMarketPrice.setText("市价：￥" + rightDetail.getMarket_price());
            tvRightName.setText(rightDetail.getName());
            tvRightToken.setText(rightDetail.getOil_price() + "");
            llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlatformGoodsDetailActivity.startThisActivity(mContext, rightDetail.getId() + "");
                }
            });
        }
        // Hides the empty right card of the last row when the count is odd: with five items, row 5
        // / 2 = 2 is the last row, and INVISIBLE keeps the slot's space in the layout.
        llRight.setVisibility(position == dataList.size() / 2 && dataList.size() % 2 != 0
                ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Swaps in the new list, which may be the same object after an in-place append, and makes the
     * ListView ask again for the count and the rows.
     */
    public void refreshData(List<SearchDetailEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<SearchDetailEntity> getList() {
        return dataList;
    }
}
