/*
 * Base list adapter that holds a list of T and a context. Count, item and id all come from that
 * list, and refreshList swaps the list and notifies the view. Subclasses supply getView.
 */
package com.evnetro.speed.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @说明 列表 Adapter 基类
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> dataList;

    public MyBaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows nothing instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items move.
        return position;
    }

    public void refreshList(List<T> list) {
        // The list is kept by reference; later changes to it show only after the next notify.
        this.dataList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return dataList;
    }
}
