/*
 * Shows paged search results for a keyword in a pull-to-refresh list. The static starters put
 * keyword, from and a display title into the Intent. onCreate reads them, wires both pull
 * directions to this activity and loads page 1. loadPage sends the keyword, the source and, when
 * user info exists, the island id; its callback then either replaces or extends the adapter's
 * list. The page field remembers the last page that returned items, so pull-up asks for the next
 * one, while pull-down and retry start again from page 1.
 */
package com.evnetro.speed.view.business.search.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.TkItemEntity;
import com.evnetro.speed.entity.TkItemListEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.business.main.fragment.home.HomeNewAdapter;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 淘客商品搜索结果; from 是搜索来源 (home, category, clipboard)
 */
public class SearchDetailActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mPullToListView;
    private HomeNewAdapter mAdapter;
    private String keyword;
    private String from;
    /**
     * Last page number that came back with items; it starts at 1 because onCreate loads page 1. An
     * empty page or an error never changes it, so the next pull-up asks for the same next page
     * again.
     */
    private int page = 1;

    public static void startThisActivity(Context context, String keyword, String from) {
        // Passing the keyword as replaceName makes the title show the keyword itself.
        startThisActivity(context, keyword, from, keyword);
    }

    public static void startThisActivity(Context context, String keyword, String from, String replaceName) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("from", from);
        intent.putExtra("replaceName", replaceName);
        context.startActivity(intent);
    }

    public static void startThisActivityByClipboard(Activity activity, String clipboardText, String from) {
        // The clipboard text becomes the search keyword unchanged, and the Activity serves only as
        // the Context.
        startThisActivity(activity, clipboardText, from);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        keyword = getIntent().getStringExtra("keyword");
        from = getIntent().getStringExtra("from");
        String replaceName = getIntent().getStringExtra("replaceName");
        // A missing or empty replaceName falls back to the keyword as the title.
        setTitleView(TextUtils.isEmpty(replaceName) ? keyword : replaceName);
        mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);
        // BOTH enables pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        mAdapter = new HomeNewAdapter(this, new ArrayList<TkItemEntity>());
        mPullToListView.setAdapter(mAdapter);
        loadPage(1);
    }

    /**
     * 第 1 页替换列表,之后的页追加; 空页表示没有更多
     */
    private void loadPage(final int pageNum) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("keyword", keyword);
        client.addParam("searchSource", from);
        // The island parameter is only added when both the user and its user info exist; otherwise
        // the search is sent without it.
        if (UserEntity.getInstance() != null && UserEntity.getInstance().getUserInfo() != null) {
            client.addParam("island", UserEntity.getInstance().getUserInfo().getIslands_id());
        }
        client.addParam("pageNum", pageNum + "");
        // The last constructor argument is true only for the first page.
        client.send(NetApi.TK.GET_ITEM_LIST, new HttpRequestCallBack<TkItemListEntity>(this, TypeToken.get(TkItemListEntity.class), pageNum == 1) {
            @Override
            public void onSuccess(HttpClientEntity<TkItemListEntity> result) {
                List<TkItemEntity> items = result.getObj() == null ? null : result.getObj().getItemList();
                if (items != null && !items.isEmpty()) {
                    // Page 1 starts a fresh list, which replaces earlier results; later pages
                    // append to the adapter's current list. For example, page 2 with 20 items
                    // after a page 1 of 20 gives 40 rows.
                    List<TkItemEntity> list = pageNum == 1 ? new ArrayList<TkItemEntity>() : mAdapter.getDataList();
                    list.addAll(items);
                    mAdapter.refreshData(list);
                    page = pageNum;
                    showContentLayout();
                } else if (pageNum == 1) {
                    mAdapter.refreshData(new ArrayList<TkItemEntity>());
                    showNoDataLayout();
                }
                // Reached on every success branch, so the pull header or footer always stops.
                mPullToListView.onRefreshComplete();
            }

            @Override
            public void onError(HttpClientEntity<TkItemListEntity> result) {
                // A failed later page keeps the loaded rows; only a failed first page swaps in the
                // error layout.
                mPullToListView.onRefreshComplete();
                if (pageNum == 1) {
                    showErrorLayout(result.getMessage());
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the page after the last non-empty one, e.g. page 3 after pages 1 and 2 loaded.
        loadPage(page + 1);
    }

    @Override
    protected void onRetryClick() {
        // Retry from the error layout always starts over at page 1.
        loadPage(1);
    }
}
