/*
 * Feeds the recharge grid from a list of amount entities and draws each one as a text cell whose
 * selected state follows the entity's flag. The activity changes those flags through getDataList
 * and then calls notifyDataSetChanged so the grid redraws.
 */
package com.evnetro.speed.view.business.recharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.RechargeItemEntity;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    private Context mContext;
    private List<RechargeItemEntity> dataList;

    public RechargeAdapter(Context context, List<RechargeItemEntity> list) {
        this.mContext = context;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an exception.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RechargeItemEntity entity = dataList.get(position);
        // A new cell is inflated on every call, so each cell shows the entity's current text and
        // flag.
        convertView = View.inflate(mContext, R.layout.item_recharge, null);
        TextView mTextView = (TextView) convertView.findViewById(R.id.mTextView);
        mTextView.setText(entity.getMoneyStr());
        mTextView.setSelected(entity.isSelect());
        return convertView;
    }

    /**
     * Replaces the backing list and redraws; the list passed here is what getDataList returns from
     * then on.
     */
    public void refreshData(List<RechargeItemEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    public List<RechargeItemEntity> getDataList() {
        return dataList;
    }



}
