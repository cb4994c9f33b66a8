/*
 * Adapter for the keyword grid: each cell shows a keyword's replace name and an icon loaded
 * through the image load factory with default display options. The fragment reads the same list
 * back through getList to find the keyword at a tapped position.
 */
package com.evnetro.speed.view.business.main.fragment.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.TkCategoryKeywordEntity;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.net.imageload.ImageLoadUtil;

import java.util.List;

public class CategoryRightAdapter extends BaseAdapter {

    private List<TkCategoryKeywordEntity> list;
    private Context context;

    public CategoryRightAdapter(Context context, List<TkCategoryKeywordEntity> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Stores the given list reference as it is; a null list is shown as an empty grid.
     */
    public void refreshData(List<TkCategoryKeywordEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<TkCategoryKeywordEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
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
        // A new cell is inflated on every call and convertView is never reused, so no text or
        // image from an earlier position can linger in it.
        convertView = View.inflate(context, R.layout.item_category_right, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv);

        TkCategoryKeywordEntity entity = list.get(position);

        tvName.setText(entity.getReplace_name());
        ImageLoadFactory.getInstance().loadImage(entity.getIcon(), ivIcon, ImageLoadUtil
                .getDefaultDisplayImageOptions());

        return convertView;
    }
}
