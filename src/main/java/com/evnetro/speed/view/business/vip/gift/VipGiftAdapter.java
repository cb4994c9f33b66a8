/*
 * Draws one gift-goods row per VipGiftEntity, showing its picture, name, price and gift text, and
 * opens the goods detail page when a row is tapped. The list is held by reference and replaced as
 * a whole through refreshData, and getDataList returns that same list.
 */
package com.evnetro.speed.view.business.vip.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.gift.VipGiftEntity;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.view.business.goods.platform.PlatformGoodsDetailActivity;

import java.util.List;

public class VipGiftAdapter extends BaseAdapter {

    private List<VipGiftEntity> dataList;
    private Context mContext;

    public VipGiftAdapter(Context mContext,List<VipGiftEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView is never called for a row before data arrives.
        if (null==dataList) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entity; callers reach the entity through
        // getDataList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VipGiftEntity info = dataList.get(position);
        // A new row is inflated on every call and convertView is not reused, so nothing carries
        // over from a recycled row.
        convertView = View.inflate(mContext, R.layout.item_vip_gift,null);
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        TextView tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
        ImageLoadFactory.getInstance().loadImage(info.getPicUrl(),ivPic);
        tvName.setText(info.getGoodsName());
        tvPrice.setText("￥" + info.getPrice());
        tvDesc.setText(info.getGiftText());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row opens the detail page for that row's goods id, passed as a string.
                PlatformGoodsDetailActivity.startThisActivity(mContext,
                        "" + info.getGoodsId());
            }
        });
        return convertView;
    }

    public void refreshData(List<VipGiftEntity> mList) {
        // The list is stored, not copied, and notifyDataSetChanged makes the ListView redraw from
        // it.
        this.dataList = mList;
        notifyDataSetChanged();
    }

    public List<VipGiftEntity> getDataList() {
        return dataList;
    }
}
