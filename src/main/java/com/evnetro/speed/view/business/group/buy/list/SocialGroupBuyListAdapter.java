/*
 * Turns a list of group entities into rows showing name, level, member count and value, with a
 * button per row that opens the info screen for that entity's id. The list may be null, and
 * refreshData swaps in a new reference and redraws.
 */
package com.evnetro.speed.view.business.group.buy.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.group.buy.list.GroupBuyItemEntity;
import com.evnetro.speed.view.business.group.buy.info.SocialGroupBuyInfoActivity;

import java.util.List;

/**
 * 花谷 列表适配器
 */
public class SocialGroupBuyListAdapter extends BaseAdapter {

    private List<GroupBuyItemEntity> dataList;
    private Context mContext;

    public SocialGroupBuyListAdapter(Context context, List<GroupBuyItemEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list, as passed in at construction, counts as empty.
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
        // Assumes the list is non-null here, which holds because getCount returns 0 when it is
        // null.
        final GroupBuyItemEntity entity = dataList.get(position);

        // Each call inflates a new row and never reuses convertView.
        convertView = View.inflate(mContext, R.layout.item_group_buy_list, null);

        // Only the first row shows the top header block.
        convertView.findViewById(R.id.llTopLayout).setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
        TextView tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
        TextView tvValue = (TextView) convertView.findViewById(R.id.tvValue);
        Button btInfo = (Button) convertView.findViewById(R.id.btInfo);


        tvName.setText("" + entity.getName());
        tvLevel.setText("LV" + entity.getLevel());
        tvCount.setText("" + entity.getMember_number());
        tvValue.setText("￥" + entity.getShowWorth());

        btInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into a string and handed to the info screen; the row's context
                // is used to start it.
                SocialGroupBuyInfoActivity.startThisActivity(mContext, entity.getId() + "");
            }
        });

        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes the caller makes to
     * that list show up on the next redraw.
     */
    public void refreshData(List<GroupBuyItemEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    public List<GroupBuyItemEntity> getDataList() {
        return dataList;
    }

}
