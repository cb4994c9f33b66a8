/*
 * Provides a search screen that shows up to ten recent search terms stored through PrefManager,
 * fetches a hot-keyword list from the server, and sends any chosen term to SearchDetailActivity
 * before finishing itself. onCreate reads the optional preset key, findViews then binds views and
 * prefills the input, and initData renders the history chips and starts the keyword request. Typed
 * searches, the search buttons and history chips all go through saveSearchHistory, which rewrites
 * the whole list under the "searchHistory" preference key. Hot-keyword chips open the detail
 * screen without touching history.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseActivity;
import com.evnetro.speed.data.pref.PrefManager;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.IslandKeywordEntity;
import com.evnetro.speed.entity.IslandKeywordListEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.search.detail.SearchDetailActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * t搜索框
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the history chips; clearing history empties it in place.
     */
    private FlowLayout mFlowLayout;
    /**
     * Holds the hot-keyword chips from the server; its visibility follows the selected state of
     * ivShowHideHot.
     */
    private FlowLayout mHotFlowLayout;
    private EditTextWithDel etSearch;
    private View tvCancel;
    private TextView tvClearHistory;
    private ImageView ivShowHideHot;
    /**
     * Preset text from the launching intent; null when the activity is started without the extra.
     */
    private String searchKey;

    /**
     * Passes key as the "searchKey" extra, which onCreate reads and findViews puts in the input
     * box.
     */
    public static void startThisActivity(Context context, String key) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchKey", key);
        context.startActivity(intent);
    }

    public static void startThisActivity(Context context) {
        // Uses an empty preset so the input starts blank.
        startThisActivity(context, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must be read before findViews, which writes it into etSearch.
        searchKey = getIntent().getStringExtra("searchKey");
        findViews();
        initData();
    }

    private void initData() {
        //搜索历史
        List<String> searchHistory = getSearchHistory();
        // History renders at once from preferences; the hot list arrives later in the callback and
        // fills a separate layout.
        addChildText(mFlowLayout, searchHistory);
        //热词
        ClientFactory.getInstance().send(NetApi.TK.GET_KEYWORD_LIST, new HttpRequestCallBack(mContext, TypeToken.get(IslandKeywordListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                //成功
                IslandKeywordListEntity islandKeywordListEntity = (IslandKeywordListEntity) entity.getObj();
                if (islandKeywordListEntity!=null){
                    List<IslandKeywordEntity> list = islandKeywordListEntity.getList();
                    if (list!=null && list.size()>0){
                        // Removes existing children before filling, so the layout holds only this
                        // response's keywords.
                        mHotFlowLayout.removeAllViews();
                        for(final IslandKeywordEntity keywordEntity : list){
                            // Inflating with the parent but attachToRoot false gives the chip
                            // layout params from mHotFlowLayout; addView attaches it below.
                            TextView tvChild = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.view_textview_flowflag, mHotFlowLayout, false);
                            tvChild.setText(keywordEntity.getReplace_name());
                            tvChild.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The chip shows the replace name but searches with the real
                                    // name; both go to the detail screen, and hot picks are not
                                    // written to history.
                                    String keyWord = keywordEntity.getReal_name();
                                    //搜索
                                    SearchDetailActivity.startThisActivity(SearchActivity.this, keyWord, "home", keywordEntity.getReplace_name());
                                    finish();
                                }
                            });
                            mHotFlowLayout.addView(tvChild);

                        }
                    }
                }
            }

            // Shows the server's message as a short toast; the hot layout keeps whatever it
            // already held.
            @Override
            public void onError(HttpClientEntity entity) {
                //失败原因
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    private void addChildText(FlowLayout mFlowLayout, List<String> list) {
        if (list != null) {
            for (String s : list) {
                addText(mFlowLayout, s, false);
            }
        }
    }

    /**
     * Builds one history chip. When top is true it is inserted at index 0 ahead of existing chips;
     * when false it is appended, which keeps the stored newest-first order when called from
     * addChildText.
     */
    private void addText(FlowLayout mFlowLayout, String history, boolean top) {
        final TextView tvChild = (TextView) LayoutInflater.from(this).inflate(R.layout.view_textview_flowflag, mFlowLayout, false);
        tvChild.setText(history);
        tvChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the chip's own text, so the saved and searched key matches what is
                // displayed; saving moves it to the front of the history.
                String key = tvChild.getText().toString();
                //保存历史纪录
                saveSearchHistory(key);
                //搜索
                SearchDetailActivity.startThisActivity(SearchActivity.this, key, "home");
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
        // Makes the keyboard show a search action, which the listener below handles.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setText(searchKey);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and blank or whitespace-only input is
                // ignored; returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString().trim();
                    if (!key.isEmpty()) {
                        //保存历史纪录
                        saveSearchHistory(key);
                        //搜索
                        SearchDetailActivity.startThisActivity(SearchActivity.this, key, "home");
                        finish();
                    }
                }
                return false;
            }
        });
        tvCancel = findViewById(R.id.tvCancel);
        mHotFlowLayout = (FlowLayout) findViewById(R.id.mHotFlowLayout);
        ivShowHideHot = (ImageView) findViewById(R.id.ivShowHideHot);
        // Starts selected, which the toggle in onClick treats as the hot list being shown.
        ivShowHideHot.setSelected(true);
        tvCancel.setOnClickListener(this);
        findViewById(R.id.ivSearch).setOnClickListener(this);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        tvClearHistory.setOnClickListener(this);
        ivShowHideHot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.ivSearch:
            case R.id.tvSearch:
                // Trims the input, so " shoes " is saved and searched as "shoes"; empty text does
                // nothing.
                String key = etSearch.getText().toString().trim();
                if (!key.isEmpty()) {
                    //保存历史纪录
                    saveSearchHistory(key);
                    //搜索
                    SearchDetailActivity.startThisActivity(this, key, "home");
                    finish();
                }
                break;
            case R.id.tvClearHistory:
                // Clears the stored list first and then the chips on screen, so both stay in step.
                clearSearchHistory();
                clearHistoryView();
                break;
            case R.id.ivShowHideHot:
                // Flips the selected state, then derives the icon and visibility from it: selected
                // shows the open-eye icon and the hot list, unselected shows the closed-eye icon
                // and hides the list with GONE.
                ivShowHideHot.setSelected(!ivShowHideHot.isSelected());
                ivShowHideHot.setImageResource(ivShowHideHot.isSelected() ? R.mipmap.icon_search_eye_open : R.mipmap.icon_search_eye_close);
                mHotFlowLayout.setVisibility(ivShowHideHot.isSelected() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    private void clearSearchHistory() {
        // Stores null under the key; getSearchHistory then returns a fresh empty list.
        PrefManager.putObject(getSearchHistoryKey(), null);
    }

    /**
     * Removes every existing copy of key, inserts it at index 0, and trims the list to ten
     * entries. For example, stored [a, b, c] with key b gives [b, a, c]. A new key added to ten
     * entries makes eleven, and the loop removes index 10.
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
            // Removes from the end backwards so lower indices don't shift during deletion.
            for (int i = length - 1; i >= 10; i--) {
                searchHistory.remove(i);
            }
        }
        // The argument is a List, not a String, so overload resolution picks
        // saveSearchHistory(Object) and this is not a recursive call.
        saveSearchHistory(searchHistory);
    }

    public List<String> getSearchHistory() {
        // Substitutes a new empty ArrayList when the first read returns null; otherwise it reads
        // the key again and returns that list.
        return ((PrefManager.getObject(getSearchHistoryKey(), List.class) == null ? new ArrayList<String>() : PrefManager.getObject(getSearchHistoryKey(), List.class)));
    }

    public void saveSearchHistory(Object searchHistory) {
        PrefManager.putObject(getSearchHistoryKey(), searchHistory);
    }

    /**
     * A fixed preference key that keeps this screen's history apart from the "searchShopHistory"
     * list.
     */
    private String getSearchHistoryKey() {
        return "searchHistory";
    }
}
