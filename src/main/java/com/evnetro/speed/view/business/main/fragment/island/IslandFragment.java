/*
 * Inflates the island tab layout, looks up the SocialGroupFragment registered under the tag
 * "socialGroupFragment", calls its goneLeftBack, and returns the inflated view.
 */
package com.evnetro.speed.view.business.main.fragment.island;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.view.business.group.SocialGroupFragment;

/**
 * 加载 群聊天界面
 */
public class IslandFragment extends BaseFragment {
    private SocialGroupFragment socialGroupFragment;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_island, null);
        // The tagged fragment must already be in this fragment manager when initView runs, because
        // findFragmentByTag returns null otherwise and the next call would throw.
        socialGroupFragment = (SocialGroupFragment) getFragmentManager().findFragmentByTag("socialGroupFragment");
        socialGroupFragment.goneLeftBack();
        return view;
    }
}
