/*
 * Drives the social group screen by calling SocialGroupModel and turning each response into a view
 * update, a navigation or an event. Group detail comes in two forms. groupDetail shows the loading
 * layout first and shows an error layout carrying the response code on failure.
 * groupDetailNoLoading refreshes in place and ignores failures. Allotting and switching transfer
 * post RefreshGroupDetailEvent instead of touching the view, quitting refreshes account data and
 * opens MainActivity, and buying opens the payment screen; every action callback leaves its error
 * handler empty.
 */
package com.evnetro.speed.view.business.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.group.GroupDetailEntity;
import com.evnetro.speed.event.RefreshGroupDetailEvent;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.pay.island.PayIslandActivity;
import com.evnetro.speed.view.common.BackgroundTask;
import com.evnetro.speed.view.common.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public class SocialGroupPresenter extends BasePresenter {

    private final SocialGroupModel mModel;

    public SocialGroupPresenter(Context c) {
        super(c);
        mModel = new SocialGroupModel(c);
    }

    /**
     * 刷新群详情界面，不显示加载loading，刷新失败也不显示报错图
     */
    public void groupDetailNoLoading(String mGroupId, final SocialGroupView mView) {
        mModel.groupDetail(mGroupId, new HttpRequestCallBack(mContext, TypeToken.get(GroupDetailEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // Showing content here too means a silent refresh that succeeds after an earlier
                // error layout replaces that layout with content.
                mView.showContentLayout();
                GroupDetailEntity groupDetailEntity = (GroupDetailEntity) entity.getObj();
                mView.getGroupDetailSuccess(groupDetailEntity);
            }

            @Override
            public void onError(HttpClientEntity entity) {

            }
        }.setIsShowException(false));

    }

    public void groupDetail(String mGroupId, final SocialGroupView mView) {
        // Because the loading layout goes up before the request, each callback below must end in
        // showContentLayout or showErrorLayout to leave the loading state.
        mView.showLoadingLayout();
        mModel.groupDetail(mGroupId, new HttpRequestCallBack(mContext, TypeToken.get(GroupDetailEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                mView.showContentLayout();
                GroupDetailEntity groupDetailEntity = (GroupDetailEntity) entity.getObj();
                mView.getGroupDetailSuccess(groupDetailEntity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // The text (a network error occurred, please retry) is fixed and only the code
                // varies; for example, code 500 produces the message ending in [500].
                mView.showErrorLayout("网络出现错误，请重试[" + entity.getCode() + "]");
            }
        }.setIsShowException(false));

    }

    public void groupQuit(String mGroupId, final SocialGroupView view) {
        // This callback is built without a TypeToken, and the success path reads no response data.
        mModel.groupQuit(mGroupId, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                //刷新财富
                BackgroundTask.getBackgroundTask().queryAccountDetail();

                // Navigates to MainActivity with the presenter's context; nothing here closes the
                // current screen.
                MainActivity.startThisActivity(SocialGroupPresenter.this.mContext);
            }

            @Override
            public void onError(HttpClientEntity entity) {

            }
        });

    }

    public void allotElement(String mGroupId, final SocialGroupView view) {
        mModel.allotElement(mGroupId, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // The detail is not reloaded here: the event goes to the default EventBus, and
                // nothing happens unless a subscriber is registered for RefreshGroupDetailEvent.
                EventBus.getDefault().post(new RefreshGroupDetailEvent());
            }

            @Override
            public void onError(HttpClientEntity entity) {

            }
        });

    }

    /**
     * An open value of 1 calls openTransfer; any other value, such as 0 or 2, calls
     * cancelTransfer.
     */
    public void transferSwitch(int open, String mGroupId, final SocialGroupView view) {
        if (open == 1) {
            mModel.openTransfer(mGroupId, new HttpRequestCallBack(mContext, true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    EventBus.getDefault().post(new RefreshGroupDetailEvent());
                }

                @Override
                public void onError(HttpClientEntity entity) {

                }
            });

        } else {
            mModel.cancelTransfer(mGroupId, new HttpRequestCallBack(mContext, true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    EventBus.getDefault().post(new RefreshGroupDetailEvent());
                }

                @Override
                public void onError(HttpClientEntity entity) {

                }
            });

        }

    }

    /**
     * Group type 1 purchases and 2 transfers; any other value sends no request. Both paths read
     * "order_no" from the response data and open PayIslandActivity with it.
     */
    public void buyGroup(int type, String mGroupId) {
        if (type == 1) {
            mModel.purchaseIsland(mGroupId, new HttpRequestCallBack(mContext, true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    // getJsonData() supplies the raw response data, and the String type tells the
                    // parser to return the order_no value as text for the cast.
                    String orderCode = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(), TypeToken.get(String.class).getType(), "order_no");
                    PayIslandActivity.startThisActivity(orderCode, SocialGroupPresenter.this.mContext);
                }

                @Override
                public void onError(HttpClientEntity entity) {

                }
            });
        } else if (type == 2) {
            // Handles the response the same way as the purchase branch; only the endpoint differs.
            mModel.transferIsland(mGroupId, new HttpRequestCallBack(mContext, true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    String orderCode = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(), TypeToken.get(String.class).getType(), "order_no");
                    PayIslandActivity.startThisActivity(orderCode, SocialGroupPresenter.this.mContext);
                }

                @Override
                public void onError(HttpClientEntity entity) {

                }
            });
        }
    }
}
