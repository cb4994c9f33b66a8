/*
 * Shows a drop-down list of menu entries, each with an icon and a label, built from a caller's
 * list or through Builder, which adds the task and invite entries in call order. MoreAdapter draws
 * its rows from moreList, and the click listener set through setItemListener maps a row position
 * back to the same list. commonProcessListener installs a ready handler that opens sharing for
 * type 2 after requiring a logged-in user, opens the task web page for type 1, and then closes the
 * window.
 */
package com.evnetro.speed.view.custom.popuwindow;

import android.app.Activity;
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
import com.evnetro.speed.entity.MoreEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.business.login.LoginHelper;
import com.evnetro.speed.view.business.share.ShareManager;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.evnetro.speed.view.custom.PopuListView;

import java.util.ArrayList;
import java.util.List;

public class MorePopWindow extends BasePopuWindow {

    private final PopuListView listView;

    private List<MoreEntity> moreList;

    public MorePopWindow(Context context, List<MoreEntity> list) {
        super(context);
        this.moreList = list;

        mLayout = (ViewGroup) View.inflate(context, R.layout.popup_more, null);
        setContentView(mLayout);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Six or more entries cap the height at six 44 dp rows so the list scrolls; if dipToPx
        // turns 44 dp into 132 px, the height is 792 px, while fewer entries let the window wrap
        // its content.
        if (list.size() >= 6) {
            setHeight(Util.dipToPx(context, 44.0F) * 6);
        } else {
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Focus, a background drawable and outside touch are set together so that a tap outside
        // the window or the back key can close it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);

        listView = (PopuListView) mLayout.findViewById(R.id.lvCity);

        listView.setAdapter(new MoreAdapter(context, list));
    }

    public void setItemListener(OnMorePopWindowItemClickListener listener) {
        // Each call replaces the list's click listener, so it also replaces any handler installed
        // earlier by commonProcessListener.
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

    /**
     * 常用处理
     */
    public void commonProcessListener(final Activity activity) {
        setItemListener(new OnMorePopWindowItemClickListener() {
            @Override
            public void onItemClick(int position, MoreEntity entity) {
                if (entity != null) {
                    switch (entity.getType()) {
                        // Sharing needs a signed-in user; without one the login flow starts and
                        // the return skips dismiss, leaving the window open.
                        case 2:
                            if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
                                LoginHelper.login(activity);
                                return;
                            }
                            ShareManager.showShare(activity);
                            break;

                        case 1:
                            WebViewActivity.startThisActivity(activity, "",NetApi.H5.TASK_LIST);
                            break;
                    }
                }
                // Reached for type 1, for type 2 with a logged-in user, for any other type and for
                // a null entry.
                dismiss();
            }
        });
    }

    public static class Builder {

        private List<MoreEntity> dataList;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
            dataList = new ArrayList<>();
        }

        /**
         * Entries appear in the order the create methods are called; type 1 here matches the task
         * web page case in commonProcessListener.
         */
        public Builder createHashrate() {
            MoreEntity moreEntity = new MoreEntity();
            moreEntity.setName("提升花粉");
            moreEntity.setType(1);
            moreEntity.setResourceId(R.mipmap.icon_01);
            dataList.add(moreEntity);
            return this;
        }

        public Builder createInviteFriend() {
            MoreEntity moreEntity = new MoreEntity();
            moreEntity.setName("邀请好友");
            moreEntity.setType(2);
            moreEntity.setResourceId(R.mipmap.icn_friend);
            dataList.add(moreEntity);
            return this;
        }

        /**
         * The builder's list becomes moreList, so the entries added before this call decide the
         * window's rows and its height.
         */
        public MorePopWindow builder() {
            return new MorePopWindow(mContext, dataList);
        }
    }

    public class MoreAdapter extends MyBaseAdapter<MoreEntity> {

        public MoreAdapter(Context context, List<MoreEntity> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view stores its child views in a ViewHolder tag, and a
            // reused view reads them back instead of searching again.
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
            MoreEntity entity = moreList.get(position);
            // Only the last row has its divider hidden; with two entries, position 1 gets GONE and
            // position 0 VISIBLE.
            holder.bottomLine.setVisibility(dataList.size() - 1 == position ? View.GONE : View.VISIBLE);
            holder.ivIcon.setImageResource(entity.getResourceId());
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
        void onItemClick(int position, MoreEntity entity);
    }
}
