/*
 * Provides a shop search screen that lists up to ten recent shop searches kept through PrefManager
 * and sends a chosen or typed term to SearchShopDetailActivity before finishing. onCreate binds
 * views in findViews and then renders the stored history in initData. Every search path saves the
 * term through saveSearchHistory, which rewrites the list under "searchShopHistory", a key kept
 * apart from the general search history. It reuses the activity_search layout but binds no
 * hot-keyword views and takes no preset text.
 */
package com.evnetro.speed.view.business.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseActivity;
import com.evnetro.speed.data.pref.PrefManager;
import com.evnetro.speed.view.business.search.shopDetail.SearchShopDetailActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * t搜索框
 */
public class SearchShopActivity extends BaseActivity implements View.OnClickListener {
    private FlowLayout mFlowLayout;
    private EditTextWithDel etSearch;
    private View tvCancel;
    private TextView tvClearHistory;

    public static void startThisActivity(Context context) {
        // Starts with no extras, so the input begins empty.
        Intent intent = new Intent(context, SearchShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the layout with SearchActivity; only the history, input and button views are
        // wired here.
        setContentView(R.layout.activity_search);
        findViews();
        initData();
    }

    private void initData() {
        // The stored order is newest first and addChildText appends, so the newest term appears
        // first.
        List<String> searchHistory = getSearchHistory();
        addChildText(mFlowLayout, searchHistory);
    }

    private void addChildText(FlowLayout mFlowLayout, List<String> list) {
        if (list != null) {
            for (String s : list) {
                addText(mFlowLayout, s, false);
            }
        }
    }

    /**
     * When top is true the chip is inserted at index 0; when false it is appended after existing
     * chips.
     */
    private void addText(FlowLayout mFlowLayout, String history, boolean top) {
        final TextView tvChild = (TextView) LayoutInflater.from(this).inflate(R.layout.view_textview_flowflag, mFlowLayout, false);
        tvChild.setText(history);
        tvChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching from a chip moves that term to the front of the stored history before
                // the detail screen opens.
                String key = tvChild.getText().toString();
                //保存历史纪录
                saveSearchHistory(key);
                //搜索
                SearchShopDetailActivity.startThisActivity(SearchShopActivity.this, key);
                finish();
            }
        });
        if (top) {
            mFlowLayout.addView(tvChild, 0);
        } else {
            mFlowLayout.addView(tvChild);
        }
    }

    private void clearHistoryView() {
        mFlowLayout.removeAllViews();
    }

    private void findViews() {
        mFlowLayout = (FlowLayout) findViewById(R.id.mFlowLayout);
        etSearch = (EditTextWithDel) findViewById(R.id.etSearch);
        tvClearHistory = (TextView) findViewById(R.id.tvClearHistory);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action counts and trimmed empty input is ignored; returning
                // false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString().trim();
                    if (!key.isEmpty()) {
                        //保存历史纪录
                        saveSearchHistory(key);
                        //搜索
                        SearchShopDetailActivity.startThisActivity(SearchShopActivity.this, key);
                        finish();
                    }
                }
                return false;
            }
        });
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        findViewById(R.id.ivSearch).setOnClickListener(this);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        tvClearHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.ivSearch:
            case R.id.tvSearch:
                // Trims before checking, so input made only of spaces starts no search.
                String key = etSearch.getText().toString().trim();
                if (!key.isEmpty()) {
                    //保存历史纪录
                    saveSearchHistory(key);
                    //搜索
                    SearchShopDetailActivity.startThisActivity(this, key);
                    finish();
                }
                break;
            case R.id.tvClearHistory:
                // Clears both the stored data and the on-screen chips, so the next visit also
                // shows none.
                clearSearchHistory();
                clearHistoryView();
                break;
        }
    }

    private void clearSearchHistory() {
        PrefManager.putObject(getSearchHistoryKey(), null);
    }

    /**
     * Drops every copy of key, puts it at index 0, then trims to ten. For example, [x, y, z] with
     * key z becomes [z, x, y], and an eleventh entry at index 10 is removed.
     */
    private void saveSearchHistory(String key) {
        List<String> searchHistory = getSearchHistory();
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
            searchHistory.add(0, key);
        } else {
            for (Iterator<String> iterator = searchHistory.iterator(); iterator.hasNext(); ) {
                if (TextUtils.equals(key, iterator.next())) {
                    iterator.remove();
                }
            }
            searchHistory.add(0, key);
        }
        int length = searchHistory.size();
        if (length > 10) {
            for (int i = length - 1; i >= 10; i--) {
                searchHistory.remove(i);
            }
        }
        // Resolves to the Object overload because the argument is a List, so this stores the list
        // rather than recursing.
        saveSearchHistory(searchHistory);
    }

    public List<String> getSearchHistory() {
        // Returns a new empty list when nothing is stored, so a first search starts from an empty
        // history.
        return ((PrefManager.getObject(getSearchHistoryKey(), List.class) == null ? new ArrayList<String>() : PrefManager.getObject(getSearchHistoryKey(), List.class)));
    }

    public void saveSearchHistory(Object searchHistory) {
        PrefManager.putObject(getSearchHistoryKey(), searchHistory);
    }

    private String getSearchHistoryKey() {
        // A distinct key that keeps shop searches separate from the "searchHistory" list used by
        // SearchActivity.
        return "searchShopHistory";
    }
}
