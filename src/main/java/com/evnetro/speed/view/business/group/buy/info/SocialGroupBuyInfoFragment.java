/*
 * Shows one group's details and lets the user buy it. initView inflates the layout, creates the
 * presenter and registers with EventBus. The host activity then calls initData, which asks the
 * presenter for the group detail and passes this fragment as the callback view. The
 * SocialGroupView callbacks switch between four panels (content, loading, error, no data), and
 * each one shows its own panel and hides the other three. getGroupDetailSuccess fills the content
 * panel and keeps the entity, and the buy button reads it either to refuse or to confirm and call
 * buyGroup. A PayGroupSuccessEvent closes the host activity.
 */
package com.evnetro.speed.view.business.group.buy.info;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.group.GroupDetailEntity;
import com.evnetro.speed.event.PayGroupSuccessEvent;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.view.business.group.SocialGroupPresenter;
import com.evnetro.speed.view.business.group.SocialGroupView;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SocialGroupBuyInfoFragment extends BaseFragment implements SocialGroupView, View.OnClickListener {
    private View rootView;
    private RelativeLayout titleLayout;
    private TextView tvTitle;
    private View socialGroupLayout;
    private View errorLayout;
    private View loadingLayout;
    private View noDataLayout;
    private AnimationDrawable loadingAnim;
    private TextView errorTextView;
    private TextView tvGroupValue;
    private TextView tvGroupLevel;
    private ImageView ivBg;
    private TextView tvGroupName;
    private TextView tvGroupPeopleCount;
    private TextView tvGroupActiveCount;
    private TextView tvGroupTotalToken;
    private TextView tvGroupYesterdayToken;
    private TextView tvGroupTokenRate;
    private TextView tvGroupShopPrice;
    private TextView tvGroupShopPeopleCount;
    private TextView tvBuy;

    private SocialGroupPresenter mPresenter;

    private String groupId;

    /**
     * Holds the last group detail received; the buy click reads its is_purchase flag, type and id,
     * so getGroupDetailSuccess must set it before tvBuy is tapped.
     */
    private GroupDetailEntity mGroupDetailEntity;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_social_group, null);
        mPresenter = new SocialGroupPresenter(mContext);
        assignViews();
        // It is registered here and unregistered in onDestroy, not onDestroyView, so the
        // subscriber stays active for the whole life of the fragment instance.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PayGroupSuccessEvent event) {
        // Closes the whole host activity, not just this fragment, when a purchase success event is
        // posted on the default bus.
        getActivity().finish();
    }

    private void assignViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.titleLayout);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvTitle.setText("花谷");
        socialGroupLayout = rootView.findViewById(R.id.socialGroupLayout);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        // The content fields and the buy button are looked up inside the content panel rather than
        // the root view, so their ids only need to resolve within that panel.
        findViewsByGroupLayout(socialGroupLayout);
        ImageView loadingImageView = (ImageView) rootView.findViewById(R.id.loadingImageView);
        // The cast assumes the loading image's drawable is an AnimationDrawable; the show methods
        // start and stop it.
        loadingAnim = (AnimationDrawable) loadingImageView.getDrawable();
        errorTextView = (TextView) rootView.findViewById(R.id.errorTextView);
        rootView.findViewById(R.id.retryBtn).setOnClickListener(this);
        rootView.findViewById(R.id.tvBack).setOnClickListener(this);
    }

    private void findViewsByGroupLayout(View groupLayout) {
        tvGroupValue = (TextView) groupLayout.findViewById(R.id.tvGroupValue);
        tvGroupLevel = (TextView) groupLayout.findViewById(R.id.tvGroupLevel);
        ivBg = (ImageView) groupLayout.findViewById(R.id.ivBg);
        tvGroupName = (TextView) groupLayout.findViewById(R.id.tvGroupName);
        tvGroupPeopleCount = (TextView) groupLayout.findViewById(R.id.tvGroupPeopleCount);
        tvGroupActiveCount = (TextView) groupLayout.findViewById(R.id.tvGroupActiveCount);
        tvGroupTotalToken = (TextView) groupLayout.findViewById(R.id.tvGroupTotalToken);
        tvGroupYesterdayToken = (TextView) groupLayout.findViewById(R.id.tvGroupYesterdayToken);
        tvGroupTokenRate = (TextView) groupLayout.findViewById(R.id.tvGroupTokenRate);
        tvGroupShopPrice = (TextView) groupLayout.findViewById(R.id.tvGroupShopPrice);
        tvGroupShopPeopleCount = (TextView) groupLayout.findViewById(R.id.tvGroupShopPeopleCount);
        tvBuy = (TextView) groupLayout.findViewById(R.id.tvBuy);
        tvBuy.setOnClickListener(this);
    }

    public void initData(String groupId) {
        this.groupId = groupId;
        // This is also the retry path: onClick calls it again with the stored id, so groupId must
        // be kept here. It needs initView to have run first, because mPresenter is created there.
        mPresenter.groupDetail(groupId, this);
    }

    @Override
    public void getGroupDetailSuccess(GroupDetailEntity groupDetailEntity) {
        this.mGroupDetailEntity = groupDetailEntity;
        tvGroupName.setText(groupDetailEntity.getName());
        tvGroupValue.setText("谷价值：￥" + groupDetailEntity.getShowWorth());
        // For level 3 and addition 10 this shows "LV3(花粉加成10%)".
        tvGroupLevel.setText("LV" + groupDetailEntity.getLevel() + "(花粉加成" + groupDetailEntity.getAddition() + "%)");
        // Shows the member count with yesterday's increase in brackets; for example, 120 and 5
        // give "120(+5)".
        tvGroupPeopleCount.setText(groupDetailEntity.getMember_count() + "(+" + groupDetailEntity.getYesterday_increase_count() + ")");
        // Joining the value with "" passes a String, so setText never gets a bare int, which it
        // would read as a string resource id.
        tvGroupActiveCount.setText(groupDetailEntity.getActive_member_count() + "");
        tvGroupTotalToken.setText(groupDetailEntity.getRevenue() + "");
        tvGroupYesterdayToken.setText(groupDetailEntity.getYesterday_revenue() + "");
        tvGroupTokenRate.setText(groupDetailEntity.getPropertion() + "%");
        tvGroupShopPrice.setText(groupDetailEntity.getOrder_amount() + "");
        tvGroupShopPeopleCount.setText(groupDetailEntity.getOrder_member_count() + "");
        // The buy button is made visible here, after mGroupDetailEntity has been assigned above.
        tvBuy.setVisibility(View.VISIBLE);
        ImageLoadFactory.getInstance().loadImage(groupDetailEntity.getPic_url(), ivBg);
    }

    @Override
    public void showContentLayout() {
        socialGroupLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        // Each of the other show methods also stops loadingAnim when it hides the loading panel,
        // so the animation stops whenever that panel goes away.
        loadingAnim.stop();
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

    }

    @Override
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The animation is started through post rather than directly, so start runs on a later
        // pass of the UI thread's message queue, after the panel has been made visible.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                loadingAnim.start();
            }
        });
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        socialGroupLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorLayout(String msg) {
        errorLayout.setVisibility(View.VISIBLE);
        errorTextView.setText(msg);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        socialGroupLayout.setVisibility(View.GONE);
        loadingAnim.stop();

    }

    @Override
    public void showNoDataLayout() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        socialGroupLayout.setVisibility(View.GONE);
        loadingAnim.stop();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                getActivity().finish();
                break;
            case R.id.retryBtn:
                // Retries with the id saved by the first initData call.
                initData(groupId);
                break;
            case R.id.tvBuy:
                // Any value other than 1 shows a one-button notice and returns without buying;
                // only 1 leads on to the confirmation dialog.
                if (mGroupDetailEntity.getIs_purchase() != 1) {
                    CustomDialog.showOneButtonDialog(getActivity(), "提示", "平台升级，暂不支持花谷购买服务。",
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }
                CustomDialog.showDialog(mContext, "提示", "确定购买花谷吗？",
                        "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The numeric id is turned into a String (42 becomes "42") and
                                // passed with the entity's type; the dialog is dismissed once
                                // buyGroup returns.
                                mPresenter.buyGroup(mGroupDetailEntity.getType(), mGroupDetailEntity.getId() + "");
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }
}
