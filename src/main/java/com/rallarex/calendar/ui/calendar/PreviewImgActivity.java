/*
 * Shows a schedule's images as a full-screen, swipeable gallery with a page counter and share and
 * save options. initView turns on immersive mode and then calls initImages. That method parses the
 * intent's image string into ScheduleImageModel entries and drops entries whose file type is not
 * 0. It then finds the starting image again by URL and hands the list to PreviewImgAdapter inside
 * a ViewPager2. The options sheet opens from the button or from a long press. It asks the adapter
 * for the bitmap of the page being shown, then shares it to WeChat in one of two modes or saves
 * it.
 */
package com.rallarex.calendar.ui.calendar;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ScheduleImage1Model;
import com.rallarex.calendar.model.ScheduleImageModel;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.util.PhotoSaver;
import app.util.WeChatShare;
import app.calendar.dialog.OptionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 日程展示头图大图
 */
public class PreviewImgActivity extends BaseActivity{

    public ViewPager2 viewPager;
    public PreviewImgAdapter adapter;

    /**
     * First holds the start position from the intent, counted in the unfiltered list. After
     * initImages it holds the position in the filtered list the pager shows.
     */
    public int currentIndex=0;
    /**
     * Size of the filtered list, used as the total in the page counter.
     */
    public int imageCount;
    public String imageListJson;
    public TextView pageIndicator;
    /*选项dialog*/
    public OptionSheetDialog chooseDialog ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_original_size_img;
    }

    @Override
    public void initView() {

        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .transparentNavigationBar()
                .init();
        initImages();
    }

    /**
     * Takes a 1-based position: on the third of five pages the caller passes 3, and the string is
     * formatted with 3 and 5.
     */
    public final void updateIndicator(int curPosition){
        pageIndicator.setText(getString(R.string.page_indicator,curPosition,imageCount));
    }

    public void initImages(){
        viewPager=findViewById(R.id.vp_view_pager);
        pageIndicator=findViewById(R.id.tv_page_indicator);
        // Either a JSON array or image addresses joined by commas; the branch below tells them
        // apart by the "[{" marker.
        imageListJson =getIntent().getStringExtra("imgList");
        currentIndex=getIntent().getIntExtra("param_schedule_string",0);
        List<ScheduleImageModel> imgList = new ArrayList<>();

        /*
         * 以 [{ 开头的为 json 存储，其余按 , 拼接的图片地址处理。
         * json 中含 file_url 的为 ScheduleImage1Model 对象，需转换为 ScheduleImageModel。
         * */
        if (imageListJson.contains("[{")){
            //判断是否为 ScheduleImage1Model 格式的json
            if (imageListJson.contains("file_url")){
                // Entries in the file_url shape are copied field by field into ScheduleImageModel
                // in type, name, URL, size order.
                List<ScheduleImage1Model> oldImgList = new Gson().fromJson(imageListJson,new TypeToken<List<ScheduleImage1Model>>() {}.getType());
                if (oldImgList!=null)
                    for (int i = 0; i < oldImgList.size(); i++) {
                        ScheduleImage1Model temp = oldImgList.get(i);
                        imgList.add(new ScheduleImageModel(
                                temp.getFile_type(),temp.getFile_name(),temp.getFile_url(),temp.getFile_size()
                        ));
                    }
            }else {
                // Any other JSON array already has the ScheduleImageModel shape and is parsed
                // directly.
                imgList = new Gson().fromJson(imageListJson,new TypeToken<List<ScheduleImageModel>>() {}.getType());
            }
        }else {
            //以 , 拼接的图片地址
            String[] imgStrArr = imageListJson.split(",");
            if (imgStrArr.length > 0) {
                for (String imgUrl : imgStrArr) {
                    // Plain addresses get file type 0, so the non-image filter below keeps them.
                    imgList.add(new ScheduleImageModel(0, "", imgUrl, 0));
                }
            }
        }
        // Removing entries shifts indexes, so the starting image's URL is kept here and used to
        // find its new position after filtering.
        String url = imgList.get(currentIndex).getFileUrl();
        //移除非图像文件。
        for (int i = 0; i < imgList.size(); i++) {
            if (imgList.get(i).getFileType() != 0){
                // After a removal the next entry slides into slot i, and i-- makes the loop check
                // that slot again. Types [0,1,1,0] become [0,0], with the second 1 checked at
                // index 1.
                imgList.remove(i);
                i--;
            }
        }
        //移除后重新确认当前图像的index
        for (int i = 0; i < imgList.size(); i++) {
            // If the same URL appears twice, the last match wins. If the starting entry was
            // removed, nothing matches and currentIndex keeps its unfiltered value.
            if (TextUtils.equals(url,imgList.get(i).getFileUrl()))currentIndex = i;
        }

        imageCount=imgList.size();

        // The counter is 1-based, so index 0 shows as page 1.
        updateIndicator(currentIndex+1);
        setupAdapter(imgList);
        // Jumps straight to the start page with no scroll animation.
        viewPager.setCurrentItem(currentIndex,false);
        // Keeps the counter in step with every page change, whether from a swipe or from code.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateIndicator(position+1);
            }
        });

        //绑定选项按钮
        findViewById(R.id.iv_options).setOnClickListener(view -> openChooseDialog());
    }

    /**
     * The sheet is built once and reused. Each action reads the pager's current item when it is
     * chosen, so it acts on the page shown at that moment.
     */
    public final void openChooseDialog(){
        if (chooseDialog==null){
            chooseDialog=new OptionSheetDialog(this);
            chooseDialog.setOnChooseItemClickListener(new OptionSheetDialog.OptionListener() {
                @Override
                public void onFirstAction() {
                    int currentItem=viewPager.getCurrentItem();
                    Bitmap bmp=adapter.getBitmap(currentItem);
                    // The first and second actions differ only in the boolean passed to the WeChat
                    // share call: false here, true in the second.
                    WeChatShare.shareImageToWeChat(PreviewImgActivity.this,false,bmp);
                }

                @Override
                public void onSecondAction() {
                    int currentItem=viewPager.getCurrentItem();
                    Bitmap bmp=adapter.getBitmap(currentItem);
                    WeChatShare.shareImageToWeChat(PreviewImgActivity.this,true,bmp);
                }

                @Override
                public void onThirdAction() {
                    int currentItem=viewPager.getCurrentItem();
                    Bitmap bmp=adapter.getBitmap(currentItem);
                    // The third action saves the same captured bitmap to storage instead of
                    // sharing it.
                    PhotoSaver.saveBitmap(PreviewImgActivity.this,bmp);
                }
            });
        }
        chooseDialog.show();
    }


    public final void setupAdapter(List<ScheduleImageModel> imageModelList){
        // A new adapter is created on each call. The options sheet reads this field, so it must be
        // set before any sheet action runs.
        adapter=new PreviewImgAdapter(this);
        viewPager.setAdapter(adapter);
        // This runs before the list is set; initImages sets the position again after this method
        // returns.
        viewPager.setCurrentItem(currentIndex);
        adapter.setList(imageModelList);
        // Click and long-click ids are registered with the base adapter, but the taps are handled
        // by the listeners that convert sets on each view.
        adapter.addChildClickViewIds(R.id.preview_pv, R.id.long_image_view);
        adapter.addChildLongClickViewIds(R.id.preview_pv, R.id.long_image_view);
        // A tap closes the gallery, and a long press opens the same options sheet as the options
        // button.
        adapter.setOnImgLongClickListener(new PreviewImgAdapter.ImageActionListener() {
            @Override
            public void onClose() {
                PreviewImgActivity.this.finish();
            }

            @Override
            public void onLongPress() {
                openChooseDialog();
            }
        });
    }
}
