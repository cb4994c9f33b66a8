/*
 * Exercises the money screens against an in-process Store. member() prepares a logged-in user with
 * a business password and an optional balance; each test then starts an activity and drives
 * clicks, dialogs and typed text. Results are checked in the Store record, the client's cached
 * UserEntity and the rendered views. Alipay binding, withdrawals to Alipay and bank card, top-ups,
 * phone-credit exchange, exchange-code recharge and VIP purchase are covered. Pay steps confirm
 * with the six-digit password set in member(), and waitFor polls wherever a result reaches the
 * Store or UserEntity later than the click.
 */
package com.evnetro.speed.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.evnetro.speed.AppTestCase;
import com.evnetro.speed.R;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.WalletInfoEntity;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.view.business.change.list.ChangeListActivity;
import com.evnetro.speed.view.business.change.recharge.PhoneRechargeActivity;
import com.evnetro.speed.view.business.goods.platform.PlatformGoodsDetailActivity;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.main.fragment.exchange.ParentExchangeFragment;
import com.evnetro.speed.view.business.pay.recharge.PayRechargeActivity;
import com.evnetro.speed.view.business.pay.vip.PayVipActivity;
import com.evnetro.speed.view.business.recharge.RechargeActivity;
import com.evnetro.speed.view.business.vip.VipActivity;
import com.evnetro.speed.view.business.vip.gift.VipGiftActivity;
import com.evnetro.speed.view.business.vip.shop.VipShopListActivity;
import com.evnetro.speed.view.business.wallet.MyWalletActivity;
import com.evnetro.speed.view.business.withdraw.WithdrawActivity;
import com.evnetro.speed.view.business.withdraw.WithdrawHistoryActivity;
import com.evnetro.speed.view.business.withdraw.add.AddWithdrawActivity;
import com.evnetro.speed.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.evnetro.speed.view.business.withdraw.alipay.WithdrawAliPayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestCase {

    /**
     * Clears any Alipay authorisation result a test set through AuthTask.setResult, so a stubbed
     * success cannot carry into the next test. With null, binding fails, as the first half of
     * alipayIsBoundOnlyWhenAuthorised expects.
     */
    @After
    public void unpaid() {
        AuthTask.setResult(null);
    }

    /**
     * Builds an explicit intent on the application context, for tests that must pass extras
     * through start(type, intent).
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Takes the logged-in user, gives it the business-password hash of "123456" and isAuth2 "1",
     * optionally credits money through the Store, and only then logs in. Passing null skips the
     * credit, so the balance stays at 0.00, which the recharge test relies on.
     */
    private static Store.User member(String money) {
        Store.User user = loggedIn();
        user.bizPassword = MD5Utils.md5("123456");
        user.isAuth2 = "1";
        if (money != null) {
            store.addMoney(user.mobile, money);
        }
        return logIn(user);
    }

    /**
     * Reads the title of the most recently shown dialog; the info links and the upgrade prompt are
     * identified by it.
     */
    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void walletShowsTheServersBalancesLedgerDialogsAndRoleAction() {
        Store.User user = member("88.5");
        MyWalletActivity wallet = start(MyWalletActivity.class);
        // 88.5 credited shows as "88.50", and that single credit is the one ledger row.
        assertEquals("88.50", text(wallet, R.id.tvRealMoney));
        ListView log = ((PullToRefreshListView) wallet.findViewById(R.id.mPullToListView)).getRefreshableView();
        assertEquals(1, rows(log).getCount());
        // Each info link opens a dialog, checked through its title. The recharge link starts
        // VipActivity instead of a recharge screen.
        click(wallet, R.id.llRealMoney);
        assertEquals("可提取金额", dialogTitle());
        click(wallet, R.id.tvShoppingMoneyAbout);
        assertEquals("购物金", dialogTitle());
        click(wallet, R.id.tvRecharge);
        assertEquals(VipActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayIsBoundOnlyWhenAuthorised() {
        Store.User user = member(null);
        AddWithdrawAliPayActivity add = start(AddWithdrawAliPayActivity.class);
        type(add, R.id.etName, "张三");
        type(add, R.id.etAliAccount, "zs@example.com");
        click(add, R.id.btConfirm);
        // Polls because the authorisation outcome arrives asynchronously. With no AuthTask result
        // set, the toast carries code 6001 and the Store's aliAccount stays empty.
        waitFor(() -> toast() != null && toast().startsWith("授权失败"));
        assertEquals("授权失败[6001]", toast());
        assertEquals("", user.aliAccount);

        // A resultStatus of 9000 and a result string carrying auth_code and user_id are set before
        // clicking again. The binding then appears first in the Store and later in the client's
        // UserEntity, hence the separate waits.
        Map<String, String> authorised = new HashMap<>();
        authorised.put("resultStatus", "9000");
        authorised.put("result", "success=true&result_code=200&auth_code=A123&user_id=2088000");
        AuthTask.setResult(authorised);
        click(add, R.id.btConfirm);
        waitFor(() -> user.aliAccount.equals("zs@example.com"));
        waitFor(() -> "1".equals(UserEntity.getInstance().getUserInfo().getIs_add_zhifubao()));
        assertEquals("zs@example.com", UserEntity.getInstance().getUserInfo().getAli_account());
    }

    @Test
    public void withdrawToAlipayLowersTheBalanceAndIsListed() {
        Store.User user = member("50");
        user.aliAccount = "zs@example.com";
        logIn(user);
        // The screen takes the available balance from the WalletInfoEntity extra under
        // "walletInfoEntity", so it is set to match the 50 credited in the Store.
        WalletInfoEntity info = new WalletInfoEntity();
        info.setBalance("50.00");
        WithdrawAliPayActivity withdraw = start(WithdrawAliPayActivity.class, intent(WithdrawAliPayActivity.class).putExtra("walletInfoEntity", info));
        // 80 exceeds the 50 available. The password is typed straight into the dialog's etPwd and
        // confirmed, and the refusal comes back as a toast.
        type(withdraw, R.id.etMoney, "80");
        click(withdraw, R.id.btConfirm);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etPwd)).setText("123456");
        clickInDialog(R.id.tvConfirm);
        assertEquals("可提现余额不足", toast());

        // A fresh screen with the same extra is used. tvAllWithdraw fills in the whole 50, which
        // takes the Store balance to 0.00, finishes the screen and adds one history row.
        WithdrawAliPayActivity again = start(WithdrawAliPayActivity.class, intent(WithdrawAliPayActivity.class).putExtra("walletInfoEntity", info));
        click(again, R.id.tvAllWithdraw);
        click(again, R.id.btConfirm);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etPwd)).setText("123456");
        clickInDialog(R.id.tvConfirm);
        assertEquals("0.00", user.balance.setScale(2).toPlainString());
        assertTrue(again.isFinishing());
        WithdrawHistoryActivity history = start(WithdrawHistoryActivity.class);
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.mPullToListView)).getRefreshableView();
        assertEquals(1, rows(list).getCount());
    }

    @Test
    public void bankCardIsBoundAndWithdrawnTo() {
        Store.User user = member("30");
        user.name = "张三";
        // Binding uses the name already on the Store record plus the typed card number and mobile.
        // The Store's cardNo is checked right after the click, while the client's user info is
        // only polled for.
        AddWithdrawActivity add = start(AddWithdrawActivity.class);
        type(add, R.id.etBankCardNo, "6222020200112233445");
        type(add, R.id.etMobile, user.mobile);
        click(add, R.id.btConfirm);
        assertEquals("6222020200112233445", user.cardNo);
        waitFor(() -> "6222020200112233445".equals(UserEntity.getInstance().getUserInfo().getCard_no()));

        WalletInfoEntity info = new WalletInfoEntity();
        info.setBalance("30.00");
        WithdrawActivity withdraw = start(WithdrawActivity.class, intent(WithdrawActivity.class).putExtra("walletInfoEntity", info));
        type(withdraw, R.id.etMoney, "10");
        click(withdraw, R.id.btConfirm);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etPwd)).setText("123456");
        clickInDialog(R.id.tvConfirm);
        // 30 minus 10 leaves 20.00. The first ledger entry's type_text, with its first three
        // characters dropped, ends in the bank-card label.
        assertEquals("20.00", user.balance.setScale(2).toPlainString());
        assertEquals("银行卡", ((String) user.walletLog.get(0).get("type_text")).substring(3));
    }

    @Test
    public void rechargeThroughAlipayStaysUnpaid() {
        Store.User user = member(null);
        RechargeActivity recharge = start(RechargeActivity.class);
        GridView amounts = recharge.findViewById(R.id.mGridView);
        assertEquals(4, amounts.getAdapter().getCount());
        android.widget.EditText money = recharge.findViewById(R.id.etMoney);
        // Inserting "5" at index 1 of "12.34" gives "1" + "5" + "2.34" = "152.34"; the assertion
        // shows the field keeps an edit made in the middle of the text.
        money.setText("12.34");
        money.getText().insert(1, "5");
        assertEquals("152.34", money.getText().toString());
        type(recharge, R.id.etMoney, "100");
        click(recharge, R.id.btRecharge);
        Activity pay = next(recharge);
        assertEquals(PayRechargeActivity.class, pay.getClass());
        assertEquals("￥100元", text(pay, R.id.tvPayPrice));
        ((ViewGroup) pay.findViewById(R.id.llPayLayout)).getChildAt(1).performClick();
        click(pay, R.id.btnPay);
        waitFor(() -> "支付未完成".equals(toast()));
        assertEquals("0.00", user.balance.setScale(2).toPlainString());

        // After offline(), a new pay screen built from the same intent has no method chosen, so
        // pressing pay yields only the choose-method toast.
        offline();
        click(start(PayRechargeActivity.class, pay.getIntent()), R.id.btnPay);
        assertEquals("请选择支付方式", toast());
    }

    @Test
    public void phoneCreditIsExchangedForTokensOnTheExchangeTab() {
        Store.User user = member(null);
        store.addEssence(user.mobile, "100");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.llTab3);
        ParentExchangeFragment exchange = null;
        // Searches the activity's fragments after the tab click; if several match, the last one
        // wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ParentExchangeFragment) {
                exchange = (ParentExchangeFragment) fragment;
            }
        }
        View root = exchange.getView();
        GridView options = root.findViewById(R.id.mGridView);
        // Picks the option at position 1. A non-VIP user pressing recharge only gets the upgrade
        // dialog, so VIP is then set on both the Store record and the client's cached user info
        // before pressing again.
        options.performItemClick(null, 1, 1);
        root.findViewById(R.id.btRecharge).performClick();
        assertEquals("升级大黄蜂", dialogTitle());
        user.isVip = "1";
        UserEntity.getInstance().getUserInfo().setIs_vip("1");
        root.findViewById(R.id.btRecharge).performClick();
        enterPayPassword("123456");
        // 100 essence drops to 30.00 after paying, and the Store gains a phone card whose amount
        // is "30".
        assertEquals("30.00", user.essence.setScale(2).toPlainString());
        assertEquals("30", user.phoneCards.get(0).get("amount"));

        // The second tab lists goods. The first row's left price and the detail screen it opens
        // both show 30.00.
        root.findViewById(R.id.tvTab2).performClick();
        settle();
        ListView goods = ((PullToRefreshListView) root.findViewById(R.id.mExPullToListView)).getRefreshableView();
        View row = rows(goods).getView(0, null, goods);
        assertEquals("30.00", text(row, R.id.tvLeftDesc));
        row.findViewById(R.id.llLeft).performClick();
        Activity detail = next(main);
        assertEquals(PlatformGoodsDetailActivity.class, detail.getClass());
        assertEquals("30.00", text(detail, R.id.tvToken));
    }

    @Test
    public void anExchangeCodeRechargesAPhoneOnce() {
        Store.User user = member(null);
        store.addEssence(user.mobile, "25");
        // Passes the business-password check directly through the API before the card list is
        // opened; the list starts empty.
        call(NetApi.URL.CHECK_BUSINESS_PWD, "businessPassword", MD5Utils.md5("123456"));
        ChangeListActivity list = start(ChangeListActivity.class);
        assertEquals(0, rows(((PullToRefreshListView) list.findViewById(R.id.mPullToListView)).getRefreshableView()).getCount());
        // A one-element array lets the anonymous listener hand the token back to the test body. It
        // is filled only when the dialog's password check succeeds, and is then sent with card id
        // "pc1" to exchange a card.
        String[] token = new String[1];
        com.evnetro.speed.view.custom.dialog.CustomDialog.showTransactionPwdDialog(list, new com.evnetro.speed.view.custom.dialog.CustomDialog.CheckPwdListener() {
            @Override
            public void checkSuccess(String value) {
                token[0] = value;
            }

            @Override
            public void checkError(String message) {
            }
        });
        enterPayPassword("123456");
        call(NetApi.URL.EXCHANGE_PHONE_RECHRAGE_CARD, "exchangePhoneToken", token[0], "id", "pc1");
        ChangeListActivity cards = start(ChangeListActivity.class);
        ListView rowsView = ((PullToRefreshListView) cards.findViewById(R.id.mPullToListView)).getRefreshableView();
        assertEquals(1, rows(rowsView).getCount());
        // The share button fires a chooser intent, and the user button opens the phone recharge
        // screen for that card.
        rows(rowsView).getView(0, null, rowsView).findViewById(R.id.tvShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(cards).getNextStartedActivity().getAction());
        rows(rowsView).getView(0, null, rowsView).findViewById(R.id.tvUser).performClick();
        Activity recharge = next(cards);
        assertEquals(PhoneRechargeActivity.class, recharge.getClass());
        type(recharge, R.id.etPhone, "13812345678");
        click(recharge, R.id.btRecharge);
        enterPayPassword("123456");
        // After the pay password, the first card records status "3" and the mobile it was sent to.
        assertEquals("3", user.phoneCards.get(0).get("status"));
        assertEquals("13812345678", user.phoneCards.get(0).get("rechargeMobile"));
    }

    @Test
    public void vipIsBoughtWithTheBalanceAndItsListsOpen() {
        Store.User user = member("40");
        VipActivity vip = start(VipActivity.class);
        ViewGroup packages = vip.findViewById(R.id.llVipLayout);
        // Two packages are offered. For the unselected second one, the price label's right edge
        // equals the row's width, so the price sits flush right.
        assertEquals(2, packages.getChildCount());
        View unselected = packages.getChildAt(1);
        assertEquals(unselected.getWidth(), unselected.findViewById(R.id.tvPrice).getRight());
        packages.getChildAt(0).performClick();
        click(vip, R.id.tvPay);
        Activity pay = next(vip);
        assertEquals(PayVipActivity.class, pay.getClass());
        click(pay, R.id.btnPay);
        enterPayPassword("123456");
        assertEquals("1", user.isVip);
        // Package 0 costs 30 here: the balance goes from 40 to 10.00 and isVip becomes "1" in the
        // Store, with the client's copy polled until it matches.
        assertEquals("10.00", user.balance.setScale(2).toPlainString());
        waitFor(() -> "1".equals(UserEntity.getInstance().getUserInfo().getIs_vip()));
        Activity success = next(pay);
        click(success, R.id.btConfirm);
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        VipGiftActivity gifts = start(VipGiftActivity.class);
        // The gift and shop screens are checked through the requests the in-process server logged:
        // the gift list path, and the goods list with type "1".
        assertTrue(server.requests.stream().anyMatch(r -> "/api/get_gift_goods_list".equals(r.get("path"))));
        VipShopListActivity shop = start(VipShopListActivity.class);
        assertTrue(server.requests.stream().anyMatch(r -> "/api/get_goods_list".equals(r.get("path")) && "1".equals(r.get("type"))));

        // As in the recharge test, after offline() a new pay screen from the same intent has no
        // method selected and shows the choose-method toast.
        offline();
        click(start(PayVipActivity.class, pay.getIntent()), R.id.btnPay);
        assertEquals("请选择支付方式", toast());
    }
}
