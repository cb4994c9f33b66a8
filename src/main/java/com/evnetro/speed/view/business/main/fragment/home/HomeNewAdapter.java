/*
 * Fills a BaseAdapter list with goods items. getView builds a fresh item_home_tk_new row each time
 * and fills it with the picture, title, after-coupon and current prices, coupon amount, 30-day
 * sales and profit text. Tapping a row opens GoodsDetailActivity with that item. The list is held
 * by reference and replaced whole through refreshData, which triggers a redraw; getDataList hands
 * back that same list.
 */
package com.evnetro.speed.view.business.main.fragment.home;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.TkItemEntity;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.view.business.goods.detail.GoodsDetailActivity;

import java.math.BigDecimal;
import java.util.List;

public class HomeNewAdapter extends BaseAdapter {
    private List<TkItemEntity> dataList;
    private Context mContext;


    public HomeNewAdapter(Context context, List<TkItemEntity> itemList) {
        mContext = context;
        dataList = itemList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (dataList == null || dataList.size() == 0) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself, not the entity; callers that need the item must
        // index getDataList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * These view fields are reassigned on every getView call and hold only the last row built, not
     * per-row state.
     */
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvPrice;
    private TextView tvCoupon;
    private View llCoupon;
    private TextView tvSaleCount;
    private TextView tvMetaPrice;
    private TextView tvZhuan;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TkItemEntity info = dataList.get(position);
        // convertView is ignored and a new row is inflated each time, so no row carries over old
        // text or an old click listener.
        convertView = View.inflate(mContext, R.layout.item_home_tk_new, null);

        ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
        tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        tvCoupon = (TextView) convertView.findViewById(R.id.tvCoupon);
        llCoupon = convertView.findViewById(R.id.llCoupon);
        tvSaleCount = (TextView) convertView.findViewById(R.id.tvSaleCount);
        tvMetaPrice = (TextView) convertView.findViewById(R.id.tvMetaPrice);
        tvZhuan = (TextView) convertView.findViewById(R.id.tvZhuan);

        ImageLoadFactory.getInstance().loadImage(info.getPictUrl(), ivIcon);
        tvTitle.setText(info.getTitle());
        // Prices are rounded to two places: 12.5 shows as "￥12.50".
        tvPrice.setText("￥" + new BigDecimal(info.getAfterCouponPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        tvMetaPrice.setText("￥" + new BigDecimal(info.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        tvMetaPrice.getPaint().setFlags(tvMetaPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The struck-through current price is hidden when its shown text equals the after-coupon
        // price text, e.g. both 9.99 give "￥9.99"; because the comparison follows rounding, 9.994
        // and 9.99 also count as equal.
        tvMetaPrice.setVisibility(tvPrice.getText().equals(tvMetaPrice.getText()) ? View.GONE : View.VISIBLE);
        // An empty coupon price shows as "0元"; otherwise the raw value gets "元" appended.
        tvCoupon.setText(StringUtil.isEmpty(info.getCouponPrice()) ? "0元" : info.getCouponPrice() + "元");
        tvSaleCount.setText("月销" + info.getBiz30day());
        tvZhuan.setText(info.getProfit_price());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is final, so each row's click opens the detail of that row's own item.
                GoodsDetailActivity.startThisActivity(mContext, info);
            }
        });
        return convertView;
    }

    public void refreshData(List<TkItemEntity> list) {
        // The given list is stored by reference; passing null makes getCount return 0.
        dataList = list;
        notifyDataSetChanged();
    }

    public List<TkItemEntity> getDataList() {
        return dataList;
    }
}
