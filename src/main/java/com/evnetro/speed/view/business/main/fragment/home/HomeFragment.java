/*
 * Builds the home tab: a pull-to-refresh item list whose header holds ad slots, a goods strip, a
 * banner carousel, daily token entries, keyword tags, message lines, articles and sale times.
 * HomePresenter does every request and calls back into the HomeView methods here, and each method
 * fills one part of the header or the list. loadData starts all requests together; it runs at
 * creation and whenever a RefreshMainDataEvent or LogoutEvent arrives on the EventBus, which
 * includes after a token is claimed. The keyword held in currentKeyword decides which items
 * pull-down and pull-up load.
 */
package com.evnetro.speed.view.business.main.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.ad.AdManager;
import com.evnetro.speed.ad.GetAdSimpleListener;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.ADInfo;
import com.evnetro.speed.entity.ADListInfo;
import com.evnetro.speed.entity.ArticletEntity;
import com.evnetro.speed.entity.ArticletListEntity;
import com.evnetro.speed.entity.CheckIsShowDialogEntity;
import com.evnetro.speed.entity.CustomAdEntity;
import com.evnetro.speed.entity.CustomAdInfo;
import com.evnetro.speed.entity.DailyTokenEntity;
import com.evnetro.speed.entity.DailyTokenListEntity;
import com.evnetro.speed.entity.IslandKeywordEntity;
import com.evnetro.speed.entity.IslandKeywordListEntity;
import com.evnetro.speed.entity.LastMessageEntity;
import com.evnetro.speed.entity.LastMessageListEntity;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.TkItemEntity;
import com.evnetro.speed.entity.TkRecommendBannerEntity;
import com.evnetro.speed.entity.TkRecommendBannerListEntity;
import com.evnetro.speed.entity.TkRecommendGoodsListEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.LogoutEvent;
import com.evnetro.speed.event.RefreshMainDataEvent;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.utils.SchemeUtil;
import com.evnetro.speed.view.business.search.SearchActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.evnetro.speed.view.custom.EndlessHorizontalScrollView;
import com.evnetro.speed.view.custom.FlowLayout;
import com.evnetro.speed.view.custom.LoopPlayView;
import com.evnetro.speed.view.custom.dialog.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 首页
 */
public class HomeFragment extends BaseFragment implements HomeView, PullToRefreshBase.OnRefreshListener2<ListView> {

    private HomePresenter mPresenter;
    private HomeNewAdapter mAdapter;
    private PullToRefreshListView mPullToListView;
    private ImageView ivAdLeft, ivAdRight, ivAdHeadline;
    private EndlessHorizontalScrollView mGoodsScrollView;
    private LoopPlayView mBannerView;
    private LinearLayout llDailyToken, llArticle;
    private ViewGroup banner;
    private FlowLayout mKeywordLayout;
    private TextView tvLastMessage, tvIslandMessage, tvCronTime;
    /**
     * Null until a keyword is chosen, either by tapping a tag or automatically from the first tag
     * when the keyword list arrives; while it is null, refreshes load no items.
     */
    private String currentKeyword;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, null);
        // The header scrolls with the list because it is added below as a ListView header view and
        // is not part of the fragment layout.
        View headView = inflater.inflate(R.layout.include_home_top, null);
        ivAdLeft = (ImageView) headView.findViewById(R.id.ivAdLeft);
        ivAdRight = (ImageView) headView.findViewById(R.id.ivAdRight);
        ivAdHeadline = (ImageView) headView.findViewById(R.id.ivAdHeadline);
        mGoodsScrollView = (EndlessHorizontalScrollView) headView.findViewById(R.id.mGoodsScrollView);
        mBannerView = (LoopPlayView) headView.findViewById(R.id.mBannerView);
        llDailyToken = (LinearLayout) headView.findViewById(R.id.llDailyToken);
        llArticle = (LinearLayout) headView.findViewById(R.id.llArticle);
        mKeywordLayout = (FlowLayout) headView.findViewById(R.id.mKeywordLayout);
        tvLastMessage = (TextView) headView.findViewById(R.id.tvLastMessage);
        tvIslandMessage = (TextView) headView.findViewById(R.id.tvIslandMessage);
        tvCronTime = (TextView) headView.findViewById(R.id.tvCronTime);
        banner = (ViewGroup) headView.findViewById(R.id.banner);

        mPullToListView = (PullToRefreshListView) rootView.findViewById(R.id.mPullToListView);
        // Added before setAdapter, which older ListView versions require for header views.
        mPullToListView.getRefreshableView().addHeaderView(headView);
        // Starts empty; refreshMyOrderListData replaces its contents, and getCurrentInfoList
        // exposes the same list through the view interface.
        mAdapter = new HomeNewAdapter(mContext, new ArrayList<TkItemEntity>());
        mPullToListView.setAdapter(mAdapter);
        // BOTH turns on pull-down, which reloads the first page for currentKeyword, and pull-up,
        // which loads more.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        headView.findViewById(R.id.tvSearch).setOnClickListener(v -> SearchActivity.startThisActivity(getActivity()));
        mBannerView.setOnPageClickListener(v -> {
            List<ADInfo> adList = mBannerView.getAdList();
            // The carousel is empty when no banner data came back, so a tap then does nothing;
            // otherwise the ad at the current page index supplies the link.
            if (adList.size() > 0) {
                SchemeUtil.checkCommonJumpLink(getActivity(), adList.get(mBannerView.getCurrentItem()).getTargetUrl());
            }
        });

        mPresenter = new HomePresenter(mContext);
        // Registered here and unregistered in onDestroy, so for the fragment's whole life both
        // onEvent handlers can reload the screen.
        EventBus.getDefault().register(this);
        loadData();
        // The presenter decides whether to show the returning-user dialog; if it does, the call
        // arrives in showOldUserADDialog.
        mPresenter.checkIsShowDialog(this);
        AdManager.loadHomeBanner(getActivity(), new GetAdSimpleListener() {
            @Override
            public void loadAdSuccess(CustomAdEntity customAdEntity) {
                // The container is cleared first, so a repeated successful load shows one ad view,
                // not a stack of them.
                banner.removeAllViews();
                banner.addView(customAdEntity.getAdView());
            }
        });
        return rootView;
    }

    /**
     * Results come back asynchronously through the view callbacks, so their order is not fixed.
     * Items are not requested here; they load through the keyword callback, which picks a keyword
     * the first time the list arrives.
     */
    private void loadData() {
        mPresenter.getHomeAds(this);
        mPresenter.getTkRecommendGoodsList(this);
        mPresenter.getTkRecommendBannerList(this);
        mPresenter.getDailyTokenList(this);
        mPresenter.getTkKeywordList(this);
        mPresenter.getLastMessage(this);
        mPresenter.getIslandLastMessage(this);
        mPresenter.getArticlet(this);
        mPresenter.getCronTime(this);
        // With no signed-in user, the token list and island message are cleared at once, so
        // nothing from the previous user stays on screen while the requests above still run.
        if (UserEntity.getInstance() == null) {
            llDailyToken.removeAllViews();
            tvIslandMessage.setText("");
        }
    }

    @Subscribe
    public void onEvent(RefreshMainDataEvent event) {
        loadData();
    }

    /**
     * A logout reloads everything, so the signed-out check in loadData clears account data on
     * screen.
     */
    @Subscribe
    public void onEvent(LogoutEvent event) {
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void getAdSuccess(PlatformAdInfo adInfo) {
        // Each slot shows only the first ad of its list and hides itself when that list is missing
        // or empty.
        showAd(adInfo.getIndex_under_ads_left(), ivAdLeft);
        showAd(adInfo.getIndex_under_ads_right(), ivAdRight);
        showAd(adInfo.getIndex_under_headline(), ivAdHeadline);
    }

    private void showAd(ADListInfo listInfo, ImageView imageView) {
        if (listInfo == null || listInfo.getAdsList() == null || listInfo.getAdsList().isEmpty()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        final ADInfo ad = listInfo.getAdsList().get(0);
        imageView.setVisibility(View.VISIBLE);
        ImageLoadFactory.getInstance().loadImage(ad.getImageUrl(), imageView);
        // The listener is replaced on every call, so a tap always opens the link of the ad shown
        // most recently in that slot.
        imageView.setOnClickListener(v -> SchemeUtil.checkCommonJumpLink(getActivity(), ad.getTargetUrl()));
    }

    /**
     * The entity's contents are not read: every call shows the same fixed welcome dialog, with a
     * null listener on its only button.
     */
    @Override
    public void showOldUserADDialog(CheckIsShowDialogEntity dialogEntity) {
        CustomDialog.showOneButtonDialog(mContext, "提示", "欢迎回来,今日精华等你领取", "知道了", null);
    }

    @Override
    public void getTkRecommendGoodsList(TkRecommendGoodsListEntity goodsList) {
        if (goodsList != null && goodsList.getList() != null) {
            // A null result leaves the strip showing whatever goods it already had.
            mGoodsScrollView.setGoodsData(mContext, goodsList.getList(), 3);
        }
    }

    @Override
    public void getTkRecommendBannerList(TkRecommendBannerListEntity bannerList) {
        // Each banner entry becomes an ADInfo holding its image, link and title.
        List<ADInfo> ads = new ArrayList<>();
        if (bannerList != null && bannerList.getList() != null) {
            for (TkRecommendBannerEntity banner : bannerList.getList()) {
                ADInfo ad = new ADInfo();
                ad.setImageUrl(banner.getPic_url());
                ad.setTargetUrl(banner.getLink_url());
                ad.setText(banner.getTitle());
                ads.add(ad);
            }
        }
        // Called even with an empty list, so the carousel is reset when nothing came back.
        mBannerView.initDataWithADInfo(ads);
    }

    @Override
    public void getTokenList(DailyTokenListEntity tokenList) {
        // Cleared first so each reload replaces the token entries instead of appending, and a null
        // result leaves the area empty.
        llDailyToken.removeAllViews();
        if (tokenList == null || tokenList.getList() == null) {
            return;
        }
        for (final DailyTokenEntity token : tokenList.getList()) {
            TextView textView = new TextView(mContext);
            textView.setPadding(20, 20, 20, 20);
            textView.setText("+" + token.getValue() + " 精华  领取");
            // Casts mContext to Activity, so this needs the fragment's context to be an Activity.
            // Claiming goes through AdManager's dialog; once the token callback runs, a
            // RefreshMainDataEvent is posted, which this fragment's own handler picks up to reload
            // the whole screen.
            textView.setOnClickListener(v -> AdManager.checkReceiveDailyTokenDialog((Activity) mContext, token.getId(), token,
                    new AdManager.GetTokenListener() {
                        @Override
                        public void getToken(String type, CustomAdInfo adInfo) {
                            EventBus.getDefault().post(new RefreshMainDataEvent());
                        }
                    }));
            llDailyToken.addView(textView);
        }
    }

    @Override
    public void getTkKeywordList(IslandKeywordListEntity keywordList) {
        mKeywordLayout.removeAllViews();
        if (keywordList == null || keywordList.getList() == null) {
            return;
        }
        for (final IslandKeywordEntity keyword : keywordList.getList()) {
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_textview_flowflag, mKeywordLayout, false);
            // The tag shows replace_name, but a tap searches with real_name.
            textView.setText(keyword.getReplace_name());
            textView.setOnClickListener(v -> selectKeyword(keyword.getReal_name()));
            mKeywordLayout.addView(textView);
        }
        // Only the first arrival selects a keyword automatically; once currentKeyword is set, a
        // reloaded keyword list keeps the user's choice, e.g. with tags A and B and B chosen, it
        // stays on B.
        if (currentKeyword == null && !keywordList.getList().isEmpty()) {
            selectKeyword(keywordList.getList().get(0).getReal_name());
        }
    }

    /**
     * Loads the first page for the keyword and replaces the list; choosing the keyword already
     * shown still sends a new request.
     */
    private void selectKeyword(String keyword) {
        currentKeyword = keyword;
        mPresenter.getMyOrderListPullDown(keyword, this);
    }

    @Override
    public void getLastMessageSuccess(LastMessageListEntity lastMessageList) {
        tvLastMessage.setText(joinMessages(lastMessageList));
    }

    @Override
    public void getIslandLastMessageSuccess(LastMessageListEntity lastMessageList) {
        tvIslandMessage.setText(joinMessages(lastMessageList));
    }

    /**
     * Joins messages with four spaces and trims the trailing gap, e.g. "a","b" gives "a    b"; a
     * null or empty list gives an empty string.
     */
    private String joinMessages(LastMessageListEntity lastMessageList) {
        StringBuilder text = new StringBuilder();
        if (lastMessageList != null && lastMessageList.getList() != null) {
            for (LastMessageEntity message : lastMessageList.getList()) {
                text.append(message.getMessage()).append("    ");
            }
        }
        return text.toString().trim();
    }

    @Override
    public void getArticletMessageSuccess(ArticletListEntity articletList) {
        llArticle.removeAllViews();
        if (articletList == null || articletList.getList() == null) {
            return;
        }
        for (final ArticletEntity article : articletList.getList()) {
            TextView textView = new TextView(mContext);
            textView.setPadding(20, 10, 20, 10);
            textView.setText(article.getTitle());
            textView.setOnClickListener(v -> WebViewActivity.startThisActivity(getActivity(), article.getTitle(), article.getUrl()));
            llArticle.addView(textView);
        }
    }

    @Override
    public void refreshMyOrderListData(List<TkItemEntity> list) {
        mAdapter.refreshData(list);
    }

    @Override
    public List<TkItemEntity> getCurrentInfoList() {
        return mAdapter.getDataList();
    }

    /**
     * Must run after every refresh gesture, including those that start no item request, or the
     * pull indicator stays on screen.
     */
    @Override
    public void onCompleteRefresh() {
        mPullToListView.onRefreshComplete();
    }

    @Override
    public void cronTime(List<String> list) {
        // Begins with the label 抢购时间 and adds each time after two spaces; a null list leaves only
        // the label.
        StringBuilder text = new StringBuilder("抢购时间");
        if (list != null) {
            for (String time : list) {
                text.append("  ").append(time);
            }
        }
        tvCronTime.setText(text.toString());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a keyword there are no items to reload, so it asks for the keyword list again,
        // whose callback may pick the first keyword, and ends the pull at once.
        if (currentKeyword == null) {
            mPresenter.getTkKeywordList(this);
            onCompleteRefresh();
        } else {
            mPresenter.getMyOrderListPullDown(currentKeyword, this);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up without a keyword just ends the gesture; with one, it asks for the next page for
        // that keyword.
        if (currentKeyword == null) {
            onCompleteRefresh();
        } else {
            mPresenter.getMyOrderListLoadMore(currentKeyword, this);
        }
    }
}
