/*
 * Confirmation screen shown after a group is joined. Its only button closes this screen and opens
 * MainActivity on TAB_4.
 */
package com.evnetro.speed.view.business.group.join.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.view.business.main.MainActivity;

public class SocialGroupJoinSuccessActivity extends SecondaryActivity {

    /**
     * Called by the join screen with the joined group's id, which is put under the "groupId" key.
     */
    public static void startThisActivity(Context context, String groupId) {
        Intent intent = new Intent(context, SocialGroupJoinSuccessActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("花谷之旅");
        setContentView(R.layout.activity_group_join_success);
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen closes before the main screen opens, so pressing back from the main
                // screen does not return here.
                finish();
                MainActivity.startThisActivity(SocialGroupJoinSuccessActivity.this, MainActivity.TAB_4);
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }
}
