/*
 * Shows a URL inside a WebViewFragment that is looked up by tag, with an optional title. Callers
 * open it through startThisActivity, which drops null or empty URLs. onCreate reads the extras and
 * closes with a toast if the URL is still empty. Otherwise it appends token and client query
 * parameters and hands the URL to the fragment. Back presses go to the fragment first.
 */
package com.evnetro.speed.view.business.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseActivity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.ApiFactory;
import com.evnetro.speed.utils.ToastUtil;


public class WebViewActivity extends BaseActivity {
    public final static String KEY_TITLE = "title";
    public final static String KEY_URL = "url";

    private WebViewFragment webviewFragment;

    /**
     * Does nothing when url is null or empty, so no screen opens for a missing link.
     */
    public static void startThisActivity(Activity activity, String title, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
    }

    public static void startThisActivity(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * Both fields are overwritten from the intent in getIntentData; title becomes null if no title
     * extra was sent.
     */
    protected String url = null;
    protected String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        getWindow().setStatusBarColor(Color.parseColor("#333333"));
        assignViews();
        getIntentData();
        // finish() only schedules closing, so the toast below still shows.
        if (TextUtils.isEmpty(url)) {
            finish();
            ToastUtil.showShort("url地址不能为空");
        } else {
            initData();
        }
    }

    private void initData() {
        webviewFragment.setDefaultTitle(title);
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // The token is added only when the URL has none and isAppHost accepts it; with no
        // UserEntity instance an empty token is sent. Existing values are kept, so a URL that
        // already carries client=1 keeps it and gets no second client.
        if (uri.getQueryParameter("token") == null && ApiFactory.isAppHost(url)) {
            builder.appendQueryParameter("token",  UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken());
        }
        if (uri.getQueryParameter("client") == null) {
            builder.appendQueryParameter("client",  "3");
        }
        webviewFragment.loadUrl(builder.build().toString());
    }

    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(KEY_URL);
        title = intent.getStringExtra(KEY_TITLE);
    }

    private void assignViews() {
        // findFragmentByTag returns null when no fragment carries this tag, so this runs only
        // after setContentView has inflated the layout.
        webviewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("webviewFragment");
    }

    @Override
    public void onBackPressed() {

        // The activity closes only when the fragment reports that it did not handle the back
        // press.
        if (!webviewFragment.onBackPressed()) {
            finish();
        }
    }
}
