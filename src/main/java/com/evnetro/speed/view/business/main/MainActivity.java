/*
 * Hosts five tabs as fragments in a NoScrollViewPager and keeps the tab bar, the shown page and
 * the status bar color in step. onClick sends a user with no UserEntity to login for the second,
 * fourth and fifth tabs, and routes the fourth elsewhere while the islands id is "0". selectTab
 * highlights the tab and moves the pager, whose listener recolors the status bar. onNewIntent
 * turns the "page" and "flag" extras into a tab switch and, for TAB_3, an exchange sub-page.
 * Creation also registers with EventBus and checks the device id, first requesting storage
 * permission if lacking.
 */
package com.evnetro.speed.view.business.main;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseActivity;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.AdEvent;
import com.evnetro.speed.event.LoginFinishEvent;
import com.evnetro.speed.event.ShowShade1Event;
import com.evnetro.speed.event.ShowShade2Event;
import com.evnetro.speed.manager.CheckClipboardManager;
import com.evnetro.speed.manager.UpdateHelper;
import com.evnetro.speed.permission.PermissionsActivity;
import com.evnetro.speed.permission.PermissionsManager;
import com.evnetro.speed.utils.DeviceIdUtils;
import com.evnetro.speed.view.business.empty.AdEmptyActivity;
import com.evnetro.speed.view.business.group.join.SocialGroupJoinListActivity;
import com.evnetro.speed.view.business.login.LoginHelper;
import com.evnetro.speed.view.business.main.fragment.event.EventFragment;
import com.evnetro.speed.view.business.main.fragment.exchange.ParentExchangeFragment;
import com.evnetro.speed.view.business.main.fragment.home.HomeFragment;
import com.evnetro.speed.view.business.main.fragment.island.IslandFragment;
import com.evnetro.speed.view.business.main.fragment.my.MyFragment;
import com.evnetro.speed.view.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Tab indexes double as pager positions, in the order initView adds HomeFragment,
     * EventFragment, ParentExchangeFragment, IslandFragment and MyFragment.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    public static final int TAB_3 = 2;
    public static final int TAB_4 = 3;
    public static final int TAB_5 = 4;

    ClipboardManager myClipboard;

    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private TextView tvTab4;
    private TextView tvTab5;
    private ImageView ivTab1;
    private ImageView ivTab2;
    private ImageView ivTab3;
    private ImageView ivTab4;
    private ImageView ivTab5;

    private ParentExchangeFragment exchangeFragment;
    private IslandFragment islandFragment;

    public NoScrollViewPager noScrollViewPager;

    /**
     * Time of the last back press that showed the exit toast; it is 0 until then, so the first
     * press always shows the toast.
     */
    private long exitTime;

    /**
     * Carries no extras; if an existing instance receives this intent, onNewIntent reads page 0
     * and flag 0 and shows TAB_1.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form with flag 0.
     */
    public static void startThisActivity(Context context,int pageIndex) {
        startThisActivity(context,pageIndex,0);
    }
    /**
     * pageIndex is a tab index. flag is a sub-page that onNewIntent applies only when pageIndex is TAB_3.
     */
    public static void startThisActivity(Context context,int pageIndex,int flag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("page",pageIndex);
        intent.putExtra("flag",flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // only while this activity exists.
        EventBus.getDefault().register(this);
        UpdateHelper.getInstance().requestUpdateDataSilence(this);

        CheckClipboardManager.checkClipboard(this);
        if (PermissionsManager.getInstance()
                .isLackPermissions(PermissionsManager.requestReadWriteStorage())){
            // Both callbacks run checkDeviceId, so the device id check happens whether or not the
            // storage permissions are granted; with none missing it runs directly.
            PermissionsActivity.startActivityForResult(this, 39321,
                    new PermissionsActivity.PermissionRequestCallBack() {

                        @Override
                        public void success() {
                            checkDeviceId();
                        }

                        @Override
                        public void failure() {
                            checkDeviceId();
                        }
                    },PermissionsManager.getInstance().lackPermissions(PermissionsManager.requestReadWriteStorage()));
        }else {
            checkDeviceId();
        }
    }

    private void checkDeviceId() {
        DeviceIdUtils.buidleID(this).check();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent; without it the reads below would see
        // the extras the activity was created with.
        setIntent(intent);
        // The extras are read only here, so a fresh launch ignores them and starts on TAB_1 from
        // initView; a missing "page" also falls back to TAB_1. This path does not pass through the
        // login checks in onClick.
        int pageIndex = getIntent().getIntExtra("page",0);
        int flag = getIntent().getIntExtra("flag",0);
        if (pageIndex == TAB_3){
            // flag is forwarded before the tab switch, and only for TAB_3; for any other tab it is
            // ignored.
            exchangeFragment.changePage(flag);
        }
        selectTab(pageIndex);
    }

    @Override
    protected void onForeGround() {
        super.onForeGround();
    }

    private void initView() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        EventFragment fragment = new EventFragment();
        fragment.setMainActivity(this);
        fragments.add(fragment);
        exchangeFragment = new ParentExchangeFragment();
        fragments.add(exchangeFragment);
        islandFragment = new IslandFragment();
        fragments.add(islandFragment);
        fragments.add(new MyFragment());
        noScrollViewPager = findViewById(R.id.noScrollViewPager);
        noScrollViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),fragments));
        // A limit equal to the fragment count keeps every page within range of the current one, so
        // switching tabs tears down no fragment.
        noScrollViewPager.setOffscreenPageLimit(fragments.size());
        noScrollViewPager.setCurrentItem(TAB_1);
        // Page 0 is shown before the listener is attached below, so its status bar color is set
        // here directly, on every API level rather than only from M as in onPageSelected.
        getWindow().setStatusBarColor(Color.parseColor("#333333"));
        noScrollViewPager.addOnPageChangeListener(this);

        tvTab1 = findViewById(R.id.tvTab1);
        tvTab2 = findViewById(R.id.tvTab2);
        tvTab3 = findViewById(R.id.tvTab3);
        tvTab4 = findViewById(R.id.tvTab4);
        tvTab5 = findViewById(R.id.tvTab5);


        ivTab1 = findViewById(R.id.ivTab1);
        ivTab2 = findViewById(R.id.ivTab2);
        ivTab3 = findViewById(R.id.ivTab3);
        ivTab4 = findViewById(R.id.ivTab4);
        ivTab5 = findViewById(R.id.ivTab5);

        bgVideo = findViewById(R.id.bgVideo);

        // Runs after all ten tab views are found, since selectTab dereferences each of them.
        selectTab(TAB_1);

        findViewById(R.id.llTab1).setOnClickListener(this);
        findViewById(R.id.llTab2).setOnClickListener(this);
        findViewById(R.id.llTab3).setOnClickListener(this);
        findViewById(R.id.llTab4).setOnClickListener(this);
        findViewById(R.id.llTab5).setOnClickListener(this);
    }

    /**
     * Serves the fixed list built in initView; getItem returns the same instance each time, so a
     * position always maps to the same fragment object.
     */
    public class MainPagerAdapter extends FragmentStatePagerAdapter {

        private final List<BaseFragment> fragmentList;

        public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The list passed in here is never null, so the count is the five fragments added in
            // initView.
            return fragmentList == null ? -1 : fragmentList.size();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(LoginFinishEvent event){

    }

    @Subscribe
    public void onEvent(AdEvent event){
        // EventBus delivers a @Subscribe method with no thread mode on the posting thread, and
        // this Handler binds to that thread's looper; the ad screen opens with the event's type
        // after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdEmptyActivity.startThisActivity(mContext,event.type);
            }
        },500);
    }

    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart exit: after a toast at 9000 ms, a press at 10000 ms
        // finishes, while one at 12000 ms shows the toast again and moves exitTime to 12000.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private Dialog dialog;
    private View bgVideo;

    @Override
    public void onClick(View v) {
        // TAB_1 and TAB_3 open with no login check; each early return skips selectTab, so after a
        // redirect to login or to the join list the current tab, highlight and page stay as they
        // were.
        switch (v.getId()) {
            case R.id.llTab1:
                selectTab(TAB_1);
                break;
            case R.id.llTab2:
                if (UserEntity.getInstance() == null){
                    LoginHelper.login(this);
                    return;
                }
                selectTab(TAB_2);
                break;
            case R.id.llTab3:
                selectTab(TAB_3);
                break;
            case R.id.llTab4:
                if (UserEntity.getInstance() == null){
                    LoginHelper.login(this);
                    return;
                }
                // A logged-in user whose islands id is "0" goes to the group join list instead of
                // the tab; this line assumes getUserInfo() and getIslands_id() are non-null.
                if (UserEntity.getInstance().getUserInfo().getIslands_id().equals("0")){
                    SocialGroupJoinListActivity.startThisActivity(this);
                    return;
                }
                selectTab(TAB_4);
                break;
            case R.id.llTab5:
                if (UserEntity.getInstance() == null){
                    LoginHelper.login(this);
                    return;
                }
                selectTab(TAB_5);
                break;
        }
    }

    private void selectTab(int pageIndex) {
        // All ten views are cleared first, so exactly one text and icon pair stays selected for
        // indexes 0 to 4; any other index leaves none highlighted.
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        tvTab4.setSelected(false);
        tvTab5.setSelected(false);
        ivTab1.setSelected(false);
        ivTab2.setSelected(false);
        ivTab3.setSelected(false);
        ivTab4.setSelected(false);
        ivTab5.setSelected(false);
        switch (pageIndex) {
            case TAB_1:
                tvTab1.setSelected(true);
                ivTab1.setSelected(true);
                break;
            case TAB_2:
                tvTab2.setSelected(true);
                ivTab2.setSelected(true);
                break;
            case TAB_3:
                tvTab3.setSelected(true);
                ivTab3.setSelected(true);
                break;
            case TAB_4:
                tvTab4.setSelected(true);
                ivTab4.setSelected(true);
                break;
            case TAB_5:
                tvTab5.setSelected(true);
                ivTab5.setSelected(true);
                break;
        }
        // false jumps straight to the page without animation; when the page changes,
        // onPageSelected sets the status bar color.
        noScrollViewPager.setCurrentItem(pageIndex, false);
    }

    /**
     * Required by ViewPager.OnPageChangeListener; this activity reacts only to onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Below API 23 the status bar keeps whatever color it has. TAB_3 and TAB_5 use yellow, and
        // the rest use dark grey.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (position) {
                case TAB_1: // 首页
                    getWindow().setStatusBarColor(Color.parseColor("#333333"));
                    break;
                case TAB_2:
                    getWindow().setStatusBarColor(Color.parseColor("#333333"));
                    break;
                case TAB_3:
                    getWindow().setStatusBarColor(Color.parseColor("#ffe300"));
                    break;
                case TAB_4:
                    getWindow().setStatusBarColor(Color.parseColor("#333333"));
                    break;
                case TAB_5: // 我的
                    getWindow().setStatusBarColor(Color.parseColor("#ffe300"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empty, like the LoginFinishEvent handler; posting these events has no effect here.
     */
    @Subscribe
    public void onEvent(ShowShade1Event event){

    }

    @Subscribe
    public void onEvent(ShowShade2Event event){

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
