/*
 * Turns the raw download events into two abstract results: onSuccess with the file and onError
 * with a message entity. On start it checks connectivity and can show a progress dialog, and every
 * end event dismisses that dialog. Failures set a message on one shared HttpClientEntity. They
 * pass it to ExceptionUtil.showDialog together with the isShowException flag, then to the
 * subclass's onError.
 */
package com.evnetro.speed.net.callback;

import android.content.Context;

import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.base.BaseDownloadCallback;
import com.evnetro.speed.net.ex.HttpException;
import com.evnetro.speed.net.http.RequestParams;
import com.evnetro.speed.net.utils.HttpUtils;
import com.evnetro.speed.utils.ExceptionUtil;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.custom.ProgressDialogView;

import java.io.File;

/**
 * 下载文件的一些处理 自动判断网络<br>
 * 弹出等待框isShowDialog=true<br>
 * http请求错误是否弹出错误信息
 * 
 */
public abstract class DownloadCallBack<T> implements BaseDownloadCallback {
	private Context context;
	private boolean isShowDialog;
	/**
	 * One entity serves the whole callback: each event overwrites its message, and onSuccess also
	 * stamps it with the URL saved by setRequestParams.
	 */
	private HttpClientEntity httpClientEntity = new HttpClientEntity();
	private RequestParams requestParams;
	private String requestURL;
	/**
	 * Created only when isShowDialog is true, which is why every dismiss checks it for null.
	 */
	private ProgressDialogView progressDialogView;
	private boolean isShowException = true;
	/**
	 * 文件下载
	 * 
	 * @param context
	 *            上下文
	 * @param isShowDialog
	 *            联网等待是否显示对话框 默认不显示
	 */
	public DownloadCallBack(Context context, boolean isShowDialog) {
		super();
		this.context = context;
		this.isShowDialog = isShowDialog;
		if (isShowDialog) {
			progressDialogView = new ProgressDialogView(context);
		}
	}
	
	public DownloadCallBack(Context context){
		this(context, false);
	}
	
	/*
	 * 保存请求参数 可以用于打印请求参数,调试使用
	 * 
	 * @param params 请求参数
	 */
	@Override
	public void setRequestParams(RequestParams params) {
		/*保存请求参数*/
		requestURL = params.getRequestUrl();
		requestParams = params;
	}
	
	/**
	 * 异常信息是否弹出提醒
	 * @param isShow 是否弹出
	 * @return DownloadCallBack
	 */
	public DownloadCallBack setIsShowException(boolean isShow){
		// Returns this, so the call can be chained onto the constructor.
		this.isShowException = isShow;
		return this;
	}
	
	/**
	 * 请求之前的自动判断网络，然后弹出等待对话框
	 */
	@Override
	public void onStarted() {
		if (Util.isNetworkConnected(context)) {
			if (isShowDialog) {
				// Dismissing first closes a dialog that is already showing before show is called
				// again.
				dismissProgressDialog();
				progressDialogView.show();
			}
		} else {
			/* 无网络 */
			httpClientEntity.setMessage("无网络");
			// With no connection the subclass's onError receives the message "无网络".
			ExceptionDispose();
		}
	}
	
    /**关闭等待框*/
	@Override
	public void onCancelled() {
		/* 关闭等待对话框 */
		dismissProgressDialog();
	}
    /*
        下载文件成功的回调
        onSuccess(HttpClientEntity client, File d)这里做一些操作
        该方法为文件下载成功
          @param d 下载成功的文件 
        */
	@Override
	public void onSuccess(File d) {
		/* 关闭等待对话框 */
		dismissProgressDialog();
		httpClientEntity.setUrl(requestURL);
		if (d != null) {
			httpClientEntity.setMessage("文件下载成功");
			onSuccess(httpClientEntity, d);
		} else {
			httpClientEntity.setMessage("下载文件异常");
			// A null file goes straight to the subclass's onError, so unlike the other failures it
			// skips ExceptionUtil.showDialog.
			onError(httpClientEntity);
		}
	}

	/**
	 * 请求异常回调
	 * 
	 * @param e 异常信息
	 */
	@Override
	public void onError(HttpException e) {
		if (e != null) {
			printLog(requestParams, e.toString());
		}
		// The message comes from HttpUtils.getErrorMsg even when e is null; only the printLog call
		// depends on e being non-null.
		httpClientEntity.setMessage(HttpUtils.getErrorMsg(context, e));
		/* 关闭等待对话框 */
		dismissProgressDialog();
		ExceptionDispose();
	}

	/**
	 * 请求结束，并且关闭等待框
	 */
	@Override
	public void onFinished() {
		dismissProgressDialog();
	}

	/** 只有在传递了上下文context以及isShowDialog = true 才能弹出 */
	private void dismissProgressDialog() {
		if (progressDialogView != null) {
			progressDialogView.dismiss();
		}
	}
	
	/**
	 * 错误信息弹窗并回调前端
	 */
	private void ExceptionDispose() {
		// isShowException is handed to ExceptionUtil, while the onError on the next line runs
		// whatever its value.
		ExceptionUtil.showDialog(context, httpClientEntity, isShowException);
		onError(httpClientEntity);
	}
	
	private void printLog(RequestParams params, String message) {
	}
	
	
	/**
	 * 下载成功，将文件路径传递
	 * @param client 实体类
	 * @param d File
	 */
	public  abstract void onSuccess(HttpClientEntity<T> client, File d);
	
	/**
	 * 下载失败，系统自动弹出错误提示框 {@link}DownloadCallBack.setIsShowException(boolean)
	 * @param client 信息实体类
	 */
	public abstract void onError(HttpClientEntity<T> client);

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onWaiting() {
	}

}
