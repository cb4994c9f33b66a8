/*
 * Lets the user rename a group. startThisActivity stores the group id under the "groupId" extra,
 * and onCreate reads it back before the views are wired. On a confirm tap, the trimmed name is
 * checked for blankness and then sent with the id to the GROUP_RENAME endpoint. On success, a
 * RefreshGroupDetailEvent is posted on the default EventBus so any subscribed screen can reload,
 * and this screen closes.
 */
package com.evnetro.speed.view.business.group.buy.rename;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.event.RefreshGroupDetailEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

public class SocialGroupRenameActivity extends SecondaryActivity implements View.OnClickListener {

    //社交花谷重命名

    public static void startThisActivity(Context context, String groupId) {
        Intent intent = new Intent(context, SocialGroupRenameActivity.class);
        // The key "groupId" must match the key onCreate reads; a mismatch would leave groupId
        // null.
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    private String groupId;
    private EditTextWithDel etName;
    private Button tvConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("设置花谷名");
        // groupId is null if the activity is started without this extra, for example not through
        // startThisActivity.
        groupId = getIntent().getStringExtra("groupId");
        setContentView(R.layout.activity_social_group_rename);
        // assignViews must run after setContentView, because findViewById looks views up in the
        // inflated layout.
        assignViews();
    }

    private void assignViews() {
        etName = findViewById(R.id.etName);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // Trimming first means input made only of spaces counts as blank and is rejected
                // below.
                String name = etName.getText().toString().trim();
                if (StringUtil.isAnyBlank(name)) {
                    ToastUtil.showShort("请输入花谷名称");
                    return;
                }

                NetClient client = ClientFactory.getInstance();
                // Both parameters are added to the client before send is called.
                client.addParam("islandId", groupId);
                client.addParam("name", name);
                client.send(NetApi.URL.GROUP_RENAME, new HttpRequestCallBack(mContext, true) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        //刷新页面
                        EventBus.getDefault().post(new RefreshGroupDetailEvent());
                        // finish runs only on success, so after an error the screen stays open
                        // with the typed name intact.
                        finish();
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {

                    }
                });
                break;
        }

    }
}
