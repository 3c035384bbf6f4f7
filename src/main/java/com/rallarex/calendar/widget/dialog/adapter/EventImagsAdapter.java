/*
 * Shows the files attached to an event, parsing the stored attachment string into
 * ScheduleImageModel rows. loadImages accepts three formats. A JSON array with "file_url" keys is
 * parsed as ScheduleImage1Model and copied field by field. Any other JSON array of objects is
 * parsed straight into ScheduleImageModel. A plain comma-separated string becomes one image row
 * per path. convert picks the picture by file type: type 0 loads the resolved path with Glide, and
 * types 1 to 3 use fixed icons. The upload-progress group is shown while UserStore still lists
 * that path.
 */
package com.rallarex.calendar.widget.dialog.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ScheduleImage1Model;
import com.rallarex.calendar.model.ScheduleImageModel;

import app.util.UserStore;
import app.picture.util.FileStore;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class EventImagsAdapter extends BaseQuickAdapter<ScheduleImageModel, BaseViewHolder> {

    /**
     * Also recreated in loadImages if it has been set to null.
     */
    public Gson gson = new Gson();


    public EventImagsAdapter() {
        super(R.layout.item_local_image);
    }

    public void loadImages(String imgs) {
        // An empty or null string leaves the current list unchanged.
        if (TextUtils.isEmpty(imgs)) {
            return;
        }

        // "[{" is used as the sign of a serialised list of objects rather than a comma list.
        if (imgs.contains("[{")) { // 数据存储的是 List 集合
            if (gson == null) {
                gson = new Gson();
            }
            // The "file_url" key marks the snake_case attachment format, which needs converting
            // into the model this adapter binds.
            if (imgs.contains("file_url")) {
                final List<ScheduleImage1Model> images = gson.fromJson(imgs, new TypeToken<List<ScheduleImage1Model>>() {
                }.getType());
                if (null != images) {
                    List<ScheduleImageModel> result = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        ScheduleImage1Model m = images.get(i);
                        ScheduleImageModel result_model = new ScheduleImageModel(m.getFile_type(), m.getFile_name(), m.getFile_url(), m.getFile_size());
                        result.add(result_model);
                    }
                    setList(result);
                } else {
                    // A JSON body that parses to null clears the list.
                    setList(null);
                }
            } else {
                setList(gson.fromJson(imgs, new TypeToken<List<ScheduleImageModel>>() {
                }.getType()));
            }
        } else { // 数据存储的是用 逗号 隔开的字符串。
            // Example: "a.jpg,b.jpg" gives two rows of type 0 with an empty name and size 0, shown
            // as images. The string "," splits to an empty array, so the length check leaves the
            // list unchanged.
            final String[] urls = imgs.split(",");
            if (urls.length > 0) {
                List<ScheduleImageModel> models_local = new ArrayList<>();
                for (String r : urls) {
                    ScheduleImageModel model = new ScheduleImageModel(0, "", r, 0L);
                    models_local.add(model);
                }
                setList(models_local);
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScheduleImageModel item) {
        final ImageView imgIcon = helper.getView(R.id.iv_local_img);
        final Group group = helper.getView(R.id.group_icon_status);
        final String imgPath = item.getFileUrl();
        // Only type 0 holds a path to an image; the other types are documents shown as fixed
        // icons.
        if (item.getFileType() == 0) {
            final String path = FileStore.getInstance().resolveDisplayPath(imgPath);
            Glide.with(getContext()).load(path).into(imgIcon);
        } else if (item.getFileType() == 1) {
            imgIcon.setImageResource(R.drawable.ic_document_event);
        } else if (item.getFileType() == 2) {
            imgIcon.setImageResource(R.drawable.ic_pdf_event);
        } else if (item.getFileType() == 3) {
            imgIcon.setImageResource(R.drawable.ic_other_event);
        }

        // 是否是正在展示进度的图片
        if (UserStore.containsUploadImg(imgPath)) {
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }
    }
}
