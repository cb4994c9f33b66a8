/*
 * Exercises the app's web-page screens and the JavaScript bridge they expose, under Robolectric
 * with a local test server. Pages open through WebViewActivity with a url extra, and the helpers
 * stand in for a real WebView: bridge reports the page as finished so the client installs its
 * bridge, then feeds a jsBridge prompt to the chrome client. The app's replies to the page are run
 * as loaded URLs, so lastScript reads the last one. Tests then check the URL the app loaded, the
 * activity it started next, and the store records or server requests each call produced.
 */
package com.evnetro.speed.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evnetro.speed.AppTestCase;
import com.evnetro.speed.R;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.ChoseAddressEvent;
import com.evnetro.speed.event.LoginSuccessEvent;
import com.evnetro.speed.event.PayGroupSuccessEvent;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.view.business.empty.AdEmptyActivity;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.main.fragment.event.EventFragment;
import com.evnetro.speed.view.business.main.fragment.my.MyFragment;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.evnetro.speed.view.business.webview.WebViewFragment;
import com.evnetro.speed.view.business.welcome.WelcomeActivity;
import com.evnetro.speed.view.business.withdraw.alipay.WithdrawAliPayActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class H5Test extends AppTestCase {

    private static WebViewActivity page(String url) {
        // An empty title is passed so the tests do not depend on any title text.
        return start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", ""));
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.mWebView);
    }

    /** A call from the page through the bridge, as its injected script makes it. */
    private static void bridge(Activity activity, String method, String argsJson, boolean withCallback) {
        WebView web = webView(activity);
        String url = activity.getIntent().getStringExtra("url");
        // the page has loaded: its client hears so and injects the bridge, as after a real load
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The prompt message is jsBridge: followed by a JSON object with the method, an args array
        // and a callbackId; id 7 asks for a reply, which the tests then find as callback(7,...),
        // and 0 asks for none.
        chrome.onJsPrompt(web, url, "jsBridge:{\"method\":\"" + method + "\",\"args\":" + argsJson
                + ",\"callbackId\":" + (withCallback ? 7 : 0) + "}", "", null);
        settle();
    }

    private static String lastScript(Activity activity) {
        // Replies to the page are run through loadUrl, so the last loaded URL holds the most
        // recent reply script.
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so consecutive calls check
        // successive starts in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aPageOpensWithTokenAndClientAndItsButtonsWork() {
        loggedIn();
        WebViewActivity page = page(server.url() + "/h5/detail?goodsId=3");
        // A page on the app's own server gets the token and client=3 appended with &, because its
        // URL already has a query.
        assertEquals(server.url() + "/h5/detail?goodsId=3&token=" + UserEntity.getInstance().getToken() + "&client=3",
                shadowOf(webView(page)).getLastLoadedUrl());
        click(page, R.id.tvShopCar);
        assertEquals("com.evnetro.speed.view.business.shoppingcar.ShoppingCarActivity", started(page));
        click(page, R.id.tvMore);
        assertEquals(MainActivity.class.getName(), started(page));
        click(page, R.id.webViewBackToHome);
        assertTrue(page.isFinishing());

        // a page elsewhere gets neither the token nor the bridge
        WebViewActivity outside = page("http://shop.example/item?id=3");
        // A page on another host still gets client=3 but no token, and a getToken call through the
        // bridge must not put the token into any script.
        assertEquals("http://shop.example/item?id=3&client=3", shadowOf(webView(outside)).getLastLoadedUrl());
        bridge(outside, "getToken", "[]", true);
        assertFalse(lastScript(outside).contains(UserEntity.getInstance().getToken()));
    }

    @Test
    public void aPageThatFailsToLoadKeepsItsRetry() {
        WebViewActivity page = page(server.url() + "/h5/article");
        WebView web = webView(page);
        String url = shadowOf(web).getLastLoadedUrl();
        // Replays the callbacks a WebView delivers for a failed load; ERROR_HOST_LOOKUP (-2)
        // arrives between start and finish, and the error layout must stay visible through the
        // finish that follows.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals(View.VISIBLE, page.findViewById(R.id.errorLayout).getVisibility());
        // After retry, a clean finish with no error must hide the error layout again.
        click(page, R.id.retryBtn);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, page.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void theMyTabsEntriesOpenTheirPages() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.llTab5);
        // entries and pages are parallel arrays: clicking entries[i] must open /h5/ plus pages[i],
        // and both QR entries open the same page.
        int[] entries = {R.id.tvCallCenter, R.id.tvElementDetail, R.id.tvFriendQrCode, R.id.tvProfitQrCode, R.id.llProfitMemberList, R.id.llProfitVipList,
                R.id.llProfitMasterList, R.id.llProfitAdList, R.id.llProfitShoppingList, R.id.llProfitGroupList, R.id.flMakeFriend};
        String[] pages = {"call_center", "task_list", "my_friend_qr_code", "my_friend_qr_code", "profit_member_list", "profit_vip_list",
                "profit_master_list", "profit_ad_list", "profit_shopping_list", "profit_group_list", "make_friend"};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(server.url() + "/h5/" + pages[i], shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        }
        click(main, R.id.tvChangeShop);
        Intent shortcut = shadowOf(main).getNextStartedActivity();
        // getIntExtra defaults to 0, so a missing page or flag extra fails the check of 2.
        assertEquals(2, shortcut.getIntExtra("page", 0));
        assertEquals(2, shortcut.getIntExtra("flag", 0));
    }

    @Test
    public void bridgeCallsDoWhatTheirMethodsSay() {
        Store.User user = loggedIn();
        // The auth flag is set on the record, then logIn signs in again with it.
        user.isAuth2 = "1";
        logIn(user);
        WebViewActivity page = page(server.url() + "/h5/island_detail");
        bridge(page, "getToken", "[]", true);
        // getToken answers the page with callback(7,"token").
        assertTrue(lastScript(page).contains("callback(7,\"" + UserEntity.getInstance().getToken() + "\")"));

        // Tag calls pass no callback; their effect is checked on the push library's tag set.
        bridge(page, "addTag", "[\"island_9\"]", false);
        assertTrue(JPushInterface.getTags().contains("island_9"));
        bridge(page, "removeTag", "[\"island_9\"]", false);
        assertTrue(!JPushInterface.getTags().contains("island_9"));
        bridge(page, "bindDevice", "[]", false);
        assertEquals("jpush-com.evnetro.speed", user.pushDeviceId);

        bridge(page, "chooseAddress", "[]", true);
        assertEquals("com.evnetro.speed.view.business.address.ChoseAddressActivity", started(page));
        // chooseAddress opens the address screen and waits for a ChoseAddressEvent; once it is
        // posted and settled, the page gets callback(7,"42") with the chosen id.
        EventBus.getDefault().post(new ChoseAddressEvent("42"));
        settle();
        assertTrue(lastScript(page).contains("callback(7,\"42\")"));

        bridge(page, "payIsland", "[\"I123\"]", true);
        assertEquals("com.evnetro.speed.view.business.pay.island.PayIslandActivity", started(page));
        // A pay-success event for order I123 must answer callback(7) with no value and make the
        // app fetch /api/is_land_detail for that order, as the server's request log shows.
        EventBus.getDefault().post(new PayGroupSuccessEvent("I123"));
        settle();
        assertTrue(lastScript(page).contains("callback(7)"));
        assertTrue(server.requests.stream().anyMatch(r -> "/api/is_land_detail".equals(r.get("path")) && "I123".equals(r.get("orderNo"))));

        bridge(page, "payment", "[\"S1\"]", true);
        assertEquals("com.evnetro.speed.view.business.pay.PayActivity", started(page));
        bridge(page, "receiveSale", "[\"S2\"]", true);
        assertEquals("S2", shadowOf(page).getNextStartedActivity().getStringExtra("orderSubNo"));
        bridge(page, "islandKeywordList", "[\"零食\"]", false);
        assertEquals("零食", shadowOf(page).getNextStartedActivity().getStringExtra("keyword"));
        bridge(page, "setIslandKeyword", "[]", false);
        assertEquals("com.evnetro.speed.view.business.group.product.SetIslandKeyWordActivity", started(page));
        bridge(page, "recharge", "[]", false);
        assertEquals("com.evnetro.speed.view.business.recharge.RechargeActivity", started(page));
        bridge(page, "bindZhifubao", "[]", false);
        assertEquals("com.evnetro.speed.view.business.withdraw.alipay.AddWithdrawAliPayActivity", started(page));
        bridge(page, "auth2", "[]", false);
        assertEquals("com.evnetro.speed.view.business.withdraw.alipay.AddWithdrawAliPayActivity", started(page));
        bridge(page, "redirectHome", "[]", false);
        assertEquals(MainActivity.class.getName(), started(page));
        bridge(page, "shopList", "[]", false);
        assertEquals(MainActivity.class.getName(), started(page));
        bridge(page, "share", "[]", false);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
        bridge(page, "login", "[]", false);
        assertEquals("com.evnetro.speed.view.business.login.CheckMemberActivity", started(page));
        // The login call starts two screens, consumed in order: the check screen first, then main.
        assertEquals(MainActivity.class.getName(), started(page));
        // These two calls are only run through to make sure they complete.
        bridge(page, "refundDelivery", "[]", true);
        bridge(page, "viewVideo", "[]", true);

        // The title bar is hidden first so showTitle has something to change.
        page.findViewById(R.id.titleLayout).setVisibility(View.GONE);
        bridge(page, "showTitle", "[]", false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.titleLayout).getVisibility());

        user.name = "新名字";
        bridge(page, "loadUserData", "[]", false);
        // loadUserData fetches from the server in the background, hence the polling; setUserData
        // instead hands a session JSON from the page and sets the user directly.
        waitFor(() -> "新名字".equals(UserEntity.getInstance().getUserInfo().getName()));
        bridge(page, "setUserData", "[" + new com.google.gson.Gson().toJson(store.sessionJson(user)) + "]", false);
        assertEquals(user.mobile, UserEntity.getInstance().getUserInfo().getMobile());

        bridge(page, "closeWebView", "[]", false);
        assertTrue(page.isFinishing());
    }

    @Test
    public void saveImageStoresTheServersPicture() {
        loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity page = page(server.url() + "/h5/my_friend_qr_code");
        // saveImage downloads a picture from the test server; success shows a toast containing the
        // save text.
        bridge(page, "saveImage", "[\"" + server.url() + "/files/img/qr.png\"]", false);
        waitFor(() -> toast() != null && toast().contains("保存"));
    }

    @Test
    public void theEventTabReloadsWithTheTokenAfterLogIn() {
        MainActivity main = start(MainActivity.class);
        WebViewFragment event = (WebViewFragment) main.getSupportFragmentManager().findFragmentByTag("eventFragment");
        WebView web = event.getView().findViewById(R.id.mWebView);
        // Without a session the event tab loads its page with an empty token, and the tab hides
        // its back-to-home button.
        assertEquals(server.url() + "/h5/everyday_score?token=&client=3", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, event.getView().findViewById(R.id.webViewBackToHome).getVisibility());
        loggedIn();
        EventBus.getDefault().post(new LoginSuccessEvent());
        // Posting LoginSuccessEvent must reload the same view with the new token.
        assertEquals(server.url() + "/h5/everyday_score?token=" + UserEntity.getInstance().getToken() + "&client=3",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFileInputGetsThePickedFile() {
        WebViewActivity page = page(server.url() + "/h5/article");
        // An array holds the chooser result because the lambda can only capture effectively final
        // locals.
        Uri[][] picked = new Uri[1][];
        WebView web = webView(page);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, (ValueCallback<Uri[]>) value -> picked[0] = value, null);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returning a picked URI for the chooser intent must reach the page's callback as the
        // first element.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
        assertEquals(Uri.parse("content://pictures/1"), picked[0][0]);
    }

    @Test
    public void adsWithNoFillLetEachScreenGoOn() {
        // Seeds a transaction password, an Alipay account and a balance of 10, so each screen
        // below can get past the point where an empty ad slot sits.
        Store.User user = loggedIn();
        user.bizPassword = MD5Utils.md5("123456");
        user.aliAccount = "a@b.c";
        store.addMoney(user.mobile, "10");
        logIn(user);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // With no ad, the welcome countdown must still reach its skip label.
        waitFor(() -> text(welcome, R.id.tvCountDown).startsWith("跳过"));

        com.evnetro.speed.entity.WalletInfoEntity info = new com.evnetro.speed.entity.WalletInfoEntity();
        info.setBalance("10.00");
        WithdrawAliPayActivity withdraw = start(WithdrawAliPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawAliPayActivity.class).putExtra("walletInfoEntity", info));
        // The withdraw banner stays empty, yet confirming 1 of the 10.00 balance must still open
        // the password dialog.
        assertEquals(0, ((ViewGroup) withdraw.findViewById(R.id.banner)).getChildCount());
        type(withdraw, R.id.etMoney, "1");
        click(withdraw, R.id.btConfirm);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.etPwd));

        AdEmptyActivity empty = start(AdEmptyActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdEmptyActivity.class).putExtra("type", "2"));
        // After a second the empty-ad screen of type 2 must show the video-failed toast and open
        // the event page with type=12.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("视频加载失败，请稍后再试", toast());
        assertEquals(server.url() + "/h5/event?type=12", shadowOf(empty).getNextStartedActivity().getStringExtra("url"));

        MainActivity main = start(MainActivity.class);
        // The main screen must have asked the server for the index position ads.
        assertTrue(server.requests.stream().anyMatch(r -> "/api/get_third_ad".equals(r.get("path")) && "index_position_ads".equals(r.get("code"))));
        ViewGroup tokens = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.evnetro.speed.view.business.main.fragment.home.HomeFragment) {
                tokens = fragment.getView().findViewById(R.id.llDailyToken);
            }
        }
        // Taps the last daily token; after the delay an ad dialog with the server's token image
        // appears.
        tokens.getChildAt(tokens.getChildCount() - 1).performClick();
        settle();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        com.evnetro.speed.view.custom.LoopPlayView banner = dialog.findViewById(R.id.mAdLoopPlayView);
        assertEquals(server.url() + "/files/img/token_ad.png", banner.getAdList().get(0).getImageUrl());
        View decor = dialog.getWindow().getDecorView();
        // Height is AT_MOST so the dialog wraps its content, then it is laid out at the measured
        // height so the banner's first image exists and can take the click that opens the ad URL.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("https://www.example.com/ad/token", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }
}
