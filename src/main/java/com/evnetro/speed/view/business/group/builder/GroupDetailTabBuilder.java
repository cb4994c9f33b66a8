/*
 * Builds an ordered list of tab entries for a group detail screen through chained calls. Each
 * create method makes one GroupDetailTabEntity with a fixed label, type code and mipmap icon. It
 * appends that entry to a shared list and returns the builder so calls can be chained. builder()
 * then hands back that list. The list order is exactly the order of the create calls, and nothing
 * stops a tab from being added twice.
 */
package com.evnetro.speed.view.business.group.builder;

import android.content.Context;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.group.GroupDetailTabEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailTabBuilder {
    private Context mContext;
    /**
     * Holds entries in call order; it is created empty in the constructor and is the same object
     * that builder() returns.
     */
    private List<GroupDetailTabEntity> dataList;

    public GroupDetailTabBuilder(Context mContext) {
        this.mContext = mContext;
        // Each builder gets a fresh list, so two builders never share entries.
        dataList = new ArrayList<>();
    }

    /**
     * 花谷主页->贡献设定
     */
    public GroupDetailTabBuilder createContributeSet() {
        GroupDetailTabEntity mContributeSet = new GroupDetailTabEntity();
        mContributeSet.setName("贡献设定");
        // Type codes run from 1 to 14 across the create methods, with one distinct value per
        // method; code that tells tabs apart can compare against these numbers rather than the
        // label text.
        mContributeSet.setType(1);
        mContributeSet.setResourceId(R.mipmap.icon_gxsd);
        // The add is unchecked, so calling this method twice gives two identical entries.
        dataList.add(mContributeSet);
        // Returning this allows chains such as new
        // GroupDetailTabBuilder(ctx).createContributeSet().createShare().builder(), which gives a
        // two-element list with types 1 then 7.
        return this;
    }

    /**
     * 花谷主页->准入条件
     */
    public GroupDetailTabBuilder createIntoConditions() {
        GroupDetailTabEntity mIntoConditions = new GroupDetailTabEntity();
        mIntoConditions.setName("准入条件");
        mIntoConditions.setType(2);
        mIntoConditions.setResourceId(R.mipmap.icon_zrtj);
        dataList.add(mIntoConditions);
        return this;
    }

    /**
     * 花谷主页->贡献排名
     */
    public GroupDetailTabBuilder createContributeRank() {
        GroupDetailTabEntity mContributeRank = new GroupDetailTabEntity();
        mContributeRank.setName("贡献排名");
        mContributeRank.setType(3);
        mContributeRank.setResourceId(R.mipmap.icon_gxpm);
        dataList.add(mContributeRank);
        return this;
    }

    /**
     * 花谷主页->新手攻略
     */
    public GroupDetailTabBuilder createNewStrategy() {
        GroupDetailTabEntity mNewStrategy = new GroupDetailTabEntity();
        mNewStrategy.setName("新手攻略");
        mNewStrategy.setType(4);
        mNewStrategy.setResourceId(R.mipmap.icon_xsgl);
        dataList.add(mNewStrategy);
        return this;
    }

    /**
     * 花谷主页->添加产品
     */
    public GroupDetailTabBuilder createAddProduct() {
        GroupDetailTabEntity mAddProduct = new GroupDetailTabEntity();
        mAddProduct.setName("添加产品");
        mAddProduct.setType(5);
        mAddProduct.setResourceId(R.mipmap.icon_zjcp);
        dataList.add(mAddProduct);
        return this;
    }

    /**
     * 花谷主页->特色产品
     */
    public GroupDetailTabBuilder createProductList() {
        GroupDetailTabEntity mProductList = new GroupDetailTabEntity();
        mProductList.setName("特色产品");
        mProductList.setType(6);
        mProductList.setResourceId(R.mipmap.icon_tscp);
        dataList.add(mProductList);
        return this;
    }

    /**
     * 花谷主页->分享花谷
     */
    public GroupDetailTabBuilder createShare() {
        GroupDetailTabEntity mShare = new GroupDetailTabEntity();
        // Only the label, type and icon are set; any other fields of the entity keep whatever
        // defaults the entity class gives them.
        mShare.setName("分享花谷");
        mShare.setType(7);
        mShare.setResourceId(R.mipmap.icon_fxnc);
        dataList.add(mShare);
        return this;
    }

    /**
     * 花谷主页->增加花粉
     */
    public GroupDetailTabBuilder createAddElement() {
        GroupDetailTabEntity mAddElement = new GroupDetailTabEntity();
        mAddElement.setName("增加花粉");
        mAddElement.setType(8);
        mAddElement.setResourceId(R.mipmap.icon_zjzz);
        dataList.add(mAddElement);
        return this;
    }

    /**
     * 花谷主页->退出花谷
     */
    public GroupDetailTabBuilder createOut() {
        GroupDetailTabEntity mOut = new GroupDetailTabEntity();
        mOut.setName("退出花谷");
        mOut.setType(9);
        mOut.setResourceId(R.mipmap.icon_tcnc);
        dataList.add(mOut);
        return this;
    }

    /**
     * 花谷主页->分配花粉
     */
    public GroupDetailTabBuilder createAllotElement() {
        GroupDetailTabEntity mAllotElement = new GroupDetailTabEntity();
        mAllotElement.setName("分配花粉");
        mAllotElement.setType(10);
        mAllotElement.setResourceId(R.mipmap.icon_fpzz);
        dataList.add(mAllotElement);
        return this;
    }


    /**
     * 花谷主页->购买花谷
     */
    public GroupDetailTabBuilder createBuyGroup() {
        GroupDetailTabEntity mBuyGroup = new GroupDetailTabEntity();
        mBuyGroup.setName("购买花谷");
        mBuyGroup.setType(11);
        mBuyGroup.setResourceId(R.mipmap.icon_gmnc);
        dataList.add(mBuyGroup);
        return this;
    }

    /**
     * 花谷主页->VIP礼包
     */
    public GroupDetailTabBuilder createVipGift() {
        GroupDetailTabEntity mVipGift = new GroupDetailTabEntity();
        mVipGift.setName("VIP礼包");
        mVipGift.setType(12);
        mVipGift.setResourceId(R.mipmap.icon_vip_gift);
        dataList.add(mVipGift);
        return this;
    }

    /**
     * 花谷主页->添加支付宝
     */
    public GroupDetailTabBuilder createZFB() {
        GroupDetailTabEntity mZFB = new GroupDetailTabEntity();
        mZFB.setName("添加支付宝");
        mZFB.setType(13);
        // This method and the next one take their icons from home_icon_ resources, unlike the
        // others here, which use icon_ names.
        mZFB.setResourceId(R.mipmap.home_icon_tjzfb);
        dataList.add(mZFB);
        return this;
    }

    /**
     * 花谷主页->分配精华
     */
    public GroupDetailTabBuilder createAllotToken() {
        GroupDetailTabEntity mAllotToken = new GroupDetailTabEntity();
        mAllotToken.setName("分配精华");
        mAllotToken.setType(14);
        mAllotToken.setResourceId(R.mipmap.home_icon_fpjh);
        dataList.add(mAllotToken);
        return this;
    }

    /**
     * Returns the internal list itself, not a copy. Create calls made after this still add to the
     * list the caller holds, and changes the caller makes to it also show up in the builder.
     */
    public List<GroupDetailTabEntity> builder() {
        return dataList;
    }
}
