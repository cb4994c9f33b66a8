package com.evnetro.speed.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.TkItemEntity;
import com.evnetro.speed.entity.TkRecommendGoodsEntity;
import com.evnetro.speed.entity.tk.TkGoodsDetailEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.view.business.goods.detail.GoodsDetailActivity;

import java.math.BigDecimal;
import java.util.List;

/**
 * desc   : 如果觉得功能单一，可以封装成类似增加item事件、循环数量等等属性
 * 如果要支持view的话，可以仿照RecyclerView添加Adapter适配
 */
public class EndlessHorizontalScrollView extends HorizontalScrollView {
    private static int scrollDelay = 5000;
    private static final int MESSAGE_SCROLL = 10010;
    private LinearLayout llData;

    private int pageSize;// 每次滚动多少个条目
    private int itemWidth; // 每条Item 多宽
    private int maxScrollWidth; // 第一轮滚动的最大值,超过后回到起点

    public EndlessHorizontalScrollView(Context context) {
        this(context, null);
    }

    public EndlessHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndlessHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        /* 需要一个linearlayout 放数据,然后 setGoodsData 会根据数据添加条目*/
        llData = new LinearLayout(getContext());
        llData.setOrientation(LinearLayout.HORIZONTAL); // 横向布局
        llData.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(llData);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_SCROLL) {
                int scrollX = getScrollX();
                //未到最大值时滚动一页并延时继续,否则回到起点后立即继续
                int delay = 0;
                if (scrollX >= maxScrollWidth) {
                    scrollTo(0, 0);
                } else {
                    int dx = itemWidth * pageSize;
                    smoothScrollBy(dx, 0);
                    delay = scrollDelay;
                }
                //参数二：指定循环频率
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEmptyMessage(MESSAGE_SCROLL);
                    }
                }, delay);
            }
        }
    };

    /**
     * 设置要滚动的数据
     *
     * @param data     商品数据
     * @param pageSize 需要显示多少个条目
     */
    public void setGoodsData(final Context context, final List<TkRecommendGoodsEntity> data, final int pageSize) {
        post(new Runnable() {
            @Override
            public void run() {
                //每条目宽度 = parentWidth / pageSize + 90
                int parentW = getMeasuredWidth();
                EndlessHorizontalScrollView.this.pageSize = pageSize;
                EndlessHorizontalScrollView.this.itemWidth = parentW / pageSize + 90;

                // 数据会复制一份,滚动完第一份后回到起点
                maxScrollWidth = data.size() * itemWidth;

                data.addAll(data);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;

                for (int i = 0; i < data.size(); i++) {
                    final TkRecommendGoodsEntity entity = data.get(i);
                    View view = View.inflate(context, R.layout.item_home_horizontal_tk, null);
                    ImageView ivPic = (ImageView) view.findViewById(R.id.iv);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    TextView tvCoupon = (TextView) view.findViewById(R.id.tvCoupon);
                    TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                    TextView tvZhuan = (TextView) view.findViewById(R.id.tvZhuan);

                    ImageLoadFactory.getInstance().loadImage(entity.getPic_url(), ivPic);
                    tvName.setText(entity.getName());

                    double costPrice = StringUtil.parseDouble(entity.getPrice(), 0D);//原价
                    double couponPrice = StringUtil.parseDouble(entity.getCoupon_price(), 0D);//优惠券价格
                    double afterCouponPrice = costPrice - couponPrice;//券后价
                    afterCouponPrice = new BigDecimal(afterCouponPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvPrice.setText(BigDecimal.valueOf(afterCouponPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                    tvCoupon.setText(StringUtil.isEmpty(entity.getCoupon_price()) ? "0元" : entity.getCoupon_price() + "元");

                    //点击事件统一到view上面
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetClient client = ClientFactory.getInstance();
                            client.addBodyParam("key", entity.getGoods_id());
                            client.send(NetApi.TK.GET_HASH, new HttpRequestCallBack<TkGoodsDetailEntity>(context, TypeToken.get(TkGoodsDetailEntity.class), true) {
                                @Override
                                public void onSuccess(HttpClientEntity entity) {
                                    TkGoodsDetailEntity detailEntity = (TkGoodsDetailEntity) entity.getObj();
                                    TkItemEntity itemEntity = new TkItemEntity();
                                    itemEntity.setItemId(detailEntity.getGood_id());
                                    itemEntity.setTitle(detailEntity.getGood_title());
                                    itemEntity.setPictUrl(detailEntity.getGood_pic());
                                    itemEntity.setCouponPrice(detailEntity.getQuan_price());
                                    itemEntity.setCurrentPrice(detailEntity.getOrigin_price());
                                    itemEntity.setAfterCouponPrice(detailEntity.getCurrent_price());
                                    itemEntity.setHashrate(detailEntity.getHashrate());
                                    itemEntity.setLittle_bee_profit_price(detailEntity.getLittle_bee_profit_price());
                                    itemEntity.setProfit_price(detailEntity.getProfit_price());
                                    GoodsDetailActivity.startThisActivity(context, itemEntity);
                                }

                                @Override
                                public void onError(HttpClientEntity entity) {

                                }
                            });
                        }
                    });
                    llData.addView(view, params);
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MESSAGE_SCROLL);
                    }
                }, scrollDelay);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacksAndMessages(null); // 删除所有的消息
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacksAndMessages(null); // 删除所有的消息
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MESSAGE_SCROLL);
                    }
                }, scrollDelay);
                break;
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacksAndMessages(null); // 删除所有的消息
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scrolling again once back on screen, if it had data
        if (maxScrollWidth > 0) {
            handler.sendEmptyMessageDelayed(MESSAGE_SCROLL, scrollDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

}
