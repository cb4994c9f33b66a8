/*
 * Renders TokenEntity rows with message, value and date. The list is replaced as a whole through
 * refreshData. getDataList hands back the same reference, which lets the presenter append to it
 * before refreshing.
 */
package com.evnetro.speed.view.business.token.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.TokenEntity;

import java.util.List;

/**
 * 信息记录列表适配器
 */
public class TokenListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TokenEntity> dataList;

    public TokenListAdapter(Context context, List<TokenEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not called before data arrives.
        if (dataList == null)
            return 0;
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and does not reuse convertView.
        convertView = View.inflate(mContext, R.layout.item_message, null);

        TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
        TextView tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        TokenEntity entity = dataList.get(position);

        tvType.setText(entity.getMessage());
        tvDesc.setText(entity.getValue());
        tvTime.setText(entity.getDate());

        return convertView;
    }

    public void refreshData(List<TokenEntity> list) {
        // Keeps the given reference rather than a copy, so the caller and the adapter share one
        // list.
        dataList = list;
        notifyDataSetChanged();
    }

    public List<TokenEntity> getDataList() {
        return dataList;
    }
}
