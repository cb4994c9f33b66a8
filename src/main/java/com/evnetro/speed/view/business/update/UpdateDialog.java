/*
 * Wraps a CustomDialog that announces a new app version from a VersionEntity and can start its
 * download. The constructor inflates the layout, fills it in and sizes the window, and showDialog
 * then displays it. The Update button gives the activity and the entity to
 * UpdateManager.downloadApk and closes the dialog. Cancel only closes it.
 */
package com.evnetro.speed.view.business.update;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.VersionEntity;
import com.evnetro.speed.manager.UpdateManager;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

/**
 * 更新对话框
 */
public class UpdateDialog implements View.OnClickListener{
    private CustomDialog mDialog;
    private TextView tvUpdateTitle;
    private TextView tvUpdateContent;
    private Button btCancel;
    private Button btUpdate;
    private Activity mActivity;
    private VersionEntity mVersionEntity;
    /**
     * 构造方法
     */
    public UpdateDialog(Activity activity, VersionEntity versionEntity) {
        mVersionEntity = versionEntity;
        mActivity = activity;
        // init reads versionEntity directly, so the constructor needs a non-null entity.
        init(activity,versionEntity);
    }

    /**
     * 初始化
     */
    private void init(Activity activity, VersionEntity versionEntity) {
        mDialog = new CustomDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_update,null);
        mDialog.setContentView(view);
        findViews(view);
        tvUpdateTitle.setText("发现新版本   " + versionEntity.getVersionName());
        tvUpdateContent.setText(versionEntity.getRemark());
        // Update type 2 hides Cancel; the dialog also cannot be dismissed with back or an outside
        // touch, so Update becomes the only way out.
        btCancel.setVisibility(versionEntity.getUpdateType()==2?View.GONE:View.VISIBLE);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        // The width is four fifths of the screen width; for example, a 1080 px screen gives 864
        // px. The height wraps the content.
        mDialog.getWindow().setLayout(mScreenWidth*4/5,WindowManager.LayoutParams.WRAP_CONTENT);

    }

    private void findViews(View view) {
        tvUpdateTitle = (TextView) view.findViewById(R.id.tvUpdateTitle);
        tvUpdateContent = (TextView) view.findViewById(R.id.tvUpdateContent);
        btCancel = (Button) view.findViewById(R.id.btCancel);
        btUpdate = (Button) view.findViewById(R.id.btUpdate);

        btCancel.setOnClickListener(this);
        btUpdate.setOnClickListener(this);
    }

    public void showDialog(){
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btCancel:
                mDialog.dismiss();
                break;
            case R.id.btUpdate:
                // The null check only picks between downloading and a toast; the dialog is
                // dismissed in both cases.
                if(mVersionEntity!=null){
                    UpdateManager updateManager = new UpdateManager(mActivity, mVersionEntity);
                    updateManager.downloadApk();
                }else{
                    ToastUtil.showShort("数据异常，请重新获取");
                }
                mDialog.dismiss();
                break;
        }
    }


}
