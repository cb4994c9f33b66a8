/*
 * Covers islands end to end: joining one from the list, buying an ownerless one, and buying one
 * its owner put on transfer. It also covers the owner and member tools and the stand-alone island
 * screen. Each test creates a uniquely named island with store.islandForTest and a user with
 * member(), logs in, drives the screens, and checks the store's island maps and user records.
 * Every payment passes through a pay screen and then enterPayPassword with 123456, the business
 * password member() sets. tool() and page() find grid tools by type and list pages by row content,
 * so the tests do not rest on positions.
 */
package com.evnetro.speed.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.evnetro.speed.AppTestCase;
import com.evnetro.speed.R;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.group.GroupDetailTabEntity;
import com.evnetro.speed.event.RefreshGroupDetailEvent;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.view.business.group.SocialGroupActivity;
import com.evnetro.speed.view.business.group.SocialGroupFragment;
import com.evnetro.speed.view.business.group.SocialGroupTabAdapter;
import com.evnetro.speed.view.business.group.buy.info.SocialGroupBuyInfoActivity;
import com.evnetro.speed.view.business.group.buy.list.SocialGroupBuyListActivity;
import com.evnetro.speed.view.business.group.buy.rename.SocialGroupRenameActivity;
import com.evnetro.speed.view.business.group.join.SocialGroupJoinListActivity;
import com.evnetro.speed.view.business.group.join.info.SocialGroupJoinInfoActivity;
import com.evnetro.speed.view.business.group.join.success.SocialGroupJoinSuccessActivity;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.pay.island.PayIslandActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IslandTest extends AppTestCase {

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Registers a fresh user with a new mobile and the login password pass123. It marks the user
     * authorised through isAuth2 and sets the business password to the MD5 of 123456, which
     * enterPayPassword must later match. The user is not logged in on return.
     */
    private static Store.User member() {
        Store.User user = store.registerForTest(newMobile(), MD5Utils.md5("pass123"));
        user.isAuth2 = "1";
        user.bizPassword = MD5Utils.md5("123456");
        return user;
    }

    private static SocialGroupFragment islandTab(MainActivity main) {
        // Tab 4 is tapped first so that the island fragment has been added before the fragment
        // list is scanned.
        click(main, R.id.llTab4);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SocialGroupFragment) {
                return (SocialGroupFragment) fragment;
            }
        }
        throw new AssertionError("no island tab");
    }

    /** Taps the tool of the given type in the island's grid. */
    private static void tool(SocialGroupFragment island, int type) {
        // Matching on getType rather than on grid position keeps the tests valid if the tool order
        // changes. settle runs after the click so the started screen or dialog is ready for the
        // caller.
        GridView grid = island.getView().findViewById(R.id.mGridView);
        List<GroupDetailTabEntity> tools = ((SocialGroupTabAdapter) grid.getAdapter()).getDataList();
        for (int i = 0; i < tools.size(); i++) {
            if (tools.get(i).getType() == type) {
                grid.performItemClick(null, i, 0);
                settle();
                return;
            }
        }
        throw new AssertionError("no tool " + type);
    }

    /** The list page whose only row is the island named. */
    private static ListView page(Activity activity, String name) {
        // Each ViewPager child holds its own pull-to-refresh list. The page wanted is the one
        // narrowed to a single row carrying the island's name, since other pages may also list
        // islands.
        ViewGroup pages = activity.findViewById(R.id.orderViewPager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView list = ((PullToRefreshListView) pages.getChildAt(i).findViewById(R.id.mOrderPullToListView)).getRefreshableView();
            if (rows(list).getCount() == 1 && name.equals(text(rows(list).getView(0, null, list), R.id.tvName))) {
                return list;
            }
        }
        throw new AssertionError("no page of " + name);
    }

    @Test
    public void aMemberJoinsAnIslandFromTheListAndTheTabShowsIt() {
        // A fresh mobile number is appended to the name so repeated runs never meet another island
        // with the same name.
        String id = store.islandForTest("蒲公英花谷" + newMobile(), "100.00");
        Store.User user = logIn(member());
        MainActivity main = start(MainActivity.class);
        click(main, R.id.llTab4);
        // A user with no island is redirected from tab 4 to the join list instead of seeing the
        // island fragment.
        assertEquals(SocialGroupJoinListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SocialGroupJoinListActivity list = start(SocialGroupJoinListActivity.class);
        // The name is looked up by id in the store's island list, so the search text matches
        // exactly what the list will show.
        String name = store.islandsForTest().stream().filter(i -> String.valueOf(i.get("id")).equals(id)).findFirst().get().get("name").toString();
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.orderIndicator)).getChildAt(0)).getChildAt(1).performClick();
        // The second tab of the indicator is selected before the search is typed.
        settle();
        type(list, R.id.etSearch, name);
        click(list, R.id.ivSearch);
        ListView found = page(list, name);
        rows(found).getView(0, null, found).findViewById(R.id.btInfo).performClick();
        Activity info = next(list);
        assertEquals(SocialGroupJoinInfoActivity.class, info.getClass());
        assertEquals(name, text(info, R.id.tvName));
        click(info, R.id.tvConfirm);
        // Confirming the join dialog updates the server-side user at once, so islandsId equals the
        // new island's id.
        clickInDialog(R.id.btPositive);
        assertEquals(id, user.islandsId);
        Activity success = next(info);
        assertEquals(SocialGroupJoinSuccessActivity.class, success.getClass());
        click(success, R.id.tvConfirm);
        // The success screen's confirm asks for page 3 of the next activity and also finishes the
        // join list.
        assertEquals(3, shadowOf(success).getNextStartedActivity().getIntExtra("page", 0));
        assertTrue(list.isFinishing());
        // After leave, the join list must have unregistered from EventBus so that later events do
        // not reach a finished activity.
        leave(list);
        assertFalse(EventBus.getDefault().isRegistered(list));

        // A new MainActivity now shows the island fragment with the joined island's name.
        MainActivity again = start(MainActivity.class);
        SocialGroupFragment island = islandTab(again);
        assertEquals(name, text(island.getView(), R.id.tvGroupName));
    }

    @Test
    public void anOwnerlessIslandIsBoughtPaidRenamedAndManaged() {
        String id = store.islandForTest("待售花谷" + newMobile(), "60.00");
        Store.User user = member();
        // 500 is credited before paying, so the 60.00 price can be taken: 500 - 60 = 440.00.
        store.addMoney(user.mobile, "500");
        logIn(user);
        // The groupId extra selects which island the buy info screen loads.
        Activity buyInfo = start(SocialGroupBuyInfoActivity.class, intent(SocialGroupBuyInfoActivity.class).putExtra("groupId", id));
        click(buyInfo, R.id.tvBuy);
        clickInDialog(R.id.btPositive);
        Activity pay = next(buyInfo);
        assertEquals(PayIslandActivity.class, pay.getClass());
        assertEquals("￥60元", text(pay, R.id.tvPayPrice));
        click(pay, R.id.btnPay);
        enterPayPassword("123456");
        assertEquals(id, user.islandsId);
        assertEquals("440.00", user.balance.setScale(2).toPlainString());

        // Logging in again refreshes the local user, so the island tab sees the new islandsId.
        logIn(user);
        MainActivity main = start(MainActivity.class);
        SocialGroupFragment island = islandTab(main);
        Activity rename = start(SocialGroupRenameActivity.class, intent(SocialGroupRenameActivity.class).putExtra("groupId", id));
        type(rename, R.id.etName, "我的花谷");
        click(rename, R.id.tvConfirm);
        // Renaming writes straight to the store's island map.
        assertEquals("我的花谷", store.islandsForTest().stream().filter(i -> String.valueOf(i.get("id")).equals(id)).findFirst().get().get("name"));

        // The transfer button toggles. The first confirmation sets transfer to 1 and the second
        // sets it back to 0.
        island.getView().findViewById(R.id.btTransfer).performClick();
        clickInDialog(R.id.btPositive);
        Map<String, Object> mine = store.islandsForTest().stream().filter(i -> String.valueOf(i.get("id")).equals(id)).findFirst().get();
        assertEquals(1L, mine.get("transfer"));
        island.getView().findViewById(R.id.btTransfer).performClick();
        clickInDialog(R.id.btPositive);
        assertEquals(0L, mine.get("transfer"));

        // The store value is changed directly, and RefreshGroupDetailEvent makes the fragment
        // reload it before the rate tool opens.
        mine.put("propertion", 0.29);
        EventBus.getDefault().post(new RefreshGroupDetailEvent());
        settle();
        tool(island, 1);
        Activity rate = next(main);
        // The rate screen sets its seek bar after a delay, so the main looper is run 200 ms ahead
        // first. The stored 0.29 then shows as progress 29 and as 29%, and saving progress 20
        // stores 0.2.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(29, ((SeekBar) rate.findViewById(R.id.seekBar)).getProgress());
        assertEquals("29%", text(rate, R.id.tvNumber));
        ((SeekBar) rate.findViewById(R.id.seekBar)).setProgress(20);
        click(rate, R.id.btSave);
        assertEquals(0.2, (Double) mine.get("propertion"), 0.001);

        tool(island, 5);
        Activity keywords = next(main);
        type(keywords, R.id.etTop, "T恤");
        type(keywords, R.id.etBottom, "夏季T恤");
        click(keywords, R.id.btConfirm);
        assertEquals(1, ((List<?>) mine.get("keywords")).size());
        GridView words = keywords.findViewById(R.id.mGridView);
        // A long press on keyword 0 offers deletion; confirming it leaves the keyword list empty.
        words.getOnItemLongClickListener().onItemLongClick(words, null, 0, 0);
        clickInDialog(R.id.btPositive);
        assertEquals(0, ((List<?>) mine.get("keywords")).size());

        tool(island, 2);
        Activity rules = next(main);
        type(rules, R.id.etElement, "30");
        ((android.widget.RadioButton) rules.findViewById(R.id.rbWoman)).setChecked(true);
        type(rules, R.id.etMin, "30");
        type(rules, R.id.etMax, "20");
        click(rules, R.id.btSave);
        // A maximum age of 20, below the minimum of 30, is rejected with a toast and nothing is
        // saved. With 40 the save goes through, storing 2 for the woman option and the etElement
        // value as hashrate_limit.
        assertEquals("截止年龄必须大于起始年龄", toast());
        type(rules, R.id.etMax, "40");
        click(rules, R.id.btSave);
        assertEquals(2L, mine.get("sex_limit"));
        assertEquals("30", mine.get("hashrate_limit"));

        tool(island, 6);
        Intent featured = shadowOf(main).getNextStartedActivity();
        // Tool 6 opens the featured goods page with from=island and an empty keyword.
        assertEquals("island", featured.getStringExtra("from"));
        assertEquals("", featured.getStringExtra("keyword"));

        island.getView().findViewById(R.id.btUpdate).performClick();
        Activity update = next(main);
        click(update, R.id.tvConfirm);
        clickInDialog(R.id.btPositive);
        Activity payUpdate = next(update);
        click(payUpdate, R.id.btnPay);
        enterPayPassword("123456");
        // The upgrade raises the level to 2 and costs 100: 440.00 - 100 = 340.00.
        assertEquals(2L, mine.get("level"));
        assertEquals("340.00", user.balance.setScale(2).toPlainString());
        // The update screen must also unregister from EventBus when it is left.
        leave(update);
        assertFalse(EventBus.getDefault().isRegistered(update));
    }

    @Test
    public void anIslandOnTransferIsBoughtFromItsOwner() {
        String id = store.islandForTest("转让花谷" + newMobile(), "80.00");
        Store.User seller = member();
        store.addMoney(seller.mobile, "80");
        logIn(seller);
        // The seller's purchase is made through the API directly. The business password check
        // comes before PURCHASE_ISLAND, whose order is then paid on the pay screen with the 80
        // credited.
        call(NetApi.URL.CHECK_BUSINESS_PWD, "businessPassword", MD5Utils.md5("123456"));
        call(NetApi.URL.PURCHASE_ISLAND, "islandId", id);
        String order = (String) store.latestOrderForTest(seller);
        Activity pay = start(PayIslandActivity.class, intent(PayIslandActivity.class).putExtra("orderNo", order));
        click(pay, R.id.btnPay);
        enterPayPassword("123456");
        // GROUP_OPEN_TRANSFER puts the island the seller now owns up for transfer.
        call(NetApi.URL.GROUP_OPEN_TRANSFER, "islandId", id);

        Store.User buyer = member();
        store.addMoney(buyer.mobile, "100");
        logIn(buyer);
        SocialGroupBuyListActivity list = start(SocialGroupBuyListActivity.class);
        // The buy list asks only for islands on transfer, with transferSwitch=2.
        assertTrue(server.requests.stream().anyMatch(r -> "/api/group_list".equals(r.get("path")) && "2".equals(r.get("transferSwitch"))));
        Activity info = start(SocialGroupBuyInfoActivity.class, intent(SocialGroupBuyInfoActivity.class).putExtra("groupId", id));
        click(info, R.id.tvBuy);
        clickInDialog(R.id.btPositive);
        Activity payTransfer = next(info);
        click(payTransfer, R.id.btnPay);
        enterPayPassword("123456");
        // Ownership moves to the buyer. The seller's islandsId drops to 0, and the seller's
        // balance ends at 80 - 80 + 80 = 80.00 once the sale pays out.
        assertEquals(id, buyer.islandsId);
        assertEquals("0", seller.islandsId);
        assertEquals("80.00", seller.balance.setScale(2).toPlainString());
    }

    @Test
    public void memberToolsOpenTheirPagesAndLeavingSendsBackToTheJoinList() {
        String id = store.islandForTest("成员花谷" + newMobile(), "100.00");
        Store.User user = member();
        // Setting islandsId on the server user before logIn makes the user a member without going
        // through the join flow.
        user.islandsId = id;
        logIn(user);
        MainActivity main = start(MainActivity.class);
        SocialGroupFragment island = islandTab(main);
        tool(island, 3);
        String rank = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        // The rank URL carries the island id, and more parameters may follow it, hence startsWith.
        assertTrue(rank, rank.startsWith(server.url() + "/h5/contribute_rank?islandId=" + id));
        tool(island, 4);
        assertEquals(server.url() + "/h5/article", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        tool(island, 8);
        assertEquals(server.url() + "/h5/task_list", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        tool(island, 7);
        // Tool 7 shares through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        tool(island, 11);
        assertEquals(SocialGroupBuyListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tool(island, 9);
        // Tool 9 leaves the island after a confirmation. The server clears islandsId at once,
        // while the local user info updates later, so waitFor polls for it before tab 4 is tapped
        // again.
        clickInDialog(R.id.btPositive);
        assertEquals("0", user.islandsId);
        waitFor(() -> "0".equals(UserEntity.getInstance().getUserInfo().getIslands_id()));
        click(main, R.id.llTab4);
        assertEquals(SocialGroupJoinListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStandAloneIslandScreenShowsTheIsland() {
        String id = store.islandForTest("独立花谷" + newMobile(), "100.00");
        Store.User user = member();
        user.islandsId = id;
        logIn(user);
        // Only the prefix of the name is checked, because a mobile number was appended to it.
        SocialGroupActivity activity = start(SocialGroupActivity.class);
        assertTrue(text(activity, R.id.tvGroupName).startsWith("独立花谷"));
    }
}
