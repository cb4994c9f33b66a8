/*
 * Shows a recharge screen: on creation it fetches a list of preset amounts for a grid and,
 * separately, one advertisement for the bottom image. Tapping a grid cell marks that item as the
 * only selected one and copies its amount into the money field, which the user can still edit by
 * hand. The recharge button sends the trimmed field text as the price to create an order, and the
 * order number in the reply is passed to the payment screen. A failed amount request shows the
 * error layout, and its retry repeats only the amount request, not the ad request.
 */
package com.evnetro.speed.view.business.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.ADInfo;
import com.evnetro.speed.entity.ADListInfo;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.RechargeItemEntity;
import com.evnetro.speed.entity.RechargeItemListEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.pay.recharge.PayRechargeActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;

import java.util.List;

public class RechargeActivity extends SecondaryActivity implements View.OnClickListener {

    private EditText etMoney;
    private Button btRecharge;
    private GridView mGridView;
    private ImageView ivAd;//下方广告

    /**
     * Static launcher that builds an explicit intent with no extras, so the screen always opens
     * with an empty amount and loads its data again.
     */
    public static void startThisActivity(Context mContext) {
        Intent intent = new Intent(mContext, RechargeActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitleView("充值");
        // Views are bound before either request is sent, because both callbacks write into the
        // fields set here.
        assignViews();

        // The amount request and the ad request do not depend on each other, so their replies may
        // arrive in either order.
        initData();
        getAds();

    }


    private void getAds() {
        NetClient client = ClientFactory.getInstance();
        // The code parameter is a JSON array holding one ad slot key, and the reply is read back
        // through getRecharge_bottom, so the key and that getter must stay in step.
        client.addParam("code", JsonAnalysis.toJson(new String[]{"recharge_bottom"}));
        client.send(NetApi.URL.GET_ADS, new HttpRequestCallBack<PlatformAdInfo>(mContext, TypeToken.get(PlatformAdInfo.class), false) {

            @Override
            public void onSuccess(HttpClientEntity<PlatformAdInfo> httpClientEntity) {

                ADListInfo adListInfo = httpClientEntity.getObj().getRecharge_bottom();
                if (adListInfo != null) {

                    List<ADInfo> list = adListInfo.getAdsList();
                    // Only the first ad in the slot is shown; a missing or empty list hides the
                    // image with GONE, so it takes no layout space.
                    if (list != null && list.size() > 0) {
                        ivAd.setVisibility(View.VISIBLE);
                        final ADInfo adInfo = list.get(0);
                        ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivAd);
                        //点击事件
                        if (StringUtil.isNotEmpty(adInfo.getTargetUrl())) {
                            // The click listener is set only when the ad has a target URL; without
                            // one the image is still shown but does nothing when tapped.
                            ivAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebViewActivity.startThisActivity(mContext, "", adInfo.getTargetUrl());
                                }
                            });
                        }

                    } else {
                        ivAd.setVisibility(View.GONE);
                    }

                } else {
                    ivAd.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(HttpClientEntity<PlatformAdInfo> httpClientEntity) {
                // Any failure just hides the ad and shows no error, so the rest of the screen
                // works without it.
                ivAd.setVisibility(View.GONE);

            }
        }.setIsShowException(false));
    }


    /**
     * Called from onCreate and again from onRetryClick; each success builds a fresh adapter
     * through updateRechargeItem, so selections made earlier are dropped.
     */
    private void initData() {
        ClientFactory.getInstance().send(NetApi.URL.RECHARGE_AMOUNT_LIST, new HttpRequestCallBack<RechargeItemListEntity>(mContext, TypeToken.get(RechargeItemListEntity.class), true) {

            @Override
            public void onSuccess(HttpClientEntity<RechargeItemListEntity> httpClientEntity) {

                RechargeItemListEntity listEntity = httpClientEntity.getObj();
                updateRechargeItem(listEntity.getList());

            }

            @Override
            public void onError(HttpClientEntity<RechargeItemListEntity> httpClientEntity) {
                // Shows the base class error layout with the server message; its retry action
                // leads to onRetryClick.
                showErrorLayout(httpClientEntity.getMessage());
            }
        });
    }

    /**
     * The adapter holds this list itself, so the selection flags changed in the click handler are
     * the same values its getView reads.
     */
    private void updateRechargeItem(List<RechargeItemEntity> list) {
        final RechargeAdapter mAdapter = new RechargeAdapter(this, list);
        mGridView.setAdapter(mAdapter);
        // Example: with items 10, 50 and 100 and a tap at position 1, every flag is cleared, the
        // 50 item is flagged, its money value is written into etMoney, and the grid redraws so
        // only that cell looks selected.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                List<RechargeItemEntity> list = mAdapter.getDataList();
                if (null != list) {
                    for (RechargeItemEntity rechargeItemEntity : list) {
                        rechargeItemEntity.setSelect(false);
                    }

                    RechargeItemEntity selectItem = list.get(position);
                    selectItem.setSelect(true);
                    // Editing the field later does not clear the grid selection, so the
                    // highlighted cell and the typed amount can differ; the request uses only the
                    // field.
                    etMoney.setText(selectItem.getMoney());
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void assignViews() {
        etMoney = (EditText) findViewById(R.id.etMoney);
        btRecharge = (Button) findViewById(R.id.btRecharge);
        mGridView = (GridView) findViewById(R.id.mGridView);
        ivAd = (ImageView) findViewById(R.id.ivAd);

        btRecharge.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {
        //重新请求
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btRecharge://充值
                // The text is not parsed as a number here; only empty input or the exact string
                // "0" is stopped with a toast before any request is sent.
                String money = etMoney.getEditableText().toString().trim();
                if (StringUtil.isEmpty(money) || money.equals("0")) {
                    ToastUtil.showShort("请输入充值金额");
                    return;
                }

                NetClient client = ClientFactory.getInstance();
                client.addParam("price", money);

                client.send(NetApi.URL.RECHARGE_MAKE_ORDER, new HttpRequestCallBack(mContext, true) {

                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        // This callback is built without a type token, so the order number is
                        // taken from the orderNo key of the reply's JSON data.
                        String orderNo = (String) JsonAnalysis.analysisJsonByDataKey(httpClientEntity.getJsonData(), TypeToken.get(String.class).getType(), "orderNo");
                        // The payment screen gets only the order number, and this screen stays
                        // open underneath it.
                        PayRechargeActivity.startThisActivity(orderNo, RechargeActivity.this);

                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {

                    }
                });

                break;


            default:
                break;
        }
    }
}
