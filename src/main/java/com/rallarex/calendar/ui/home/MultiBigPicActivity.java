/*
 * Shows the stored schedule images in a swipeable pager and keeps a "current / total" title in
 * step with it. initData reads the image list from UserStore and the 0-based start index from the
 * intent. It then wires the title buttons, builds the pager at that index and draws the title. The
 * right title button deletes the shown image. The left one writes the adapter's remaining images
 * back to UserStore and finishes with RESULT_OK. The page-change callback updates the 1-based page
 * number on every swipe, and onDestroy unregisters it.
 */
package com.rallarex.calendar.ui.home;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ScheduleImageModel;
import com.rallarex.calendar.ui.home.adapter.BigPicturePagerAdapter;
import com.rallarex.calendar.widget.HomeTitleLayout;

import app.util.UserStore;

import java.util.ArrayList;

public class MultiBigPicActivity extends BaseActivity {

    @BindView(R.id.title_big_pic)
    public HomeTitleLayout titleBigPic;
    @BindView(R.id.pager_pic)
    public ViewPager2 pagerPic;

    public BigPicturePagerAdapter adapter;
    /**
     * Registered in setupPager and unregistered in onDestroy, so it only fires while the pager
     * belongs to this activity.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // the title shows a 1-based page number
            currentPage = position + 1;
            updateTitle();
        }
    };

    /**
     * 1-based position shown in the title; 0 only before initData runs.
     */
    public int currentPage = 0;
    /**
     * Stays 0 when UserStore has no image list, so the title then reads "n / 0".
     */
    public int totalCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_pic;
    }

    @Override
    public void initData() {
        ArrayList<ScheduleImageModel> list = UserStore.getScheduleImages();
        // The extra carries a 0-based pager index, and it defaults to 0 when absent.
        currentPage = getIntent().getIntExtra("param_schedule_string", 0);
        if (list != null) {
            totalCount = list.size();
        }
        // Converted to 1-based for the title; for example, extra 2 gives page 3, and setupPager
        // gets 3 - 1 = 2 back.
        currentPage += 1;

        // One empty result intent is created here and reused when the left button finishes the
        // activity.
        Intent intent = new Intent();
        titleBigPic.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                if (adapter != null) {
                    // Persists the list as edited by deletions, so the caller sees the removals
                    // after RESULT_OK.
                    UserStore.saveImages(adapter.getData());
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onRightClick() {
                if (adapter != null) {
                    int currentItem = pagerPic.getCurrentItem();
                    adapter.removeItem(currentItem);
                    totalCount = adapter.getData().size();
                    // The current item is read again after removal, so the title follows wherever
                    // the pager lands once the page is gone.
                    currentPage = pagerPic.getCurrentItem() + 1;
                    updateTitle();
                }
            }
        });

        setupPager(list, currentPage - 1);
        // Draws the title explicitly, since setupPager's initial jump is made before the
        // page-change callback is registered.
        updateTitle();
    }

    public final void setupPager(ArrayList<ScheduleImageModel> list, int startIndex) {
        adapter = new BigPicturePagerAdapter();
        pagerPic.setAdapter(adapter);
        adapter.setList(list);
        // false jumps straight to the start page without a scroll animation.
        pagerPic.setCurrentItem(startIndex, false);
        pagerPic.registerOnPageChangeCallback(pageChangeCallback);
    }

    public final void updateTitle() {
        titleBigPic.setTitle(getString(R.string.calendar_xz_count, currentPage, totalCount));
    }

    @Override
    public void onDestroy() {
        pagerPic.unregisterOnPageChangeCallback(pageChangeCallback);
        super.onDestroy();
    }
}
