/*
 * Shows a bottom popup that lists coupons for one goods item and lets the user claim them. The
 * show method fetches the list for a goods id and opens the window only after that request
 * succeeds. Tapping the claim button on a claimable row sends the claim request; on success the
 * list is fetched again quietly and the adapter is refilled. A dimming view supplied by the caller
 * is made visible by each overridden show method and hidden again by dismiss, so it tracks whether
 * the window is open.
 */
package com.evnetro.speed.view.custom.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.MyBaseAdapter;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.coupon.GoodsCouponEntity;
import com.evnetro.speed.entity.coupon.GoodsCouponListEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.CommonCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponWindow extends BasePopuWindow implements View.OnClickListener {
    private final ListView lvCoupon;
    private final View popHideBg;
    private final CouponAdapter mAdapter;

    private ImageView ivClose;

    /**
     * Set by show so that the refresh after a successful claim asks again for the same goods.
     */
    private String goodsId;

    /**
     * The context must be an Activity, because the constructor casts it to read the display size.
     */
    public SelectCouponWindow(Context context, View popHideBg) {
        super(context);
        this.popHideBg = popHideBg;
        mLayout = (ViewGroup) View.inflate(context, R.layout.popup_select_goods_coupon, null);
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        // The window takes 70% of the screen height, with the fraction cut off by the int cast: a
        // 1920 px display gives 1344 px.
        setHeight((int) (d.heightPixels * 0.7));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);
        //设置动画
        setAnimationStyle(R.style.popSelectGoodsSpec);

        ivClose = (ImageView) mLayout.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(this);

        lvCoupon = (ListView) mLayout.findViewById(R.id.lvCoupon);

        // Starts empty; rows appear only once a fetch result is passed to refreshList.
        mAdapter = new CouponAdapter(mContext, new ArrayList<GoodsCouponEntity>());

        lvCoupon.setAdapter(mAdapter);
    }

    /**
     * An inner class, so its click handlers can reach the outer goodsId, mAdapter and the request
     * methods.
     */
    public class CouponAdapter extends MyBaseAdapter<GoodsCouponEntity> {

        private TextView tvCouponPrice;

        private TextView tvCouponType;

        private TextView tvTitle;

        private TextView tvDesc;

        private TextView tvDate;

        private TextView tvGetCoupon;

        public CouponAdapter(Context context, List<GoodsCouponEntity> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GoodsCouponEntity coupon = (GoodsCouponEntity) getItem(position);
            // A fresh row is inflated on every call and convertView is ignored, so the view fields
            // below always point at the row being bound.
            View view = View.inflate(mContext, R.layout.item_goods_coupon, null);

            tvCouponPrice = (TextView) view.findViewById(R.id.tvCouponPrice);
            tvCouponType = (TextView) view.findViewById(R.id.tvCouponType);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDesc = (TextView) view.findViewById(R.id.tvDesc);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvGetCoupon = (TextView) view.findViewById(R.id.tvGetCoupon);

            tvCouponPrice.setText(coupon.getDiscountValue());
            tvCouponType.setText(coupon.getTypeText());
            tvTitle.setText(coupon.getTitle());
            tvDesc.setText(coupon.getCondition());
            tvDate.setText("有效期：" + coupon.getExpireTime());
            //领取状态，0：可领取
            if (coupon.getIsReceiveDisabled().equals("0")) {
                tvGetCoupon.setBackgroundResource(R.mipmap.icon_coupon_btn);
                tvGetCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The coupon is final in this scope, so each listener keeps the id of its
                        // own row.
                        receiveCoupon(coupon.getId(), new CommonCallback() {
                            @Override
                            public void onSuccess(HttpClientEntity entity) {
                                ToastUtil.showShort(entity.getMessage());
                                //重新拉取数据
                                resetData(goodsId, new CommonCallback() {
                                    @Override
                                    public void onSuccess(HttpClientEntity entity) {
                                        GoodsCouponListEntity bean = (GoodsCouponListEntity) entity.getObj();
                                        // Replacing the list redraws the rows, so a coupon the
                                        // server now marks as claimed turns disabled.
                                        mAdapter.refreshList(bean.getList());
                                    }

                                    @Override
                                    public void onError(HttpClientEntity entity) {

                                    }
                                }, false);
                            }

                            @Override
                            public void onError(HttpClientEntity entity) {

                                ToastUtil.showShort(entity.getMessage());

                            }
                        });
                    }
                });
            } else {
                tvGetCoupon.setBackgroundResource(R.mipmap.icon_coupon_btn_disable);
                // The listener is cleared explicitly so a disabled row never sends a claim
                // request.
                tvGetCoupon.setOnClickListener(null);
            }

            return view;
        }
    }


    /**
     * Sends the goods id to the coupon list endpoint and has the reply parsed as
     * GoodsCouponListEntity, so callers can cast getObj to that type; both outcomes go straight to
     * the given callback.
     */
    private void resetData(String goodsId, final CommonCallback commonCallback, boolean isShowDialog) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("goodsId", goodsId);
        client.send(NetApi.URL.GOODS_COUPON, new HttpRequestCallBack(mContext, TypeToken.get(GoodsCouponListEntity.class), isShowDialog) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                commonCallback.onSuccess(entity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                commonCallback.onError(entity);
            }
        });
    }

    /**
     * Sends one coupon id to the claim endpoint and hands the result to the callback unchanged;
     * the reply has no parse type, so callers only read its message.
     */
    private void receiveCoupon(String couponId, final CommonCallback commonCallback) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("couponId", couponId);
        client.send(NetApi.URL.MEMBER_COUPON_RECEIVER, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                commonCallback.onSuccess(entity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                commonCallback.onError(entity);

            }
        });
    }


    /**
     * The window appears only after the list loads, so it never opens with stale or empty rows.
     */
    public void show(final View anchor, final String goodsId) {
        this.goodsId = goodsId;
        resetData(goodsId, new CommonCallback() {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                GoodsCouponListEntity bean = (GoodsCouponListEntity) entity.getObj();
                mAdapter.refreshList(bean.getList());
                // Goes through the overridden showAsDropDown, which first shows the dimming view.
                SelectCouponWindow.this.showAsDropDown(anchor);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
                // Calling dismiss here also hides the dimming view, even though the window was
                // never shown.
                SelectCouponWindow.this.dismiss();
            }
        }, true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The dimming view is made visible before the window is shown; each overridden show method
        // below does the same.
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
     * 所有消失时隐藏掉遮罩背景
     */
    @Override
    public void dismiss() {
        // Because close, outside touches and the error path all end here, the dimming view cannot
        // stay visible after the popup is gone.
        popHideBg.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the close icon has this listener; the claim buttons use their own per-row
        // listeners.
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
        }
    }
}
