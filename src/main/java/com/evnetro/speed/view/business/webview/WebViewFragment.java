/*
 * Hosts a web page in a fragment, switching among loading, error and content layouts as the
 * WebView client callbacks fire, and lets pages call native actions through a JS bridge module.
 * Pages on app hosts get the bridge script injected when they finish loading, and their calls
 * arrive as JS prompts that CustomChromeClient hands to jsBridge, which runs the matching
 * NativeModule method. Methods that answer later store the page callback in the static
 * currentCallBack, and this fragment's EventBus handlers invoke it when the payment, refund or
 * address event arrives. File inputs go through a system chooser and are answered in
 * onActivityResult, while isMain and isFragment change how back navigation and the back control
 * behave.
 */
package com.evnetro.speed.view.business.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.apkfuns.jsbridge.JsBridge;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.ad.AdManager;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.CustomAdEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.OrderDetail;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.ChoseAddressEvent;
import com.evnetro.speed.event.LoginSuccessEvent;
import com.evnetro.speed.event.PayGroupSuccessEvent;
import com.evnetro.speed.event.RefreshMainDataEvent;
import com.evnetro.speed.event.RefundOrderSuccessEvent;
import com.evnetro.speed.event.ShowWebViewTitleEvent;
import com.evnetro.speed.event.WebViewFinishEvent;
import com.evnetro.speed.net.ApiFactory;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.DownloadCallBack;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.permission.PermissionsActivity;
import com.evnetro.speed.permission.PermissionsManager;
import com.evnetro.speed.utils.JSScope;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.LogUtil;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.business.address.ChoseAddressActivity;
import com.evnetro.speed.view.business.group.product.SetIslandKeyWordActivity;
import com.evnetro.speed.view.business.group.product.shop.SearchIslandShopActivity;
import com.evnetro.speed.view.business.login.CheckMemberActivity;
import com.evnetro.speed.view.business.login.LoginHelper;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.pay.PayActivity;
import com.evnetro.speed.view.business.pay.island.PayIslandActivity;
import com.evnetro.speed.view.business.recharge.RechargeActivity;
import com.evnetro.speed.view.business.share.ShareManager;
import com.evnetro.speed.view.business.shoppingcar.ShoppingCarActivity;
import com.evnetro.speed.view.business.upload.UploadRefundOrderActivity;
import com.evnetro.speed.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.evnetro.speed.view.common.BackgroundTask;
import com.evnetro.speed.view.custom.MarqueeTextView;
import com.evnetro.speed.view.custom.MyWebView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewFragment extends BaseFragment implements WebViewView, View.OnClickListener {
    private WebViewPresenter mPresenter;
    protected String title = "";
    protected String url = null;
    private View loadingLayout;
    private View errorLayout;
    private TextView webViewBackToHome;
    private RelativeLayout titleLayout;
    private TextView webViewBackBtn;
    private MarqueeTextView webViewTitleTextView;
    private MyWebView webView;
    private AnimationDrawable loadingAnim;
    /**
     * Set by onReceivedError and cleared on each page start or retry; while it is true, the finish
     * and title callbacks keep the error layout instead of showing content.
     */
    private boolean isErrorView = false;
    private TextView tvMore;
    private TextView tvShopCar;
    /**
     * Set by isFragment() or loadUrlByFragment; onReceivedTitle then hides the back control when
     * the WebView has no history.
     */
    private boolean isFragment = false;
    /**
     * Pending answer for a legacy file input; only one of the two callbacks is filled per request,
     * and both are cleared once answered.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
    protected String mUploadableFileTypes = "*/*";
    /**
     * Request code that onActivityResult matches to recognise the file chooser result.
     */
    protected int mRequestCodeFilePicker = 2;
    private View rootView;
    /**
     * Static, so it is shared by every instance; payment, payIsland, chooseAddress and receiveSale
     * each overwrite it, and the event handlers below answer whichever callback was stored last.
     */
    public static JBCallback currentCallBack;
    private String orderNo;
    /**
     * Last finished URL, written in onPageFinished and read by onBackPressed to decide where back
     * goes.
     */
    private String currentUrl;
    /**
     * True only after loadUrlByFragment and reset by loadUrl; it keeps the instance alive on
     * WebViewFinishEvent and changes back handling and back-control visibility.
     */
    private boolean isMain = false;
    private JsBridge jsBridge;
    private TextView errorTextView;


    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Order matters: views are inflated first, assignViews must run before initData because
        // initData uses webView, and the EventBus registration here is undone in onDestroy.
        rootView = View.inflate(this.getActivity(), R.layout.fragment_webview, null);
        EventBus.getDefault().register(this);
        jsBridge = JsBridge.loadModule();
        this.assignViews();
        this.initData();
        mPresenter = new WebViewPresenter(this.mContext);
        return rootView;
    }

    public void goneTitleLayout(){
        titleLayout.setVisibility(View.GONE);
    }
    public void showTitleLayout(){
        titleLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Posted by the closeWebView bridge method and received by every registered instance; the main
     * instance ignores it so its host screen stays open, while others finish their activity.
     */
    @Subscribe
    public void onEvent(WebViewFinishEvent event) {
        if (isMain) {
            return;
        } else {
            getActivity().finish();
        }
    }

    @Subscribe
    public void onEvent(ShowWebViewTitleEvent event) {
        titleLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEvent(PayGroupSuccessEvent event) {
        // Answers the page that started the payment with no arguments before the order lookup, so
        // the page is notified even if the lookup fails.
        if (currentCallBack != null) {
            currentCallBack.apply();
        }
        if (StringUtil.isNotEmpty(event.orderNo)) {
            NetClient netClient = ClientFactory.getInstance();
            netClient.addParam("orderNo", event.orderNo + "");
            // Looks up the order; only when its status equals 2 is RefreshMainDataEvent posted,
            // and errors are ignored.
            netClient.send(NetApi.URL.IS_LAND_DETAIL, new HttpRequestCallBack<OrderDetail>(getActivity(),
                    TypeToken.get(OrderDetail.class), false) {
                @Override
                public void onSuccess(HttpClientEntity<OrderDetail> result) {
                    OrderDetail orderEntity = result.getObj();
                    if (orderEntity.getStatus() == 2) {
                        EventBus.getDefault().post(new RefreshMainDataEvent());
                    }
                }

                @Override
                public void onError(HttpClientEntity<OrderDetail> result) {
                }
            });
        }

    }

    @Subscribe
    public void onEvent(RefundOrderSuccessEvent event) {
        if (currentCallBack != null) {
            currentCallBack.apply();
        }
    }

    @Subscribe
    public void onEvent(ChoseAddressEvent event) {
        if (currentCallBack != null) {
            // Answers the callback stored by chooseAddress with the chosen address id.
            currentCallBack.apply(event.addressId);
        }
    }

    private void assignViews() {
        this.titleLayout = (RelativeLayout) rootView.findViewById(R.id.titleLayout);
        this.webViewBackBtn = (TextView) rootView.findViewById(R.id.webViewBackBtn);
        this.webViewBackToHome = (TextView) rootView.findViewById(R.id.webViewBackToHome);
        this.webViewTitleTextView = (MarqueeTextView) rootView.findViewById(R.id.webViewTitleTextView);
        this.webView = (MyWebView) rootView.findViewById(R.id.mWebView);
        this.errorLayout = rootView.findViewById(R.id.errorLayout);
        this.loadingLayout = rootView.findViewById(R.id.loadingLayout);
        // The loading image's drawable must be an AnimationDrawable, or this cast fails during
        // initView.
        this.loadingAnim = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.loadingImageView)).getDrawable();
        this.tvMore = (TextView) rootView.findViewById(R.id.tvMore);
        this.tvShopCar = (TextView) rootView.findViewById(R.id.tvShopCar);
        errorTextView = (TextView) rootView.findViewById(R.id.errorTextView);
        rootView.findViewById(R.id.retryBtn).setOnClickListener(this);
        rootView.findViewById(R.id.webViewBackBtn).setOnClickListener(this);
        rootView.findViewById(R.id.webViewBackToHome).setOnClickListener(this);
        this.tvMore.setOnClickListener(this);
        this.tvShopCar.setOnClickListener(this);
    }

    protected void initData() {
        // Uses the application context's window manager so the static config callback does not
        // hold this activity; onDestroy sets it back to null.
        this.setConfigCallback((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        this.webView.setWebViewClient(new WebViewFragment.DDBWebViewClient());
        // The injected name and JSScope class are handed to InjectedChromeClient; calls it does
        // not take are routed to jsBridge in onJsPrompt.
        CustomChromeClient customChromeClient = new CustomChromeClient("huadian", JSScope.class);
        webView.setWebChromeClient(customChromeClient);
    }

    @SuppressLint({"NewApi"})
    protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {

        // A still-pending earlier request is answered with null first so the page that asked
        // before is not left waiting.
        if (this.mFileUploadCallbackFirst != null) {
            this.mFileUploadCallbackFirst.onReceiveValue(null);
        }

        this.mFileUploadCallbackFirst = fileUploadCallbackFirst;
        if (this.mFileUploadCallbackSecond != null) {
            this.mFileUploadCallbackSecond.onReceiveValue(null);
        }

        this.mFileUploadCallbackSecond = fileUploadCallbackSecond;

        // The chooser accepts any openable content of mUploadableFileTypes, so with the default
        // every file type can be picked.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(this.mUploadableFileTypes);
        this.startActivityForResult(Intent.createChooser(i, "选择"), this.mRequestCodeFilePicker);

    }

    public void isFragment() {
        this.isFragment = true;
        // Embedded use has no separate screen to leave, so the back-to-home control is hidden.
        this.webViewBackToHome.setVisibility(View.GONE);
    }

    public void setDefaultTitle(String title) {
        this.webViewTitleTextView.setText(title);
    }

    public void loadUrl(String url) {
        isMain = false;
        this.webView.loadUrl(url);
    }


    /**
     * Marks this instance as the main, embedded one; this changes onBackPressed, onPageFinished
     * and WebViewFinishEvent handling.
     */
    public void loadUrlByFragment(String url) {
        isFragment = true;
        isMain = true;
        this.webView.loadUrl(url);
    }

    public void reload() {
        this.webView.reload();
    }

    // Sets the legacy WebView config callback's window manager via reflection
    public void setConfigCallback(WindowManager windowManager) {
        try {
            // Walks hidden fields through WebView's core and browser frame to the static
            // sConfigCallback; on builds without these fields the lookup throws and the catch
            // returns silently.
            Field webViewCore = WebView.class.getDeclaredField("mWebViewCore");
            Field browserFrame = webViewCore.getType().getDeclaredField("mBrowserFrame");
            Field configCallbackField = browserFrame.getType().getDeclaredField("sConfigCallback");
            configCallbackField.setAccessible(true);
            Object configCallback = configCallbackField.get(null);
            // No callback has been created yet, so there is no window manager to replace.
            if (configCallback == null) {
                return;
            } else {
                Field windowManagerField = configCallbackField.getType().getDeclaredField("mWindowManager");
                windowManagerField.setAccessible(true);
                windowManagerField.set(configCallback, windowManager);
            }
        } catch (Exception e) {
            return;
        }
    }


    public boolean performUrlEvent(String url) {
        Uri uri = Uri.parse(url);
        if (url.startsWith("tel:")) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
            this.startActivity(dialIntent);
            return true;
        }

        if (MailTo.isMailTo(url)) {
            // A failed mail intent is only printed, and the method still returns true, so the page
            // does not try to load the mailto link.
            try {
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                this.startActivity(mailIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else if (URLUtil.isNetworkUrl(url)) {
            return false;
        } else {
            return false;
        }
    }

    public void showContentLayout() {
        // webView is null after free(), so every layout switch guards it.
        if (webView != null) {
            this.webView.setVisibility(View.VISIBLE);
        }

        this.errorLayout.setVisibility(View.GONE);
        this.loadingAnim.stop();
        this.loadingLayout.setVisibility(View.GONE);
    }

    public void showLoadingLayout() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        // The animation start is posted to run after the loading layout has been made visible.
        this.loadingLayout.post(new Runnable() {
            public void run() {
                WebViewFragment.this.loadingAnim.start();
            }
        });
        this.errorLayout.setVisibility(View.GONE);
        if (webView != null) {
            this.webView.setVisibility(View.GONE);
        }
    }

    public void showErrorLayout() {
        this.errorLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);

        if (webView != null) {
            this.webView.setVisibility(View.GONE);
        }
        this.loadingAnim.stop();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retryBtn:
            case R.id.NoDataBtn:
                // The flag is cleared before reloading so that the next finish or title callback
                // can show content again.
                this.isErrorView = false;
                this.showLoadingLayout();
                this.webView.reload();
                break;
            case R.id.webViewBackBtn:
                // The fragment's own history handling goes first, and the activity's back runs
                // only when it did not consume the press.
                if (!this.onBackPressed()) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.webViewBackToHome:
                getActivity().finish();
                break;
            case R.id.tvMore:
                MainActivity.startThisActivity(getActivity(), MainActivity.TAB_1);
                break;

            case R.id.tvShopCar:
                ShoppingCarActivity.startThisActivity(getActivity());
                break;

        }

    }

    /**
     * Returns true when the WebView went back a page. For a non-main instance whose last URL
     * contains ORDER_LIST, it opens main tab 5 and returns false, so the caller also runs the
     * activity's back; otherwise it goes back in history when possible.
     */
    public boolean onBackPressed() {
        if (isMain) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        } else {
            if (!StringUtil.isEmpty(currentUrl)) {
                if (currentUrl.contains(NetApi.H5.ORDER_LIST)) {
                    MainActivity.startThisActivity(getActivity(), MainActivity.TAB_5);
                    return false;
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands the file picked for the page's file input back to the page. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.mRequestCodeFilePicker) {
            // Null when the chooser was cancelled or gave no data; the legacy callback takes a
            // single Uri and the newer one an array, and both are cleared so a later openFileInput
            // does not answer them again.
            Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            if (this.mFileUploadCallbackFirst != null) {
                this.mFileUploadCallbackFirst.onReceiveValue(picked);
                this.mFileUploadCallbackFirst = null;
            }
            if (this.mFileUploadCallbackSecond != null) {
                this.mFileUploadCallbackSecond.onReceiveValue(picked == null ? null : new Uri[]{picked});
                this.mFileUploadCallbackSecond = null;
            }
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not pause it, so these are forwarded to pause and
        // resume the WebView as well.
        if (hidden) {
            this.onPause();
        } else {
            this.onResume();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView onResume and onPause are only called from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.webView.onPause();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Teardown order: the bridge is released and loading stopped before free() destroys the
        // WebView, and the static config callback is cleared last.
        jsBridge.release();
        this.webView.stopLoading();
        EventBus.getDefault().unregister(this);
        this.free();
        setConfigCallback(null);
    }

    public void free() {
        if (this.webView != null) {
            // Child views are removed before destroy, and the field is nulled so later layout
            // switches skip the WebView.
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }

    }

    public class DDBWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Without an activity no intent can be started, so the WebView keeps loading the URL.
            if (WebViewFragment.this.getActivity() == null) {
                return false;
            } else {
                return WebViewFragment.this.performUrlEvent(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Saved for onBackPressed, which checks it for the order list page.
            currentUrl = url;
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                webViewTitleTextView.setText(title);
            }

            // The cart control shows only on detail pages whose URL lacks exflag=1.
            if (url.contains(NetApi.H5.DETAIL) && !url.contains("exflag=1")) {
                tvShopCar.setVisibility(View.VISIBLE);
            } else {
                tvShopCar.setVisibility(View.GONE);
            }
            // The main instance hides the back control on the island detail, island list and
            // everyday score pages and shows it everywhere else.
            if (isMain && (url.contains(NetApi.H5.ISLAND_DETAIL)
                    || url.contains(NetApi.H5.ISLAND_LIST) || url.contains(NetApi.H5.EVERYDAY_SCORE))) {
                webViewBackBtn.setVisibility(View.GONE);
            } else {
                webViewBackBtn.setVisibility(View.VISIBLE);
            }

            LogUtil.show("onPageFinished-URL=" + url);
            // Syncs the WebView cookies to storage after every page.
            CookieSyncManager.getInstance().sync();
            if (!isErrorView) {
                showContentLayout();
            }
            // The bridge script goes only into app-host pages, matching the host check in
            // onJsPrompt.
            if (ApiFactory.isAppHost(url)) {
                jsBridge.injectJs(view);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new navigation starts without the error flag; onReceivedError sets it again if
            // this load fails.
            isErrorView = false;
            showLoadingLayout();
            LogUtil.show("onPageStarted-URL=" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.show("test", "onReceivedError");
            isErrorView = true;
            showErrorLayout();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is cancelled rather than continued whenever an SSL error is reported.
            handler.cancel();
            LogUtil.show("test", "onReceivedSslError");
        }
    }

    /**
     * Static bridge module whose methods pages reach by methodName through jsBridge.callJsPrompt;
     * mContext and getContext come from JsStaticModule.
     */
    public static class NativeModule extends JsStaticModule {


        @JSBridgeMethod(methodName = "viewVideo")
        public void viewVideo(final JBCallback callback) {
            // The page callback is answered only when the ad is closed or clicked.
            AdManager.loadH5Video((Activity) mContext, new AdManager.GetAdListener() {
                @Override
                public void loadAdSuccess(CustomAdEntity adEntity) {

                }

                @Override
                public void loadAdError() {

                }

                @Override
                public void onAdClose(CustomAdEntity adEntity) {
                    callback.apply();
                }

                @Override
                public void onAdClick(CustomAdEntity adEntity) {
                    callback.apply();
                }
            });
        }

        @JSBridgeMethod(methodName = "setUserData")
        public void setUserData(String userData) {
            // The JSON from the page is parsed and saved as the user, the token is updated, and
            // LoginSuccessEvent tells other screens the user is logged in.
            UserEntity userEntity = JsonAnalysis.analysisJson(userData, UserEntity.class);
            UserEntity.saveUserInfo(userEntity);
            UserEntity.getInstance().updateToken(userEntity.getToken());
            EventBus.getDefault().post(new LoginSuccessEvent());
        }

        @JSBridgeMethod(methodName = "loadUserData")
        public void loadUserData() {
            BackgroundTask.getBackgroundTask().queryAccountDetail();
        }

        @JSBridgeMethod(methodName = "login")
        public void login() {
            // Skipped while CheckMemberActivity is on top, so a second login flow is not started
            // over it.
            if (!Util.isTopActivity(mContext, CheckMemberActivity.class.getName())) {
                MainActivity.startThisActivity(mContext, MainActivity.TAB_1);
                LoginHelper.login(mContext);
            }
        }

        @JSBridgeMethod(methodName = "saveImage")
        public void saveImage(String imageUrl) {
            // Without storage permissions it only asks for them and returns, so the page has to
            // call saveImage again after they are granted.
            if (PermissionsManager.getInstance().isLackPermissions(PermissionsManager.requestReadWriteStorage
                    ())) {
                String[] permissions = PermissionsManager.getInstance().lackPermissions(PermissionsManager.requestReadWriteStorage
                        ());
                PermissionsActivity.startActivityForResult(((Activity) mContext), 39321, permissions);
                return;
            }

            NetClient netClient = ClientFactory.getInstance();
            netClient.download(imageUrl, new DownloadCallBack<String>(mContext, true) {
                @Override
                public void onSuccess(HttpClientEntity<String> httpClientEntity, File file) {
                    String root = Environment.getExternalStorageDirectory() + File.separator + Environment
                            .DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                    String format = ".jpg";
                    // The downloaded file's name gets .jpg appended under DCIM/Camera, for example
                    // a download named abc is copied to DCIM/Camera/abc.jpg on external storage.
                    String localfileName = root + file.getName() + format;
                    File localFile = new File(localfileName);
                    try {
                        FileUtils.copyFile(file, localFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.showShort("图片保存失败");
                        return;
                    }

                    // 最后通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(localFile);
                    intent.setData(uri);
                    // The scanner broadcast makes the copied file show up in the gallery.
                    mContext.sendBroadcast(intent);
                    ToastUtil.showShort("图片保存成功");
                }

                @Override
                public void onError(HttpClientEntity<String> httpClientEntity) {

                }
            });
        }

        /**
         * Creates the folder and file when missing and writes the bitmap as JPEG at quality 100;
         * an IOException is only printed, and the File is still returned.
         */
        public static File saveFile(Bitmap bm, String fileName, String path) {
            File firstFile = null;
            try {
                File folder = new File(path);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                firstFile = new File(path, fileName);
                if (!firstFile.exists()) {
                    firstFile.createNewFile();
                }
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(firstFile))) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return firstFile;
        }


        @JSBridgeMethod(methodName = "bindDevice")
        public void bindDevice() {
            BackgroundTask.getBackgroundTask().bindDevice();
        }

        @JSBridgeMethod(methodName = "addTag")
        public void addTag(String tagName) {
            // Each call sends a set holding just this one tag, with sequence number 0 for adding
            // and 1 for removing.
            Set<String> tagSet = new TreeSet<String>();
            tagSet.add(tagName);
            JPushInterface.setTags(getContext(), 0, tagSet);
        }

        @JSBridgeMethod(methodName = "removeTag")
        public void removeTag(String tagName) {
            Set<String> tagSet = new TreeSet<String>();
            tagSet.add(tagName);
            JPushInterface.deleteTags(getContext(), 1, tagSet);
        }


        @JSBridgeMethod(methodName = "share")
        public void share() {
            ShareManager.showShare((Activity) getContext());
        }

        @JSBridgeMethod(methodName = "redirectHome")
        public void redirectHome() {
            MainActivity.startThisActivity(getContext(), MainActivity.TAB_1);
        }

        @JSBridgeMethod(methodName = "shopList")
        public void shopList() {
            MainActivity.startThisActivity(getContext(), MainActivity.TAB_1);
        }


        @JSBridgeMethod(methodName = "auth2")
        public void auth2() {
            AddWithdrawAliPayActivity.startThisActivity(getContext());
        }

        @JSBridgeMethod(methodName = "closeWebView")
        public void closeWebView() {
            EventBus.getDefault().post(new WebViewFinishEvent());
        }

        @JSBridgeMethod(methodName = "getToken")
        public void getToken(JBCallback callback) {
            // An empty string is sent when no user instance exists.
            callback.apply(UserEntity.getInstance() != null ? UserEntity.getInstance().getToken() : "");
        }

        @JSBridgeMethod(methodName = "payment")
        public void payment(String orderInfo, JBCallback callback) {
            // The callback is stored before the pay screen opens; the next PayGroupSuccessEvent or
            // RefundOrderSuccessEvent handler in the fragment answers it.
            WebViewFragment.currentCallBack = callback;
            PayActivity.startThisActivity(orderInfo, getContext());
        }

        @JSBridgeMethod(methodName = "payIsland")
        public void payIsland(String orderInfo, JBCallback callback) {
            WebViewFragment.currentCallBack = callback;
            PayIslandActivity.startThisActivity(orderInfo, getContext());
        }

        @JSBridgeMethod(methodName = "chooseAddress")
        public void chooseAddress(JBCallback callback) {
            WebViewFragment.currentCallBack = callback;
            ChoseAddressActivity.startThisActivity(getContext());
        }

        @JSBridgeMethod(methodName = "bindZhifubao")
        public void bindZhifubao() {
            UserEntity user = UserEntity.getInstance();
            // Without a user instance the call does nothing.
            if (user == null) {
                return;
            }
            if (user.getUserInfo().getIs_auth2().equals("0")) {
                AddWithdrawAliPayActivity.startThisActivity(getContext());
            } else {
                AddWithdrawAliPayActivity.startThisActivity(getContext());
            }
        }

        @JSBridgeMethod(methodName = "receiveSale")
        public void receiveSale(String orderNo, JBCallback callback) {
            // The refund screen's success reaches the page through RefundOrderSuccessEvent, which
            // applies this stored callback.
            WebViewFragment.currentCallBack = callback;
            UploadRefundOrderActivity.startThisActivity(getContext(), orderNo);
        }

        @JSBridgeMethod(methodName = "showTitle")
        public void showTitle() {
            EventBus.getDefault().post(new ShowWebViewTitleEvent());
        }

        @JSBridgeMethod(methodName = "setIslandKeyword")
        public void setIslandKeyword() {
            SetIslandKeyWordActivity.startThisActivity(getContext());
        }

        @JSBridgeMethod(methodName = "islandKeywordList")
        public void islandKeywordList(String keyword) {
            SearchIslandShopActivity.startThisActivity(getContext(), keyword);
        }

        @JSBridgeMethod(methodName = "recharge")
        public void recharge() {
            UserEntity user = UserEntity.getInstance();
            if (user == null) {
                return;
            }
            // A getIs_auth2 value of "0" sends the user to AddWithdrawAliPayActivity first; any
            // other value opens the recharge screen.
            if (user.getUserInfo().getIs_auth2().equals("0")) {
                AddWithdrawAliPayActivity.startThisActivity(getContext());
            } else {
                RechargeActivity.startThisActivity(getContext());
            }
        }

        @JSBridgeMethod(methodName = "refundDelivery")
        public void refundDelivery(JBCallback callback){
        }
    }


    public class CustomChromeClient extends InjectedChromeClient {

        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Only the app's own pages may call the bridge
            if (!ApiFactory.isAppHost(url)) {
                // Prompts from other hosts get InjectedChromeClient's own handling.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            // 获取结果
            jsBridge.callJsPrompt(message, result);
            // callJsPrompt fills the prompt result, and returning true tells the WebView the
            // prompt was handled.
            return true;
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            LogUtil.show("web console" + message);
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtil.show("web console" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            LogUtil.show("onReceivedTitle-URL=" + title);
            // The title is set on every title callback, and the layout is chosen again here as
            // well as in onPageFinished.
            WebViewFragment.this.setDefaultTitle(title);
            if (!WebViewFragment.this.isErrorView) {
                WebViewFragment.this.showContentLayout();
                // An embedded instance with no history has nowhere to go back to, so the back
                // control is hidden.
                if (WebViewFragment.this.isFragment && !WebViewFragment.this.webView.canGoBack()) {
                    WebViewFragment.this.webViewBackBtn.setVisibility(View.GONE);
                } else {
                    WebViewFragment.this.webViewBackBtn.setVisibility(View.VISIBLE);
                }
            } else {
                WebViewFragment.this.showErrorLayout();
            }

        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // Older file input callbacks chain to the three-argument form, which ignores
            // acceptType and capture and uses mUploadableFileTypes.
            this.openFileChooser(valueCallback, null);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            this.openFileChooser(valueCallback, acceptType, null);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            WebViewFragment.this.openFileInput(valueCallback, null);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true means the app owns filePathCallback and will answer it in
            // onActivityResult.
            WebViewFragment.this.openFileInput(null, filePathCallback);
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves alerts to the WebView's default handling.
            return false;
        }
    }

}
