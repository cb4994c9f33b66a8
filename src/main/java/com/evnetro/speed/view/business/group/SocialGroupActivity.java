/*
 * Hosts the social group screen: it hides the inherited title layout, inflates
 * activity_social_group and looks up the fragment declared there by its tag.
 */
package com.evnetro.speed.view.business.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;

public class SocialGroupActivity extends SecondaryActivity {

    private SocialGroupFragment socialGroupFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goneTitleLayout();
        setContentView(R.layout.activity_social_group);

        // findFragmentByTag can only find the fragment after setContentView has inflated the
        // layout, so this lookup must stay below it; it yields null if no fragment has that tag.
        socialGroupFragment = (SocialGroupFragment) getSupportFragmentManager().findFragmentByTag("socialGroupFragment");

    }

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, SocialGroupActivity.class));
    }

    @Override
    protected void onRetryClick() {

    }
}
