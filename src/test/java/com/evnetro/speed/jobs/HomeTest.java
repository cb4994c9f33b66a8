/*
 * Drives the home tab, the search screens, the clipboard offer, goods detail, and the category and
 * shop fragments through Robolectric. Each test launches a screen with the AppTestCase helpers,
 * taps views and lets pending work run with settle(). It then checks widget counts, started
 * intents, or the requests the server recorded as maps of path and parameters. home() and
 * goodsList() reach the home fragment and its inner goods list without any navigation. Many
 * expected values come from the server's data, such as five hot keywords and a first goods page of
 * ten rows.
 */
package com.evnetro.speed.jobs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetro.speed.AppTestCase;
import com.evnetro.speed.R;
import com.evnetro.speed.entity.TkItemEntity;
import com.evnetro.speed.event.LogoutEvent;
import com.evnetro.speed.view.business.goods.detail.GoodsDetailActivity;
import com.evnetro.speed.view.business.login.CheckMemberActivity;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.main.fragment.category.CategoryFragment;
import com.evnetro.speed.view.business.main.fragment.home.HomeFragment;
import com.evnetro.speed.view.business.main.fragment.shop.ShopFragment;
import com.evnetro.speed.view.business.search.SearchActivity;
import com.evnetro.speed.view.business.search.detail.SearchDetailActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.evnetro.speed.view.custom.FlowLayout;
import com.evnetro.speed.view.custom.LoopPlayView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /**
     * Scans the fragments MainActivity currently holds instead of looking one up by tag or id. An
     * absent home fragment fails here with an AssertionError rather than a NullPointerException
     * later in the test.
     */
    private static HomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home");
    }

    /**
     * The pull-to-refresh wrapper is not itself a ListView. getRefreshableView returns the inner
     * list whose adapter the tests read.
     */
    private static ListView goodsList(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.mPullToListView)).getRefreshableView();
    }

    @Test
    public void homeShowsTheServersSlotsListsAndTickers() {
        MainActivity main = start(MainActivity.class);
        View root = home(main).getView();
        // The ticker, the sale times, the visible left ad, the two banners, the five keywords and
        // the three articles all come from the server's home data. Changing that data changes
        // these expected values.
        assertTrue(text(root, R.id.tvLastMessage).contains("刚刚领取了5精华"));
        assertEquals("抢购时间  10:00  14:00  20:00", text(root, R.id.tvCronTime));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ivAdLeft).getVisibility());
        assertEquals(2, ((LoopPlayView) root.findViewById(R.id.mBannerView)).getAdList().size());
        assertEquals(5, ((FlowLayout) root.findViewById(R.id.mKeywordLayout)).getChildCount());
        assertEquals(3, ((ViewGroup) root.findViewById(R.id.llArticle)).getChildCount());
    }

    @Test
    public void aHotKeywordListsItsGoodsPageByPage() {
        MainActivity main = start(MainActivity.class);
        HomeFragment home = home(main);
        View root = home.getView();
        ((FlowLayout) root.findViewById(R.id.mKeywordLayout)).getChildAt(2).performClick();
        settle();
        // Keyword 2 replaces the list with a single page of four rows, the first titled with 零食.
        ListView list = goodsList(root);
        assertEquals(4, rows(list).getCount());
        assertTrue(((com.evnetro.speed.view.business.main.fragment.home.HomeNewAdapter) rows(list)).getDataList().get(0).getTitle().startsWith("零食"));

        ((FlowLayout) root.findViewById(R.id.mKeywordLayout)).getChildAt(0).performClick();
        settle();
        // Keyword 0 is paged. The first page holds 10 rows and the first pull-up appends the
        // remaining 2, giving 12. A second pull-up finds nothing more and stays at 12, and
        // pull-down reloads page 1, back to 10.
        assertEquals(10, rows(list).getCount());
        home.onPullUpToRefresh(null);
        settle();
        assertEquals(12, rows(list).getCount());
        home.onPullUpToRefresh(null);
        settle();
        assertEquals(12, rows(list).getCount());
        home.onPullDownToRefresh(null);
        settle();
        assertEquals(10, rows(list).getCount());
        // reduce((a, b) -> b) keeps the last matching request. That is the pull-down reload:
        // keyword 0's word 连衣裙, the homeTkKeyword source and page 1.
        Map<String, String> last = server.requests.stream().filter(r -> "/tk/get_item_list".equals(r.get("path")))
                .reduce((a, b) -> b).get();
        assertEquals("连衣裙", last.get("keyword"));
        assertEquals("homeTkKeyword", last.get("searchSource"));
        assertEquals("1", last.get("pageNum"));
    }

    @Test
    public void loggedInHomeShowsDailyTokensWhichAreClaimedThroughTheAdFallback() {
        // loggedIn() returns the server-side user record, so essence can be read straight from it
        // after the claim.
        Store.User user = loggedIn();
        MainActivity main = start(MainActivity.class);
        View root = home(main).getView();
        ViewGroup tokens = root.findViewById(R.id.llDailyToken);
        assertEquals(3, tokens.getChildCount());
        // A logged-in start shows a dialog at once; the test only checks that one exists.
        assertNotNull(ShadowDialog.getLatestDialog());
        tokens.getChildAt(0).performClick();
        settle();
        settle();
        // The claimed token leaves the strip, so the count goes from 3 to 2, and the user's
        // essence reads 5.00 at two decimals.
        assertEquals("5.00", user.essence.setScale(2).toPlainString());
        assertEquals(2, tokens.getChildCount());

        // Clearing local user info and posting LogoutEvent empties the token strip without
        // restarting the activity.
        com.evnetro.speed.entity.UserEntity.clearUserInfo();
        EventBus.getDefault().post(new LogoutEvent());
        settle();
        assertEquals(0, tokens.getChildCount());
    }

    @Test
    public void searchByTypedWordHistoryAndHotWord() {
        MainActivity main = start(MainActivity.class);
        home(main).getView().findViewById(R.id.tvSearch).performClick();
        Activity search = next(main);
        assertEquals(SearchActivity.class, search.getClass());
        click(search, R.id.tvSearch);
        // Tapping search with an empty field must keep the screen open. Only typed text leads on
        // to SearchDetailActivity.
        assertTrue(search.isFinishing() == false);
        type(search, R.id.etSearch, "T恤");
        click(search, R.id.tvSearch);
        Activity detail = next(search);
        assertEquals(SearchDetailActivity.class, detail.getClass());
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.mPullToListView)).getRefreshableView();
        assertEquals(4, rows(list).getCount());

        // A fresh SearchActivity reads the saved history, so the word typed above returns as the
        // first chip.
        SearchActivity again = start(SearchActivity.class);
        FlowLayout history = again.findViewById(R.id.mFlowLayout);
        assertEquals("T恤", ((TextView) history.getChildAt(0)).getText().toString());
        ((FlowLayout) again.findViewById(R.id.mHotFlowLayout)).getChildAt(3).performClick();
        // Hot chip 3 carries 手机壳 as the keyword extra of the next started activity.
        assertEquals("手机壳", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));
        click(again, R.id.tvClearHistory);
        // Clearing persists: another new SearchActivity shows no history chips.
        assertEquals(0, start(SearchActivity.class).<FlowLayout>findViewById(R.id.mFlowLayout).getChildCount());
    }

    @Test
    public void copiedTextIsOfferedAsASearch() {
        loggedIn();
        // The clipboard is filled before MainActivity starts, since the offer appears as the
        // logged-in main screen opens.
        ClipboardManager clipboard = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("copy", "面膜"));
        MainActivity main = start(MainActivity.class);
        // Other dialogs may be showing as well, so the offer is picked by its title text rather
        // than by taking the latest dialog.
        android.app.Dialog offer = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tvTitle) != null && "你是否搜索以下商品".equals(((TextView) d.findViewById(R.id.tvTitle)).getText().toString()))
                .findFirst().get();
        assertEquals("面膜", ((TextView) offer.findViewById(R.id.tvMessage)).getText().toString());
        offer.findViewById(R.id.btPositive).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Accepting the offer opens SearchDetailActivity tagged with from=clipboard.
        assertEquals("clipboard", intent.getStringExtra("from"));
    }

    @Test
    public void goodsDetailBuysOnlyWhenLoggedInAndAuthorisedAndSharesTheLink() {
        MainActivity main = start(MainActivity.class);
        ListView list = goodsList(home(main).getView());
        // getView on the adapter builds row 0 directly, so the click works even before the
        // ListView has laid out any children.
        rows(list).getView(0, null, list).performClick();
        Activity detail = next(main);
        assertEquals(GoodsDetailActivity.class, detail.getClass());
        // layout and settle let the detail page finish loading before its buttons are tapped.
        layout(detail);
        settle();
        // Signed out, buying opens CheckMemberActivity. Once signed in, the same tap reports the
        // authorisation failure as a toast instead.
        click(detail, R.id.tvBuy);
        assertEquals(CheckMemberActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        loggedIn();
        click(detail, R.id.tvBuy);
        assertEquals("淘宝授权失败\n淘宝授权不可用", toast());
        click(detail, R.id.llShare);
        Intent share = shadowOf(detail).getNextStartedActivity();
        // The share tap starts a chooser whose wrapped EXTRA_INTENT must be present.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_INTENT).toString().length() > 0);
        click(detail, R.id.llKefu);
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("url").startsWith(server.url() + "/h5/call_center"));
    }

    @Test
    public void theRecommendedStripOpensItsItem() {
        MainActivity main = start(MainActivity.class);
        ViewGroup strip = home(main).getView().findViewById(R.id.mGoodsScrollView);
        // Each child of the strip is a row. Its first child is the first item, whose TkItemEntity
        // with id tk001 travels in the tkItemEntity extra.
        ViewGroup row = (ViewGroup) strip.getChildAt(0);
        row.getChildAt(0).performClick();
        settle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TkItemEntity item = (TkItemEntity) intent.getSerializableExtra("tkItemEntity");
        assertEquals("tk001", item.getItemId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void categoryAndShopWorkWhenHosted() throws Exception {
        loggedIn();
        // A bare FragmentActivity hosts each fragment alone. commitNow makes the fragment's view
        // exist before the next line reads it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryFragment category = new CategoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, category).commitNow();
        settle();
        GridView keywords = category.getView().findViewById(R.id.mGridView);
        assertEquals(2, keywords.getAdapter().getCount());
        // Grid position 1 sends T恤 as the keyword of the started search.
        keywords.performItemClick(null, 1, 1);
        assertEquals("T恤", shadowOf(host).getNextStartedActivity().getStringExtra("keyword"));

        ShopFragment shop = new ShopFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, shop).commitNow();
        settle();
        // The shop list binds its rows only after layout, so layout and a second settle come
        // before any row is read.
        layout(host);
        settle();
        ListView goods = ((PullToRefreshListView) shop.getView().findViewById(R.id.mShopPullToListView)).getRefreshableView();
        rows(goods).getView(0, null, goods).findViewById(R.id.llLeft).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        // The left half of row 0 opens the H5 detail page of goods 1.
        assertEquals(server.url() + "/h5/detail?goodsId=1", page.getStringExtra("url"));

        // the first tab pulls up its own next page, though the next tab loaded after it
        PullToRefreshListView pull = shop.getView().findViewById(R.id.mShopPullToListView);
        // The pull-to-refresh library keeps its OnRefreshListener2 in a private field. Reading it
        // by reflection lets the test fire a pull-up without a touch gesture. The last recorded
        // request must then ask for page 2.
        java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull)).onPullUpToRefresh(pull);
        settle();
        assertEquals("2", server.requests.get(server.requests.size() - 1).get("page"));
    }
}
