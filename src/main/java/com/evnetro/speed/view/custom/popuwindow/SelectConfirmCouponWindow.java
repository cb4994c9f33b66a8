/*
 * Shows a bottom list of coupons for one goods group, ending with a no-discount entry, and reports
 * each tapped coupon together with the group to a listener. Each show override makes popHideBg
 * visible first and dismiss hides it again, so the dimming view follows the window. The selected
 * row index lives in currentSelect; a tap stores the row, calls the listener, then refreshes the
 * list so the radio icon moves. Pass the listener through show(parent, listener), since the
 * default one ignores selections.
 */
package com.evnetro.speed.view.custom.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.MyBaseAdapter;
import com.evnetro.speed.entity.confirm.ConfirmCouponEntity;
import com.evnetro.speed.entity.confirm.GoodsGroupEntity;

import java.util.List;

public class SelectConfirmCouponWindow extends BasePopuWindow implements View.OnClickListener {

    private final ListView lvCoupon;
    private final CouponAdapter mAdapter;
    private ImageView ivClose;
    /**
     * No-op default, so a row tap before show has set a real listener does not hit a null
     * listener.
     */
    private OnCouponSelectListener listener = new OnCouponSelectListener() {
        @Override
        public void selectCoupon(GoodsGroupEntity groupEntity, ConfirmCouponEntity couponEntity) {
        }
    };
    private final View popHideBg;
    private final GoodsGroupEntity groupEntity;

    public SelectConfirmCouponWindow(Context context, GoodsGroupEntity groupEntity, View popHideBg) {
        super(context);
        this.groupEntity = groupEntity;
        this.popHideBg = popHideBg;
        mLayout = (ViewGroup) View.inflate(context, R.layout.popup_select_confirm_coupon, null);
        setContentView(mLayout);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // The context must be an Activity, because its display metrics set the height; on a 1920
        // px tall screen the window is 1152 px high.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        setHeight((int) (dm.heightPixels * 0.6));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popSelectGoodsSpec);

        ivClose = (ImageView) mLayout.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        // 列表末尾追加“不使用优惠”选项
        List<ConfirmCouponEntity> list = groupEntity.getCouponList();
        // An empty id and a discount of 0 mark the choice of using no coupon; it is appended after
        // the real coupons, so it is the last row.
        ConfirmCouponEntity nullEntity = new ConfirmCouponEntity();
        nullEntity.setId("");
        nullEntity.setCondition("不使用优惠");
        nullEntity.setDiscountPrice("0");
        list.add(nullEntity);

        lvCoupon = (ListView) mLayout.findViewById(R.id.lvCoupon);
        mAdapter = new CouponAdapter(mContext, list);
        lvCoupon.setAdapter(mAdapter);
    }

    /**
     * Stores the listener before showing, so taps on rows are reported to it.
     */
    public void show(View parent, OnCouponSelectListener listener) {
        this.listener = listener;
        showAsDropDown(parent);
    }

    @Override
    public void showAsDropDown(View anchor) {
        popHideBg.setVisibility(View.VISIBLE);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popHideBg.setVisibility(View.VISIBLE);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popHideBg.setVisibility(View.VISIBLE);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        popHideBg.setVisibility(View.VISIBLE);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Hides the dimming view before closing, covering the close button and any other path that
     * calls dismiss.
     */
    @Override
    public void dismiss() {
        popHideBg.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    /**
     * Starts at 0, so the first row shows as selected until a tap; with an empty coupon list that
     * first row is the no-discount entry.
     */
    private Integer currentSelect = 0;

    public class CouponAdapter extends MyBaseAdapter<ConfirmCouponEntity> {

        public CouponAdapter(Context context, List<ConfirmCouponEntity> data) {
            super(context, data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ConfirmCouponEntity couponEntity = (ConfirmCouponEntity) getItem(position);
            // A fresh row is inflated on every call, each with its own click handler that captures
            // this position and entity.
            convertView = View.inflate(mContext, R.layout.item_confirm_coupon, null);
            TextView tvText = (TextView) convertView.findViewById(R.id.tvText);
            ImageView ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);

            if (position == currentSelect) {
                ivSelect.setImageResource(R.mipmap.icon_radio_bar_select);
            } else {
                ivSelect.setImageResource(R.mipmap.icon_radio_bar);
            }
            tvText.setText(couponEntity.getCondition());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is stored before notifyDataSetChanged so the redraw moves the
                    // selected icon to this row; the window stays open after a pick.
                    currentSelect = position;
                    listener.selectCoupon(groupEntity, couponEntity);
                    mAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    public interface OnCouponSelectListener {
        void selectCoupon(GoodsGroupEntity entity, ConfirmCouponEntity couponEntity);
    }
}
