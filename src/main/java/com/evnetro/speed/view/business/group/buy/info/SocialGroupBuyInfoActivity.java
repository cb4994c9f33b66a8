/*
 * Opens a screen for one group by id. startThisActivity puts the id into the launching Intent
 * under "groupId", and onCreate reads it back and passes it to the fragment tagged
 * "socialGroupBuyInfoFragment", which loads and shows the data.
 */
package com.evnetro.speed.view.business.group.buy.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;

public class SocialGroupBuyInfoActivity extends SecondaryActivity {

    private SocialGroupBuyInfoFragment socialGroupBuyInfoFragment;

    public static void startThisActivity(Context context, String groupId) {
        Intent intent = new Intent(context, SocialGroupBuyInfoActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goneTitleLayout();
        setContentView(R.layout.activity_social_group_buy_info);
        String groupId = getIntent().getStringExtra("groupId");
        // This needs a fragment with this tag to exist once setContentView has run; a null result
        // makes the next call throw.
        socialGroupBuyInfoFragment = (SocialGroupBuyInfoFragment) getSupportFragmentManager().findFragmentByTag("socialGroupBuyInfoFragment");
        socialGroupBuyInfoFragment.initData(groupId);
    }

    @Override
    protected void onRetryClick() {

    }
}
