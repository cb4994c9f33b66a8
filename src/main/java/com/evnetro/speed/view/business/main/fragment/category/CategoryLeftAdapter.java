/*
 * Adapter for the category list that also tracks which row is selected, an index starting at 0
 * that refreshData leaves unchanged. getView gives the selected row a white background, a literal
 * text colour and a visible left marker. Every other row gets a literal background colour, a
 * resource text colour and a hidden marker.
 */
package com.evnetro.speed.view.business.main.fragment.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.TkCategoryEntity;

import java.util.List;

public class CategoryLeftAdapter extends BaseAdapter {

    private List<TkCategoryEntity> list;
    private Context context;
    /**
     * Position in list, not a category id; setSelectItem does not call notifyDataSetChanged, so
     * callers must call it themselves.
     */
    private int selectItem = 0;

    public CategoryLeftAdapter(Context context, List<TkCategoryEntity> list) {
        this.list = list;
        this.context = context;
    }

    public void refreshData(List<TkCategoryEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null list, as the fragment passes to the constructor at startup, counts as empty, so
        // no row is requested.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the view's tag, skipping the findViewById
        // lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_category_left_menu, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.leftView = convertView.findViewById(R.id.leftView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text colour, background and marker visibility, because a recycled
        // row may still carry the other state's styling.
        if (position == selectItem) {
            viewHolder.tv_name.setTextColor(0xFFFF9600);
            viewHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.leftView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_name.setBackgroundColor(0xFFF6F6F6);
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
            viewHolder.leftView.setVisibility(View.INVISIBLE);
        }

        TkCategoryEntity entity = list.get(position);
        viewHolder.tv_name.setText(entity.getName());

        return convertView;
    }

    static class ViewHolder {
        private TextView tv_name;
        private View leftView;
    }

    public List<TkCategoryEntity> getData() {
        return list;
    }
}
