package com.evnetro.speed.view.business.token.transfer.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.token.TokenTransferHistoryEntity;

import java.util.List;

/**
 * Holds the conversion history list for the ListView and builds one row per entry showing amount,
 * token value and time.
 */
public class TokenTransferHistoryAdapter extends BaseAdapter {
    private List<TokenTransferHistoryEntity> dataList;
    private Context mContext;

    public TokenTransferHistoryAdapter(Context mContext, List<TokenTransferHistoryEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which is the state before the first page is loaded.
        if (dataList == null)
            return 0;
        return dataList.size();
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
        // Inflates a new row on every call and ignores convertView. Each row is filled from the
        // entry at the same position.
        View view = View.inflate(mContext, R.layout.item_token_transfer_history, null);
        TextView tvTransferPrice = (TextView) view.findViewById(R.id.tvTransferPrice);
        TextView tvTransferToken = (TextView) view.findViewById(R.id.tvTransferToken);
        TextView tvTransferTime = (TextView) view.findViewById(R.id.tvTransferTime);
        TokenTransferHistoryEntity entity = dataList.get(position);
        tvTransferPrice.setText(entity.getBalance());
        tvTransferToken.setText(entity.getValue());
        tvTransferTime.setText(entity.getCreate_time_format());
        return view;
    }

    /**
     * Swaps in the given list reference and redraws. The presenter passes either a fresh first
     * page or the current list with the next page appended.
     */
    public void refreshData(List<TokenTransferHistoryEntity> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    public List<TokenTransferHistoryEntity> getDataList() {
        return dataList;
    }
}
