/*
 * Downloads the APK at the VersionEntity's URL and hands it to the system installer. downloadApk
 * makes sure the save directory exists and, if the network is connected, runs this Runnable on a
 * new thread. run streams the response in 1 KB chunks into a file named after the version name.
 * While it does, it posts messages to mHandler so the wait and progress dialogs change on the
 * handler's thread. Dismissing the progress dialog sets the shared cancelUpdate flag and ends the
 * loop; when the stream ends, DOWNLOAD_FINISH calls installApk.
 */
package com.evnetro.speed.manager;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.evnetro.speed.base.App;
import com.evnetro.speed.entity.VersionEntity;
import com.evnetro.speed.utils.ExceptionUtil;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.custom.ProgressDialogView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint({"HandlerLeak", "ShowToast"})
public class UpdateManager implements Runnable {

    // Message codes handled in mHandler's switch; each must stay distinct from the others.
    private static final int UPDATE_PROGRESS = 1;
    private static final int EXCEPTION_EXIT = 3;
    private static final int EXIT = 4;
    private static final int ALERT_HINT = 5;
    private static final int SHOW_PROGRESS_DIALOG = 106;
    private static final int DOWNLOAD_FINISH = 107;
    private static final int SHOW_WAIT_DIALOG = 108;
    private static final int DISMISS_WAIT_DIALOG = 109;

    private String APK_NAME;

    private ProgressDialog progressDialog;
    private ProgressDialogView progressDialogView;

    private Context mContext;
    private String mSavePath;
    // Percentage written by the download thread and applied to the dialog on UPDATE_PROGRESS.
    private int progress;
    // Becomes true when the progress dialog is dismissed; the loop checks it after each chunk.
    private boolean cancelUpdate = false;
    private Thread downLoadThread;

    private VersionEntity versionEntity;

    // A Handler built with no arguments binds to the looper of the constructing thread, so the
    // manager must be created on the UI thread for these dialog calls to run there.
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_WAIT_DIALOG:
                    progressDialogView.show();
                    break;
                case SHOW_PROGRESS_DIALOG:
                    progressDialog.show();
                    break;
                case DISMISS_WAIT_DIALOG:
                    progressDialogView.dismiss();
                    break;
                case UPDATE_PROGRESS:
                    progressDialog.setProgress(progress);
                    break;
                // This dismissal also fires the dismiss listener and sets cancelUpdate, after the
                // loop has already exited.
                case DOWNLOAD_FINISH:
                    progressDialog.dismiss();
                    installApk();
                    break;
                // Failure path from run: both dialogs are closed, whichever stage the download
                // reached.
                case ALERT_HINT:
                    progressDialogView.dismiss();
                    progressDialog.dismiss();
                    ExceptionUtil.showDialog("更新失败");
                    break;
                case EXCEPTION_EXIT:
                    ExceptionUtil.showDialog("更新失败");
                    mHandler.sendEmptyMessageDelayed(EXIT, 500);
                    break;
                case EXIT:
                    break;
            }
        }
    };

    private UpdateManager() {
    }

    public UpdateManager(Context context, VersionEntity versionEntity) {

        this.mContext = context;
        this.versionEntity = versionEntity;
        // Depends only on the version name, so downloading the same version again overwrites the
        // earlier file.
        this.APK_NAME = "huadian" + versionEntity.getVersionName() + ".apk";

        progressDialogView = new ProgressDialogView(mContext);
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("更新提示");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelUpdate = true;
            }
        });
    }

    public void downloadApk() {

        try {
            mSavePath = App.DOWNLOAD_APP_PATH;

            File file = new File(mSavePath);
            if (!file.exists()) {
                // mkdir creates only the final directory, so the parent of DOWNLOAD_APP_PATH must
                // already exist.
                file.mkdir();
            }

            // Without a connection no thread starts; only an error dialog appears.
            if (Util.isNetworkConnected(mContext)) {
                downLoadThread = new Thread(this);
                downLoadThread.start();
            } else {
                ExceptionUtil.showDialog("更新失败,请检查网络!");
            }
        } catch (Exception e) {
            ExceptionUtil.showDialog("更新异常");
        }
    }

    private void installApk() {
        File apkFile = new File(mSavePath, APK_NAME);
        // A missing file ends silently; the installer is not opened.
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent();
        // mContext need not be an Activity, and starting an activity from another context requires
        // a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Granting Temporary Permissions to a URI
            //给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // From Android 7.0 a file URI cannot be shared with another app, so a FileProvider
            // content URI is used. Its authority must match the provider declared in the manifest.
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.evnetro.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    public void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(versionEntity.getUrl());
            mHandler.sendEmptyMessage(SHOW_WAIT_DIALOG);
            conn = (HttpURLConnection) url.openConnection();
            // A connect or read stall past 5000 ms throws and lands in the failure path.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            mHandler.sendEmptyMessage(DISMISS_WAIT_DIALOG);
            int length = conn.getContentLength();
            is = conn.getInputStream();
            File apkFile = new File(mSavePath, APK_NAME);
            fos = new FileOutputStream(apkFile);
            int count = 0;
            byte buf[] = new byte[1024];
            mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
            // Example: with length 4096, after three 1024-byte reads count is 3072 and progress is
            // (3072/4096)*100 = 75.
            do {
                int numread = is.read(buf);
                count += numread;
                // Without a content length, the progress stays at 0.
                progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                // read returns -1 only at end of stream, which finishes the download and triggers
                // installation.
                if (numread <= 0) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                    break;
                }
                fos.write(buf, 0, numread);
            } while (!cancelUpdate);
        } catch (Exception e) {
            e.printStackTrace();
            cancelUpdate = false;
            mHandler.sendEmptyMessage(ALERT_HINT);
        } finally {
            // Streams are closed and the connection released on every exit path: finish, cancel or
            // failure.
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }
    }
}
