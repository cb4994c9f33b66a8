/*
 * Connects GoodsDetailModel to a GoodsDetailView. Each getDetail call first puts the view into its
 * loading state. The view then either switches to content and receives the parsed entity, or shows
 * the error layout with the message.
 */
package com.evnetro.speed.view.business.goods.detail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.GoodsDetailEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

public class GoodsDetailPresenter extends BasePresenter {

    private GoodsDetailModel mModel;

    public GoodsDetailPresenter(Context context) {
        super(context);
        mModel = new GoodsDetailModel(context);
    }

   /**
    * showContentLayout runs before getDetailSuccess, so the content layout is already visible
    * while its views are being filled. A retry passes the same view and repeats the whole
    * sequence.
    */
   public void getDetail(String itemId,final GoodsDetailView view){
       view.showLoadingLayout();
       mModel.shopDetail(itemId,new HttpRequestCallBack(mContext, new TypeToken<GoodsDetailEntity>() {}, false) {
           @Override
           public void onSuccess(HttpClientEntity entity) {
               view.showContentLayout();
               GoodsDetailEntity obj = (GoodsDetailEntity) entity.getObj();
               view.getDetailSuccess(obj);
           }

           @Override
           public void onError(HttpClientEntity entity) {
               view.showErrorLayout(entity.getMessage());
           }
       });

   }

}
