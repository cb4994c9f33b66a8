/*
 * Base for fragments. onAttach keeps the context in mContext, and onCreateView hands off to
 * initView, which each subclass implements to build and return its root view. The container is not
 * passed on to initView.
 */
package com.evnetro.speed.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @说明 Fragment 基类: 视图由子类的 initView 创建
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so initView can already use mContext.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, savedInstanceState);
    }

    public abstract View initView(LayoutInflater inflater, Bundle savedInstanceState);
}
