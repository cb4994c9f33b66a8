/*
 * Runs the account security screen. On creation it sends the installed version code to the server
 * and shows either a new-version notice with a red dot or the current version name, with the same
 * fallback on error. It shows the add-inviter row only when the stored user has no inviter id.
 * Rows open password-reset screens, the update check or the add-inviter screen. Logout and account
 * removal each need a confirmation dialog (removal also needs the transaction password), unbind
 * the device, call the server, and on success clear the session, post LogoutEvent and return to
 * MainActivity on TAB_1.
 */
package com.evnetro.speed.view.business.safe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.VersionEntity;
import com.evnetro.speed.event.LogoutEvent;
import com.evnetro.speed.manager.UpdateHelper;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.business.alibc.AlibcManager;
import com.evnetro.speed.view.business.invite.AddParentActivity;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.password.pwd.forget.ForgetPasswordCheckCodeActivity;
import com.evnetro.speed.view.business.password.transaction.forget.ForgetTransactionPasswordCheckCodeActivity;
import com.evnetro.speed.view.common.BackgroundTask;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;

public class SafeActivity extends SecondaryActivity implements View.OnClickListener{

    private TextView tvVersionInfo;
    private View redPoint;

    public static void startThisActivity(Context context){
        context.startActivity(new Intent(context,SafeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTitleView("账户安全");
        setContentView(R.layout.activity_safe);

        tvVersionInfo = (TextView) findViewById(R.id.tvVersionInfo);
        redPoint = findViewById(R.id.redPoint);

        NetClient http = ClientFactory.getInstance();

        // The version code is sent as a string by concatenating it onto an empty string.
        http.addParam("versionCode", "" + Util.getAppVersionCode(this));
        http.send(NetApi.URL.VERSION_CHECK, new HttpRequestCallBack(this, TypeToken.get(VersionEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                VersionEntity version = (VersionEntity) entity.getObj();
                // A null payload and an updateType of 0 are both treated as "no update"; any other
                // value shows the notice.
                if (version != null &&version.getUpdateType()!=0) {
                    tvVersionInfo.setText("有新版本");
                    redPoint.setVisibility(View.VISIBLE);
                }else {
                    tvVersionInfo.setText("当前版本 "+ Util.getAppVersionName(SafeActivity.this));
                    redPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // A failed check looks the same as "no update", so the row always ends up with a
                // label.
                tvVersionInfo.setText("当前版本 "+ Util.getAppVersionName(SafeActivity.this));
                redPoint.setVisibility(View.GONE);
            }
        }.setIsShowException(false));
        // Offer binding an inviter only when the user has none yet
        View llAddParent = findViewById(R.id.llAddParent);
        // Hidden by default; it stays hidden when the user or their info is null, and is shown
        // only when an inviter id is missing.
        llAddParent.setVisibility(View.GONE);
        UserEntity user = UserEntity.getInstance();
        if(user!=null){
            UserEntity.InnerUserInfo userInfo = user.getUserInfo();
            if(userInfo!=null){
                String member_id = userInfo.getInviter_member_id();
                // Both an empty id and "0" mean no inviter is bound; short-circuiting means equals
                // runs only when isEmpty returns false.
                if(StringUtil.isEmpty(member_id)||member_id.equals("0")){
                    llAddParent.setVisibility(View.VISIBLE);
                }
            }
        }

        // The listener is attached even when the row is hidden; a GONE view receives no clicks.
        llAddParent.setOnClickListener(this);
        findViewById(R.id.llResetTransactionPwd).setOnClickListener(this);
        findViewById(R.id.llResetLoginPwd).setOnClickListener(this);
        findViewById(R.id.llLogout).setOnClickListener(this);
        findViewById(R.id.llUpdate).setOnClickListener(this);
        findViewById(R.id.llRemoveAccount).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llResetLoginPwd:
                ForgetPasswordCheckCodeActivity.startThisActivity(this);
                break;
            case R.id.llResetTransactionPwd:
                ForgetTransactionPasswordCheckCodeActivity.startThisActivity(this);
                break;
            case R.id.llRemoveAccount:
                CustomDialog.showDialog(this, "提示", "确定注销账户后，您在花点的所有数据将清空，并不可再使用花点APP，请谨慎操作。", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The transaction password check runs only after the first dialog is
                        // confirmed; d is that first dialog, and it is dismissed whether the check
                        // passes or fails.
                        CustomDialog.showTransactionPwdDialog(SafeActivity.this, new CustomDialog.CheckPwdListener() {
                            @Override
                            public void checkSuccess(String businessPwdToken) {
                                // Device unbinding happens before the removal request is sent,
                                // whatever the server later replies.
                                BackgroundTask.getBackgroundTask().unBindDevice();
                                ClientFactory.getInstance().send(NetApi.URL.DESTORY, new HttpRequestCallBack(SafeActivity.this, true) {
                                    @Override
                                    public void onSuccess(HttpClientEntity entity) {
                                        // Local cleanup runs only after the server confirms; on
                                        // error just the message is shown and local data stays.
                                        AlibcManager.logout();
                                        UserEntity.clearUserInfo();
                                        EventBus.getDefault().post(new LogoutEvent());
                                        MainActivity.startThisActivity(SafeActivity.this, MainActivity.TAB_1);
                                    }

                                    @Override
                                    public void onError(HttpClientEntity entity) {
                                        ToastUtil.showShort(entity.getMessage());
                                    }
                                });
                                // Dismissed right after the request is queued, without waiting for
                                // its result.
                                d.dismiss();
                            }

                            @Override
                            public void checkError(String message) {
                                d.dismiss();
                            }
                        });

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                }).show();
                break;
            case R.id.llLogout:
                CustomDialog.showDialog(this, "提示", "是否退出登录", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Same sequence as account removal, without the transaction password step:
                        // unbind, request, then clear local state on success.
                        BackgroundTask.getBackgroundTask().unBindDevice();
                        ClientFactory.getInstance().send(NetApi.URL.LOGOUT, new HttpRequestCallBack(SafeActivity.this, true) {
                            @Override
                            public void onSuccess(HttpClientEntity entity) {
                                AlibcManager.logout();
                                UserEntity.clearUserInfo();
                                EventBus.getDefault().post(new LogoutEvent());
                                MainActivity.startThisActivity(SafeActivity.this, MainActivity.TAB_1);
                            }

                            @Override
                            public void onError(HttpClientEntity entity) {
                                ToastUtil.showShort(entity.getMessage());
                            }
                        });
                        d.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                }).show();
                break;
            case R.id.llUpdate:
                // The manual update check is handed entirely to UpdateHelper, separate from the
                // silent check run in onCreate.
                UpdateHelper.getInstance().requestUpdateData(this);
                break;
            case R.id.llAddParent:
                AddParentActivity.startThisActivity(this);
                break;
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
