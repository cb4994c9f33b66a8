package com.evnetro.speed.net.base;

import com.evnetro.speed.net.ex.HttpException;
import com.evnetro.speed.net.http.RequestParams;

import java.io.File;

/**
 * Receives a file download's lifecycle; DownloadCallBack implements it and routes failures,
 * including a null file, into its own onError(HttpClientEntity).
 */
public interface BaseDownloadCallback {
	/**
	 * 保存请求参数 可以用于打印请求参数,调试使用
	 * 
	 * @param params 请求参数
	 */
	public void setRequestParams(RequestParams params);
	/**
	 * 开始调用
	 */
	void onStarted();
	/**
	 * 请求等待
	 */
	void onWaiting();
	/**
	 * 下载中
	 * 
	 * @param total 文件总大小
	 * @param current 当前下载大小
	 * @param isUploading 
	 */
	void onLoading(long total, long current, boolean isUploading);
	/**
	 * 下载成功
	 * 
	 * @param d 下载成功的文件
	 */
	void onSuccess(File d);
	/**
	 * 下载文件异常
	 * 
	 * @param e 网络异常信息
	 */
	void onError(HttpException e);
	/**
	 * 下载取消
	 */
	void onCancelled();
	/**
	 * 下载完成
	 */
	void onFinished();
}
