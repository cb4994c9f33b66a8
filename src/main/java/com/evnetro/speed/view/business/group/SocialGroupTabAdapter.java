/*
 * A BaseAdapter that shows group tabs, each row being a name and an icon inflated from
 * item_social_group_tab. refreshData replaces the whole list at once. getItem returns null and
 * getItemId returns 0, so callers read entries through getDataList.
 */
package com.evnetro.speed.view.business.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.group.GroupDetailTabEntity;

import java.util.ArrayList;
import java.util.List;

public class SocialGroupTabAdapter extends BaseAdapter {

    private Context mContext;
    private List<GroupDetailTabEntity> dataList = new ArrayList<>();

    public SocialGroupTabAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // refreshData can store a null list, so the count falls back to 0 rather than throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupDetailTabEntity entity = dataList.get(position);

        // Every call inflates a fresh row and ignores convertView, so rows are never reused.
        View itemView = View.inflate(mContext, R.layout.item_social_group_tab, null);
        TextView tvName = itemView.findViewById(R.id.tvName);
        ImageView ivIcon = itemView.findViewById(R.id.ivIcon);

        tvName.setText(entity.getName());
        // The resource id is applied as the icon's background drawable, not as its image content.
        ivIcon.setBackgroundResource(entity.getResourceId());

        return itemView;
    }

    public void refreshData(List<GroupDetailTabEntity> dataList) {
        // The caller's list is kept by reference, so later changes to it appear on the next
        // redraw.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<GroupDetailTabEntity> getDataList() {
        return dataList;
    }
}
