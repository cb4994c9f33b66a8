/*
 * Runs a first-launch guide: a ViewPager over the GuideAdapter layouts, with a next button that
 * becomes visible on the last page. Tapping the button, or dragging past the last page, stores
 * that the guide has been seen, opens MainActivity and finishes. Two flags work together for the
 * drag path: onPageSelected sets isLastPage and onPageScrollStateChanged sets isDragPage.
 * onPageScrolled clicks the button only when both flags are set.
 */
package com.evnetro.speed.view.business.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evnetro.speed.R;
import com.evnetro.speed.data.pref.PrefManager;
import com.evnetro.speed.view.business.main.MainActivity;


public class GuideActivity extends Activity implements View.OnClickListener {

    private ViewPager viewPager;
    private GuideAdapter mAdapter;
    private View btnNext;
    /**
     * Set only in onPageSelected, so on the first page it keeps its initial false.
     */
    private boolean isLastPage = false;
    /**
     * True only while the user's finger drags the pager.
     */
    private boolean isDragPage = false;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
            setContentView(R.layout.activity_guide);
            btnNext = findViewById(R.id.btnNext);
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            mAdapter = new GuideAdapter(this);
            viewPager.setAdapter(mAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Dragging past the last page acts like pressing the button
                    if (isLastPage) {
                        // On the last page there is no further page to reveal, so a drag there
                        // reports zero offset and triggers the click.
                        if (isDragPage && positionOffsetPixels == 0) {
                            // Cleared first, so the rest of the same drag clicks no more.
                            isDragPage = false;
                            btnNext.performClick();
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    isLastPage = (position == mAdapter.getCount() - 1);
                    // Visibility changes only on page selection, so the button's state on the
                    // first page comes from the layout; with four pages only position 3 shows it.
                    if (position == (mAdapter.getCount() - 1)) {
                        showButton();
                    } else {
                        hideButton();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Dragging sets the flag. Settling and idle clear the flag, so programmatic
                    // scrolls never trigger the click.
                    isDragPage = (state == ViewPager.SCROLL_STATE_DRAGGING);
                }
            });
            btnNext.setOnClickListener(this);
        }

        public void isNotFirstOpen() {
            // Writes false under "isFirstOpen3" in the app preferences.
            PrefManager.setPrefBoolean("isFirstOpen3", false);
        }

        public void showButton() {
            btnNext.setVisibility(View.VISIBLE);
        }

        public void hideButton() {
            btnNext.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNext:
                    // Reached by a tap or by the drag path above; the flag is stored before
                    // MainActivity opens, and finish removes the guide from the back stack.
                    isNotFirstOpen();
                    MainActivity.startThisActivity(this);
                    finish();
                    break;
                default:
                    break;
            }
        }


    }
