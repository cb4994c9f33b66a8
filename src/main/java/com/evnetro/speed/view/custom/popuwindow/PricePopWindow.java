/*
 * Shows a drop-down of price sort choices, ascending as type 1 and descending as type 2, built
 * through Builder.create or from a caller's list. It uses the same popup layout and row layout as
 * the more menu but hides each row's icon, showing only the label. No click handler is installed
 * by default; the caller reacts to a choice by passing a listener to setItemListener, which maps
 * the clicked row position back to moreList.
 */
package com.evnetro.speed.view.custom.popuwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.MyBaseAdapter;
import com.evnetro.speed.entity.PriceMoreEntity;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.custom.PopuListView;

import java.util.ArrayList;
import java.util.List;

public class PricePopWindow extends BasePopuWindow {

    private final PopuListView listView;

    private List<PriceMoreEntity> moreList;

    public PricePopWindow(Context context, List<PriceMoreEntity> list) {
        super(context);
        this.moreList = list;

        mLayout = (ViewGroup) View.inflate(context, R.layout.popup_more, null);
        setContentView(mLayout);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Six or more entries cap the height at six 44 dp rows; the two entries from create stay
        // under that limit, so the window wraps its content.
        if (list.size() >= 6) {
            setHeight(Util.dipToPx(context, 44.0F) * 6);
        } else {
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);

        listView = (PopuListView) mLayout.findViewById(R.id.lvCity);

        listView.setAdapter(new MoreAdapter(context, list));
    }

    /**
     * A new call replaces the previous listener; with a null listener or a null list, clicks do
     * nothing.
     */
    public void setItemListener(OnMorePopWindowItemClickListener listener) {
        final OnMorePopWindowItemClickListener fListener = listener;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (fListener != null && moreList != null) {
                    fListener.onItemClick(i, moreList.get(i));
                }
            }
        });
    }

    public static class Builder {

        private List<PriceMoreEntity> dataList;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
            dataList = new ArrayList<>();
        }

        /**
         * Each call appends both sort entries, so calling it twice lists four rows.
         */
        public Builder create() {
            PriceMoreEntity moreEntity = new PriceMoreEntity();
            moreEntity.setName("价格从低到高");
            moreEntity.setType(1);
            dataList.add(moreEntity);

            moreEntity = new PriceMoreEntity();
            moreEntity.setName("价格从高到低");
            moreEntity.setType(2);
            dataList.add(moreEntity);
            return this;
        }

        public PricePopWindow builder() {
            return new PricePopWindow(mContext, dataList);
        }
    }

    public class MoreAdapter extends MyBaseAdapter<PriceMoreEntity> {

        public MoreAdapter(Context context, List<PriceMoreEntity> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row caches its child views in a ViewHolder tag, and a recycled row reads them
            // back from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_more, null);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
                holder.tvText = (TextView) convertView.findViewById(R.id.tvText);
                holder.bottomLine = convertView.findViewById(R.id.bottomLine);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PriceMoreEntity entity = moreList.get(position);
            // Only the last row's divider is hidden, so with the two entries from create, position
            // 1 has no line.
            holder.bottomLine.setVisibility(dataList.size() - 1 == position ? View.GONE : View.VISIBLE);
            // The shared row layout has an icon slot, which is hidden here so these rows show text
            // only.
            holder.ivIcon.setVisibility(View.GONE);
            holder.tvText.setText(entity.getName());
            return convertView;
        }

        public class ViewHolder {
            public TextView tvText;
            public ImageView ivIcon;
            public View bottomLine;
        }
    }

    public interface OnMorePopWindowItemClickListener {
        void onItemClick(int position, PriceMoreEntity entity);
    }
}
