/*
 * Shows a goods list for a search keyword that can be sorted and filtered, with a drop-down filter
 * for a price range and a postage flag. Tab taps, the filter popup, pull gestures and new intents
 * all update the shared filter fields. Each then asks SearchShopDetailPresenter for page 1 or the
 * next page, passing every field on each call. The presenter calls back through
 * SearchShopDetailView to replace the list, show one of four layouts (loading, content, no data,
 * error) and end the refresh gesture. The presenter and the views must exist before the first
 * load, and onCreate builds them in that order.
 */
package com.evnetro.speed.view.business.search.shopDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.utils.MoneyUtils;
import com.evnetro.speed.view.business.search.SearchActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.evnetro.speed.view.custom.PullToRefreshRecyclerView;
import com.evnetro.speed.view.custom.listener.OnItemClickListener;

import java.util.List;

public class SearchShopDetailActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, SearchShopDetailView {

    /**
     * Indexes read by selectTab; each marks one of the three tab labels as selected.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    public static final int TAB_3 = 2;

    private Handler mHandler = new Handler();
    private View rootView;
    private View llTopView;
    private PullToRefreshRecyclerView mPullToRecyclerView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    private SearchShopDetailAdapter mAdapter;
    private SearchShopDetailPresenter mPresenter;
    private SearchDetailPopupWindow popupWindow;

    private TextView tvSearch;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private ImageView ivSale;
    /**
     * Filter values sent with every request. An empty string leaves a sort or filter unset, and
     * initData and the tab handlers reset sortBy, sortOp, price and isFreePostage to it.
     */
    private String searchKey;
    private String sortBy;
    private String sortOp;
    private String price;
    private String isFreePostage;
    /**
     * Read only from the launching intent in onCreate and never changed by onNewIntent. They stay
     * null when startThisActivity launched the screen, because it puts only searchKey.
     */
    private String categoryId;
    private String isNew;
    private String isHot;
    private String isRecommend;
    private String produceAreaId;
    private View errorLayout;
    private View loadingLayout;
    private View noDataLayout;
    private View NoDataBtn;
    private TextView errorTextView;
    private AnimationDrawable loadingAnim;

    /**
     * Puts only the keyword extra; the category and flag extras read in onCreate are left out.
     */
    public static void startThisActivity(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchShopDetailActivity.class);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop_detail);
        searchKey = getIntent().getStringExtra("searchKey");
        categoryId = getIntent().getStringExtra("categoryId");
        isNew = getIntent().getStringExtra("isNew");
        isHot = getIntent().getStringExtra("isHot");
        isRecommend = getIntent().getStringExtra("isRecommend");
        produceAreaId = getIntent().getStringExtra("produceAreaId");
        goneTitleLayout();
        // The presenter, then the views, must exist before initData runs. It selects the first
        // tab, which at once requests page 1 and shows the loading layout through views bound in
        // findViews.
        mPresenter = new SearchShopDetailPresenter(this);
        findViews();
        initData();
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    /**
     * Clears sort, price and postage to unset, then selects tab 1, which starts a page-1 load.
     */
    private void initData() {
        sortBy = "";
        sortOp = "";
        price = "";
        isFreePostage = "";
        selectTab(TAB_1);
    }

    /**
     * The new key and its label replace the old, and the list reloads from page 1 for it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent reads the new keyword; without it the old key would
        // be read again.
        setIntent(intent);
        searchKey = getIntent().getStringExtra("searchKey");
        if (tvSearch != null) {
            tvSearch.setText(searchKey);
        }
        // The argument is not read, so null is passed. Only searchKey changes here; the sort and
        // filter fields keep their current values.
        onPullDownToRefresh(null);
    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        llTopView = findViewById(R.id.llTopView);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        tvTab1 = (TextView) findViewById(R.id.tvTab1);
        tvTab2 = (TextView) findViewById(R.id.tvTab2);
        tvTab3 = (TextView) findViewById(R.id.tvTab3);
        ivSale = (ImageView) findViewById(R.id.ivSale);
        mPullToRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.mPullToRecyclerView);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        mPullToRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRecyclerView.getRefreshableView();
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        // Starts with no list; getItemCount treats null as zero rows until the first reply
        // arrives.
        mAdapter = new SearchShopDetailAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        // The listener must be set before any rows are created, because each holder keeps the
        // listener it was given when it was made.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current list. The tapped goods id is added as
                // a query parameter to the detail page URL, which opens in the web view.
                SearchDetailEntity entity = mAdapter.getDataList().get(position);
                WebViewActivity.startThisActivity(SearchShopDetailActivity.this, "", NetApi.H5.DETAIL+ "?goodsId=" + entity.getId());
            }
        });
        // Built once here and reused; each tab 3 tap opens or closes it.
        popupWindow = new SearchDetailPopupWindow(this);

        tvSearch.setText(searchKey);
        findViewById(R.id.rlSearch).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvTab1.setOnClickListener(this);
        findViewById(R.id.llTab2).setOnClickListener(this);
        findViewById(R.id.llTab3).setOnClickListener(this);
        // Must come after the rootView lookup above, since the state layouts are found inside
        // rootView.
        initCommonView();

    }

    private void initCommonView() {
        errorLayout = rootView.findViewById(R.id.errorLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        NoDataBtn = rootView.findViewById(R.id.NoDataBtn);
        errorTextView = (TextView) rootView.findViewById(R.id.errorTextView);
        // The loading image's drawable must be an AnimationDrawable, or this cast fails when the
        // screen starts.
        loadingAnim = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.loadingImageView)).getDrawable();
        rootView.findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
        // Both the retry and no-data buttons lead to the same full reset and reload.
        NoDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.rlSearch:
                SearchActivity.startThisActivity(this);
                break;
            case R.id.tvTab1:
                sortBy = "";
                sortOp = "";
                price = "";
                isFreePostage = "";
                selectTab(TAB_1);
                break;
            case R.id.llTab2:
                // Repeated taps on tab 2 flip the order. From unset or "desc" it becomes "asc"
                // with the down arrow, and from "asc" it becomes "desc" with the up arrow. For
                // example, after tab 1 has reset sortOp to "", taps give "asc", "desc", "asc".
                // Price and postage are cleared on each tap.
                sortBy = "sale_number";
                sortOp = sortOp.equals("asc") ? "desc" : "asc";
                price = "";
                isFreePostage = "";
                ivSale.setBackgroundResource(sortOp.equals("asc") ? R.drawable.icon_down_arr : R.drawable.icon_up_arr);
                selectTab(TAB_2);
                break;
            case R.id.llTab3:
                // Clears sorting and filters, reloads through selectTab, then opens or closes the
                // filter popup below the top bar. The popup's confirm applies new filters on top
                // of this reload.
                sortBy = "";
                sortOp = "";
                price = "";
                isFreePostage = "";
                selectTab(TAB_3);
                popupWindow.showFilterPopup(llTopView);
                break;
        }
    }

    /**
     * Marks exactly one label as selected and always starts a page-1 reload with the current
     * fields, so callers must set the fields before calling.
     */
    private void selectTab(int index) {
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        switch (index) {
            case TAB_1:
                tvTab1.setSelected(true);
                break;
            case TAB_2:
                tvTab2.setSelected(true);
                break;
            case TAB_3:
                tvTab3.setSelected(true);
                break;
        }
        mPresenter.getMyOrderListPullDown(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Page 1 again with the current fields; the presenter resets its page count and shows the
        // loading layout.
        mPresenter.getMyOrderListPullDown(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the page after the last one loaded; the presenter keeps the page count.
        mPresenter.getMyOrderListLoadMore(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, this);
    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> list) {
        // Hands the list itself to the adapter and redraws every row.
        mAdapter.refreshData(list);
    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        // Returns the adapter's own list, which the presenter appends to when it adds a later
        // page.
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        // Ends the pull gesture's spinner after a reply the presenter has handled.
        mPullToRecyclerView.onRefreshComplete();
    }

    @Override
    public void showLoadingLayout() {
        // Each of the four show methods makes one of loading, content, no-data and error visible
        // and hides the other three.
        loadingLayout.setVisibility(View.VISIBLE);
        // The start is posted to the layout's message queue, so it runs after the visibility
        // change has been handled.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                loadingAnim.start();
            }
        });
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null)
            mPullToRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showContentLayout() {
        if (mPullToRecyclerView != null)
            mPullToRecyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        // The animation is stopped here and in the error layout once loading ends.
        loadingAnim.stop();
    }

    @Override
    public void showNoDataLayout() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null)
            mPullToRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorLayout(String errorText) {
        // The text comes from the presenter: either the server's message or a fixed one when the
        // reply has no body.
        errorTextView.setText(errorText);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null)
            mPullToRecyclerView.setVisibility(View.GONE);
        loadingAnim.stop();
    }

    /**
     * Popup holding a free-postage flag and a low and a high price field. It writes price and
     * isFreePostage on the enclosing activity and starts the reload from there.
     */
    public class SearchDetailPopupWindow extends PopupWindow {

        private Context context;
        private View contentView;
        private View goodsNoView;

        public SearchDetailPopupWindow(Activity context) {
            this.context = context;

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(
                    R.layout.popup_search_detail, null);
            goodsNoView = contentView.findViewById(R.id.popup_goods_noview);

            final TextView tvFlag = (TextView) contentView.findViewById(R.id.tvFlag);
            TextView tvReset = (TextView) contentView.findViewById(R.id.tvReset);
            TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
            final EditText etSmall = (EditText) contentView.findViewById(R.id.etSmall);
            final EditText etTall = (EditText) contentView.findViewById(R.id.etTall);
            tvFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag's selected state. The background swap is posted to
                    // mHandler, so it runs after this click returns and reads the state at that
                    // time.
                    tvFlag.setSelected(!tvFlag.isSelected());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvFlag.setBackgroundResource(tvFlag.isSelected() ? R.drawable.goods_attr_selected_shape : R.drawable.goods_attr_unselected_shape);
                        }
                    });

                }
            });
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the flag and both price fields and closes the popup without
                    // reloading. The activity's price and isFreePostage keep their last values
                    // until the next confirm or tab tap.
                    tvFlag.setSelected(false);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvFlag.setBackgroundResource(tvFlag.isSelected() ? R.drawable.goods_attr_selected_shape : R.drawable.goods_attr_unselected_shape);
                        }
                    });
                    etSmall.setText("");
                    etTall.setText("");
                    dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm always sets isFreePostage, to "1" when the flag is selected and "0"
                    // otherwise, so after any confirm it is never empty.
                    isFreePostage = tvFlag.isSelected() ? "1" : "0";
                    String small = etSmall.getText().toString();
                    String tall = etTall.getText().toString();
                    // Builds a range from whichever bounds are filled in, each passed through
                    // MoneyUtils.yuanToFen and joined by "-", with a missing bound leaving its
                    // side empty. For example, a low of 10 and no high gives yuanToFen("10") +
                    // "-"; both fields blank give "" and no price filter.
                    if (!small.isEmpty() && !tall.isEmpty()) {
                        price = MoneyUtils.yuanToFen(small) + "-" + MoneyUtils.yuanToFen(tall);

                    } else if (!small.isEmpty()) {
                        price = MoneyUtils.yuanToFen(small) + "-";
                    } else if (!tall.isEmpty()) {
                        price = "-" + MoneyUtils.yuanToFen(tall);
                    } else {
                        price = "";
                    }
                    // Reloads page 1 with the activity's current sort fields, which the tab 3 tap
                    // had already cleared.
                    mPresenter.getMyOrderListPullDown(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, SearchShopDetailActivity.this);
                    dismiss();
                }
            });
            /** 取消 */
            this.goodsNoView.setOnClickListener(new CancelOnClickListener());

            // Consumes every key event, returning true even when nothing is done, and dismisses
            // the popup on back key-down.
            this.contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                dismiss();
                                return true;
                        }
                    }
                    return true;
                }
            });
            setContentView(contentView);
            // 设置宽度
            setWidth(WindowManager.LayoutParams.FILL_PARENT);
            // 设置高度
            setHeight(WindowManager.LayoutParams.FILL_PARENT);
            /** 设置背景色 */
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            /** 设置可获得焦点 */
            setFocusable(true);
            /** 设置点击是否消失 **/
            setOutsideTouchable(false);
            /** 刷新状态 */
            update();
        }

        /**
         * Dismisses on back key-down and reports every key as handled; it also replaces the stored
         * context with the one passed in.
         */
        public boolean onKeyDown(Context mContext, int keyCode, KeyEvent event) {
            context = mContext;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        break;

                    default:
                        break;
                }
            }
            return true;
        }

        /**
         * Toggles the popup: anchors it below parent when hidden, closes it when showing.
         */
        public void showFilterPopup(View parent) {

            if (!this.isShowing()) {
                this.showAsDropDown(parent);
            } else {
                this.dismiss();
            }
        }

        /**
         * Attached to the popup's empty area, so a tap there closes it without applying any
         * filters.
         */
        public class CancelOnClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        }
    }
}
