/*
 * Turns a list of group items into rows, each showing the item's name and a button that opens that
 * group's detail screen by its id. The list is held by reference: refreshData swaps it in, and
 * getDataList returns the same object, which the presenter extends when loading more.
 */
package com.evnetro.speed.view.business.group.join;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.group.join.list.GroupJoinItemEntity;
import com.evnetro.speed.view.business.group.join.info.SocialGroupJoinInfoActivity;

import java.util.List;

/**
 * 社团列表适配器
 */
public class SocialGroupJoinListAdapter extends BaseAdapter {

    private Context mContext;
    private List<GroupJoinItemEntity> dataList;

    public SocialGroupJoinListAdapter(Context mContext, List<GroupJoinItemEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list, as at construction, counts as zero rows, so getView is not asked for any.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupJoinItemEntity entity = dataList.get(position);
        // A fresh row is inflated on each call, and convertView is not reused.
        convertView = View.inflate(mContext, R.layout.item_group_join_list, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        Button btInfo = (Button) convertView.findViewById(R.id.btInfo);
        tvName.setText(entity.getName());
        btInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id is turned into a string by concatenation before it is passed on.
                SocialGroupJoinInfoActivity.startThisActivity(mContext,entity.getId()+"");
            }
        });
        return convertView;
    }

    /**
     * Replaces the reference instead of copying it, then redraws; passing null empties the list.
     */
    public void refreshData(List<GroupJoinItemEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<GroupJoinItemEntity> getDataList() {
        return dataList;
    }
}
