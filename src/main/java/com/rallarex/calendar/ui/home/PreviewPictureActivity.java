/*
 * Shows the stored schedule attachments that have file type 0 as swipeable pages in a ViewPager2,
 * and lets the user delete, share or save the visible page; the changed list is written back on
 * exit. initViews loads the full list from UserStore and filters it to images. It maps the launch
 * index onto the filtered list and hands that list to PreviewImgAdapter. A deletion only removes
 * the page from the adapter and queues its URL in removedUrls. onBackPressed, reached from system
 * back, the close callback, the left title button and the last deletion, applies the queue to the
 * full list, saves it and finishes with RESULT_OK.
 */
package com.rallarex.calendar.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.viewpager2.widget.ViewPager2;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ScheduleImageModel;
import com.rallarex.calendar.ui.calendar.PreviewImgAdapter;
import com.rallarex.calendar.widget.HomeTitleLayout;

import app.calendar.dialog.OptionSheetDialog;
import app.util.PhotoSaver;
import app.util.UserStore;
import app.util.WeChatShare;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class PreviewPictureActivity extends BaseActivity {

    /**
     * Starts as an index into the full stored list, read from the intent. initViews rewrites it to
     * an index into the images-only list.
     */
    public int currentPosition;
    public HomeTitleLayout titleLayout;
    public ViewPager2 viewPager;
    public PreviewImgAdapter adapter;
    /**
     * Total shown in the title. It is set from the filtered list size and decremented by one on
     * each deletion.
     */
    public int imageCount = 0;
    /**
     * URLs deleted in this session, in deletion order. Only onBackPressed applies them to
     * scheduleImages and saves the result.
     */
    public List<String> removedUrls;
    /**
     * Full stored list, including entries whose file type is not 0. It is the list pruned and
     * saved on exit.
     */
    public ArrayList<ScheduleImageModel> scheduleImages;
    /**
     * Built on first use and then reused, so its listeners are attached once.
     */
    public OptionSheetDialog chooseDialog;

    @Override
    public void initData() {
        initViews();
    }

    /**
     * ViewPager2.setCurrentItem(int) scrolls smoothly, which is why initViews repeats the jump
     * without animation after this returns.
     */
    public final void initAdapter(List<ScheduleImageModel> items) {
        adapter = new PreviewImgAdapter(this);
        adapter.setList(items);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        adapter.setOnImgLongClickListener(new PreviewImgAdapter.ImageActionListener() {
            @Override
            public void onClose() {
                onBackPressed();
            }

            @Override
            public void onLongPress() {
                showChooseDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_picture;
    }

    public void initViews() {
        // Both branches set the same status bar colour; only the font differs, light in dark mode
        // and dark otherwise.
        if (isDarkMode(this)) {
            ImmersionBar bar = ImmersionBar.with(this);
            bar.statusBarDarkFont(false);
            bar.statusBarColor(R.color.black_1A1A1A);
            bar.init();
        } else {
            ImmersionBar bar = ImmersionBar.with(this);
            bar.statusBarDarkFont(true);
            bar.statusBarColor(R.color.black_1A1A1A);
            bar.init();
        }
        viewPager = findViewById(R.id.view_pager_home);
        titleLayout = findViewById(R.id.title_preview);
        scheduleImages = UserStore.getScheduleImages();
        // The extra must be a valid index into the stored list, because the get below throws when
        // it is out of range.
        currentPosition = getIntent().getIntExtra("param_schedule_string", 0);
        String url = scheduleImages.get(currentPosition).getFileUrl();

        ArrayList<ScheduleImageModel> images = new ArrayList<>();
        removedUrls = new ArrayList<>();
        // Only file type 0 entries are previewed. Other types stay in scheduleImages untouched and
        // are saved back unchanged.
        for (int i = 0; i < scheduleImages.size(); i++) {
            if (scheduleImages.get(i).getFileType() == 0) images.add(scheduleImages.get(i));
        }
        // Translate the position among all files into the position among images only
        for (int i = 0; i < images.size(); i++) {
            // Example: stored [video, imgA, imgB] with extra 2 gives imgB's URL and the filtered
            // list [imgA, imgB], so currentPosition becomes 1. The loop does not break, so when a
            // URL appears twice the last match wins.
            if (TextUtils.equals(url, images.get(i).getFileUrl())) {
                currentPosition = i;
            }
        }
        imageCount = images.size();
        // Pages are 0-based and the title is 1-based, hence the +1.
        updateTitleAt(currentPosition + 1);
        initAdapter(images);
        viewPager.setCurrentItem(currentPosition, false);
        // Keeps the title in step with swipes. The same +1 offset applies as for the initial
        // title.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTitleAt(position + 1);

            }
        });
        titleLayout.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onRightClick() {
                // Removes the visible page from the preview only; the stored list changes when
                // onBackPressed runs.
                if (adapter != null) {
                    int currentItem = viewPager.getCurrentItem();
                    // The URL is recorded before removal because removeAt drops the item from adapter
                    // data, after which currentItem points at the next image.
                    removedUrls.add(adapter.getData().get(currentItem).getFileUrl());
                    adapter.removeAt(currentItem);
                    // When the last page is removed the screen exits at once, which saves the
                    // pruned list.
                    if (adapter.getData().size() <= 0) {
                        onBackPressed();
                    }
                    imageCount--;
                    // Re-read after removal, since the pager's current item can change when its
                    // data shrinks.
                    int position = viewPager.getCurrentItem();
                    updateTitleAt(position + 1);
                }
            }

            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRight0IvClick() {
                showChooseDialog();
            }
        });
    }

    public final void updateTitleAt(int index) {
        // The string resource takes the 1-based index first and the total second.
        titleLayout.setTitle(getString(R.string.activities_picture_number, index, imageCount));
    }

    public final void showChooseDialog() {
        // Lazily created; later calls only show the existing dialog.
        if (null == chooseDialog) {
            chooseDialog = new OptionSheetDialog(this);
            chooseDialog.setOnChooseItemClickListener(new OptionSheetDialog.OptionListener() {
                @Override
                public void onFirstAction() {
                    // Each action works on the page visible when it is tapped, taking that page's
                    // bitmap from the adapter.
                    int currentItem = viewPager.getCurrentItem();
                    Bitmap bitmap = adapter.getBitmap(currentItem);
                    WeChatShare.shareImageToWeChat(PreviewPictureActivity.this, false, bitmap);
                }

                @Override
                public void onSecondAction() {
                    int currentItem = viewPager.getCurrentItem();
                    Bitmap bitmap = adapter.getBitmap(currentItem);
                    // Same as the first action except the boolean passed to shareImageToWeChat is
                    // true.
                    WeChatShare.shareImageToWeChat(PreviewPictureActivity.this, true, bitmap);
                }

                @Override
                public void onThirdAction() {
                    int currentItem = viewPager.getCurrentItem();
                    Bitmap bitmap = adapter.getBitmap(currentItem);
                    PhotoSaver.saveBitmap(PreviewPictureActivity.this, bitmap);
                }

            });
        }
        chooseDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The result carries no extras; the updated list reaches other screens through UserStore.
        Intent intent = new Intent();

        // Drop the deleted images from the stored list before returning
        if (removedUrls.size() > 0) {
            // Each queued URL removes only the first entry with that URL. The break also stops the
            // scan before the shifted indices matter.
            for (int i = 0; i < removedUrls.size(); i++) {
                String url = removedUrls.get(i);
                for (int j = 0; j < scheduleImages.size(); j++) {
                    if (TextUtils.equals(url, scheduleImages.get(j).getFileUrl())) {
                        scheduleImages.remove(j);
                        break;
                    }

                }
            }
        }
        // Saved on every exit, even when nothing was deleted.
        UserStore.saveImages(scheduleImages);
        setResult(Activity.RESULT_OK, intent);
        // finish is called instead of super.onBackPressed, so this override fully controls how the
        // screen closes.
        finish();
    }
}
