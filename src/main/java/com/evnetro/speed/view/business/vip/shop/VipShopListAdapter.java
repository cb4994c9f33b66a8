/*
 * Shows a flat list of goods as rows of two cells. getCount halves the item count rounding up, and
 * getView maps row n to items 2n and 2n+1, hiding the right cell when the last row holds a single
 * item. Each cell shows the image, the price after a ￥ sign, the name and the gift text, and a
 * click opens the goods detail screen with the item's id as a string. The list held here is the
 * object handed out by getList and replaced by refreshData.
 */
package com.evnetro.speed.view.business.vip.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.view.business.goods.platform.PlatformGoodsDetailActivity;

import java.util.List;

public class VipShopListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * May be null, which getCount treats as empty.
     */
    private List<SearchDetailEntity> dataList;

    public VipShopListAdapter(Context mContext, List<SearchDetailEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (dataList == null || dataList.size() == 0) {
            return 0;
        }
        // Rows needed for two items each, e.g. 5 items give 5 / 2 + 5 % 2 = 2 + 1 = 3 rows.
        return (dataList.size() / 2) + (dataList.size() % 2);
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index, not an item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row 2, for example, shows items 4 and 5.
        int leftPosition = position * 2;
        int rightPosition = position * 2 + 1;
        // A fresh row is inflated on every call and convertView is ignored, so nothing from an
        // earlier row carries over.
        View inflate = View.inflate(mContext, R.layout.item_vip_shop_list, null);
        ImageView ivLeft = (ImageView) inflate.findViewById(R.id.ivLeft);
        View llLeft = inflate.findViewById(R.id.llLeft);
        View llRight = inflate.findViewById(R.id.llRight);
        ImageView ivRight = (ImageView) inflate.findViewById(R.id.ivRight);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);

        TextView tvLeftName = (TextView) inflate.findViewById(R.id.tvLeftName);
        TextView tvRightName = (TextView) inflate.findViewById(R.id.tvRightName);

        TextView tvLeftDesc = (TextView) inflate.findViewById(R.id.tvLeftDesc);

        TextView tvLeftMarketPrice = (TextView) inflate.findViewById(R.id.tvLeftMarketPrice);

        TextView tvRightMarketPrice = (TextView) inflate.findViewById(R.id.tvRightMarketPrice);
        TextView tvRightDesc = (TextView) inflate.findViewById(R.id.tvRightDesc);

        // The left item always exists, because position is below getCount.
        final SearchDetailEntity leftEntity = dataList.get(leftPosition);

        ImageLoadFactory.getInstance().loadImage(leftEntity.getPic_url(), ivLeft);
        tvLeftMarketPrice.setText("￥" + leftEntity.getPrice());
        tvLeftName.setText(leftEntity.getName());
        tvLeftDesc.setText(leftEntity.getGift_text());

        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatformGoodsDetailActivity.startThisActivity(mContext, leftEntity.getId() + "");
            }
        });

        // With an odd count the last row's right index equals the list size, so the right cell is
        // left unfilled.
        if (rightPosition < dataList.size()) {
            final SearchDetailEntity rightEntity = dataList.get(rightPosition);
            ImageLoadFactory.getInstance().loadImage(rightEntity.getPic_url(), ivRight);
            tvRightMarketPrice.setText("￥" + rightEntity.getPrice());
            tvRightName.setText(rightEntity.getName());
            tvRightDesc.setText(rightEntity.getGift_text());
            llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlatformGoodsDetailActivity.startThisActivity(mContext, rightEntity.getId() + "");
                }
            });
        }
        // E.g. 5 items: row 2 equals 5 / 2 and 5 % 2 is 1, so the right cell is hidden; INVISIBLE
        // still keeps its space in the layout.
        if (position == dataList.size() / 2 && dataList.size() % 2 != 0) {
            llRight.setVisibility(View.INVISIBLE);
        } else {
            llRight.setVisibility(View.VISIBLE);
        }


        return inflate;
    }

    /**
     * Replaces the reference and redraws; passing back the same list after appending to it also
     * works, since getCount reads its size each time.
     */
    public void refreshData(List<SearchDetailEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<SearchDetailEntity> getList() {
        return dataList;
    }


}
