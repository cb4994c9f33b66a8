/*
 * Shows the membership purchase screen: a banner carousel, the signed-in user's role, name and
 * expiry date, and a row of selectable plan cards, then starts payment for the chosen plan. On
 * create it binds views and asks VipPresenter for ads, and the presenter requests the plan list
 * only after the ads arrive, calling back getAdSuccess and then getVipListSuccess. The plan cards
 * share four index-aligned view lists and currentPosition, which both the card click handlers and
 * the pay button read. Paying sends the selected plan's price to makeOrder, and a successful order
 * opens PayVipActivity with the returned order number.
 */
package com.evnetro.speed.view.business.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.ADInfo;
import com.evnetro.speed.entity.ADListInfo;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.vip.MakeVipOrderEntity;
import com.evnetro.speed.entity.vip.VipEntity;
import com.evnetro.speed.entity.vip.VipListEntity;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.view.business.pay.vip.PayVipActivity;
import com.evnetro.speed.view.custom.LoopPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.开通会员
 */
public class VipActivity extends SecondaryActivity implements VipView, View.OnClickListener {

    private LoopPlayView mLoopPlayView;
    private TextView tvName;
    private TextView tvDate;
    private TextView tvRole;
    private LinearLayout llVipLayout;

    private VipPresenter mPresenter;
    /**
     * Index of the selected plan card. It survives list reloads, so a reload re-highlights the
     * same index. If the new list is shorter, no card is highlighted and the pay button does
     * nothing.
     */
    private int currentPosition = 0;
    /**
     * Four parallel lists hold each card's border view, flag, price and price label in list order,
     * so index i in every list refers to the same card; the click handler walks all of them to
     * clear the old highlight.
     */
    private List<View> vipViewList = new ArrayList<>();
    private List<View> vipFlagViewList = new ArrayList<>();
    private List<TextView> vipFlagPriceList = new ArrayList<>();
    private List<TextView> vipFlagPriceDescList = new ArrayList<>();
    /**
     * The last plan list received. It stays null until the first successful load, and the pay
     * handler checks for that.
     */
    private VipListEntity vipListEntity;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("会员");
        setContentView(R.layout.activity_vip);
        assignView();
        // The presenter must exist before initData runs, because initData calls it straight away.
        mPresenter = new VipPresenter(mContext);
        initData();
    }

    private void initData() {
        mPresenter.getGiftAds(VipActivity.this);
        getUserInfo();
    }

    /**
     * Reads the cached user singleton synchronously, so the header is filled while the ad request
     * is still pending.
     */
    private void getUserInfo() {
        UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
        tvRole.setText(userInfo.getRole());
        tvName.setText(userInfo.getName());
        // No expiry text is shown when the date is empty, "1970-01-01" or "0"; any other value is
        // shown as-is with the expiry suffix appended.
        if (StringUtil.isEmpty(userInfo.getVip_effective_date()) ||
                userInfo.getVip_effective_date().equals("1970-01-01")
                || userInfo.getVip_effective_date().equals("0")) {
            tvDate.setText("");
        } else {
            tvDate.setText(userInfo.getVip_effective_date() + "到期 >");
        }
    }

    private void assignView() {
        mLoopPlayView = (LoopPlayView) findViewById(R.id.mLoopPlayView);
        tvName = (TextView) findViewById(R.id.tvName);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvRole = (TextView) findViewById(R.id.tvRole);
        llVipLayout = (LinearLayout) findViewById(R.id.llVipLayout);
        // Only the pay button is wired here; each plan card gets its own click listener when the
        // list is built.
        findViewById(R.id.tvPay).setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {
        // A retry restarts the whole chain (ads first, then the plan list) and also refreshes the
        // user header.
        initData();
    }

    @Override
    public void getAdSuccess(PlatformAdInfo platformAdInfo) {
        ADListInfo adListInfo = platformAdInfo.getVip_member_banner();
        // Without a banner group, the carousel is left as it was.
        if (null != adListInfo) {
            List<ADInfo> adInfos = adListInfo.getAdsList();
            mLoopPlayView.initDataWithADInfo(adInfos);
        }
    }

    @Override
    public void getVipListSuccess(VipListEntity vipListEntity) {
        this.vipListEntity = vipListEntity;
        // The container and all four lists are cleared together, so on every reload the list
        // indices match the card positions again.
        llVipLayout.removeAllViews();
        vipViewList.clear();
        vipFlagViewList.clear();
        vipFlagPriceList.clear();
        vipFlagPriceDescList.clear();
        for (int i = 0; i < vipListEntity.getList().size(); i++) {
            final VipEntity vipEntity = vipListEntity.getList().get(i);
            View view = View.inflate(mContext, R.layout.item_vip, null);
            final View rlBg = view.findViewById(R.id.rlBg);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvNameDesc = (TextView) view.findViewById(R.id.tvNameDesc);
            final TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            final TextView tvPriceDesc = (TextView) view.findViewById(R.id.tvPriceDesc);
            final View ivFlag = view.findViewById(R.id.ivFlag);
            TextView tvOriginPrice = (TextView) view.findViewById(R.id.tvOriginPrice);
            // The strike-through flag is OR-ed into the existing paint flags, so the original
            // price is drawn crossed out and the other flags are kept.
            tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            vipViewList.add(rlBg);
            vipFlagViewList.add(ivFlag);
            vipFlagPriceList.add(tvPrice);
            vipFlagPriceDescList.add(tvPriceDesc);
            // This is a copy of i that the anonymous click handler can capture, because the loop
            // variable is not effectively final.
            final int position = i;
            // The card at currentPosition starts in the selected style (select border, visible
            // flag, 0xFFFFBC46 text). The others get the plain border, a hidden flag and
            // 0xFF333333 text.
            rlBg.setBackgroundResource(position == currentPosition ?
                    R.drawable.shape_vip_border_select : R.drawable.shape_vip_border);
            ivFlag.setVisibility(position == currentPosition ? View.VISIBLE : View.GONE);
            tvPrice.setTextColor(position == currentPosition ?
                    0xFFFFBC46 :0xFF333333);
            tvPriceDesc.setTextColor( position == currentPosition ?
                    0xFFFFBC46 :0xFF333333);
            tvName.setText(vipEntity.getName());
            tvNameDesc.setText(vipEntity.getNameDesc());
            tvPrice.setText(vipEntity.getPrice());
            tvOriginPrice.setText("￥" + vipEntity.getOriginPrice());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every card is first reset to the unselected style and then this card is set
                    // as selected, so exactly one card is highlighted. For example, tapping the
                    // second of three cards sets currentPosition to 1.
                    for (View view : vipViewList) {
                        view.setBackgroundResource(R.drawable.shape_vip_border);
                    }
                    for (View view : vipFlagViewList) {
                        view.setVisibility(View.GONE);
                    }
                    for (TextView view : vipFlagPriceList) {
                        view.setTextColor(0xFF333333);
                    }
                    for (TextView view : vipFlagPriceDescList) {
                        view.setTextColor(0xFF333333);
                    }
                    tvPrice.setTextColor(0xFFFFBC46);
                    tvPriceDesc.setTextColor(0xFFFFBC46);
                    rlBg.setBackgroundResource(R.drawable.shape_vip_border_select);
                    ivFlag.setVisibility(View.VISIBLE);
                    currentPosition = position;
                }
            });
            llVipLayout.addView(view);
        }
    }

    @Override
    public void makeOrderSuccess(MakeVipOrderEntity makeVipOrderEntity) {
        // Payment continues in PayVipActivity, which receives only the order number returned by
        // the server.
        PayVipActivity.startThisActivity(makeVipOrderEntity.getOrderNo(),VipActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPay:
                // Ignored when no plan list has loaded yet, or when the remembered index is past
                // the end of the current list.
                if (null==vipListEntity || currentPosition >= vipListEntity.getList().size()) {
                    return;
                }
                VipEntity vipEntity = vipListEntity.getList().get(currentPosition);
                // The order is placed using the plan's price string rather than an identifier.
                mPresenter.makeOrder(vipEntity.getPrice(),VipActivity.this);
                break;
        }
    }
}
