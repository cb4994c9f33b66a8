/*
 * Shows the upgrade offer for a group's next level and starts payment once the user confirms.
 * startThisActivity passes the group entity as an intent extra, which onCreate reads back before
 * getConfig requests the next level's config and fills the level, description and picture.
 * onRetryClick repeats that same request. The confirm button opens a dialog whose positive button
 * calls updateGroup; that call posts the group id and hands the returned order number to
 * PayIslandActivity. The activity is registered on EventBus from onCreate to onDestroy, and an
 * UpdateGroupSuccessEvent closes it.
 */
package com.evnetro.speed.view.business.group.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.group.GroupDetailEntity;
import com.evnetro.speed.entity.group.update.GroupUpdateConfigEntity;
import com.evnetro.speed.event.UpdateGroupSuccessEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.view.business.pay.island.PayIslandActivity;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SocialGroupUpdateActivity extends SecondaryActivity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate; getConfig and updateGroup both dereference it, so it must
     * be set before either runs.
     */
    private GroupDetailEntity groupDetailEntity;
    private TextView tvLevel;
    private TextView tvDesc;
    private ImageView ivPic;
    /**
     * Filled only by a successful config response and stays null until then.
     */
    private GroupUpdateConfigEntity groupUpdateConfigEntity;

    /**
     * The extra key must match the one onCreate reads, or the entity arrives as null.
     */
    public static void startThisActivity(Context context, GroupDetailEntity groupDetailEntity) {
        Intent intent = new Intent(context, SocialGroupUpdateActivity.class);
        intent.putExtra("groupDetailEntity", groupDetailEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGroupStyleTitle();
        setTitleView("升级");
        setContentView(R.layout.activity_social_group_update);

        // Must come before getConfig below, which reads the level from this entity.
        groupDetailEntity = (GroupDetailEntity) getIntent().getSerializableExtra("groupDetailEntity");
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        ivPic = (ImageView) findViewById(R.id.ivPic);
        TextView tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);
        getConfig();
        EventBus.getDefault().register(this);
    }
    @Subscribe
    public void onEvent(UpdateGroupSuccessEvent updateGroupSuccessEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    public void getConfig() {
        // The loading layout stays until the callback switches to the content or error layout.
        showLoadingLayout();
        NetClient netClient = ClientFactory.getInstance();
        // Requests the configuration of the next level
        netClient.addParam("level", String.valueOf((groupDetailEntity.getLevel().intValue() + 1)));
        netClient.send(NetApi.URL.UPDATE_CONFIG_LEVEL, new HttpRequestCallBack(mContext, TypeToken.get(GroupUpdateConfigEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                showContentLayout();

                groupUpdateConfigEntity = (GroupUpdateConfigEntity) httpClientEntity.getObj();
                tvLevel.setText("LV" + groupUpdateConfigEntity.getLevel());
                // The description is built from the config's bonus percentage and upgrade price,
                // and the picture is loaded from its URL.
                tvDesc.setText("花谷总花粉加成"+groupUpdateConfigEntity.getAddition()+"%，使用现金"+groupUpdateConfigEntity.getUpgrade_price()+"元或等值精华进行升级。");
                ImageLoadFactory.getInstance().loadImage(groupUpdateConfigEntity.getPic_url(),ivPic);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                showErrorLayout(httpClientEntity.getMessage());
            }
        });
    }

    @Override
    protected void onRetryClick() {
        // Retrying from the error layout repeats the whole config request, including the loading
        // layout.
        getConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvConfirm:
                // The upgrade request starts only from the positive button; the negative button
                // just closes the dialog.
                CustomDialog.showDialog(mContext, "提示", "确定要升级吗？", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateGroup();
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    private void updateGroup() {
        // Only the group id is sent; the result is read from the "order_no" field of the JSON data
        // rather than a typed entity.
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("islandId",groupDetailEntity.getId()+"");
        netClient.send(NetApi.URL.UPDATE_GROUP, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                String orderNo = (String) JsonAnalysis.analysisJsonByDataKey(httpClientEntity.getJsonData(), TypeToken.get(String.class).getType(), "order_no");
                // Payment continues in PayIslandActivity with that order number, and this screen
                // stays open until the success event arrives.
                PayIslandActivity.startThisActivity(orderNo,mContext,true);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {

            }
        });
    }
}
