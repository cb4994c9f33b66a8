/*
 * A RecyclerView adapter that renders the same tab rows as SocialGroupTabAdapter (a name and an
 * icon from item_social_group_tab) and reports taps to an OnItemClickListener. The listener is
 * copied into each holder when the holder is created. So setOnItemClickListener must run before
 * rows are built, because holders made earlier keep the old listener. The list is held by
 * reference and replaced through refreshData.
 */
package com.evnetro.speed.view.business.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.group.GroupDetailTabEntity;
import com.evnetro.speed.view.custom.listener.OnItemClickListener;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestHolder> {

    private Context mContext;

    private List<GroupDetailTabEntity> mDataList;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TestAdapter(Context mContext, List<GroupDetailTabEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public TestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null parent means the row's root layout parameters from the XML are
        // not applied.
        TestHolder testHolder = new TestHolder(View.inflate(mContext, R.layout.item_social_group_tab, null), onItemClickListener);
        return testHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TestHolder holder, int position) {
        // fillData also receives the whole list and the position, but it only uses the entity.
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        // A null list, which both the constructor and refreshData can set, counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<GroupDetailTabEntity> getDataList() {
        return mDataList;
    }

    public void refreshData(List<GroupDetailTabEntity> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public class TestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener onItemClickListener;

        private TextView tvName;
        private ImageView ivIcon;

        public TestHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);

            this.onItemClickListener = onItemClickListener;
            tvName = itemView.findViewById(R.id.tvName);
            ivIcon = itemView.findViewById(R.id.ivIcon);

            // The holder itself is the click handler, so each tap goes through onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the row's index in the current layout; for example, a
                // tap on the third visible row reports 2.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void fillData(Context context, GroupDetailTabEntity entity, List<GroupDetailTabEntity> dataList, int position) {
            tvName.setText(entity.getName());
            ivIcon.setBackgroundResource(entity.getResourceId());
        }
    }
}
