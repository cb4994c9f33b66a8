/*
 * Turns a raw JSON response into a parsed HttpClientEntity and reports it through two abstract
 * methods: onSuccess when the server code is 0, and onError for every other outcome.
 * onSuccess(String) parses the envelope and syncs server time from its timestamp. When a TypeToken
 * and key are set, it also parses the value under that key into the entity's obj. Lost network,
 * HTTP errors, empty or unparsable bodies and non-zero codes all go through ExceptionDispose,
 * which calls ExceptionUtil.showDialog and then onError. An optional progress dialog is shown at
 * start and dismissed on every end event.
 */
package com.evnetro.speed.net.callback;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.Timestamp;
import com.evnetro.speed.net.base.BaseNetCallback;
import com.evnetro.speed.net.ex.HttpException;
import com.evnetro.speed.net.http.RequestParams;
import com.evnetro.speed.net.utils.HttpUtils;
import com.evnetro.speed.utils.ExceptionUtil;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.TimeUtil;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.custom.ProgressDialogView;

import java.util.Date;

/**
 * http请求数据回调 <br>
 * 自动判断网路<br>
 * 自动弹出异常信息<br>
 * 请求数据的时候弹出等待框
 * 
 */
public abstract class HttpRequestCallBack<T> implements BaseNetCallback {
	/** 约定code 为0时为成功，其他都为错误信息 */
	private static final int SUCCESS_CODE = 0;
	private Context context;
	private boolean isShowDialog;
	/**
	 * When null, only the envelope is parsed and obj is left unset.
	 */
	private TypeToken type;
	private ProgressDialogView progressDialogView;
	/**
	 * Replaced by the parsed envelope on each response, so after a non-zero code onError receives
	 * the server's own code and message.
	 */
	private HttpClientEntity httpClientEntity = new HttpClientEntity();
	private String key;
	private String requestURL;
	private RequestParams requestParams;
	private boolean isShowException = true;

	/**
	 * http请求数据回调[自动判断网路 ,弹出异常信息,请求数据的时候弹出等待框]
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            TypeToken 泛型类型
	 * @param key
	 *            如果有泛型需要有key，防止多种类型的混出 例如{"code":"30","data":{"list"
	 *            :["1","1"
	 *            ],"size":2},"message":"消息","timestamp":"2015-03-25 15:29:57"}
	 * @param isShowDialog
	 *            联网等待是否显示对话框 默认不显示
	 */
	public HttpRequestCallBack(Context context, TypeToken type, String key,
			boolean isShowDialog) {
		super();
		this.key = key;
		this.type = type;
		this.context = context;
		this.isShowDialog = isShowDialog;
		if (isShowDialog) {
			progressDialogView = new ProgressDialogView(context);
		}
	}

	/**
	 * Chains to (Context, TypeToken, boolean) with a null type, which ends at key "data" and no
	 * dialog.
	 */
	public HttpRequestCallBack(Context context) {
		this(context, false);
	}

	/**
	 * http请求数据回调[自动判断网路 ,弹出异常信息,请求数据的时候弹出等待框]
	 * 
	 * @param context
	 *            上下文
	 * @param isShowDialog
	 *            联网等待是否显示对话框 默认不显示
	 */
	public HttpRequestCallBack(Context context, boolean isShowDialog) {
		this(context, null, isShowDialog);
	}

	public HttpRequestCallBack(Context context, TypeToken type) {
		this(context, type, "data", false);
	}

	/**
	 * http请求数据回调[自动判断网路 ,弹出异常信息,请求数据的时候弹出等待框]
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            TypeToken 泛型类型
	 * @param isShowDialog
	 *            联网等待是否显示对话框 默认不显示
	 */
	public HttpRequestCallBack(Context context, TypeToken type,
			boolean isShowDialog) {
		this(context, type, "data", isShowDialog);
	}

	/**
	 * 异常信息是否弹出提醒
	 * @param isShow 是否弹出
	 * @return HttpRequestCallBack
	 */
	public HttpRequestCallBack setIsShowException(boolean isShow) {
		this.isShowException = isShow;
		return this;
	}
	
	
	/*
	 * 保存请求参数 可以用于打印请求参数,调试使用
	 * 
	 * @param params 请求参数
	 */
	@Override
	public void setRequestParams(RequestParams params) {
		this.requestParams = params;
		/*保存请求参数*/
		requestURL = params.getRequestUrl();
	}
	
	
   /* 请求开始的时候判断是否有网络，有则弹出等待框 */
	@Override
	public void onStart() {
		if (Util.isNetworkConnected(context)) {
			// The dialog is shown only when the context is an Activity that is not finishing.
			if (isShowDialog && !isActivityFinish(context)) {
				dismissProgressDialog();
				progressDialogView.show();
			}
		} else {
			/* 无网络 */
			httpClientEntity.setMessage("无网络");
			ExceptionDispose();
		}
	}
	
	/** 判断Activity是否正在结束，不是Activity时视为已结束 **/
	private boolean isActivityFinish(Context context){
		try{						
			// A non-Activity context throws ClassCastException and a null context throws at
			// isFinishing; the catch handles both and reports the context as finished.
			Activity activity = (Activity)context;
			return activity.isFinishing();
		}catch(Exception e){
			return true;
		}
	}
/*关闭等待框*/
	@Override
	public void onCancelled() {
		dismissProgressDialog();
	}

	/**成功返回接收数据的时候指定返回HttpClientEntity */
	@Override
	public void onSuccess(String d) {
		try {
			/*关闭等待框*/
			dismissProgressDialog();
			printLog(requestParams, d);
			httpClientEntity.setUrl(requestURL);
			if (!StringUtil.isEmptyString(d)) {
				/*解析数据*/
				HttpClientEntity client = JsonAnalysis.analysisJson(d,HttpClientEntity.class);
				if (client != null) {
					// From here on the subclass receives the parsed entity, with the request URL
					// and the raw JSON copied onto it.
					this.httpClientEntity = client;
					httpClientEntity.setUrl(requestURL);
					/*保存json字符串*/
					httpClientEntity.setJsonData(d);
					Timestamp timestamp = httpClientEntity.getTimestamp();
					if (timestamp != null) {
						Date currentTime = timestamp.getDate();
						if (currentTime != null) {
							// Server time is updated from any parsed response before the code is
							// checked, so error responses also set it.
							TimeUtil.setServerTime(currentTime.getTime());
						}
					}
					/*OK*/
					if (client.getCode() == SUCCESS_CODE) {
						// Example: with key "data" and body {"code":0,"data":{"size":2}}, the
						// object under "data" is parsed as type and stored as obj; a null type or
						// empty key skips this step.
						if (type != null && !StringUtil.isEmptyString(key)) {
							Object object = JsonAnalysis.analysisJson(d,
									type.getType(), key);
							httpClientEntity.setObj(object);
						}
						// This call sits inside the try, so an exception thrown by the subclass's
						// onSuccess is caught below and ends in onError with "数据异常".
						onSuccess(httpClientEntity);
					} else {
						ExceptionDispose();
					}
				} else {
					// If parsing returns null, the entity keeps whatever message it already held.
					ExceptionDispose();
				}
			} else {
				httpClientEntity.setMessage("数据异常");
				ExceptionDispose();
			}
		} catch (Exception e) {
			e.printStackTrace();
			httpClientEntity.setMessage("数据异常");
			ExceptionDispose();
		}
	}
	
    /**请求异常回调*/
	@Override
	public void onError(HttpException e) {
		if (e != null) {
			printLog(requestParams, e.getHttpCode().getCode() + "->"
					+ e.toString());
		}
		httpClientEntity.setMessage(HttpUtils.getErrorMsg(context, e));
		if (e != null) {
			// The entity's code is set to the exception's HTTP code, replacing any earlier server
			// code.
			httpClientEntity.setCode(e.getHttpCode().getCode());
		}
		/* 关闭等待对话框 */
		dismissProgressDialog();
		ExceptionDispose();
	}
     
	/*请求结束，并且关闭等待框*/
	@Override
	public void onFinished() {
		dismissProgressDialog();
	}
	
	/*错误信息弹窗并回调前端*/
	private void ExceptionDispose() {
		ExceptionUtil.showDialog(context, httpClientEntity, isShowException);
		onError(httpClientEntity);
	}

	/*
	 关闭等待对话框
	 只有在传递了上下文context以及isShowDialog = true 才能弹出 
	 */
	private void dismissProgressDialog() {
		if (progressDialogView != null) {
			progressDialogView.dismiss();
		}
	}
	
	private void printLog(RequestParams params, String message) {
	}
	
	/**
	 * 请求成功且返回的code为0时回调该方法
	 * 
	 * @param client
	 *            解析后的编码
	 **/
	public  abstract void onSuccess(HttpClientEntity<T> client);

	
	/**
	 * http请求失败或返回的code不为0的时候进行回调
	 **/
	public abstract void onError(HttpClientEntity<T> client);
}
