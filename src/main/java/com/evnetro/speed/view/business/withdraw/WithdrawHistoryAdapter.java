/*
 * Adapter for withdrawal rows; each row shows the status type, date time and amount of one
 * WithdrawHistoryEntity. The presenter replaces the list through refreshData and reads it back
 * through getDataList to append more pages.
 */
package com.evnetro.speed.view.business.withdraw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.WithdrawHistoryEntity;

import java.util.List;

public class WithdrawHistoryAdapter extends BaseAdapter {
    private List<WithdrawHistoryEntity> dataList;
    private Context mContext;

    public WithdrawHistoryAdapter(Context context, List<WithdrawHistoryEntity> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The list passed in at creation is null, so the count is zero and getView is not called
        // on it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entity; code that needs the record has to use getDataList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WithdrawHistoryEntity data = dataList.get(position);
        // Inflates a new row on every call; convertView is not reused.
        View view = View.inflate(mContext, R.layout.item_withdraw_history, null);
        TextView tvType = view.findViewById(R.id.tvType);
        TextView tvTime = view.findViewById(R.id.tvTime);
        TextView tvMoney = view.findViewById(R.id.tvMoney);
        tvType.setText(data.getStatus_type());
        tvTime.setText(data.getDate_time());
        tvMoney.setText(data.getWithdraw_amount());
        return view;
    }

    public void refreshData(List<WithdrawHistoryEntity> dataList) {
        // Keeps the given reference, so changes made to that list show on the next notify.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<WithdrawHistoryEntity> getDataList() {
        return dataList;
    }
}
