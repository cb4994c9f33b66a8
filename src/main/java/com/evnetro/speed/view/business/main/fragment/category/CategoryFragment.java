/*
 * Shows a two-pane category browser: top-level categories in a list on the left and a grid of
 * keywords for the selected category on the right. Building the view wires both adapters with no
 * data, then requests the category list. Its success handler fills the left list and requests
 * keywords for the selected row, which is also what tapping a left row does. Tapping a keyword or
 * the search bar opens a search screen only when a user with user info is present, and otherwise
 * starts login.
 */
package com.evnetro.speed.view.business.main.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.TkCategoryEntity;
import com.evnetro.speed.entity.TkCategoryKeywordEntity;
import com.evnetro.speed.entity.TkCategoryKeywordListEntity;
import com.evnetro.speed.entity.TkCategoryListEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.login.LoginHelper;
import com.evnetro.speed.view.business.search.SearchActivity;
import com.evnetro.speed.view.business.search.detail.SearchDetailActivity;

import java.util.List;

/**
 * 类目
 */
public class CategoryFragment extends BaseFragment {

    private GridView mGridView;
    private ListView mListView;
    private CategoryLeftAdapter mLeftAdapter;
    private CategoryRightAdapter mRightAdapter;
    private View rootView;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Views must be assigned before initData, since its callbacks write into the adapters that
        // assignViews creates.
        rootView = View.inflate(mContext, R.layout.fragment_category, null);
        assignViews(rootView);
        initData();
        return rootView;
    }

    private void assignViews(View rootView) {
        mListView = (ListView) rootView.findViewById(R.id.mListView);
        mGridView = (GridView) rootView.findViewById(R.id.mGridView);

        // Starting with a null list is allowed because getCount reports 0 until refreshData
        // supplies the categories.
        mLeftAdapter = new CategoryLeftAdapter(mContext, null);
        mListView.setAdapter(mLeftAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setSelectItem alone does not redraw, so notifyDataSetChanged is needed for the
                // rows to restyle around the new highlight.
                mLeftAdapter.setSelectItem(position);
                mLeftAdapter.notifyDataSetChanged();
                // The row position indexes the adapter's list directly, as no header rows are
                // added to this ListView.
                TkCategoryEntity category = mLeftAdapter.getData().get(position);
                getCategorySub(category.getId());
            }
        });

        mRightAdapter = new CategoryRightAdapter(mContext, null);
        mGridView.setAdapter(mRightAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login check: both the user singleton and its user info must be non-null, the
                // same test the search bar uses.
                if (UserEntity.getInstance() != null && UserEntity.getInstance().getUserInfo() != null) {
                    List<TkCategoryKeywordEntity> list = mRightAdapter.getList();
                    // For the tapped keyword this passes its real name, the literal "category",
                    // and its replace name, which is the text the grid cell displays.
                    SearchDetailActivity.startThisActivity(mContext, list.get(position).getReal_name(), "category", list.get(position).getReplace_name());
                } else {
                    LoginHelper.login(getActivity());
                }
            }
        });
        rootView.findViewById(R.id.llSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserEntity.getInstance() != null && UserEntity.getInstance().getUserInfo() != null) {
                    SearchActivity.startThisActivity(getActivity());
                } else {
                    LoginHelper.login(getActivity());
                }
            }
        });
    }

    private void initData() {
        ClientFactory.getInstance().send(NetApi.TK.GET_CATEGORY_LIST, new HttpRequestCallBack(mContext, TypeToken.get
                (TkCategoryListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity request) {
                // A null body or an empty list leaves both panes as they are and sends no keyword
                // request.
                TkCategoryListEntity entity = (TkCategoryListEntity) request.getObj();
                if (entity != null) {
                    List<TkCategoryEntity> list = entity.getList();
                    if (list != null && list.size() > 0) {
                        mLeftAdapter.refreshData(list);
                        // selectItem is still 0 on the first load, so the first category is used:
                        // with three categories returned, row 0 is highlighted and its id is sent.
                        TkCategoryEntity tkCategoryEntity = list.get(mLeftAdapter.getSelectItem());
                        getCategorySub(tkCategoryEntity.getId());
                    }
                }
            }

            @Override
            public void onError(HttpClientEntity request) {
                ToastUtil.showShort(request.getMessage());
            }
        });
    }

    private void getCategorySub(String id) {
        NetClient client = ClientFactory.getInstance();
        // The category id goes out as the body parameter categoryId, added to the client before
        // send is called on that same client.
        client.addBodyParam("categoryId", id);
        client.send(NetApi.TK.GET_CATEGORY_KEYWORD_LIST, new HttpRequestCallBack(mContext, TypeToken.get
                (TkCategoryKeywordListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity request) {
                TkCategoryKeywordListEntity entity = (TkCategoryKeywordListEntity) request.getObj();
                List<TkCategoryKeywordEntity> list = entity.getList();
                // The new list replaces the grid's data outright, so when several taps have
                // requests in flight, the response that arrives last decides what is shown.
                mRightAdapter.refreshData(list);
            }

            @Override
            public void onError(HttpClientEntity request) {
                ToastUtil.showShort(request.getMessage());
            }
        });
    }

}
