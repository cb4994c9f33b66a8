/*
 * Callbacks a second-level page implements to switch among content, loading, error and no-data
 * layouts.
 */
package com.evnetro.speed.base;

/**
 * Title:
 * Description:二级页面布局回调
 */
public interface BaseSecondView {
    void showContentLayout();

    void showLoadingLayout();

    void showErrorLayout(String errorMessage);

    void showNoDataLayout();
}
