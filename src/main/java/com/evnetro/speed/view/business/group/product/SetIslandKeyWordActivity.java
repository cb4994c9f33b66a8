/*
 * Manages keyword pairs for the current user's island, where each pair is a real_name and a
 * replace_name. initData fetches the list and refills entityList in place. The adapter holds that
 * same list object, so notifyDataSetChanged is enough to redraw the grid. A tap selects or
 * deselects one pair and copies it into the two input fields. A long press deletes a pair after
 * confirmation, and the confirm button adds the pair typed into the fields. Both add and delete
 * call initData again on success, so the grid always shows the server's current list.
 */
package com.evnetro.speed.view.business.group.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.IslandKeywordEntity;
import com.evnetro.speed.entity.IslandKeywordListEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SetIslandKeyWordActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etTop;
    private EditTextWithDel etBottom;
    private GridView mGridView;
    private Button btConfirm;
    /**
     * Shared by reference with mAdapter, so it must be changed in place (clear and addAll) rather
     * than reassigned, or the grid would keep showing the old list.
     */
    private List<IslandKeywordEntity> entityList = new ArrayList<>();
    private SetIslandKeyWordAdapter mAdapter;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SetIslandKeyWordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("设定关键字");
        setContentView(R.layout.activity_set_island_keyword);
        assignViews();
        initData();
    }

    private void initData() {
        NetClient client = ClientFactory.getInstance();
        // The island comes from the logged-in user's info, not from an intent, so this screen
        // needs no extras.
        client.addParam("islandId", UserEntity.getInstance().getUserInfo().getIslands_id());
        client.send(NetApi.URL.KEYWORD_LIST, new HttpRequestCallBack(mContext, TypeToken.get(IslandKeywordListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                IslandKeywordListEntity entitys = (IslandKeywordListEntity) entity.getObj();
                // Clearing before adding replaces the contents instead of appending. For example,
                // after one of three keywords is deleted, the reload shows two items, not five.
                entityList.clear();
                entityList.addAll(entitys.getList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpClientEntity entity) {

            }
        });
    }

    private void assignViews() {
        etTop = (EditTextWithDel) findViewById(R.id.etTop);
        etBottom = (EditTextWithDel) findViewById(R.id.etBottom);
        mGridView = (GridView) findViewById(R.id.mGridView);
        btConfirm = (Button) findViewById(R.id.btConfirm);
        mAdapter = new SetIslandKeyWordAdapter(this, entityList);
        mGridView.setAdapter(mAdapter);
        btConfirm.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the same list object as entityList, so flags set here are what getView
                // reads on the redraw.
                List<IslandKeywordEntity> dataList = mAdapter.getDataList();
                if (dataList != null) {
                    IslandKeywordEntity entity = dataList.get(position);
                    // The old state is saved before every flag is cleared, which gives single
                    // selection with toggle-off. If A is selected and B is tapped, all flags are
                    // cleared and B is set. If the selected A is tapped again, all are cleared and
                    // A is set to !true, so nothing is selected.
                    boolean isSelect = entity.isSelect();
                    for (IslandKeywordEntity keywordEntity : dataList) {
                        keywordEntity.setSelect(false);
                    }
                    entity.setSelect(!isSelect);

                    // When the tap deselects the item, both fields are emptied; otherwise the top
                    // field gets real_name and the bottom field gets replace_name.
                    etTop.setText(entity.isSelect() ? entity.getReal_name() : "");
                    etBottom.setText(entity.isSelect() ? entity.getReplace_name() : "");
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                List<IslandKeywordEntity> dataList = mAdapter.getDataList();
                if (dataList != null) {
                    // Declared final so that the dialog's inner listener can read it when building
                    // the delete request.
                    final IslandKeywordEntity entity = dataList.get(position);
                    CustomDialog.showDialog(SetIslandKeyWordActivity.this, "提示", "是否删除[" + entity.getReplace_name() + "]关键字", "删除", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            NetClient client = ClientFactory.getInstance();
                            client.addParam("id", entity.getId());
                            client.send(NetApi.URL.DEL_KEYWORD, new HttpRequestCallBack(mContext, true) {
                                @Override
                                public void onSuccess(HttpClientEntity entity) {
                                    // Reloads the list from the server so that the deleted keyword
                                    // disappears, and then closes the confirmation dialog.
                                    initData();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onError(HttpClientEntity entity) {

                                }
                            });


                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                // Consumed, so the item click does not follow on release.
                return true;
            }
        });
    }

    @Override
    protected void onRetryClick() {
        // Retrying just runs the list request again.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btConfirm:
                // Both inputs are trimmed first, so input made only of spaces is checked as blank.
                // If either field is blank, a toast is shown and no request is sent.
                final String etTopStr = etTop.getText().toString().trim();
                String etBottomStr = etBottom.getText().toString().trim();
                if (StringUtil.isEmpty(etTopStr) || StringUtil.isEmpty(etBottomStr)) {
                    ToastUtil.showShort("请输入关键字");
                    return;
                }
                NetClient client = ClientFactory.getInstance();
                client.addParam("islandId", UserEntity.getInstance().getUserInfo().getIslands_id());
                // The top field is sent as realName and the bottom field as replaceName, the same
                // order in which a grid tap fills them from real_name and replace_name.
                client.addParam("realName", etTopStr);
                client.addParam("replaceName", etBottomStr);
                client.send(NetApi.URL.ADD_KEYWORD, new HttpRequestCallBack(mContext, true) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // The list is reloaded so that the new pair appears in the grid; the input
                        // fields keep their text.
                        initData();
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {

                    }
                });
                break;
        }
    }
}
