/*
 * Shows one product passed in as a TkItemEntity. The presenter fetches the product description,
 * and the GoodsDetailView created inside the pager adapter fills the banner, prices, coupon,
 * profit figures and an HTML description shown in a WebView. The activity listens to the scroll
 * view to fade its own header from transparent to white as the banner scrolls away, and to the
 * pager to pick a header style per tab. Buying and sharing both request shop links for the item
 * id. Buying also needs the app login and then the AlibcManager login; each check returns early,
 * so the user must tap again.
 */
package com.evnetro.speed.view.business.goods.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.GoodsDetailEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.TkItemEntity;
import com.evnetro.speed.entity.TkShopEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.manager.VipHelper;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.alibc.AlibcManager;
import com.evnetro.speed.view.business.login.LoginHelper;
import com.evnetro.speed.view.business.share.ShareManager;
import com.evnetro.speed.view.business.vip.VipActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.evnetro.speed.view.custom.LoopPlayView;
import com.evnetro.speed.view.custom.MyWebView;
import com.evnetro.speed.view.custom.ObservableScrollView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class GoodsDetailActivity extends SecondaryActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener, ViewPager.OnPageChangeListener {

    private ObservableScrollView scrollView;
    private ImageView ivBack;

    private LinearLayout headLayout;
    private ScrollIndicatorView indicator;
    private ViewPager shopViewPager;
    private View topLine, flIndicator, tvBuy, llBuy, rootView;
    private IndicatorViewPager indicatorViewPager;
    private GoodsDetailView goodsDetailView;

    private View popHideBg, llKefu, llShare;

    /**
     * Item received through the intent. Its id keys every detail and shop-link request, and its
     * own fields, not the fetched detail, supply the title, prices and banner image.
     */
    private TkItemEntity tkItemEntity;

    //轮播的高度
    private int imageHeight = 500;
    /**
     * Index of the selected tab; onScrollChanged changes the header only while this is 0.
     */
    private int currentPage = 0;


    private GoodsDetailPresenter mPresenter;


    /**
     * Passes the item as a Serializable extra, so TkItemEntity must stay serializable for the
     * screen to receive it.
     */
    public static void startThisActivity(Context context, TkItemEntity data) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("tkItemEntity", data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("商品详情");
        // The base title bar is hidden; this screen draws its own header from headLayout and
        // ivBack over the banner.
        goneTitleLayout();
        setContentView(R.layout.activity_goods_detail);
        assignViews();

        // tkItemEntity and mPresenter are read when the goods page is built in getShopDetailView,
        // so both must be assigned before the pager creates that page.
        tkItemEntity = (TkItemEntity) getIntent().getSerializableExtra("tkItemEntity");
        mPresenter = new GoodsDetailPresenter(this);
    }

    private void assignViews() {
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        headLayout = (LinearLayout) findViewById(R.id.headLayout);
        topLine = findViewById(R.id.topLine);
        flIndicator = findViewById(R.id.flIndicator);

        tvBuy = findViewById(R.id.tvBuy);
        llBuy = findViewById(R.id.llBuy);
        rootView = findViewById(R.id.rootView);

        popHideBg = findViewById(R.id.popHideBg);
        llKefu = findViewById(R.id.llKefu);
        llShare = findViewById(R.id.llShare);

        indicator = (ScrollIndicatorView) findViewById(R.id.indicator);

        shopViewPager = (ViewPager) findViewById(R.id.shopViewPager);

        // Starts in the transparent header state, which matches the unscrolled banner.
        showHideTitle();

        indicatorViewPager = new IndicatorViewPager(indicator, shopViewPager);
        ColorBar bar = new ColorBar(mContext, 0xFFFF9600, 2);
        indicatorViewPager.setIndicatorScrollBar(bar);
        shopViewPager.setOffscreenPageLimit(2);//预加载左右边的页面
        // The adapter builds the goods page, and building that page starts the detail request.
        indicatorViewPager.setAdapter(viewPagerAdapter);
        shopViewPager.addOnPageChangeListener(this);

        ivBack.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        popHideBg.setOnClickListener(this);
        llKefu.setOnClickListener(this);
        llBuy.setOnClickListener(this);
        llShare.setOnClickListener(this);

    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if(currentPage!=0){//如果不是商品界面则不作操作
            return;
        }

        if (y <= 0) {   //设置标题的背景颜色
            showHideTitle();
        } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // Alpha grows linearly with the scroll offset. For example, with imageHeight 600 and y
            // 150, scale is 0.25 and alpha is 63, so the header is white at alpha 63 and the
            // back-button background drops to 192.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            headLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            flIndicator.setVisibility(View.GONE);
            ivBack.getBackground().setAlpha(255-(int) alpha);
            // The back icon switches to the dark variant while scrolling down and to the light one
            // while scrolling up; an unchanged position keeps the current icon.
            if(oldy<y){
                ivBack.setImageResource(R.mipmap.ic_back_dark);
            }else if(oldy>y){
                ivBack.setImageResource(R.mipmap.ic_back);
            }

        } else {
            // Past the banner height the header is fully opaque and the divider line is shown.
            showNormalTitle();
        }
    }


    /**
     * Transparent header state for the top of the goods tab: full back-button background, light
     * back icon, and indicator and divider hidden.
     */
    private void showHideTitle() {
        headLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        ivBack.getBackground().setAlpha(255);
        ivBack.setImageResource(R.mipmap.ic_back);
        flIndicator.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
    }


    /**
     * Opaque header state. It leaves the back icon untouched, so whichever icon was set while
     * scrolling stays.
     */
    private void showNormalTitle() {
        headLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));   //Toolbar背景
        flIndicator.setVisibility(View.GONE);
        topLine.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onRetryClick() {
        // Repeats the request using the view created in getShopDetailView, so the goods page must
        // already have been built before a retry.
        mPresenter.getDetail(tkItemEntity.getItemId(), goodsDetailView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackClick();
                break;
            case R.id.tvBuy:
            case R.id.llBuy:
                // Buying needs an app user first. The login screen is started and the click ends,
                // so the purchase does not resume by itself after login.
                if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
                    LoginHelper.login(this);
                    return;
                }
                // Next the AlibcManager session is required, with the same early return.
                if (!AlibcManager.isLogin()) {
                    AlibcManager.login(this);
                    return;
                }
                changeShop(tkItemEntity);
                break;
            case R.id.llKefu:
                WebViewActivity.startThisActivity(this, "", NetApi.H5.CALL_CENTER);
                break;
            case R.id.llShare:
                // Sharing fetches the same shop links as buying, without the login checks, and
                // passes them with the item to ShareManager.
                NetClient netClient = ClientFactory.getInstance();
                netClient.addParam("itemId", tkItemEntity.getItemId());
                netClient.send(NetApi.TK.CHANGE_SHOP, new HttpRequestCallBack(mContext, new TypeToken<TkShopEntity>() {
                }, true) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        TkShopEntity data = (TkShopEntity) entity.getObj();
                        ShareManager.shareGoods(GoodsDetailActivity.this, tkItemEntity, data);
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        ToastUtil.showShort(entity.getMessage());
                    }
                });
                break;
        }
    }


    /**
     * Requests the shop links for the item and opens one through AlibcManager. An empty coupon
     * price or exactly "0.00" opens the plain item URL; any other value, such as "5.00", opens the
     * coupon click URL.
     */
    private void changeShop(final TkItemEntity info) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("itemId", info.getItemId());
        netClient.send(NetApi.TK.CHANGE_SHOP, new HttpRequestCallBack(mContext, new TypeToken<TkShopEntity>() {
        }, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                TkShopEntity data = (TkShopEntity) entity.getObj();
                String url;
                if (StringUtil.isEmpty(info.getCouponPrice())||info.getCouponPrice().equals("0.00")) {  //没有优惠券时打开商品链接
                    url = data.getItem_url();
                } else {
                    url = data.getCoupon_click_url();
                }
                AlibcManager.openPage(url,(Activity) GoodsDetailActivity.this.mContext);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }


    /**
     * Reports one page, so the pager creates only the goods page at position 0.
     */
    private IndicatorViewPager.IndicatorPagerAdapter viewPagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public View getViewForTab(int position, View convertView, final ViewGroup container) {
            // Each tab view is inflated fresh and convertView is not reused.
            View inflate = View.inflate(mContext, R.layout.tab_guide, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv);
            textView.setText(position == 0 ?"商品" :  "评价" );

            return inflate;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (position == 0) {
               return getShopDetailView();
            } else {
                return getUserEvaluationView();
            }
        }



        //商品
        private View getShopDetailView() {
            // Inflates the goods page, creates the GoodsDetailView that fills it and starts the
            // detail request. goodsDetailView is kept in a field so onRetryClick can reuse it.
            View inflate = View.inflate(mContext, R.layout.page_shop_detail, null);
            final LoopPlayView mHomeLoopPlayView = (LoopPlayView) inflate.findViewById(R.id.mHomeLoopPlayView);
            final TextView tvShopName = (TextView) inflate.findViewById(R.id.tvShopName);//商品名称
            final TextView tvPrice = (TextView) inflate.findViewById(R.id.tvPrice);//商品价格
            final TextView tvMetaPrice = (TextView) inflate.findViewById(R.id.tvMetaPrice);//商品原价
            final TextView tvSale = (TextView) inflate.findViewById(R.id.tvSale);//月销售量
            final TextView tvHashrate = (TextView) inflate.findViewById(R.id.tvHashrate);
            final TextView tvCoupon = (TextView) inflate.findViewById(R.id.tvCoupon);//商品优惠券

            final TextView tvNormalProfit = (TextView) inflate.findViewById(R.id.tvNormalProfit);//普通会员分成
            final TextView tvVipProfit = (TextView) inflate.findViewById(R.id.tvVipProfit);//VIP分成
            final TextView tvUpdateVip = (TextView) inflate.findViewById(R.id.tvUpdateVip);//升级VIP




            final MyWebView mWebView = (MyWebView) inflate.findViewById(R.id.mWebView);



            //商品详情
            goodsDetailView = new GoodsDetailView() {
                @Override
                public void showLoadingLayout() {
                    goneTitleLayout();
                    GoodsDetailActivity.this.showLoadingLayout();
                }

                @Override
                public void showErrorLayout(String errorInfo) {
                    showTitleLayout();
                    GoodsDetailActivity.this.showErrorLayout(errorInfo);
                }

                @Override
                public void showNoDataLayout() {
                    showTitleLayout();
                    GoodsDetailActivity.this.showNoDataLayout();
                }

                @Override
                public void showContentLayout() {
                    goneTitleLayout();
                    GoodsDetailActivity.this.showContentLayout();
                }

                @Override
                public void getDetailSuccess(GoodsDetailEntity data) {

                    // The banner gets a single image, the item's main picture from the intent
                    // data.
                    List<String> itemImgs=new ArrayList<>();
                    itemImgs.add(tkItemEntity.getPictUrl());
                    mHomeLoopPlayView.initData(itemImgs);

                    // Measures the banner once after layout. The listener removes itself, stores
                    // the real height in imageHeight and only then registers the scroll listener,
                    // so the fade never runs with the 500 default.
                    mHomeLoopPlayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mHomeLoopPlayView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            imageHeight = mHomeLoopPlayView.getHeight();
                            scrollView.setScrollViewListener(GoodsDetailActivity.this);
                        }
                    });
                    // Prices are rounded half-up to two places and printed without exponent, e.g.
                    // 19.9 becomes "19.90" and 7 becomes "7.00".
                    String price=new BigDecimal(tkItemEntity.getAfterCouponPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    tvPrice.setText(price);//券后价
                    tvShopName.setText(tkItemEntity.getTitle());//商品标题

                    String  metaPrice=new BigDecimal(tkItemEntity.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    tvMetaPrice.setText("￥ "+metaPrice);//现价

                    // ORing the strike-through flag into the existing paint flags keeps every flag
                    // already set.
                    tvMetaPrice.getPaint().setFlags(tvMetaPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//给textview刪除线

                    // An empty 30-day sales value is shown as 0.
                    tvSale.setText("月销" + (StringUtil.isEmpty(tkItemEntity.getBiz30day()) ? "0" : tkItemEntity.getBiz30day()));//月销售
                    tvHashrate.setText(tkItemEntity.getHashrate()+"");
                    // The coupon reads "0元" when the item has no coupon price.
                    tvCoupon.setText(StringUtil.isEmpty(tkItemEntity.getCouponPrice()) ? "0元" : (tkItemEntity.getCouponPrice() + "元"));//优惠券价格

                    tvNormalProfit.setText("￥"+tkItemEntity.getLittle_bee_profit_price());//普通会员分成
                    tvVipProfit.setText("￥"+tkItemEntity.getProfit_price());//VIP会员分成


                    //是否已经为VIP
                    tvUpdateVip.setVisibility(((UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null)||!VipHelper.checkRolePermission()) ?  View.VISIBLE :View.GONE);
                    // The upgrade link shows when there is no logged-in user or
                    // VipHelper.checkRolePermission fails. Tapping it starts login when no user is
                    // present, otherwise it opens VipActivity.
                    tvUpdateVip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
                                LoginHelper.login(GoodsDetailActivity.this);
                            } else {
                                VipActivity.startThisActivity(GoodsDetailActivity.this);
                            }
                        }
                    });



                    // The description HTML takes one of two paths. When a table is present the
                    // markup is kept and only image sources are fixed. Without a table, div tags
                    // are stripped and every image is forced to block display at full width.
                    Document doc = Jsoup.parse(data.getPcDescContent());
                    Elements table = doc.select("table");
                    if (table.size() > 0) {
                        for (Element element : doc.getAllElements()) {
                            if (element.tagName().equals("img")) {
                                String value = element.attr("src");
                                if(!value.startsWith("http")){
                                    element.attr("src", value.replaceFirst("^//", "https://"));
                                }
                            }
                        }
                    } else {
                        // Removes opening div tags followed by a space and all closing div tags,
                        // so images sit directly in the body flow.
                        String content = data.getPcDescContent().replaceAll("<div .*?>", "").replaceAll("</div>", "");
                        doc = Jsoup.parse(content);
                        for (Element element : doc.getAllElements()) {
                            if (element.tagName().equals("img")) {
                                String value = element.attr("src");
                                if(!value.startsWith("http")){
                                    element.attr("src", value.replaceFirst("^//", "https://"));
                                }
                                // Replaces any existing style so each image fills the WebView
                                // width.
                                element.attr("style", "display:block;width:100.0%;");
                            }
                        }
                    }
                    // Cleans the body with the relaxed whitelist plus style on every tag, so the
                    // width styles above survive while tags outside the whitelist are dropped.
                    String html = Jsoup.clean(doc.body().html(), Whitelist.relaxed().addAttributes(":all", "style"));

                    // Loaded as data with no base URL, which is why image sources were made
                    // absolute above.
                    mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                }


            };
            // The request starts as soon as the page is built, and its callbacks fill the views
            // captured above.
            mPresenter.getDetail(tkItemEntity.getItemId(), goodsDetailView);
            return inflate;
        }

        //评价
        private View getUserEvaluationView() {
            return View.inflate(mContext, R.layout.page_user_evaluation, null);
        }

    };


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the tab for onScrollChanged and resets the header: opaque for tab 1, and transparent
     * for the goods tab whatever the current scroll position.
     */
    @Override
    public void onPageSelected(int currentPage) {
        this.currentPage = currentPage;


        if (this.currentPage==1) { //在评价界面
            showNormalTitle();
        } else {//商品界面
            showHideTitle();
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
