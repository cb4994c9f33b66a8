/*
 * Fits the pull-to-refresh base to a RecyclerView that scrolls vertically with a
 * LinearLayoutManager. The base asks the two isReady methods whether a pull may begin at the top
 * or at the bottom.
 */
package com.evnetro.speed.view.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * @说明 RecyclerView 的下拉刷新,上拉加载
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull-down may start only when the list cannot scroll further up.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // A pull-up may start only when the list cannot scroll further down; a list shorter than
        // the view allows both pulls.
        return !getRefreshableView().canScrollVertically(1);
    }
}
