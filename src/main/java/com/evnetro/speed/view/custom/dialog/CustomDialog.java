/*
 * Builds the app's dialogs from CustomDialog instances that Builder creates with the customDialog
 * style. showDialog is the general two-button prompt; the upgrade, transfer and bind helpers reuse
 * it and pass no negative listener, so their cancel button only closes. showPwdDialog collects a
 * non-empty password and hands it to a PwdInput. showTransactionPwdDialog sends its MD5 to the
 * server and passes on the returned token, while showAliPayTransactionPwdDialog passes on the
 * typed password without a request. Both report to callers through CheckPwdListener.
 */
package com.evnetro.speed.view.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.GetMemberInfoByMobileEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.token.transfer.history.TokenTransferHistoryActivity;
import com.evnetro.speed.view.business.vip.VipActivity;
import com.evnetro.speed.view.common.BackgroundTask;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.google.gson.reflect.TypeToken;

/**
 * @说明 通用对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 两个按钮的提示框,显示后返回; 取消按钮没有监听时直接关闭
     */
    public static Dialog showDialog(Context context, String title, String message, String positiveText, String negativeText,
                                    final DialogInterface.OnClickListener onPositive, final DialogInterface.OnClickListener onNegative) {
        // Builder returns a CustomDialog with the customDialog theme, and the inflated layout
        // becomes its whole content.
        final Dialog dialog = new Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_custom, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) view.findViewById(R.id.tvMessage)).setText(message);
        Button btPositive = (Button) view.findViewById(R.id.btPositive);
        Button btNegative = (Button) view.findViewById(R.id.btNegative);
        btPositive.setText(positiveText);
        // When a positive listener is given, the dialog stays open and the listener has to dismiss
        // it, as the helpers below do; without one the button just closes the dialog.
        btPositive.setOnClickListener(v -> {
            if (onPositive != null) {
                onPositive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            } else {
                dialog.dismiss();
            }
        });
        // A null negativeText hides the second button, which is how showOneButtonDialog gets a
        // single button; an empty string would still show it.
        if (negativeText == null) {
            btNegative.setVisibility(View.GONE);
        } else {
            btNegative.setText(negativeText);
            // Unlike the positive button, the negative one always closes the dialog after its
            // optional listener.
            btNegative.setOnClickListener(v -> {
                if (onNegative != null) {
                    onNegative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            });
        }
        dialog.setContentView(view);
        // The dialog is already showing when returned, so callers can keep it to dismiss later.
        dialog.show();
        return dialog;
    }

    public static Dialog showOneButtonDialog(Context context, String title, String message, String buttonText,
                                             DialogInterface.OnClickListener onClick) {
        return showDialog(context, title, message, buttonText, null, onClick, null);
    }

    /**
     * 输入交易密码,由服务器验证; 通过时回调服务器给的 token
     */
    public static void showTransactionPwdDialog(final Activity activity, final CheckPwdListener listener) {
        // The password dialog stays open while the check runs; only a success closes it.
        showPwdDialog(activity, (dialog, pwd) -> {
            NetClient client = ClientFactory.getInstance();
            // Only the MD5 of the typed password is sent.
            client.addParam("businessPassword", MD5Utils.md5(pwd));
            client.send(NetApi.URL.CHECK_BUSINESS_PWD, new HttpRequestCallBack(activity, true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    dialog.dismiss();
                    // Reads "token" from the response's data JSON as a String and passes it to
                    // checkSuccess.
                    listener.checkSuccess((String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(),
                            TypeToken.get(String.class).getType(), "token"));
                }

                @Override
                public void onError(HttpClientEntity entity) {
                    // On failure the dialog stays open so the password can be typed again, and the
                    // message goes to checkError.
                    listener.checkError(entity.getMessage());
                }
            }.setIsShowException(false));
        });
    }

    /**
     * 输入交易密码,直接回调输入的密码
     */
    public static Dialog showAliPayTransactionPwdDialog(Activity activity, final CheckPwdListener listener) {
        return showPwdDialog(activity, (dialog, pwd) -> {
            // With no server check, this closes the dialog and gives the typed password to
            // checkSuccess; checkError is never called on this path.
            dialog.dismiss();
            listener.checkSuccess(pwd);
        });
    }

    private static Dialog showPwdDialog(Activity activity, final PwdInput input) {
        final Dialog dialog = new Builder(activity).create();
        View dialogView = View.inflate(activity, R.layout.dialog_check_transaction_pwd, null);
        ImageView ivCancel = dialogView.findViewById(R.id.ivCancel);
        final EditTextWithDel etPwd = dialogView.findViewById(R.id.etPwd);
        Button tvConfirm = dialogView.findViewById(R.id.tvConfirm);
        // The cancel icon only closes the dialog and calls no listener.
        ivCancel.setOnClickListener(v -> dialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            String pwd = etPwd.getText().toString();
            // Empty input shows a toast and leaves the dialog open, so onInput always receives a
            // non-empty password.
            if (pwd.isEmpty()) {
                ToastUtil.showShort("密码异常，请检查");
                return;
            }
            input.onInput(dialog, pwd);
        });
        dialog.setContentView(dialogView);
        dialog.show();
        return dialog;
    }

    /**
     * The dialog is passed along so that each caller decides when to close it.
     */
    private interface PwdInput {
        void onInput(Dialog dialog, String pwd);
    }

    public static void showUpdateVipDialog(final Activity activity, String message) {
        // The listener dismisses before opening the VIP screen, because showDialog leaves closing
        // to it.
        showDialog(activity, "升级大黄蜂", message, "去升级", "取消", (dialog, which) -> {
            dialog.dismiss();
            VipActivity.startThisActivity(activity);
        }, null);
    }

    public static void showTransferSuccessDialog(final Activity activity) {
        // It dismisses first for the same reason, then opens the transfer history.
        showDialog(activity, "兑换成功", "精华已兑换为余额", "查看记录", "确定", (dialog, which) -> {
            dialog.dismiss();
            TokenTransferHistoryActivity.startThisActivity(activity);
        }, null);
    }

    /**
     * 确认邀请人,确定后绑定
     */
    public static void showAddParentDialog(final Activity activity, final GetMemberInfoByMobileEntity member) {
        // The confirm dialog stays open during the bind request, and both outcomes close it.
        showDialog(activity, "确认邀请人", "邀请人：" + member.getMobile(), "确定绑定", "取消", (dialog, which) -> {
            NetClient client = ClientFactory.getInstance();
            client.addParam("parentId", member.getMember_id());
            client.send(NetApi.URL.BIND_PARENT, new HttpRequestCallBack(activity, true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    dialog.dismiss();
                    ToastUtil.showShort("绑定成功");
                    // After a successful bind, account details are queried again through
                    // BackgroundTask and the calling activity finishes.
                    BackgroundTask.getBackgroundTask().queryAccountDetail();
                    activity.finish();
                }

                @Override
                public void onError(HttpClientEntity entity) {
                    // A failed bind closes the dialog but leaves the activity open.
                    dialog.dismiss();
                }
            });
        }, null);
    }

    /**
     * Holds only the context; create always applies the customDialog style.
     */
    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomDialog create() {
            return new CustomDialog(context, R.style.customDialog);
        }
    }

    /**
     * checkSuccess receives the server's token from showTransactionPwdDialog, or the typed
     * password from showAliPayTransactionPwdDialog.
     */
    public interface CheckPwdListener {
        void checkSuccess(String value);

        void checkError(String message);
    }
}
