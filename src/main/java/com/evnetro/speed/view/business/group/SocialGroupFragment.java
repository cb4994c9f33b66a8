/*
 * Shows the current user's flower-valley group screen. It reads the island id from UserEntity and
 * asks SocialGroupPresenter for the group detail, passing itself as the callback. When the
 * SocialGroupView callbacks deliver the result, it fills a header and a GridView of action tabs.
 * Four sibling layouts (content, loading, error, no data) are switched so that each show method
 * leaves exactly one of them visible. The tab set depends on the group type and on whether the
 * user is the group's master, and each tab's type code decides what a tap opens. EventBus events
 * posted elsewhere trigger reloads, some only after the account is queried again.
 */
package com.evnetro.speed.view.business.group;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.group.GroupDetailEntity;
import com.evnetro.speed.entity.group.GroupDetailTabEntity;
import com.evnetro.speed.event.JoinGroupEvent;
import com.evnetro.speed.event.PayGroupSuccessEvent;
import com.evnetro.speed.event.RefreshGroupDetailEvent;
import com.evnetro.speed.event.RefreshUserDataEvent;
import com.evnetro.speed.event.UpdateGroupSuccessEvent;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.group.builder.GroupDetailTabBuilder;
import com.evnetro.speed.view.business.group.buy.list.SocialGroupBuyListActivity;
import com.evnetro.speed.view.business.group.buy.rename.SocialGroupRenameActivity;
import com.evnetro.speed.view.business.group.contribute.ContributeSetGroupActivity;
import com.evnetro.speed.view.business.group.into.IntoConditionsGroupActivity;
import com.evnetro.speed.view.business.group.join.SocialGroupJoinListActivity;
import com.evnetro.speed.view.business.group.product.SetIslandKeyWordActivity;
import com.evnetro.speed.view.business.group.product.shop.SearchIslandShopActivity;
import com.evnetro.speed.view.business.group.update.SocialGroupUpdateActivity;
import com.evnetro.speed.view.business.share.ShareManager;
import com.evnetro.speed.view.business.vip.gift.VipGiftActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.evnetro.speed.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.evnetro.speed.view.common.CommonCallback;
import com.evnetro.speed.view.common.CommonPresenter;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 花谷界面
 */
public class SocialGroupFragment extends BaseFragment implements SocialGroupView,
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Inflated in initView; every findViewById in assignViews and findViewsByGroupLayout searches
     * under it, so it must exist before either runs.
     */
    private View rootView;
    private RelativeLayout titleLayout;
    private TextView tvTitle;
    /**
     * The four sibling layouts; exactly one of them is visible after any of the show methods runs.
     */
    private View socialGroupLayout, errorLayout, loadingLayout, noDataLayout, tvBack;
    //socialGroupLayout中的views
    private PullToRefreshScrollView mScrollView;
    private ImageView ivBg;
    private TextView tvGroupName, tvGroupValue, tvGroupLevel, btUpdate, btTransfer,
            tvGroupPeopleCount, tvGroupActiveCount, tvGroupTotalToken,
            tvGroupYesterdayToken, tvGroupTokenRate, tvGroupShopPrice,
            tvGroupShopPeopleCount, tvBuy;
    private GridView mGridView;
    /**
     * Created in initView before initData, which needs it to request the group detail.
     */
    private SocialGroupPresenter mPresenter;
    /**
     * Holds the tab list built in getGroupDetailSuccess; onItemClick reads it back by position.
     */
    private SocialGroupTabAdapter mAdapter;
    /**
     * Null until the first getGroupDetailSuccess call, then replaced on each reload; click
     * handlers read flags and ids from it.
     */
    private GroupDetailEntity mGroupDetailEntity;//数据
    private TextView errorTextView;
    /**
     * Frame animation taken from loadingImageView's drawable; started only by showLoadingLayout
     * and stopped by the other three show methods.
     */
    private AnimationDrawable loadingAnim;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The order matters: views are bound before initData, because initData may call
        // showErrorLayout, which touches errorLayout and errorTextView.
        rootView = View.inflate(getActivity(), R.layout.fragment_social_group, null);
        mPresenter = new SocialGroupPresenter(mContext);
        assignViews();
        initData();
        // The handlers below carry no threadMode, so EventBus runs them on the thread that posts
        // the event. Since they update views, events must be posted from the main thread.
        // Unregistering happens only in onDestroy, so a view built again finds it registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(JoinGroupEvent joinGroupEvent) {
        //加入花谷后从服务器拉取账户信息再刷新
        CommonPresenter commonPresenter = new CommonPresenter(mContext);
        commonPresenter.queryAccountDetail(new CommonCallback() {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                initData();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort("网络异常，请稍后重试");
                // Any error from the account query ends the whole screen, not just this fragment's
                // content.
                getActivity().finish();
            }
        });
    }

    @Subscribe
    public void onEvent(RefreshGroupDetailEvent refreshGroupDetailEvent) {
        // Runs a full reload through initData, which also shows the loading state and may redirect
        // to the join list.
        initData();
    }

    @Subscribe
    public void onEvent(RefreshUserDataEvent refreshUserDataEvent) {
        // Uses the same guards as initData but never opens the join list. It calls
        // groupDetailNoLoading, so a background refresh does not swap in the loading layout.
        if(UserEntity.getInstance() == null) {
            showErrorLayout("暂无进入花谷，请重试");
            return;
        }
        String islandId = UserEntity.getInstance().getUserInfo().getIslands_id();
        // Both a null id and the string "0" count as not being in any group.
        if (islandId == null || islandId.equals("0")) {
            showErrorLayout("暂无进入花谷，请重试");
            return;
        }
        mPresenter.groupDetailNoLoading(UserEntity.getInstance().getUserInfo().getIslands_id(), SocialGroupFragment.this);
    }

    @Subscribe
    public void onEvent(UpdateGroupSuccessEvent updateGroupSuccessEvent) {
        initData();
    }

    @Subscribe
    public void onEvent(PayGroupSuccessEvent payGroupSuccessEvent) {
        CommonPresenter commonPresenter = new CommonPresenter(mContext);
        // After a purchase, the account is queried again, then the rename screen opens with the
        // island id now in UserEntity, and the detail is reloaded.
        commonPresenter.queryAccountDetail(new CommonCallback() {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                SocialGroupRenameActivity.startThisActivity(mContext, UserEntity.getInstance().getUserInfo().getIslands_id());
                initData();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort("网络异常，请稍后重试");
                getActivity().finish();
            }
        });
    }

    private void assignViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.titleLayout);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        // The title is fixed in code rather than taken from the layout.
        tvTitle.setText("花谷");
        socialGroupLayout = rootView.findViewById(R.id.socialGroupLayout);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        tvBack = rootView.findViewById(R.id.tvBack);

        findViewsByGroupLayout(socialGroupLayout);
        // The cast assumes loadingImageView's drawable is an AnimationDrawable; any other drawable
        // type would throw a ClassCastException here.
        loadingAnim = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.loadingImageView)).getDrawable();
        errorTextView = (TextView) rootView.findViewById(R.id.errorTextView);
        // retryBtn is not kept in a field; its clicks reach onClick under R.id.retryBtn, which
        // calls initData again.
        rootView.findViewById(R.id.retryBtn).setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    private void findViewsByGroupLayout(View socialGroupLayout) {
        mScrollView = (PullToRefreshScrollView) socialGroupLayout.findViewById(R.id.mScrollView);
        // Only pulling from the top is enabled, so onPullDownToRefresh is the only refresh
        // callback that fires.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(this);
        ivBg = (ImageView) socialGroupLayout.findViewById(R.id.ivBg);
        tvGroupName = (TextView) socialGroupLayout.findViewById(R.id.tvGroupName);
        tvGroupValue = (TextView) socialGroupLayout.findViewById(R.id.tvGroupValue);
        tvGroupLevel = (TextView) socialGroupLayout.findViewById(R.id.tvGroupLevel);
        btUpdate = (TextView) socialGroupLayout.findViewById(R.id.btUpdate);
        btTransfer = (TextView) socialGroupLayout.findViewById(R.id.btTransfer);
        tvGroupPeopleCount = (TextView) socialGroupLayout.findViewById(R.id.tvGroupPeopleCount);
        tvGroupActiveCount = (TextView) socialGroupLayout.findViewById(R.id.tvGroupActiveCount);
        tvGroupTotalToken = (TextView) socialGroupLayout.findViewById(R.id.tvGroupTotalToken);
        tvGroupYesterdayToken = (TextView) socialGroupLayout.findViewById(R.id.tvGroupYesterdayToken);
        tvGroupTokenRate = (TextView) socialGroupLayout.findViewById(R.id.tvGroupTokenRate);
        tvGroupShopPrice = (TextView) socialGroupLayout.findViewById(R.id.tvGroupShopPrice);
        tvGroupShopPeopleCount = (TextView) socialGroupLayout.findViewById(R.id.tvGroupShopPeopleCount);
        tvBuy = (TextView) socialGroupLayout.findViewById(R.id.tvBuy);
        mGridView = (GridView) socialGroupLayout.findViewById(R.id.mGridView);
        // The adapter starts with no data; getGroupDetailSuccess fills it through refreshData.
        mAdapter = new SocialGroupTabAdapter(getActivity());
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        btUpdate.setOnClickListener(this);
        btTransfer.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
    }

    private void initData() {
        //判断是否进入花谷，未进入花谷跳转花谷列表
        if(UserEntity.getInstance() == null) {
            showErrorLayout("暂无进入花谷，请重试");
            return;
        }
        String islandId = UserEntity.getInstance().getUserInfo().getIslands_id();
        if (islandId != null && !islandId.equals("0")) {
            // The presenter receives this fragment as the view and reports back through the
            // SocialGroupView methods below.
            mPresenter.groupDetail(UserEntity.getInstance().getUserInfo().getIslands_id(), SocialGroupFragment.this);
        } else {
            showErrorLayout("暂无进入花谷");
            SocialGroupJoinListActivity.startThisActivity(getActivity());
        }
    }

    @Override
    public void getGroupDetailSuccess(GroupDetailEntity groupDetailEntity) {
        // Stops the pull indicator, whether this load came from a pull or from initData.
        mScrollView.onRefreshComplete();
        mGroupDetailEntity = groupDetailEntity;
        //重置特殊字段的显示
        btUpdate.setVisibility(View.GONE);
        btTransfer.setVisibility(View.GONE);
        //花谷头部数据设置
        tvGroupName.setText(groupDetailEntity.getName());
        tvGroupValue.setText("谷价值：￥" + groupDetailEntity.getShowWorth());
        // Example: level 3 with addition 20 displays "LV3(花粉加成20%)".
        tvGroupLevel.setText("LV" + groupDetailEntity.getLevel() + "(花粉加成" + groupDetailEntity.getAddition() + "%)");
        // Shows the member count followed by yesterday's increase, e.g. 120 and 5 give "120(+5)".
        tvGroupPeopleCount.setText(groupDetailEntity.getMember_count() + "(+" + groupDetailEntity.getYesterday_increase_count() + ")");
        tvGroupActiveCount.setText("" + groupDetailEntity.getActive_member_count());
        tvGroupTotalToken.setText("" + groupDetailEntity.getRevenue());
        tvGroupYesterdayToken.setText("" + groupDetailEntity.getYesterday_revenue());
        tvGroupTokenRate.setText(groupDetailEntity.getPropertion() + "%");
        tvGroupShopPrice.setText("" + groupDetailEntity.getOrder_amount());
        tvGroupShopPeopleCount.setText("" + groupDetailEntity.getOrder_member_count());
        // The buy button is hidden on every load; no branch here makes it visible again.
        tvBuy.setVisibility(View.GONE);
        ImageLoadFactory.getInstance().loadImage(groupDetailEntity.getPic_url(), ivBg);
        //设置底部数据
        GroupDetailTabBuilder builder = new GroupDetailTabBuilder(getActivity());
        // Type 1 gets the no-master tab set. Type 2 picks master or normal tabs by comparing the
        // master id with the logged-in user's id. Any other type adds no tabs before builder() is
        // called.
        int type = groupDetailEntity.getType();
        if (type == 1) {
            //无主谷
            showNoMasterGroup(groupDetailEntity, builder);
        }
        if (type == 2) {
            //角色判断
            int memberId = UserEntity.getInstance().getUserInfo().getId();
            if (groupDetailEntity.getMaster_member_id() == memberId) {
                //谷主角色
                showMasterRoleGroup(groupDetailEntity, builder);
            } else {
                //普通谷员
                showNormalGroup(groupDetailEntity, builder);
            }
        }
        // The builder keeps the create calls in order, and that order becomes the grid order
        // passed to the adapter.
        List<GroupDetailTabEntity> roleList = builder.builder();
        mAdapter.refreshData(roleList);
    }

    private void showNormalGroup(GroupDetailEntity groupDetailEntity, GroupDetailTabBuilder builder) {
        // Tab order for an ordinary member of a group that has a master. It ends with the quit
        // tab, which the master set leaves out.
        builder.createProductList().createContributeRank().createBuyGroup().createZFB().createNewStrategy()
                .createShare().createAddElement().createOut();
    }

    private void showMoneyRoleGroup(GroupDetailEntity groupDetailEntity, GroupDetailTabBuilder builder) {
        // Role set that adds the allot-element tab after the contribution rank and has no Alipay
        // tab.
        builder.createProductList().createContributeRank().createAllotElement().createBuyGroup().createNewStrategy()
                .createShare().createAddElement().createOut();
    }

    private void showManagerRoleGroup(GroupDetailEntity groupDetailEntity, GroupDetailTabBuilder builder) {
        // Role set that starts with the add-product tab instead of the product list.
        builder.createAddProduct().createContributeRank().createBuyGroup().createNewStrategy().createShare()
                .createAddElement().createOut();
    }

    private void showMasterRoleGroup(GroupDetailEntity groupDetailEntity, GroupDetailTabBuilder builder) {
        // The upgrade button is hidden at level 5 and shown below it, so 5 acts as the top level
        // here.
        btUpdate.setVisibility(groupDetailEntity.getLevel() == 5 ? View.GONE : View.VISIBLE);
        btTransfer.setVisibility(View.VISIBLE);
        // Transfer switch 1 means transfer is not yet on, so the button offers to start it. Any
        // other value offers to cancel it. onClick follows the same split.
        btTransfer.setText(groupDetailEntity.getTransfer_switch() == 1 ? "花谷转让" : "取消转让");
        // The master gets settings, entry-conditions, add-product and token-allotment tabs, and
        // has no quit tab.
        builder.createProductList().createContributeSet().createIntoConditions().createAddProduct().createZFB()
                .createAllotToken().createContributeRank().createNewStrategy().createShare().createAddElement();
    }

    private void showNoMasterGroup(GroupDetailEntity groupDetailEntity, GroupDetailTabBuilder builder) {
        // A group with no master shows the same tab sequence as a normal member.
        builder.createProductList().createContributeRank().createBuyGroup().createZFB().createNewStrategy()
                .createShare().createAddElement().createOut();
    }


    @Override
    public void showContentLayout() {
        socialGroupLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingAnim.stop();
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Starting the frame animation is posted, so it runs on a later UI-thread pass, after the
        // loading layout has been made visible.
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
    public void showErrorLayout(String errorText) {
        errorLayout.setVisibility(View.VISIBLE);
        errorTextView.setText(errorText);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        socialGroupLayout.setVisibility(View.GONE);
        // The animation is stopped even if it was never started, so any show call leaves it in a
        // known state.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBuy:
                // Purchasing proceeds only when is_purchase is 1; any other value shows a
                // one-button notice and returns.
                if (mGroupDetailEntity.getIs_purchase() != 1) {
                    CustomDialog.showOneButtonDialog(getActivity(), "提示", "平台升级，暂不支持花谷购买服务。", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                CustomDialog.showDialog(mContext, "提示", "确定购买花谷吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The island id has an empty string appended, turning it into a
                                // String for the presenter call.
                                mPresenter.buyGroup(mGroupDetailEntity.getType(), UserEntity.getInstance().getUserInfo().getIslands_id() + "");
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.btUpdate:
                // Passes the whole loaded entity to the upgrade screen.
                SocialGroupUpdateActivity.startThisActivity(getActivity(), mGroupDetailEntity);
                break;
            case R.id.tvBack:
                getActivity().finish();
                break;
            case R.id.retryBtn:
                // Retry repeats the full initData path, including the island-id check and the
                // possible join-list redirect.
                initData();
                break;
            case R.id.btTransfer:
                // With the switch at 1, the request to enable transfer passes three checks in
                // order. is_transfer must be 1, a positive limit day count blocks it, and a count
                // of exactly 0 blocks it as a gifted group. Only a negative count reaches the
                // confirmation dialog.
                if (mGroupDetailEntity.getTransfer_switch() == 1) {
                    if (mGroupDetailEntity.getIs_transfer() != 1) {
                        CustomDialog.showOneButtonDialog(getActivity(), "提示", "平台升级，暂不支持花谷转让服务。", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    if (mGroupDetailEntity.getTransfer_limit_day() > 0) {
                        // Example: transfer_limit_day of 7 displays "新购花谷7天内不允许转让".
                        CustomDialog.showOneButtonDialog(getActivity(), "提示", "新购花谷" + mGroupDetailEntity.getTransfer_limit_day() + "天内不允许转让", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    if (mGroupDetailEntity.getTransfer_limit_day() == 0) {
                        CustomDialog.showOneButtonDialog(getActivity(), "提示", "赠送花谷暂不支持花谷转让服务", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    CustomDialog.showDialog(mContext, "提示", "开启花谷转让,则花谷进入转让列表,没有花谷的用户将可购买您所拥有的花谷,花谷成交后,扣除平台费用的余额 将进入您的个人钱包账户", "确定", "取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Code 1 asks the presenter to turn transfer on for the user's
                                    // island.
                                    mPresenter.transferSwitch(1, UserEntity.getInstance().getUserInfo().getIslands_id() + "", SocialGroupFragment.this);
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    CustomDialog.showDialog(mContext, "提示", "取消转让", "确定", "取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Code 2 asks the presenter to turn transfer off; no
                                    // precondition checks are made for cancelling.
                                    mPresenter.transferSwitch(2, UserEntity.getInstance().getUserInfo().getIslands_id() + "", SocialGroupFragment.this);
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the first successful load are ignored, since several destinations need the
        // entity.
        if (mGroupDetailEntity == null) {
            return;
        }
        List<GroupDetailTabEntity> dataList = mAdapter.getDataList();
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // Dispatches on the tab entity's own type code, not on grid position, so reordering tabs
        // in the builder does not change what each tab opens.
        switch (dataList.get(position).getType()) {
            case 1:
                //花谷设置
                ContributeSetGroupActivity.startThisActivity(mContext, mGroupDetailEntity);
                break;
            case 2:
                //入谷条件
                IntoConditionsGroupActivity.startThisActivity(mContext, mGroupDetailEntity);
                break;
            case 3:
                //贡献排行
                WebViewActivity.startThisActivity(getActivity(), "",
                        NetApi.H5.CONTRIBUTE_RANK +
                                //岛ID
                                "?islandId=" + UserEntity.getInstance().getUserInfo().getIslands_id() +
                                //谷主ID
                                "&masterMemberId=" + mGroupDetailEntity.getMaster_member_id() +
                                //副谷主ID
                                "&adjutantMemberId=" + mGroupDetailEntity.getAdjutant_member_id() +
                                //当前用户ID
                                "&memberId=" + mGroupDetailEntity.getMember_id());
                break;
            case 4:
                //文章
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.ARTICLE);
                break;
            case 5:
                SetIslandKeyWordActivity.startThisActivity(getActivity());
                break;
            case 6:
                //商码
                SearchIslandShopActivity.startThisActivity(getActivity(), UserEntity.getInstance().getUserInfo().getIslands_id() + "");
                break;
            case 7:
                //分享要素：
                ShareManager.showShare(getActivity());
                break;
            case 8:
                //任务列表
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.TASK_LIST);
                break;
            case 9:
                //安全退出
                groupQuit();
                break;
            case 10:
                //要素分配谷员花粉
                allotElement();
                break;
            case 11:
                //花谷购买列表
                SocialGroupBuyListActivity.startThisActivity(getActivity());
                break;
            case 12:
                VipGiftActivity.startThisActivity(getActivity());
                break;
            case 13:
                //提币服务
                AddWithdrawAliPayActivity.startThisActivity(getActivity());
                break;
            // Unknown type codes are ignored.
            default:
                break;
        }
    }

    /**
     * 要素分配谷员花粉
     */
    private void allotElement() {
        // The presenter call happens only after the user confirms. Cancelling just closes the
        // dialog.
        CustomDialog.showDialog(mContext, "提示", "奖励全花谷贡献前30名劳动者\n全花谷收益的10%", "确定", "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.allotElement(UserEntity.getInstance().getUserInfo().getIslands_id() + "", SocialGroupFragment.this);
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 安全退出
     */
    private void groupQuit() {
        // Leaving is allowed only when is_quit is 1; any other value shows a notice and stops.
        if (mGroupDetailEntity.getIs_quit() != 1) {
            CustomDialog.showOneButtonDialog(mContext, "提示", "平台升级，暂不支持离岛服务。", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // The deduction is mentioned only when leave_island is positive. Example: 50 yields a
        // message ending "扣除50花粉". With 0 or less, only the loss of the bonus is mentioned.
        String str = (mGroupDetailEntity.getLeave_island() > 0) ?
                "退出该岛将不再享受花谷的花粉加成，并扣除" + mGroupDetailEntity.getLeave_island() + "花粉"
                : "退出该岛将不再享受花谷的花粉加成";
        CustomDialog.showDialog(mContext, "提示", str, "确定", "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // After confirming, the presenter request is started, and the group's push
                        // tag is removed right away. The tag removal does not wait for the quit
                        // result.
                        mPresenter.groupQuit(UserEntity.getInstance().getUserInfo().getIslands_id() + "", SocialGroupFragment.this);
                        Set<String> set = new TreeSet<>();
                        set.add(mGroupDetailEntity.getTag());
                        // Removes the single tag held in the set from this device's JPush
                        // registration. The 1 is the sequence number passed with the request.
                        JPushInterface.deleteTags(mContext, 1, set);
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Hides the back arrow, for hosts that embed this fragment where going back through it makes
     * no sense; it needs assignViews to have run first.
     */
    public void goneLeftBack() {
        tvBack.setVisibility(View.GONE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads with groupDetailNoLoading, so the current content stays on screen while the pull
        // indicator runs. getGroupDetailSuccess ends the indicator.
        mPresenter.groupDetailNoLoading(UserEntity.getInstance().getUserInfo().getIslands_id(), SocialGroupFragment.this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
