/*
 * Binds MessageEntity items to item_message rows that show the type text, the message and the
 * time. refreshData replaces the whole list and notifies the list view, and a null list counts as
 * empty.
 */
package com.evnetro.speed.view.business.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.MessageEntity;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageEntity> dataList;


    public MessageAdapter(Context context, List<MessageEntity> list) {
        this.mContext = context;
        this.dataList = list;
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView=View.inflate(mContext, R.layout.item_message,null);

        TextView tvType= (TextView) convertView.findViewById(R.id.tvType);
        TextView tvDesc= (TextView) convertView.findViewById(R.id.tvDesc);
        TextView tvTime= (TextView) convertView.findViewById(R.id.tvTime);
        // Positions stay below getCount, so dataList is non-null whenever a row is requested.
        MessageEntity item = dataList.get(position);

        tvType.setText(item.getType_text());
        tvDesc.setText(item.getMessage());
        tvTime.setText(item.getDate_time());

        return convertView;
    }

    /**
     * The list is stored by reference, not copied.
     */
    public void refreshData(List<MessageEntity> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter holds; on later pages the presenter appends to it and passes it
     * back through refreshData.
     */
    public List<MessageEntity> getDataList() {
        return dataList;
    }
}
