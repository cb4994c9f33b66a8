/*
 * Loads the user's addresses from the server into a pull-to-refresh list and lets the user pick
 * one. Tapping a row posts a ChoseAddressEvent carrying that address's id as a string, then closes
 * the screen. initData is the single load path, and three things trigger it: opening the screen,
 * pulling down, and any RefreshAddressEvent. The adapter's delete and set-default actions post
 * that event, and so does a successful save in AddAddressActivity. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, so it only reloads while it exists.
 */
package com.evnetro.speed.view.business.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.AddressEntity;
import com.evnetro.speed.entity.AddressListEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.event.ChoseAddressEvent;
import com.evnetro.speed.event.RefreshAddressEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.address.add.AddAddressActivity;
import com.evnetro.speed.view.custom.PullToRefreshRecyclerView;
import com.evnetro.speed.view.custom.listener.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChoseAddressActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Wrapper that owns the pull gesture; its refreshable view is the RecyclerView held in
     * mRecyclerView.
     */
    private PullToRefreshRecyclerView mPullToRecyclerView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    private ChoseAddressAdapter mAdapter;
    private Button btAddAddress;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ChoseAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("选择地址");
        setContentView(R.layout.activity_chose_address);
        // initData's callbacks use mAdapter and mPullToRecyclerView, so findViews must assign them
        // before the first request is sent.
        findViews();
        initData();
        // Registration is what lets onEvent reload the list after a delete, a default change or an
        // add/edit elsewhere.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // Both callbacks end the refresh, so the pull-down spinner stops whether the request
        // succeeds or fails.
        ClientFactory.getInstance().send(NetApi.URL.GET_ADDRESS_LIST, new HttpRequestCallBack<AddressListEntity>(this, TypeToken.get(AddressListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<AddressListEntity> entity) {
                AddressListEntity obj = entity.getObj();
                // Replaces the adapter's list wholesale rather than merging; if the list is null,
                // getItemCount reports zero rows.
                mAdapter.refreshData(obj.getList());
                mPullToRecyclerView.onRefreshComplete();
            }

            @Override
            public void onError(HttpClientEntity<AddressListEntity> entity) {
                ToastUtil.showShort(entity.getMessage());
                mPullToRecyclerView.onRefreshComplete();
            }
        });
    }

    private void findViews() {
        mPullToRecyclerView = (PullToRefreshRecyclerView) this.findViewById(R.id.mPullToRecyclerView);
        btAddAddress = (Button) findViewById(R.id.btAddAddress);
        mRecyclerView = mPullToRecyclerView.getRefreshableView();
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);

        // The adapter starts with a null list and shows nothing until the first successful
        // response arrives.
        mAdapter = new ChoseAddressAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);

        mPullToRecyclerView.setOnRefreshListener(this);
        btAddAddress.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the holder's getLayoutPosition and indexes the list the
                // adapter is showing; concatenation turns an id of 12 into "12".
                AddressEntity entity = mAdapter.getDataList().get(position);
                EventBus.getDefault().post(new ChoseAddressEvent(entity.getId() + ""));
                // The selection is posted before finishing, so the event goes out even though the
                // screen then closes.
                finish();
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAddAddress:
                AddAddressActivity.startThisActivity(this);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Any RefreshAddressEvent posted while registered reloads the whole list from the server.
     */
    @Subscribe
    public void onEvent(RefreshAddressEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
