/*
 * Web view screen interface; declares no methods of its own.
 */
package com.evnetro.speed.view.business.webview;

public interface WebViewView {
}
