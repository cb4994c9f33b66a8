/*
 * Base for second-level screens. initView, run from onCreate, installs a shared layout with a
 * title bar, a frame for the subclass's content, and loading, error and no-data overlays. The
 * setContentView overrides put subclass layouts into that frame. Each show method makes one
 * overlay or the content visible and hides the rest. Clicks on the title bar and buttons go
 * through one listener to overridable hooks, with retry left abstract. Every setter touches views
 * found in initView, so all must be called after super.onCreate.
 */
package com.evnetro.speed.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.utils.ToastUtil;


/**
 * 描述:所有二级页面的基类
 */
public abstract class SecondaryActivity extends BaseSwipeActivity{
    /**
     * Null until initView runs; setContentView checks it to detect a subclass that skipped
     * super.onCreate.
     */
    private FrameLayout contentParentLayout; //所有二级子页面避免耦合，必须继承此布局
    /**
     * The subclass view currently in the frame, or null when none has been set; the show methods
     * skip it while null.
     */
    private View contentLayout; // 二级子页面的内容

    private ViewGroup titleLayout;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private View titleLine;

    private RelativeLayout rlRight;
    /**
     * Custom view last placed in rlRight by setTitleView, kept so a later call can remove it.
     */
    private View rightTopView;

    private View errorLayout, loadingLayout, noDataLayout; // 各种加载情况布局
    private Button NoDataBtn;
    private TextView errorTextView, loadingTextView, noDataTextView;
    private ImageView noDataImageView;


    /**
     * One listener serves four views, dispatched by id: the retry and no-data buttons both call
     * onRetryClick, and exceptions from the back and right hooks are caught and printed so they do
     * not escape the click handler.
     */
    private View.OnClickListener baseClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.retryBtn:
                    onRetryClick();
                    break;
                case R.id.NoDataBtn:
                    onRetryClick();
                    break;
                case R.id.tvBack:
                    try {
                        onBackClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tvRight:
                    try {
                        onRightClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after BaseSwipeActivity's onCreate, so subclasses that call setContentView
        // after super.onCreate find the frame ready.
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
        // Calls the superclass version directly, because this class's own override would try to
        // put the shell layout inside contentParentLayout, which is still null here.
        super.setContentView(R.layout.activity_secondary);

        // setSystemUiVisibility replaces all system UI flags with only the light-status-bar flag,
        // whose dark icons need the light bar, as white as the title bar below it.
        getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        titleLine = findViewById(R.id.titleLine);
        contentParentLayout = (FrameLayout) findViewById(R.id.contentParentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        noDataLayout = findViewById(R.id.noDataLayout);

        rlRight = (RelativeLayout) findViewById(R.id.rlRight);

        // Searched inside noDataLayout only, unlike the other lookups, which search the whole
        // window.
        noDataImageView = (ImageView) noDataLayout.findViewById(R.id.noDataImageView);

        tvBack = (TextView) findViewById(R.id.tvBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        errorTextView = (TextView) findViewById(R.id.errorTextView);
        loadingTextView = (TextView) findViewById(R.id.loadingTextView);
        noDataTextView = (TextView) findViewById(R.id.noDataTextView);

        NoDataBtn = (Button) findViewById(R.id.NoDataBtn);

        titleLayout = (ViewGroup) findViewById(R.id.titleLayout);

        tvBack.setOnClickListener(baseClickEvent);
        tvRight.setOnClickListener(baseClickEvent);
        NoDataBtn.setOnClickListener(baseClickEvent);
        findViewById(R.id.retryBtn).setOnClickListener(baseClickEvent);
    }

    /**
     * Applies the yellow header: back arrow icon, background 0xFFFFE300, black title and right
     * text, and no divider line.
     */
    public void setYellowStyleTitle(){
        Drawable left =getResources().getDrawable(R.mipmap.arrow_left);
        tvBack.setCompoundDrawablesWithIntrinsicBounds(left,null, null, null);
        titleLayout.setBackgroundColor(0xFFFFE300);
        tvTitle.setTextColor(0xFF000000);
        tvRight.setTextColor(0xFF000000);
        titleLine.setVisibility(View.GONE);
    }

    /**
     * Same as the yellow style except that the header background is the group title image.
     */
    public void setGroupStyleTitle(){
        Drawable left =getResources().getDrawable(R.mipmap.arrow_left);
        tvBack.setCompoundDrawablesWithIntrinsicBounds(left,null, null, null);
        titleLayout.setBackgroundResource(R.mipmap.bg_group_title);
        tvTitle.setTextColor(0xFF000000);
        tvRight.setTextColor(0xFF000000);
        titleLine.setVisibility(View.GONE);
    }

    public void setTitleView(String text) {
        setTitleView(text, null);
    }

    /**
     * A null rightTopView removes only the view set by an earlier call; a non-null one first
     * removes every child of rlRight, including any not added here, then adds the new view.
     */
    public void setTitleView(String text, View rightTopView) {
        tvTitle.setText(text);

        if(rightTopView == null){
            if(this.rightTopView != null){
                rlRight.removeView(this.rightTopView);
                this.rightTopView = null;
            }
        }else {
            this.rightTopView = rightTopView;
            rlRight.removeAllViews();
            rlRight.addView(this.rightTopView);
        }
    }

    public void setTitleView(String text, View rightTopView,String right) {
        tvTitle.setText(text);

        if(rightTopView == null){
            if(this.rightTopView != null){
                rlRight.removeView(this.rightTopView);
                this.rightTopView = null;
            }
        }else {
            this.rightTopView = rightTopView;
            rlRight.removeAllViews();
            rlRight.addView(this.rightTopView);
        }
        // A null right leaves the text and visibility of tvRight unchanged rather than hiding it.
        if (right!=null){
            tvRight.setText(right);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied;
        // the frame then gives the view default layout params when it is added.
        this.setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Before initView the frame is missing, so the call only shows a toast and the content is
        // dropped.
        if (contentParentLayout == null) {
            ToastUtil.showShort("尚未初始化父类创建方法，请添加super.OnCreate()");
            return;
        }
        // Any earlier content is removed first, so the frame holds at most one subclass view.
        if (contentLayout != null) {
            contentParentLayout.removeView(contentLayout);
            contentLayout = null;
        }
        this.contentLayout = view;
        contentParentLayout.addView(this.contentLayout);
    }

    public void setTitleLayoutBackgroundResource(int resId) {
        titleLayout.setBackgroundResource(resId);
    }

    public void setTitleTextViewColor(int color) {
        tvTitle.setTextColor(color); //设置字体颜色.
    }

    public void setTitleBackPic(int resId) {
        Drawable d = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon would have empty bounds.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tvBack.setCompoundDrawables(d, null, null, null);
    }

    /**
     * 显示填充layout
     * */
    public void showContentLayout() {
        // Content may not have been set yet, so it is shown only if present; all three overlays
        // are hidden.
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * 显示数据正在加载中布局
     */
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误布局
     *
     * @param errorInfo
     */
    public void showErrorLayout(String errorInfo) {
        // Sets the message, then shows the error overlay through the no-argument version.
        errorTextView.setText(errorInfo);
        showErrorLayout();
    }

    /**
     * 显示错误布局
     */
    public void showErrorLayout() {
        this.errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无数据布局
     */
    public void showNoDataLayout() {
        this.noDataLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置错误提示交互
     *
     * @param text
     */
    public void setErrorLayoutTextView(String text) {
        errorTextView.setText(text);
    }


    /**
     * 设置加载提示信息
     *
     * @param text
     */
    public void setLoadingLayoutTextView(String text) {
        loadingTextView.setText(text);
    }

    /**
     * 设置无数据提示内容
     *
     * @param text
     */
    public void setNoDataLayoutTextView(String text) {
        noDataTextView.setText(text);
    }

    /**
     * 设置无数据提示图片
     *
     * @param resourceID  图片资源
     */
    public void setNoDataImageView(int resourceID) {
        noDataImageView.setImageResource(resourceID);
    }

    /**
     * 显示标题文字
     */
    public void showTitleText() {
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题文字
     */
    public void goneTitleText() {
        tvTitle.setVisibility(View.GONE);
    }

    /**
     * 显示返回按钮图片
     */
    public void showTitleBack() {
        tvBack.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏返回按钮图片
     */
    public void goneTitleBack() {
        tvBack.setVisibility(View.GONE);
    }

    /**
     * 返回button键点击事件
     */
    protected void onBackClick() {
        // Routed through onBackPressed, which reaches BaseSwipeActivity's helper-based back
        // handling.
        onBackPressed();
    }

    /**
     * 重试按钮点击事件
     */
    protected abstract void onRetryClick();

    /**
     * 右边按钮点击事件
     */
    public void onRightClick() {
    }

    /**
     * 隐藏标题栏
     */
    public void goneTitleLayout() {
        titleLayout.setVisibility(View.GONE);
    }

    /**
     * 显示标题栏
     */
    public void showTitleLayout() {
        titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to BaseSwipeActivity, which ignores back while a swipe is sliding.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
