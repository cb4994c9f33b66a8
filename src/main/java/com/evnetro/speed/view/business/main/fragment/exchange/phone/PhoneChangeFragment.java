/*
 * Loads the recharge options into a grid and the recent recharges into a scrolling history view,
 * and redeems the option the user picks. initView builds the views, runs initData (which sends
 * both requests) and registers with EventBus; a LoginSuccessEvent reruns initData, and onDestroy
 * unregisters. selectEntity is shared: the grid click handler sets it and onClick and phoneChange
 * read it. Redemption requires login, role permission, a selection and a password check, in that
 * order. On success it posts RefreshMainDataEvent and opens the success screen.
 */
package com.evnetro.speed.view.business.main.fragment.exchange.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.PhoneRechargeConfigEntity;
import com.evnetro.speed.entity.PhoneRechargeConfigListEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.phone.PhoneReceiveEntity;
import com.evnetro.speed.entity.phone.PhoneReceiveListEntity;
import com.evnetro.speed.event.LoginSuccessEvent;
import com.evnetro.speed.event.RefreshMainDataEvent;
import com.evnetro.speed.manager.VipHelper;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.login.LoginHelper;
import com.evnetro.speed.view.custom.VerticalMoreMarqueeView;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手机充值页面
 */
public class PhoneChangeFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private GridView mGridView;
    private Button btRecharge;
    private VerticalMoreMarqueeView llHistory;
    private View cardView;

    /**
     * Stays null until a cell is tapped. A reload through initData does not reset it, so it keeps
     * its last value.
     */
    private PhoneRechargeConfigEntity selectEntity;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phone_change, null);
        assignViews(rootView);
        initData();
        // Paired with the unregister in onDestroy so the login event stops reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Subscribe    //登录成功的消息
    public void onEvent(LoginSuccessEvent event) {
        // After login, both the options and the history are fetched again.
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {

        // Each successful load creates a new adapter and click listener, replacing those from any
        // earlier load.
        ClientFactory.getInstance().send(NetApi.URL.PHONE_CONFIG_LIST, new HttpRequestCallBack(mContext, TypeToken.get(PhoneRechargeConfigListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                PhoneRechargeConfigListEntity listEntity = (PhoneRechargeConfigListEntity) httpEntity.getObj();
                final PhoneChangeAdapter mAdapter = new PhoneChangeAdapter(getActivity(), listEntity.getList());
                mGridView.setAdapter(mAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clears every flag, then sets only the tapped one. For example, tapping
                        // position 2 in a list of four leaves just index 2 selected and stores it
                        // as selectEntity. notifyDataSetChanged then redraws, because getView
                        // reads the flags.
                        List<PhoneRechargeConfigEntity> list = mAdapter.getDataList();
                        if (null != list) {
                            for (PhoneRechargeConfigEntity entity : list) {
                                entity.setSelect(false);
                            }
                            PhoneRechargeConfigEntity entity = list.get(position);
                            selectEntity = entity;
                            entity.setSelect(true);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
                ToastUtil.showShort(httpEntity.getMessage());
            }
        });


        // Sent right after the options request without waiting for it, so the two callbacks run
        // independently.
        getHistoryList();

    }

    private void getHistoryList() {
        NetClient netClient = ClientFactory.getInstance();
        // Added before send so that it goes with this history request.
        netClient.addParam("pageSize", "20");
        netClient.send(NetApi.URL.PHONE_RECHARGE_RECEIVE_LIST, new HttpRequestCallBack(mContext, TypeToken.get(PhoneReceiveListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                PhoneReceiveListEntity listEntity = (PhoneReceiveListEntity) httpEntity.getObj();
                List<PhoneReceiveEntity> list = listEntity.getList();
                // The card is hidden for a null or empty list and shown otherwise; the list is
                // passed to the marquee view in either case.
                cardView.setVisibility((null == list || list.size() == 0) ? View.GONE : View.VISIBLE);
                llHistory.startWithList(list);
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
                // On failure the card stays hidden and the server message is shown.
                cardView.setVisibility(View.GONE);
                ToastUtil.showShort(httpEntity.getMessage());
            }
        });
    }

    private void assignViews(View view) {
        mGridView = (GridView) view.findViewById(R.id.mGridView);
        btRecharge = (Button) view.findViewById(R.id.btRecharge);
        llHistory = (VerticalMoreMarqueeView) view.findViewById(R.id.llHistory);
        cardView = view.findViewById(R.id.cardView);
        // Hidden until a non-empty history arrives.
        cardView.setVisibility(View.GONE);
        btRecharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btRecharge:
                // With no user or no user info, the login flow opens and nothing else runs.
                if (null == UserEntity.getInstance() || null == UserEntity.getInstance().getUserInfo()) {
                    LoginHelper.login(getActivity());
                    return;
                }

                //检查权限
                if (!VipHelper.checkRolePermission()) {
                    // A user without the required role gets the upgrade dialog, and the request is
                    // not sent.
                    CustomDialog.showUpdateVipDialog(getActivity(), "该服务为大黄蜂专属服务,\n升级大黄蜂,享受更多权益!");
                    return;
                }

                if (null == selectEntity) {
                    ToastUtil.showShort("请选择要兑换的话费");
                    return;
                }

                // The exchange is sent only after the password dialog reports success; a failed
                // check just shows its message.
                CustomDialog.showTransactionPwdDialog(getActivity(), new CustomDialog.CheckPwdListener() {
                    @Override
                    public void checkSuccess(String pwdToken) {
                        // The token from the password check is sent as exchangePhoneToken along with
                        // the selected option's id.
                        phoneChange(pwdToken);
                    }

                    @Override
                    public void checkError(String errorMsg) {
                        ToastUtil.showShort(errorMsg);
                    }
                });
                break;
        }
    }

    /**
     * Relies on selectEntity being non-null, which onClick checks before it opens the password
     * dialog.
     */
    private void phoneChange(String pwdToken) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("exchangePhoneToken", pwdToken);
        netClient.addParam("id", selectEntity.getId());

        netClient.send(NetApi.URL.EXCHANGE_PHONE_RECHRAGE_CARD, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                // The success screen posts this same event again in its onCreate, so listeners get
                // it twice for each exchange.
                EventBus.getDefault().post(new RefreshMainDataEvent());
                //跳转到成功页面
                PhoneChangeSuccessActivity.startThisActivity(getActivity());
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
                ToastUtil.showShort(httpEntity.getMessage());
            }
        });
    }


}
