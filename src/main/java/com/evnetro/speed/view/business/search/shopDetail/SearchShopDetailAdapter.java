/*
 * Binds goods search results to list rows and reports taps on them. The list is held by reference:
 * refreshData swaps it in and getDataList hands it back, so the activity and presenter read or
 * extend that same list. Each holder keeps the click listener that was current when it was created
 * and reports the tapped row's layout position.
 */
package com.evnetro.speed.view.business.search.shopDetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.view.custom.listener.OnItemClickListener;

import java.util.List;

public class SearchShopDetailAdapter extends RecyclerView.Adapter<SearchShopDetailAdapter.SearchDetailHolder> {

    private Context mContext;
    private List<SearchDetailEntity> mDataList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SearchShopDetailAdapter(Context mContext, List<SearchDetailEntity> data) {
        this.mContext = mContext;
        this.mDataList = data;
    }

    @Override
    public SearchDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the listener set at this moment; a later setOnItemClickListener does not reach
        // holders already made.
        return new SearchDetailHolder(View.inflate(mContext, R.layout.item_search_detail, null), onItemClickListener);

    }

    @Override
    public void onBindViewHolder(SearchDetailHolder holder, int position) {
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        // A null list, as at construction from the activity, means no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Takes the given list itself rather than a copy, then redraws all rows.
     */
    public void refreshData(List<SearchDetailEntity> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public List<SearchDetailEntity> getDataList() {
        return mDataList;
    }

    public class SearchDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivIcon;
        private TextView tvTitle;
        private final TextView tvSaleCount;
        private final TextView tvCoupon;
        private TextView tvPrice;
        private final TextView tvHashrate;
        private OnItemClickListener onItemClickListener;


        public SearchDetailHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.onItemClickListener = onItemClickListener;
            ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvSaleCount = (TextView) view.findViewById(R.id.tvSaleCount);
            tvCoupon = (TextView) view.findViewById(R.id.tvCoupon);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvHashrate = (TextView) view.findViewById(R.id.tvHashrate);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps do nothing.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(view, getLayoutPosition());
        }

        public void fillData(final Context context, final SearchDetailEntity detailEntity, final List<SearchDetailEntity> dataList, final int position) {
            // Sale count and coupon are hidden on every bind, so a recycled row never shows them.
            tvSaleCount.setVisibility(View.GONE);
            tvCoupon.setVisibility(View.GONE);
            ImageLoadFactory.getInstance().loadImage(detailEntity.getPic_url(), ivIcon);
            tvTitle.setText(detailEntity.getName());
            tvPrice.setText(detailEntity.getMin_price());
            // For a hashrate of 5 the label reads "+5花粉".
            tvHashrate.setText("+" + detailEntity.getHashrate() + "花粉");
        }
    }
}
