/*
 * Binds wallet log entries to list rows that show type text, time, amount and an icon loaded
 * through ImageLoadFactory. The adapter holds the list by reference: refreshData swaps it and
 * redraws, and getDataList returns that same list so callers can append to it.
 */
package com.evnetro.speed.view.business.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.WalletLogEntity;
import com.evnetro.speed.net.imageload.ImageLoadFactory;

import java.util.List;

/**
 * 钱包明细列表适配器
 */
public class MyWalletAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null; getCount treats null as empty, so getView is not reached then.
     */
    private List<WalletLogEntity> dataList;

    public MyWalletAdapter(Context context, List<WalletLogEntity> mList) {
        this.mContext = context;
        this.dataList = mList;
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entity; use getDataList to reach the entries.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletLogEntity mData = dataList.get(position);
        // A new row is inflated on every call; convertView is not reused.
        View mView = View.inflate(mContext, R.layout.item_my_wallet, null);
        TextView tvType = (TextView) mView.findViewById(R.id.tvType);
        TextView tvTime = (TextView) mView.findViewById(R.id.tvTime);
        TextView tvMoney = (TextView) mView.findViewById(R.id.tvMoney);
        ImageView ivIcon = (ImageView) mView.findViewById(R.id.ivIcon);


        tvType.setText(mData.getType_text());
        tvTime.setText(mData.getDate_time());
        tvMoney.setText(mData.getBalance());

        ImageLoadFactory.getInstance().loadImage(mData.getIcon(), ivIcon);
        return mView;
    }


    public void refreshData(List<WalletLogEntity> dataList) {
        this.dataList = dataList;
        // Redraws the list; passing back the current list after appending to it works too, since
        // the reference is simply stored again.
        notifyDataSetChanged();
    }

    public List<WalletLogEntity> getDataList() {
        return dataList;
    }

}
