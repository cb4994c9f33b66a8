/*
 * Grid adapter that shows each keyword's replace_name and mirrors its isSelect flag into the
 * view's selected state. It keeps the list it is given by reference, so the activity's changes to
 * that list show up after notifyDataSetChanged. getCount returns 0 for a null list.
 */
package com.evnetro.speed.view.business.group.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.IslandKeywordEntity;

import java.util.List;

public class SetIslandKeyWordAdapter extends BaseAdapter {

    private Context mContext;
    private List<IslandKeywordEntity> dataList;

    public SetIslandKeyWordAdapter(Context mContext, List<IslandKeywordEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // The position serves as both the item and its id; callers read entities through
        // getDataList instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IslandKeywordEntity entity = dataList.get(position);
        View inflate = View.inflate(mContext, R.layout.item_island_keyword, null);
        TextView mTextView = (TextView) inflate.findViewById(R.id.mTextView);
        mTextView.setText(entity.getReplace_name());
        // Copies the entity's isSelect flag into the view's selected state, so the selection set
        // by the tap handler appears on the next redraw.
        mTextView.setSelected(entity.isSelect());
        return inflate;
    }

    /**
     * Replaces the held reference, which means later changes to the caller's old list no longer
     * reach this adapter.
     */
    public void refreshData(List<IslandKeywordEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<IslandKeywordEntity> getDataList() {
        return dataList;
    }
}
