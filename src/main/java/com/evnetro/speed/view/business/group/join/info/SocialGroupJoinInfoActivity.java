/*
 * Loads the details of one group, identified by the "groupId" extra, and shows them; lets the user
 * confirm joining it. onCreate binds the views and then starts the detail request. Its success
 * callback fills the views and keeps the entity in a field. The confirm button either redirects to
 * the Alipay withdrawal screen or opens a confirmation dialog whose positive button calls
 * intoGroup. intoGroup reads the stored entity's tag for push registration, posts refresh events,
 * closes this screen and opens the success screen.
 */
package com.evnetro.speed.view.business.group.join.info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.group.GroupDetailEntity;
import com.evnetro.speed.event.JoinGroupEvent;
import com.evnetro.speed.event.RefreshGroupDetailEvent;
import com.evnetro.speed.event.RefreshMainDataEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.view.business.group.join.success.SocialGroupJoinSuccessActivity;
import com.evnetro.speed.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

public class SocialGroupJoinInfoActivity extends SecondaryActivity implements View.OnClickListener {

    /**
     * Bound once in assignViews; the detail callback writes into these, so they must be assigned
     * before initData runs.
     */
    private TextView tvName;
    private TextView tvGroupLevel;
    private TextView tvGroupPeopleCount;
    private TextView tvGroupRate;
    private TextView tvGroupIntoElement;
    private Button tvConfirm;
    private ImageView ivBg;

    /**
     * Read from the launching intent and sent as "islandId" in both the detail request and the
     * join request.
     */
    private String groupId;
    /**
     * Set by the detail callback; intoGroup later reads its tag, so the join path depends on the
     * detail request having succeeded first.
     */
    private GroupDetailEntity groupDetailEntity;

    /**
     * The extra key "groupId" must match the key read in onCreate.
     */
    public static void startThisActivity(Context context, String groupId) {
        Intent intent = new Intent(context, SocialGroupJoinInfoActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGroupStyleTitle();
        setTitleView("选择花谷");
        setContentView(R.layout.activity_group_join_info);
        groupId = getIntent().getStringExtra("groupId");
        // Views are bound before the request starts because the success callback writes straight
        // into them.
        assignViews();
        initData();
    }

    private void initData() {
        showLoadingLayout();
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId", groupId);
        // The TypeToken tells the callback what type to parse the response into, which is why
        // getObj can be cast to GroupDetailEntity below.
        client.send(NetApi.URL.GROUP_DETAIL, new HttpRequestCallBack(mContext, TypeToken.get(GroupDetailEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                showContentLayout();
                // Kept in a field rather than only passed on, because intoGroup needs the tag from
                // it after the user confirms.
                groupDetailEntity = (GroupDetailEntity) entity.getObj();
                getGroupDetailSuccess(groupDetailEntity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                showErrorLayout(entity.getMessage());
            }
        });
    }

    private void getGroupDetailSuccess(GroupDetailEntity entity) {
        tvName.setText(entity.getName());
        // For example, a level of 3 is shown as "Lv3", and a value of 5 on the next line is shown
        // as "5%".
        tvGroupLevel.setText("Lv" + entity.getLevel());
        tvGroupRate.setText(entity.getPropertion() + "%");
        // Concatenating with "" turns the value into text, so setText gets a CharSequence; an int
        // passed directly would be treated as a string resource id.
        tvGroupPeopleCount.setText(entity.getMember_count() + "");
        tvGroupIntoElement.setText(entity.getHashrate_limit() + "");
        ImageLoadFactory.getInstance().loadImage(entity.getPic_url(), ivBg);
    }

    private void assignViews() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvGroupLevel = (TextView) findViewById(R.id.tvGroupLevel);
        tvGroupPeopleCount = (TextView) findViewById(R.id.tvGroupPeopleCount);
        tvGroupRate = (TextView) findViewById(R.id.tvGroupRate);
        tvGroupIntoElement = (TextView) findViewById(R.id.tvGroupIntoElement);
        tvConfirm = (Button) findViewById(R.id.tvConfirm);
        ivBg = (ImageView) findViewById(R.id.ivBg);
        // The activity itself handles clicks and dispatches on the view id in onClick.
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                // When the user's is_auth2 flag is "0", the user is sent to the Alipay withdrawal
                // account screen and no join dialog is shown.
                if (UserEntity.getInstance().getUserInfo().getIs_auth2().equals("0")) {
                    AddWithdrawAliPayActivity.startThisActivity(SocialGroupJoinInfoActivity.this);
                    return;
                }
                // The positive button runs the join request and then closes the dialog; the
                // negative button only closes it.
                CustomDialog.showDialog(mContext, "提示", "是否确定加入该花谷？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        intoGroup();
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

    private void intoGroup() {
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId", groupId);
        // The callback is built without a TypeToken, so only success or failure matters here and
        // the response body is not parsed into an entity.
        client.send(NetApi.URL.GROUP_JOIN, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                //注册极光推送
                Set<String> sets = new TreeSet<>();
                // The tag comes from the detail loaded in initData; the push tag set holds just
                // this one tag.
                sets.add(groupDetailEntity.getTag());
                JPushInterface.setTags(SocialGroupJoinInfoActivity.this, 0, sets);
                // These three events are posted before finishing, so that screens subscribed on
                // EventBus can reload their data for the new membership.
                EventBus.getDefault().post(new RefreshMainDataEvent());
                EventBus.getDefault().post(new RefreshGroupDetailEvent());
                EventBus.getDefault().post(new JoinGroupEvent());
                // finish() only schedules this screen to close, so it can still serve as the
                // context for starting the success screen on the next line.
                finish();
                SocialGroupJoinSuccessActivity.startThisActivity(SocialGroupJoinInfoActivity.this, groupId);
            }

            @Override
            public void onError(HttpClientEntity entity) {

            }
        });
    }
}
