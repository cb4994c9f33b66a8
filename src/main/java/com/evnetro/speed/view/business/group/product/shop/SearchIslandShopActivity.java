/*
 * Opens the product search screen from the island entry. When the argument equals the signed-in
 * user's island id, it searches with an empty keyword and passes 花谷商品 as replaceName; otherwise
 * the argument serves as both keyword and replaceName. The "from" extra is always "island".
 */
package com.evnetro.speed.view.business.group.product.shop;

import android.content.Context;
import android.content.Intent;

import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.view.business.search.detail.SearchDetailActivity;

/**
 * @说明 花谷商品: 传入自己的花谷 id 时列出花谷关键字的商品, 否则按传入的关键字搜索
 */
public class SearchIslandShopActivity extends SearchDetailActivity {

    public static void startThisActivity(Context context, String islandIdOrKeyword) {
        UserEntity user = UserEntity.getInstance();
        // With no user or no user info the argument is always taken as a keyword.
        boolean isIsland = user != null && user.getUserInfo() != null
                && islandIdOrKeyword.equals(user.getUserInfo().getIslands_id());
        Intent intent = new Intent(context, SearchIslandShopActivity.class);
        intent.putExtra("keyword", isIsland ? "" : islandIdOrKeyword);
        intent.putExtra("from", "island");
        intent.putExtra("replaceName", isIsland ? "花谷商品" : islandIdOrKeyword);
        context.startActivity(intent);
    }
}
