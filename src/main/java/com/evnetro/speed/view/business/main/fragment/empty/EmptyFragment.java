/*
 * Supplies a placeholder tab whose view is only the fragment_empty layout, with no data or
 * listeners.
 */
package com.evnetro.speed.view.business.main.fragment.empty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;

/**
 * 空的
 */
public class EmptyFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        return View.inflate(mContext, R.layout.fragment_empty, null);
    }

}
