/*
 * Callbacks that the home screen implements so HomePresenter can deliver each parsed reply. All
 * but two methods receive data. getCurrentInfoList lets the presenter read the shown goods list so
 * it can append a later page. onCompleteRefresh is called once a current goods-list reply or an
 * error has been handled.
 */
package com.evnetro.speed.view.business.main.fragment.home;

import com.evnetro.speed.entity.ArticletListEntity;
import com.evnetro.speed.entity.CheckIsShowDialogEntity;
import com.evnetro.speed.entity.DailyTokenListEntity;
import com.evnetro.speed.entity.IslandKeywordListEntity;
import com.evnetro.speed.entity.LastMessageListEntity;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.TkItemEntity;
import com.evnetro.speed.entity.TkRecommendBannerListEntity;
import com.evnetro.speed.entity.TkRecommendGoodsListEntity;

import java.util.List;

public interface HomeView {

    void getAdSuccess(PlatformAdInfo adInfo);
    /**
     * Called only when the reply's is_dialog is "1".
     */
    void showOldUserADDialog(CheckIsShowDialogEntity dialogEntity);
    void getTkRecommendGoodsList(TkRecommendGoodsListEntity goodsList);

    void getTkRecommendBannerList(TkRecommendBannerListEntity bannerList);
    
    void getTokenList(DailyTokenListEntity tokenList);
    
    void getTkKeywordList(IslandKeywordListEntity keywordList);

    void getLastMessageSuccess(LastMessageListEntity lastMessageList);

    void getIslandLastMessageSuccess(LastMessageListEntity lastMessageList);

    void getArticletMessageSuccess(ArticletListEntity articletList);

    /**
     * Receives either page 1 alone or the current list with a later page appended, so the argument
     * is always the whole list to show.
     */
    void refreshMyOrderListData(List<TkItemEntity> list);

    /**
     * The presenter treats a null result as an empty list.
     */
    List<TkItemEntity> getCurrentInfoList();

    void onCompleteRefresh();

    void cronTime(List<String>  list);
}
