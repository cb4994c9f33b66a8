/*
 * Shows the recharge options as grid cells, each with the amount plus a 元 suffix and the token
 * value. A cell's selected styling follows the entity's select flag. getDataList returns the
 * adapter's own list, so a caller can change the flags on it and then call notifyDataSetChanged;
 * refreshData replaces the list and redraws.
 */
package com.evnetro.speed.view.business.main.fragment.exchange.phone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.PhoneRechargeConfigEntity;

import java.util.List;

public class PhoneChangeAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhoneRechargeConfigEntity> dataList;

    public PhoneChangeAdapter(Context mContext, List<PhoneRechargeConfigEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the entity, so callers read the entity through
        // getDataList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneRechargeConfigEntity entity = dataList.get(position);

        // A fresh cell is inflated on every call and convertView is not reused, so no state
        // carries over from an earlier row.
        convertView = View.inflate(mContext, R.layout.item_phone_change, null);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        TextView tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
        View llBg = convertView.findViewById(R.id.llBg);

        tvPrice.setText("" + entity.getAmount() + "元");
        tvDesc.setText("精华：" + entity.getToken());

        // All three views take the same flag, so their selected-state styling changes together.
        llBg.setSelected(entity.isSelect());
        tvPrice.setSelected(entity.isSelect());
        tvDesc.setSelected(entity.isSelect());
        return convertView;
    }

    public void refreshData(List<PhoneRechargeConfigEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<PhoneRechargeConfigEntity> getDataList() {
        return dataList;
    }
}
