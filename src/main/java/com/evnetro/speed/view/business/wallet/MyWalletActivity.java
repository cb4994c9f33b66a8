/*
 * Wallet balance screen: it shows total, settled, in-transit and shopping balances plus a paged,
 * pull-to-refresh list of wallet log entries. The activity creates a MyWalletPresenter and acts as
 * its MyWalletView, so requests go out through the presenter and results come back through
 * getWalletInfoSuccess, refreshMyOrderListData and onCompleteRefresh. Views must be bound before
 * initData runs, because both the role-based button text and the presenter callbacks write to
 * them. A RefreshBalanceEvent on the EventBus reloads only the balance figures.
 */
package com.evnetro.speed.view.business.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.WalletInfoEntity;
import com.evnetro.speed.entity.WalletLogEntity;
import com.evnetro.speed.event.RefreshBalanceEvent;
import com.evnetro.speed.view.business.group.buy.list.SocialGroupBuyListActivity;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.vip.VipActivity;
import com.evnetro.speed.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.evnetro.speed.view.business.withdraw.alipay.WithdrawAliPayActivity;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的钱包
 */
public class MyWalletActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, MyWalletView {

    /**
     * Launches the screen without extras; all data is fetched once onCreate runs.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    private TextView tvMoney;
    private TextView tvWithdraw;
    private TextView tvRecharge;

    private TextView tvShoppingMoneyAbout;
    private TextView tvShoppingMoney;

    private TextView tvLoadingMoney;
    private TextView tvLoadingMoneyAbout;

    private TextView tvRealMoney;
    private TextView tvRealMoneyAbout;
    private TextView tvHistoryTotalBalance;


    private PullToRefreshListView mPullToListView;
    private MyWalletAdapter mAdapter;

    private MyWalletPresenter mPresenter;
    /**
     * Last balance info returned by the server; it stays null until getWalletInfoSuccess runs, and
     * is passed to the withdraw screens as it is.
     */
    private WalletInfoEntity walletInfoEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        setTitleView("我的余额");
        // The presenter is created first because initData uses it straight away.
        mPresenter = new MyWalletPresenter(this);
        // assignViews must come before initData: initData sets the tvRecharge text, and the
        // adapter must exist before any list result arrives.
        assignViews();
        initData();
        // Registration is paired with the unregister in onDestroy so the bus stops delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(RefreshBalanceEvent event) {
        // Only the balance figures are reloaded; the log list keeps the pages it already has.
        mPresenter.getWalletInfo(this);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loads balance info, restarts the log at page 1, then labels the recharge button by role;
     * first load, retry and pull-down all share this path.
     */
    private void initData() {
        mPresenter.getWalletInfo(this);
        mPresenter.getMyOrderListPullDown(this);

        UserEntity.InnerUserInfo innerUserInfo = UserEntity.getInstance().getUserInfo();
        // role_index "1", "2" and "3" match the three destinations in onClick; any other value
        // leaves the layout's default text.
        if (innerUserInfo.getRole_index().equals("1")) {
            tvRecharge.setText("升级大黄蜂");
        } else if (innerUserInfo.getRole_index().equals("2")) {
            tvRecharge.setText("购买花谷");
        } else if (innerUserInfo.getRole_index().equals("3")) {
            tvRecharge.setText("我的花谷");
        }
    }

    private void assignViews() {
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvWithdraw = (TextView) findViewById(R.id.tvWithdraw);
        tvRecharge = (TextView) findViewById(R.id.tvRecharge);
        tvShoppingMoneyAbout = (TextView) findViewById(R.id.tvShoppingMoneyAbout);
        tvShoppingMoney = (TextView) findViewById(R.id.tvShoppingMoney);
        tvLoadingMoney = (TextView) findViewById(R.id.tvLoadingMoney);
        tvLoadingMoneyAbout = (TextView) findViewById(R.id.tvLoadingMoneyAbout);
        tvRealMoney = (TextView) findViewById(R.id.tvRealMoney);
        tvRealMoneyAbout = (TextView) findViewById(R.id.tvRealMoneyAbout);
        tvHistoryTotalBalance = (TextView) findViewById(R.id.tvHistoryTotalBalance);

        mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        // Starts with a null list, which the adapter reports as zero rows until the first page
        // arrives.
        mAdapter = new MyWalletAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);


        tvWithdraw.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        tvLoadingMoneyAbout.setOnClickListener(this);
        tvRealMoneyAbout.setOnClickListener(this);
        tvShoppingMoneyAbout.setOnClickListener(this);
        findViewById(R.id.llShoppingMoney).setOnClickListener(this);
        findViewById(R.id.llLoadingMoney).setOnClickListener(this);
        findViewById(R.id.llRealMoney).setOnClickListener(this);

    }

    @Override
    protected void onRetryClick() {
        // Retrying from the error layout repeats the full initial load.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvWithdraw: {
                UserEntity.InnerUserInfo innerUserInfo = UserEntity.getInstance().getUserInfo();
                // Three routes: is_auth2 "0" opens the add-account screen without wallet info;
                // otherwise is_add_zhifubao "0" opens it with wallet info; anything else goes
                // straight to withdrawal. The walletInfoEntity passed on is null if balance info
                // has not loaded yet.
                if (innerUserInfo.getIs_auth2().equals("0")) {
                    AddWithdrawAliPayActivity.startThisActivity(this);
                } else {
                    if (innerUserInfo.getIs_add_zhifubao().equals("0")) {
                        AddWithdrawAliPayActivity.startThisActivity(this, walletInfoEntity);
                    } else {
                        WithdrawAliPayActivity.startThisActivity(this, walletInfoEntity);
                    }
                }
                break;
            }
            case R.id.tvRecharge: {
                UserEntity.InnerUserInfo innerUserInfo = UserEntity.getInstance().getUserInfo();
                // Destination follows role_index as in initData: "1" opens VipActivity, "2" the
                // group-buy list, "3" MainActivity on TAB_4; other values do nothing.
                if (innerUserInfo.getRole_index().equals("1")) {
                    VipActivity.startThisActivity(this);
                } else if (innerUserInfo.getRole_index().equals("2")) {
                    SocialGroupBuyListActivity.startThisActivity(this);
                } else if (innerUserInfo.getRole_index().equals("3")) {
                    MainActivity.startThisActivity(this, MainActivity.TAB_4);
                }
                break;
            }

            case R.id.tvLoadingMoneyAbout:
            // The help label and its whole row open the same explanation dialog; the two cases
            // below pair their views the same way.
            case R.id.llLoadingMoney: {
                CustomDialog.showOneButtonDialog(this, "在途金额", "淘宝未结算收益，每月20~25日结算。", "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            }
            case R.id.tvRealMoneyAbout:
            case R.id.llRealMoney: {
                CustomDialog.showOneButtonDialog(this, "可提取金额", "所有第三方平台（淘宝等平台）已经结算的金额。", "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            }
            case R.id.tvShoppingMoneyAbout:
            case R.id.llShoppingMoney: {
                CustomDialog.showOneButtonDialog(this, "购物金", "用户购物后可额外返还的总额", "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down repeats initData, so it refreshes the balances as well as resetting the log to
        // page 1.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the presenter's current page, which was advanced after the last non-empty
        // result.
        mPresenter.getMyOrderListLoadMore(this);
    }

    @Override
    public void refreshMyOrderListData(List<WalletLogEntity> mList) {
        // Replaces the adapter's list outright; for later pages the presenter passes the old list
        // with the new rows appended.
        mAdapter.refreshData(mList);
    }

    @Override
    public List<WalletLogEntity> getCurrentInfoList() {
        // Null tells the presenter to start a fresh list before appending.
        if (mAdapter == null) {
            return null;
        }
        // Returns the adapter's own list, so the presenter's addAll changes it in place before
        // handing it back.
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        // The presenter calls this after every log response, success or error, to end the pull
        // spinner.
        mPullToListView.onRefreshComplete();
    }

    @Override
    public void getWalletInfoSuccess(WalletInfoEntity walletInfoEntity) {
        // Kept for the withdraw routes in onClick.
        this.walletInfoEntity = walletInfoEntity;
        tvMoney.setText(walletInfoEntity.getTotal_balance());
        tvRealMoney.setText(walletInfoEntity.getBalance());
        tvLoadingMoney.setText(walletInfoEntity.getFrozen_balance());
        tvShoppingMoney.setText(walletInfoEntity.getPurchase_balance());

        // Example: a history total of 12.50 shows as "累计收益：12.50元".
        tvHistoryTotalBalance.setText("累计收益：" + walletInfoEntity.getHistory_total_balance() + "元");
    }


}
