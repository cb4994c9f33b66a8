/*
 * Shows a web page in a tab by driving a WebViewFragment found under the tag eventFragment,
 * loading a URL built from NetApi.H5.EVERYDAY_SCORE. The page loads when the view is built, again
 * on each LoginSuccessEvent so the current token is sent, and on pause when the main activity's
 * pager is not on TAB_2. initView registers with EventBus, and onDestroy removes that
 * registration.
 */
package com.evnetro.speed.view.business.main.fragment.event;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.LoginSuccessEvent;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.webview.WebViewFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动
 */
public class EventFragment extends BaseFragment {

    private WebViewFragment webViewFragment;

    private MainActivity mActivity;

    /**
     * Without this call mActivity stays null and onPause never reloads the page.
     */
    public void setMainActivity(MainActivity activity){
        this.mActivity = activity;
    }

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = View.inflate(mContext, R.layout.fragment_event, null);
        EventBus.getDefault().register(this);

        // A WebViewFragment with this tag must already be added to the fragment manager before
        // this view is built.
        webViewFragment = (WebViewFragment) getFragmentManager().findFragmentByTag("eventFragment");
        webViewFragment.goneTitleLayout();
        webViewFragment.isFragment();

        loadUrl();

        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        loadUrl();
    }

    private void loadUrl(){
        Uri uri = Uri.parse(NetApi.H5.EVERYDAY_SCORE);
        Uri.Builder builder = uri.buildUpon();
        // Parameters are appended only when absent, so a URL that already carries a token keeps
        // its own value; with no user the token is an empty string.
        if (uri.getQueryParameter("token") == null) {
            builder.appendQueryParameter("token", UserEntity.getInstance() == null ? "" : UserEntity.getInstance()
                    .getToken());
        }
        if (uri.getQueryParameter("client") == null) {
            builder.appendQueryParameter("client", "3");
        }
        uri = builder.build();
        webViewFragment.loadUrlByFragment(uri.toString());
        // Runs after goneTitleLayout in initView, so every load, including the first, ends with
        // the title layout shown.
        webViewFragment.showTitleLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // reload the page when this tab is no longer the current one
        if (mActivity != null && mActivity.noScrollViewPager != null && mActivity.noScrollViewPager.getCurrentItem() != MainActivity.TAB_2 && webViewFragment != null) {
            loadUrl();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
