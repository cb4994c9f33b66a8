/*
 * Shows the member's profile page: avatar, phone, island and role, the balance breakdown,
 * hashrate, token value, and invite and profit-share counts with their amounts. initView inflates
 * the layout, registers with EventBus, binds every view and click listener in assignViews, then
 * calls initData. initData runs again on each LoginSuccessEvent and RefreshUserDataEvent. It
 * requests MEMBER_INFO, and its success callback writes the reply into the fields that assignViews
 * set. onClick sends each tapped view to another screen, an H5 page, a dialog or a panel toggle,
 * and opens login first when no UserEntity instance exists.
 */
package com.evnetro.speed.view.business.main.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.my.MyEntity;
import com.evnetro.speed.event.LoginSuccessEvent;
import com.evnetro.speed.event.RefreshUserDataEvent;
import com.evnetro.speed.manager.VipHelper;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.net.imageload.ImageLoadUtil;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.view.business.address.ChoseAddressActivity;
import com.evnetro.speed.view.business.change.list.ChangeListActivity;
import com.evnetro.speed.view.business.login.LoginHelper;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.message.MessageActivity;
import com.evnetro.speed.view.business.order.list.OrderListActivity;
import com.evnetro.speed.view.business.safe.SafeActivity;
import com.evnetro.speed.view.business.share.ShareManager;
import com.evnetro.speed.view.business.token.transfer.TokenTransferActivity;
import com.evnetro.speed.view.business.token.wallet.TokenWalletActivity;
import com.evnetro.speed.view.business.vip.VipActivity;
import com.evnetro.speed.view.business.wallet.MyWalletActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private FrameLayout flShare, flMakeFriend;
    private TextView tvTotalPrice;
    private TextView tvPriceDesc, tvChange;
    private TextView tvElement;
    private TextView tvElementDesc;
    private TextView tvElementDetail;
    private TextView tvToken;
    private TextView tvTokenDesc;
    /**
     * tvVipInfo is shown only when the cached user info marks the user as VIP, and a tap on it
     * opens the VIP screen.
     */
    private TextView tvPriceDetail, tvMyOrder, tvAddress, tvCallCenter, tvVipInfo;
    private ImageView ivHead, ivAd;
    private TextView tvMobile;
    private TextView tvRole;
    private TextView tvFriendQrCode;
    private TextView tvNormalCount;
    private TextView tvNormalTotalPrice;
    private TextView tvVipCount;
    private TextView tvVipTotalPrice;
    private TextView tvMasterCount;
    private TextView tvMasterTotalPrice;
    private TextView tvProfitQrCode;
    private TextView tvAdCount;
    private TextView tvAdTotalPrice;
    private TextView tvShoppingCount;
    private TextView tvShoppingTotalPrice;
    private TextView tvIslandCount;
    private TextView tvIslandTotalPrice;
    private TextView tvTokenDetail;
    /**
     * Extra panel that assignViews hides and that each tap on tvTokenDetail shows or hides again.
     */
    private View flMore;
    private TextView flSafe;
    private TextView ivMessage;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_new, null);
        EventBus.getDefault().register(this);
        assignViews(view);

        initData();
        return view;
    }

    /**
     * Both event handlers reload through initData, which returns without sending a request while
     * no user info is cached, so an event that arrives before login changes nothing.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // 登陆成功后刷新页面
        initData();
    }


    // 刷新页面
    @Subscribe
    public void onEvent(RefreshUserDataEvent event) {
        initData();
    }

    /**
     * Requests member info and fills the page from the reply. With no UserEntity instance or no
     * cached user info it returns at once and leaves the views as they are. Each call sends its
     * own request, so several events in a row send several requests.
     */
    private void initData() {
        if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
            return;
        }
        // onSuccess casts getObj() to MyEntity, which relies on the TypeToken of MyEntity handed
        // to the callback here.
        ClientFactory.getInstance().send(NetApi.URL.MEMBER_INFO, new HttpRequestCallBack(mContext, TypeToken.get(MyEntity.class), false) {

            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                // The reply must carry user_info, invite_info and re_profit_info, since each is
                // read without a null check. VIP visibility comes from the cached user info, not
                // from this reply: is_vip "1" gives VISIBLE, and any other value gives GONE. Text
                // is built by plain concatenation. Islands name "A" and role "B" give "A\tB".
                // Purchase 10, frozen 2 and balance 5 give "购物金10 + 在途2 + 余额5". A pre_token of 3
                // gives "预计每日可提炼精华3ML", and a price of 8 gives "≈ 8元".
                MyEntity entity = (MyEntity) httpClientEntity.getObj();

                //用户基本信息
                MyEntity.UserInfoBean user_info = entity.getUser_info();

                // vip会员信息
                tvVipInfo.setVisibility(UserEntity.getInstance().getUserInfo().getIs_vip().equals("1") ? View.VISIBLE : View.GONE);

                //头像
                if (StringUtil.isEmpty(user_info.getAvatar())) {
                    // An empty avatar value falls back to the bundled default icon. Otherwise the
                    // address is loaded into ivHead through the shared image loader with square
                    // display options.
                    ivHead.setImageResource(R.mipmap.icon_tb_default);
                } else {
                    ImageLoadFactory.getInstance().loadImage(user_info.getAvatar(), ivHead, ImageLoadUtil.getSquareDisplayImageOptions());
                }
                //手机
                tvMobile.setText(user_info.getMobile());
                //岛和角色
                tvRole.setText(user_info.getIslands_name() + "\t" + user_info.getRole());

                //总价值合计
                tvTotalPrice.setText(user_info.getTotal_balance());
                //总价值构成
                tvPriceDesc.setText("购物金" + user_info.getPurchase_balance() + " + 在途" + user_info.getFrozen_balance() + " + 余额" + user_info.getBalance());


                //元气合计
                tvElement.setText(user_info.getHashrate());
                //元气构成
                tvElementDesc.setText("预计每日可提炼精华" + user_info.getPre_token() + "ML");


                //精华（TOKEN）合计
                tvToken.setText(user_info.getToken());
                //精华市值
                tvTokenDesc.setText("≈ " + user_info.getPrice() + "元");


                //普通用户人数
                MyEntity.InviteInfoBean invite_info = entity.getInvite_info();

                // Each count gets the suffix "人" appended, so a common member count of 12 shows as
                // "12人". Amounts are set exactly as the reply gives them.
                tvNormalCount.setText(invite_info.getRe_common_num() + "人");
                //普通用户收益总额
                tvNormalTotalPrice.setText(invite_info.getRe_common_amount());
                // vip人数
                tvVipCount.setText(invite_info.getRe_vip_num() + "人");
                //vip收益总额
                tvVipTotalPrice.setText(invite_info.getRe_vip_amount());
                //大师人数
                tvMasterCount.setText(invite_info.getRe_master_num() + "人");
                //大师收益总额
                tvMasterTotalPrice.setText(invite_info.getRe_master_amount());


                //广告人数
                MyEntity.ReProfitInfoBean re_profit_info = entity.getRe_profit_info();

                // The profit section follows the same pattern as the invite section: counts with
                // "人" appended, and amounts set as received.
                tvAdCount.setText(re_profit_info.getAd_member_count() + "人");
                //广告收益
                tvAdTotalPrice.setText(re_profit_info.getAd_profit());
                // 购物人数
                tvShoppingCount.setText(re_profit_info.getShop_member_count() + "人");
                // 购物收益
                tvShoppingTotalPrice.setText(re_profit_info.getShop_profit());
                // 岛主人数
                tvIslandCount.setText(re_profit_info.getMast_member_count() + "人");
                // 岛主收益
                tvIslandTotalPrice.setText(re_profit_info.getMast_profit());
            }

            // A failed request leaves whatever values were last shown, and nothing is reported
            // from here.
            @Override
            public void onError(HttpClientEntity httpClientEntity) {

            }
        });
    }


    /**
     * Binds each view field by id from the inflated layout and makes this fragment the click
     * listener for every clickable view. Some listeners are set on a fresh findViewById lookup
     * instead of the field, which reaches the same view. A clickable view added to the layout
     * needs both a listener here and a case in onClick, or taps on it do nothing.
     */
    private void assignViews(View view) {
        ivHead = view.findViewById(R.id.ivHead);
        tvMobile = view.findViewById(R.id.tvMobile);
        tvRole = view.findViewById(R.id.tvRole);
        tvMyOrder = view.findViewById(R.id.tvMyOrder);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvCallCenter = view.findViewById(R.id.tvCallCenter);
        tvVipInfo = view.findViewById(R.id.tvVipInfo);
        ivMessage = view.findViewById(R.id.ivMessage);
        flSafe = view.findViewById(R.id.flSafe);
        tvChange = view.findViewById(R.id.tvChange);
        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
        tvPriceDesc = view.findViewById(R.id.tvPriceDesc);
        tvPriceDetail = view.findViewById(R.id.tvPriceDetail);
        tvElement = view.findViewById(R.id.tvElement);
        tvElementDesc = view.findViewById(R.id.tvElementDesc);
        tvElementDetail = view.findViewById(R.id.tvElementDetail);
        tvToken = view.findViewById(R.id.tvToken);
        tvTokenDesc = view.findViewById(R.id.tvTokenDesc);
        tvTokenDetail = view.findViewById(R.id.tvTokenDetail);
        tvFriendQrCode = view.findViewById(R.id.tvFriendQrCode);
        tvNormalCount = view.findViewById(R.id.tvNormalCount);
        tvNormalTotalPrice = view.findViewById(R.id.tvNormalTotalPrice);
        tvVipCount = view.findViewById(R.id.tvVipCount);
        tvVipTotalPrice = view.findViewById(R.id.tvVipTotalPrice);
        tvMasterCount = view.findViewById(R.id.tvMasterCount);
        tvMasterTotalPrice = view.findViewById(R.id.tvMasterTotalPrice);
        tvProfitQrCode = view.findViewById(R.id.tvProfitQrCode);
        tvAdCount = view.findViewById(R.id.tvAdCount);
        tvAdTotalPrice = view.findViewById(R.id.tvAdTotalPrice);
        tvShoppingCount = view.findViewById(R.id.tvShoppingCount);
        tvShoppingTotalPrice = view.findViewById(R.id.tvShoppingTotalPrice);
        tvIslandCount = view.findViewById(R.id.tvIslandCount);
        tvIslandTotalPrice = view.findViewById(R.id.tvIslandTotalPrice);
        flShare = view.findViewById(R.id.flShare);
        flMakeFriend = view.findViewById(R.id.flMakeFriend);
        ivAd = view.findViewById(R.id.ivAd);
        flMore = view.findViewById(R.id.flMore);
        // The panel starts collapsed, and tvTokenDetail toggles it in onClick.
        flMore.setVisibility(View.GONE);

        // 事件
        tvMyOrder.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvCallCenter.setOnClickListener(this);
        tvTokenDetail.setOnClickListener(this);
        tvVipInfo.setOnClickListener(this);
        view.findViewById(R.id.ivMessage).setOnClickListener(this);
        view.findViewById(R.id.flSafe).setOnClickListener(this);
        view.findViewById(R.id.tvChange).setOnClickListener(this);
        view.findViewById(R.id.tvPriceDetail).setOnClickListener(this);
        view.findViewById(R.id.tvElementDetail).setOnClickListener(this);
        // tvChangePhone, tvChangeShop, tvChangePrice and tvSend have no fields. They are reached
        // only through their ids, here and in onClick.
        view.findViewById(R.id.tvChangePhone).setOnClickListener(this);
        view.findViewById(R.id.tvChangeShop).setOnClickListener(this);
        view.findViewById(R.id.tvChangePrice).setOnClickListener(this);
        view.findViewById(R.id.tvSend).setOnClickListener(this);
        view.findViewById(R.id.flMakeFriend).setOnClickListener(this);
        view.findViewById(R.id.flShare).setOnClickListener(this);
        view.findViewById(R.id.tvFriendQrCode).setOnClickListener(this);
        tvProfitQrCode.setOnClickListener(this);
        //分润点击事件
        view.findViewById(R.id.llProfitMemberList).setOnClickListener(this);
        view.findViewById(R.id.llProfitVipList).setOnClickListener(this);
        view.findViewById(R.id.llProfitMasterList).setOnClickListener(this);
        view.findViewById(R.id.llProfitAdList).setOnClickListener(this);
        view.findViewById(R.id.llProfitShoppingList).setOnClickListener(this);
        view.findViewById(R.id.llProfitGroupList).setOnClickListener(this);

    }

    /**
     * Every tap first needs a UserEntity instance. Without one, the login flow opens and no other
     * action runs. Otherwise the view id picks the target, and an id with no case does nothing.
     */
    @Override
    public void onClick(View view) {
        if (UserEntity.getInstance() == null) {
            LoginHelper.login(getActivity());
            return;
        }

        switch (view.getId()) {
            case R.id.tvVipInfo:
                // vip 会员信息
                VipActivity.startThisActivity(getActivity());
                break;
            case R.id.ivMessage:
                // 消息
                MessageActivity.startThisActivity(getActivity());
                break;
            case R.id.flSafe:
                // 安全
                SafeActivity.startThisActivity(getActivity());
                break;
            case R.id.tvMyOrder:
                // 全部订单
                OrderListActivity.startThisActivity(getActivity());
                break;
            case R.id.tvChange:
                // 兑换
                ChangeListActivity.startThisActivity(getActivity());
                break;
            case R.id.tvAddress:
                // 地址
                ChoseAddressActivity.startThisActivity(getActivity());
                break;
            case R.id.tvCallCenter:
                // 联系客服
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.CALL_CENTER);
                break;
            case R.id.tvPriceDetail:
                // 价值详情
                MyWalletActivity.startThisActivity(getActivity());
                break;
            case R.id.tvElementDetail:
                // 元气详情
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.TASK_LIST);
                break;
            case R.id.tvTokenDetail:
                // 展开/收起更多
                flMore.setVisibility(flMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tvChangePhone:
                //话费充值
                MainActivity.startThisActivity(getActivity(), MainActivity.TAB_3, 1);
                break;
            case R.id.tvChangeShop:
                // 到所有者专区
                MainActivity.startThisActivity(getActivity(), MainActivity.TAB_3, 2);
                break;
            case R.id.tvChangePrice:
                // 价值兑换
                TokenTransferActivity.startThisActivity(getActivity());
                break;
            case R.id.tvSend:
                // 精华注入
                if (!VipHelper.checkRolePermission()) {
                    CustomDialog.showUpdateVipDialog(getActivity(), "该服务为大黄蜂专属服务,\n升级大黄蜂,享受更多权益!");
                } else {
                    TokenWalletActivity.startThisActivity(getActivity());
                }

                break;
            //邀请
            case R.id.tvFriendQrCode:
                //我的推广二维码
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.MY_FRIEND_QR_CODE);
                break;
            case R.id.llProfitMemberList:
                //普通用户列表
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_MEMBER_LIST);
                break;
            case R.id.llProfitVipList:
                //大黄蜂用户列表
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_VIP_LIST);
                break;
            case R.id.llProfitMasterList:
                //大师列表
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_MASTER_LIST);
                break;
            case R.id.tvProfitQrCode:
                //盈利二维码
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.MY_FRIEND_QR_CODE);
                break;
            case R.id.llProfitAdList:
                //广告收益列表
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_AD_LIST);
                break;
            case R.id.llProfitShoppingList:
                //购物收益列表
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_SHOPPING_LIST);
                break;
            case R.id.llProfitGroupList:
                //岛主列表
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_GROUP_LIST);
                break;

            case R.id.flShare:
                // Sharing also needs cached user info, beyond the instance checked at the top, so
                // an instance without user info is sent to login here.
                if (UserEntity.getInstance() != null && UserEntity.getInstance().getUserInfo() != null) {
                    ShareManager.showShare(getActivity());
                } else {
                    LoginHelper.login(getActivity());
                }

                break;
            case R.id.flMakeFriend:
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.MAKE_FRIEND);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
