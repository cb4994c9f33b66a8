/*
 * Shows one platform goods item: a pager whose single page holds an image banner, price blocks and
 * the HTML detail, under a custom header that fades from transparent to white as the user scrolls
 * past the banner. onCreate binds the views and creates the presenter. When the pager first builds
 * its page, getShopDetailView creates the view callback and hands it to the presenter's detail and
 * coupon requests. The detail callback stores the goods and creates the spec and coupon popup
 * windows, which onClick needs for favoriting, adding to cart and buying; until then those clicks
 * do nothing.
 */
package com.evnetro.speed.view.business.goods.platform;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.coupon.GoodsCouponEntity;
import com.evnetro.speed.entity.coupon.GoodsCouponListEntity;
import com.evnetro.speed.entity.goods.platform.PlatformGoodsDetailEntity;
import com.evnetro.speed.entity.goods.platform.PlatformGoodsEntity;
import com.evnetro.speed.entity.goods.platform.PlatformSkuEntity;
import com.evnetro.speed.entity.goods.platform.SelectGoodsSkuEntity;
import com.evnetro.speed.manager.VipHelper;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.login.LoginHelper;
import com.evnetro.speed.view.business.order.confirm.ConfirmOrderActivity;
import com.evnetro.speed.view.custom.LoopPlayView;
import com.evnetro.speed.view.custom.MyWebView;
import com.evnetro.speed.view.custom.ObservableScrollView;
import com.evnetro.speed.view.custom.dialog.CustomDialog;
import com.evnetro.speed.view.custom.popuwindow.SelectCouponWindow;
import com.evnetro.speed.view.custom.popuwindow.SelectGoodsSpecWindow;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Acts as its own click, scroll and page-change listener, so every wired view and the pager report
 * back to the methods below.
 */
public class PlatformGoodsDetailActivity extends SecondaryActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener, ViewPager.OnPageChangeListener {

    private ObservableScrollView scrollView;
    private ImageView ivBack, ivShopCart, ivMore;
    /**
     * Banner height in pixels for the header fade. The 500 default is replaced by the measured
     * banner height before the scroll listener is registered.
     */
    private int imageHeight = 500;
    private LinearLayout headLayout;
    private View topLine;
    private ImageView ivCollection;
    /**
     * Null until the detail request succeeds; the favorite branch of onClick checks it before
     * reading the favorite flag.
     */
    private PlatformGoodsEntity goods;
    private String goodsId;
    private View llCollection, tvCollection, tvAddShoppingCar, tvBuy;
    /**
     * Assigned only when the goods page is inflated, so the spec selection callback checks it for
     * null.
     */
    private TextView tvSelectSpec;
    private View rootView;
    /**
     * Both popup windows are created in getDetailSuccess, which is why the click cases that use
     * them return early while they are null.
     */
    private SelectCouponWindow selectCouponWindow;
    private SelectGoodsSpecWindow selectGoodsSpecWindow;
    private PlatformGoodsDetailPresenter mPresenter;
    /**
     * Created in getShopDetailView and reused by onRetryClick, so a retry reports to the same
     * page's views.
     */
    private PlatformGoodsDetailView platformGoodsDetailView;
    /**
     * Backdrop view shared with both popup windows; a tap on it dismisses both.
     */
    private View popHideBg;

    /**
     * The "goodsId" extra key must match the one read in onCreate.
     */
    public static void startThisActivity(Context context, String goodsId) {
        Intent intent = new Intent(context, PlatformGoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("商品详情");
        goneTitleLayout();
        // setContentView must run before assignViews, because assignViews looks up views in this
        // layout.
        setContentView(R.layout.activity_platform_goods_detail);
        assignViews();
        // getShopDetailView reads goodsId and mPresenter, so both must be set before the pager
        // builds its page.
        goodsId = getIntent().getStringExtra("goodsId");
        mPresenter = new PlatformGoodsDetailPresenter(this);
    }

    private void assignViews() {
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivShopCart = (ImageView) findViewById(R.id.ivShopCart);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        headLayout = (LinearLayout) findViewById(R.id.headLayout);
        topLine = findViewById(R.id.topLine);
        flIndicator = findViewById(R.id.flIndicator);
        ivCollection = (ImageView) findViewById(R.id.ivCollection);
        llCollection = findViewById(R.id.llCollection);
        tvCollection = findViewById(R.id.tvCollection);
        tvAddShoppingCar = findViewById(R.id.tvAddShoppingCar);
        tvBuy = findViewById(R.id.tvBuy);
        rootView = findViewById(R.id.rootView);
        popHideBg = findViewById(R.id.popHideBg);

        indicator = (ScrollIndicatorView) findViewById(R.id.indicator);
        shopViewPager = (ViewPager) findViewById(R.id.shopViewPager);

        // Starts with a fully transparent header, since the view opens at the top of the banner.
        showHideTitle();
        indicatorViewPager = new IndicatorViewPager(indicator, shopViewPager);
        int indicatorHeight = 2;

        ColorBar scrollBar = new ColorBar(mContext, 0xFFFF9600, indicatorHeight);
        indicatorViewPager.setIndicatorScrollBar(scrollBar);
        //设置viewPager保留界面不销毁的页面数量
        shopViewPager.setOffscreenPageLimit(2);
        indicatorViewPager.setAdapter(viewPagerAdapter);
        shopViewPager.addOnPageChangeListener(this);
        ivBack.setOnClickListener(this);
        ivShopCart.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        tvAddShoppingCar.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        popHideBg.setOnClickListener(this);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {

        // The fade applies only to the goods page; on any other page onPageSelected has already
        // fixed the header style.
        if (currentPage != 0) {
            return;
        }
        if (y <= 0) {   //设置标题的背景颜色
            showHideTitle();

        } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // Example: imageHeight 500 and y 250 give scale 0.5 and alpha 127.5. The header
            // background gets alpha 127 and the button backgrounds 255 - 127 = 128, so the
            // buttons' round backgrounds fade out as the header fills in.
            float scale = (float) y / imageHeight;
            float alpha = 255 * scale;
            headLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

            flIndicator.setVisibility(View.GONE);
            ivBack.getBackground().setAlpha(255 - (int) alpha);
            ivShopCart.getBackground().setAlpha(255 - (int) alpha);
            ivMore.getBackground().setAlpha(255 - (int) alpha);

            // Dark icons while scrolling up, light icons while scrolling down. An event with oldY
            // equal to y leaves the icons as they are.
            if (oldY < y) { //向上滑动
                ivBack.setImageResource(R.mipmap.ic_back_dark);
                ivShopCart.setImageResource(R.mipmap.ic_shopping_dark);
                ivMore.setImageResource(R.mipmap.ic_more_dark);
            } else if (oldY > y) {   //向下滑动
                ivBack.setImageResource(R.mipmap.ic_back);
                ivShopCart.setImageResource(R.mipmap.ic_shopping_cart);
                ivMore.setImageResource(R.mipmap.ic_more);
            }
        } else {    //滑动到banner下面设置普通颜色
            showNormalTitle();
        }
    }

    /**
     * Transparent header without the divider; flIndicator is hidden here too.
     */
    private void showHideTitle() {
        headLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        flIndicator.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
    }

    /**
     * Opaque white header with the divider shown. Every place in this class that touches
     * flIndicator hides it.
     */
    private void showNormalTitle() {
        headLayout.setBackgroundColor(Color.argb(0xff, 255, 255, 255));
        flIndicator.setVisibility(View.GONE);
        topLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRetryClick() {
        // Sends both requests again through the same callback, so the page's views fill in exactly
        // as on the first load.
        mPresenter.getDetail(goodsId, platformGoodsDetailView);
        mPresenter.getGoodsCoupon(goodsId, platformGoodsDetailView);
    }

    @Override
    public void onClick(View v) {
        // Clicks from the header, bottom bar and backdrop, and from the spec and coupon rows set
        // up in getShopDetailView, all arrive here and are told apart by view id.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackClick();
                break;
            case R.id.llSelectCoupon:
                // The windows exist only once the detail has loaded.
                if (selectCouponWindow == null) return;
                selectCouponWindow.show(rootView, goodsId);
                break;
            case R.id.llSelectSpec:
                if (selectGoodsSpecWindow == null) return;
                selectGoodsSpecWindow.show(rootView, new SelectGoodsSpecWindow.OnSelectListener() {
                    @Override
                    public void select(PopupWindow popupWindow, SelectGoodsSkuEntity selectSpec) {
                        // Joins the chosen SKU's spec items with a trailing space. For example,
                        // ["Red", "XL"] gives the label prefix followed by "Red XL ".
                        if (tvSelectSpec != null) {
                            List<String> specItemList = selectSpec.getSkuEntity().getSpecItemList();
                            StringBuilder specList = new StringBuilder();
                            for (String spec : specItemList) {
                                specList.append(spec);
                                specList.append(" ");
                            }
                            tvSelectSpec.setText("已选择 " + specList.toString());
                        }
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.ivCollection:
            case R.id.tvCollection:
            case R.id.llCollection:
                // Only the user instance is checked here, while the buy case also requires user
                // info.
                if (UserEntity.getInstance() == null) {
                    LoginHelper.login(this);
                    return;
                }
                // Before the detail loads, goods is null and the click is ignored.
                if (goods != null) {
                    // "0" means not yet favorited. The local flag and icon change only in
                    // onSuccess, so a failed request leaves both unchanged and the next click
                    // sends the same request again.
                    if (goods.getIsFavorite().equals("0")) {    //添加收藏
                        NetClient client = ClientFactory.getInstance();
                        client.addParam("goodsId", goods.getId());
                        client.send(NetApi.URL.FAVORITE_ADD, new HttpRequestCallBack(this, true) {

                            @Override
                            public void onSuccess(HttpClientEntity response) {
                                // Updating the flag keeps the next click sending the opposite
                                // request.
                                goods.setIsFavorite("1");
                                ivCollection.setBackgroundResource(R.mipmap.btn_like_a);
                            }

                            @Override
                            public void onError(HttpClientEntity response) {

                            }
                        });
                    } else {    //取消收藏
                        NetClient client = ClientFactory.getInstance();
                        client.addParam("goodsId", goods.getId());
                        client.send(NetApi.URL.FAVORITE_CANCEL, new HttpRequestCallBack(this, true) {

                            @Override
                            public void onSuccess(HttpClientEntity response) {
                                goods.setIsFavorite("0");
                                ivCollection.setBackgroundResource(R.mipmap.btn_like_n);
                            }

                            @Override
                            public void onError(HttpClientEntity response) {

                            }
                        });
                    }
                }

                break;
            case R.id.tvAddShoppingCar:
                if (selectGoodsSpecWindow == null) return;
                // The spec window returns the chosen SKU and count. The cart request sends the
                // SKU's goods id, its id and the count as strings.
                selectGoodsSpecWindow.show(rootView, new SelectGoodsSpecWindow.OnSelectListener() {
                    @Override
                    public void select(final PopupWindow popupWindow, SelectGoodsSkuEntity selectSku) {
                        NetClient client = ClientFactory.getInstance();
                        client.addParam("goodsId", selectSku.getSkuEntity().getGoodsId());
                        client.addParam("skuId", selectSku.getSkuEntity().getId());
                        client.addParam("number", selectSku.getSelectCount() + "");
                        client.send(NetApi.URL.ADD_CAR_GOODS, new HttpRequestCallBack(PlatformGoodsDetailActivity.this, true) {
                            @Override
                            public void onSuccess(HttpClientEntity response) {
                                ToastUtil.showShort("添加成功");
                                // The popup is dismissed whether the request succeeds or fails. On
                                // failure the server's message is shown.
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onError(HttpClientEntity response) {
                                ToastUtil.showShort(response.getMessage());
                                popupWindow.dismiss();
                            }
                        });
                    }
                });
                break;
            case R.id.tvBuy:
                // Buying needs a logged-in user with user info, then a role permission that
                // VipHelper checks; otherwise the login screen or an upgrade dialog is shown.
                if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
                    LoginHelper.login(this);
                    return;
                }

                if (!VipHelper.checkRolePermission()) {
                    CustomDialog.showUpdateVipDialog(PlatformGoodsDetailActivity.this, "该服务为大黄蜂专属服务,\n升级大黄蜂,享受更多权益!");
                    return;
                }
                if (selectGoodsSpecWindow == null) return;

                selectGoodsSpecWindow.show(rootView, new SelectGoodsSpecWindow.OnSelectListener() {
                    @Override
                    public void select(final PopupWindow popupWindow, SelectGoodsSkuEntity selectSku) {
                        PlatformSkuEntity entity = selectSku.getSkuEntity();
                        // Hands the goods id, SKU id and count on to the order confirmation screen
                        // instead of sending a request from here.
                        ConfirmOrderActivity.startThisActivity(PlatformGoodsDetailActivity.this, entity.getGoodsId(), entity.getId(), selectSku.getSelectCount() + "");
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.popHideBg:
                // The backdrop is shared by both windows, so a tap on it closes whichever one is
                // open.
                selectGoodsSpecWindow.dismiss();
                selectCouponWindow.dismiss();
                break;
        }
    }

    /**
     * Index of the selected pager page. 0 is the goods page, the only one that drives the header
     * fade.
     */
    private int currentPage = 0;
    private View flIndicator;
    private ScrollIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private ViewPager shopViewPager;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 gets the opaque header; any other page goes back to the transparent one.
        currentPage = position;
        if (currentPage == 1) {
            showNormalTitle();
        } else {
            showHideTitle();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reports a single page, so only the goods tab and page are built. The position 1 branches
     * (reviews label and evaluation page) are not reached while getCount returns 1.
     */
    private IndicatorViewPager.IndicatorPagerAdapter viewPagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            View view = View.inflate(mContext, R.layout.tab_guide, null);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            // Label by position: the goods label for 0, the reviews label otherwise.
            textView.setText(position == 0 ? "商品" : "评价");
            return view;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            return position == 0 ? getShopDetailView() : getUserEvaluationView();
        }

        // Inflates and binds the goods page, builds the callback that fills it in, and then starts
        // both requests. The data load therefore begins when the pager first asks for this page.
        private View getShopDetailView() {
            View view = View.inflate(mContext, R.layout.page_platform_shop_detail, null);
            LoopPlayView mHomeLoopPlayView = (LoopPlayView) view.findViewById(R.id.mHomeLoopPlayView);
            TextView tvShopName = (TextView) view.findViewById(R.id.tvShopName);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            TextView tvToken = (TextView) view.findViewById(R.id.tvToken);
            TextView tvDepositPrice = (TextView) view.findViewById(R.id.tvDepositPrice);
            TextView tvOffsetPrice = (TextView) view.findViewById(R.id.tvOffsetPrice);
            TextView tvMetaPrice = (TextView) view.findViewById(R.id.tvMetaPrice);
            TextView tvGiftText = (TextView) view.findViewById(R.id.tvGiftText);
            tvSelectSpec = (TextView) view.findViewById(R.id.tvSelectSpec);
            TextView tvHashrate = (TextView) view.findViewById(R.id.tvHashrate);
            View llSelectSpec = view.findViewById(R.id.llSelectSpec);
            View llPriceLayout = view.findViewById(R.id.llPriceLayout);
            View llTokenLayout = view.findViewById(R.id.llTokenLayout);
            View llPreSaleLayout = view.findViewById(R.id.llPreSaleLayout);
            MyWebView mWebView = (MyWebView) view.findViewById(R.id.mWebView);

            final LinearLayout llCouponLayout = (LinearLayout) view.findViewById(R.id.llCouponLayout);
            // The coupon row stays hidden until the coupon request returns a non-empty list.
            llCouponLayout.setVisibility(View.GONE);

            LinearLayout llSelectCoupon = (LinearLayout) view.findViewById(R.id.llSelectCoupon);
            // These rows live in the page layout, not the activity layout, so they are wired here
            // and routed to the activity's onClick.
            llSelectSpec.setOnClickListener(PlatformGoodsDetailActivity.this);
            llSelectCoupon.setOnClickListener(PlatformGoodsDetailActivity.this);

            platformGoodsDetailView = new PlatformGoodsDetailView() {
                @Override
                public void getDetailSuccess(PlatformGoodsDetailEntity entity) {

                    // A new pair of windows is created on each successful load, so a retry
                    // replaces the old ones. Both get popHideBg as their backdrop.
                    selectGoodsSpecWindow = new SelectGoodsSpecWindow(PlatformGoodsDetailActivity.this, entity, popHideBg);
                    selectCouponWindow = new SelectCouponWindow(PlatformGoodsDetailActivity.this, popHideBg);
                    goods = entity.getGoods();
                    ivCollection.setBackgroundResource(goods.getIsFavorite().equals("0") ? R.mipmap.btn_like_n : R.mipmap.btn_like_a);

                    List<String> picList = goods.getPicList();
                    // Falls back to a one-image banner built from the single picture URL when the
                    // picture list is null or empty.
                    if (picList == null || picList.size() <= 0) {
                        picList = new ArrayList<>();
                        picList.add(goods.getPicUrl());
                    }

                    mHomeLoopPlayView.initData(picList);
                    mHomeLoopPlayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on its first call, so the height is read
                            // once, after the banner is laid out with its images.
                            mHomeLoopPlayView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            imageHeight = mHomeLoopPlayView.getHeight();
                            // The scroll listener is registered only now, so onScrollChanged never
                            // runs with the default height.
                            scrollView.setScrollViewListener(PlatformGoodsDetailActivity.this);
                        }
                    });

                    tvPrice.setText(goods.getMinPrice());
                    tvShopName.setText(goods.getName());
                    tvMetaPrice.setText("￥ " + goods.getOriginalPrice());
                    // ORs in the strike-through flag and keeps the paint's existing flags.
                    tvMetaPrice.getPaint().setFlags(tvMetaPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvHashrate.setText("奖励" + goods.getHashrate() + "花粉");
                    // A hashrate of "0" hides the reward line. Type "2" below hides it in every
                    // case.
                    tvHashrate.setVisibility(goods.getHashrate().equals("0") ? View.GONE : View.VISIBLE);

                    tvToken.setText(goods.getMinPrice());
                    tvGiftText.setText(goods.getGiftText());
                    tvGiftText.setVisibility(StringUtil.isEmpty(goods.getGiftText()) ? View.GONE : View.VISIBLE);

                    // Type "3" and type "2" both hide the add-to-cart button. Type "2" shows the
                    // token layout instead of the price layout. Every other type shows both the
                    // cart button and the price layout.
                    if (entity.getGoods().getType().equals("3")) {
                        tvAddShoppingCar.setVisibility(View.GONE);
                        llPriceLayout.setVisibility(View.VISIBLE);
                        llTokenLayout.setVisibility(View.GONE);
                    } else if (entity.getGoods().getType().equals("2")) {
                        tvAddShoppingCar.setVisibility(View.GONE);
                        tvHashrate.setVisibility(View.GONE);
                        llPriceLayout.setVisibility(View.GONE);
                        llTokenLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvAddShoppingCar.setVisibility(View.VISIBLE);
                        llPriceLayout.setVisibility(View.VISIBLE);
                        llTokenLayout.setVisibility(View.GONE);
                    }

                    // Only type "3" shows the pre-sale block with the deposit and offset prices.
                    if (entity.getGoods().getType().equals("3")) {
                        llPreSaleLayout.setVisibility(View.VISIBLE);
                        tvDepositPrice.setText("￥" + goods.getDepositPrice());
                        tvOffsetPrice.setText("￥" + goods.getOffsetPrice());
                    } else {
                        llPreSaleLayout.setVisibility(View.GONE);
                    }
                    // Removes div tags before parsing. The opening pattern needs a space after
                    // "div", so a bare "<div>" is kept. For example, "<div class=\"a\"><img
                    // src=\"//x/y.jpg\"></div>" becomes "<img src=\"//x/y.jpg\">".
                    Document document = Jsoup.parse(goods.getDetail().replaceAll("<div .*?>", "").replaceAll("</div>", ""));
                    for (Element e : document.getAllElements()) {
                        if (e.tagName().equals("img")) {
                            String src_url = e.attr("src");
                            if (!src_url.startsWith("http")) {
                                e.attr("src", src_url.replace("//", "https://"));
                            }
                            // Replaces any existing style so that each image fills the web view's
                            // width as a block.
                            e.attr("style", "display:block;width:100.0%;");
                        }
                    }
                    String html = document.toString();
                    // Passes a null base URL, so the HTML's relative links have no base to resolve
                    // against; this is why image sources are made absolute above.
                    mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }

                @Override
                public void getGoodsCouponSuccess(GoodsCouponListEntity result) {
                    // Only makes the coupon row visible; nothing here hides it again.
                    if (result != null) {
                        List<GoodsCouponEntity> couponEntities = result.getList();
                        if (couponEntities != null && couponEntities.size() > 0) {
                            llCouponLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void showContentLayout() {
                    // While loading or showing content, the activity title bar stays hidden,
                    // because the page draws its own header.
                    goneTitleLayout();
                    PlatformGoodsDetailActivity.this.showContentLayout();
                }

                @Override
                public void showLoadingLayout() {
                    goneTitleLayout();
                    PlatformGoodsDetailActivity.this.showLoadingLayout();
                }

                @Override
                public void showErrorLayout(String error) {
                    // The error and empty states bring back the title bar, since the custom header
                    // is not shown in those layouts.
                    showTitleLayout();
                    PlatformGoodsDetailActivity.this.showErrorLayout(error);
                }

                @Override
                public void showNoDataLayout() {
                    showTitleLayout();
                    PlatformGoodsDetailActivity.this.showNoDataLayout();
                }
            };
            mPresenter.getDetail(goodsId, platformGoodsDetailView);
            mPresenter.getGoodsCoupon(goodsId, platformGoodsDetailView);
            return view;
        }

        // Inflates the layout with no data bound to it.
        private View getUserEvaluationView() {
            View view = View.inflate(mContext, R.layout.page_user_evaluation, null);
            return view;
        }
    };
}
