/*
 * Shows a draggable grid of schedule attachments followed by an add tile, and converts the
 * attachment list to and from JSON. A model with file type -1 is the add tile and uses the second
 * layout; others show a loaded picture for type 0 or a fixed icon for types 1 to 3. addImage and
 * setImagesFromString remove an eleventh entry from the end, which is the add tile when ten
 * attachments precede it. getImageModels and toJsonString both leave the add tile out.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ScheduleImage1Model;
import com.rallarex.calendar.model.ScheduleImageModel;

import app.util.UserStore;
import app.picture.util.FileStore;

import java.util.ArrayList;
import java.util.List;

public class ScheduleImageAdapter extends BaseDelegateMultiAdapter<ScheduleImageModel, BaseViewHolder> implements DraggableModule {

    /**
     * One Gson instance is reused; the null checks below recreate it if the field has been
     * cleared.
     */
    public Gson gson;

    public ScheduleImageAdapter() {
        gson = new Gson();
        //需要多类型就set
        setMultiTypeDelegate(new BaseMultiTypeDelegate<ScheduleImageModel>() {
            @Override
            public int getItemType(List<? extends ScheduleImageModel> data, int position) {
                // File type -1 marks the add tile and maps to layout key 1; every other type maps
                // to key 0.
                if (data.get(position).getFileType() == -1)
                    return 1;
                else
                    return 0;
            }
        });
        getMultiTypeDelegate()
                .addItemType(0, R.layout.gird_item_schedule_img)
                .addItemType(1, R.layout.gird_item_schedule_add);

        // Dragging is switched on for the grid as soon as the adapter is built.
        getDraggableModule().setDragEnabled(true);
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, ScheduleImageModel imageModel) {
        // The add tile binds nothing; its layout is static.
        if (imageModel.getFileType() != -1) {
            ImageView imgContent = viewHolder.getView(R.id.img_content);
            Group group = viewHolder.getView(R.id.img_selected);
            String fileUrl = imageModel.getFileUrl();
            if (imageModel.getFileType() == 0) {
                String displayPath = FileStore.getInstance().resolveDisplayPath(fileUrl);
                // Type 0 is a picture, loaded by Glide from the path FileStore resolves for the
                // url.
                Glide.with(getContext()).load(displayPath).into(imgContent);
            } else if (imageModel.getFileType() == 1) {
                imgContent.setImageResource(R.mipmap.icon_file_doc);
            } else if (imageModel.getFileType() == 2) {
                imgContent.setImageResource(R.mipmap.icon_file_exl);
            } else if (imageModel.getFileType() == 3) {
                imgContent.setImageResource(R.mipmap.icon_file_ppt);
            }

            // The overlay group shows when UserStore lists this file url; both branches set it for
            // recycled holders.
            if (UserStore.containsUploadImg(fileUrl))
                group.setVisibility(View.VISIBLE);
            else
                group.setVisibility(View.GONE);
        }
    }

    public void addImage(ScheduleImageModel imageModel) {
        // New entries go first. With ten images plus the add tile, the insert makes 11 entries and
        // index 10, the add tile, is removed, leaving ten images and no tile.
        addData(0, imageModel);
        if (getData().size() == 11)
            removeAt(10);
    }

    public List<ScheduleImageModel> getImageModels() {
        // The data must not be empty, or get(size - 1) throws IndexOutOfBoundsException; the add
        // tile is looked for only in last place, and subList returns a view backed by the
        // adapter's data.
        if (getData().get(getData().size() - 1).getFileType() == -1) {
            return getData().subList(0, getData().size() - 1);
        } else
            return getData();
    }

    public String toJsonString() {
        List<ScheduleImageModel> models = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            ScheduleImageModel imageModel = getData().get(i);
            if (imageModel.getFileType() != -1)
                models.add(imageModel);
        }
        // No attachments give an empty string rather than an empty JSON array.
        if (models.size() == 0)
            return "";
        else {
            if (gson == null) {
                gson = new Gson();
            }
            return gson.toJson(models);
        }
    }

    public void setImageList(ArrayList<ScheduleImageModel> models) {
        setNewData(models);
        // The add tile is appended only when fewer than ten entries were set, so a full list of
        // ten has none.
        if (getData().size() < 10) {
            addData(new ScheduleImageModel(-1, "", "", 0));
        }
    }

    public void setImagesFromString(String imageJson) {
        if (!TextUtils.isEmpty(imageJson)) {
            // Text containing "[{" is read as a JSON array of objects; any other text is taken as
            // comma-separated urls, each becoming a type 0 image.
            if (imageJson.contains("[{")) {
                if (gson == null) {
                    gson = new Gson();
                }
                List<ScheduleImageModel> imageModels = new ArrayList<>();
                // Text containing the key file_url is read as ScheduleImage1Model and copied field
                // by field; otherwise it is read straight into ScheduleImageModel.
                if (imageJson.contains("file_url")) {
                    List<ScheduleImage1Model> image1Models = gson.fromJson(imageJson, new TypeToken<List<ScheduleImage1Model>>() {
                    }.getType());
                    if (image1Models != null) {
                        for (int i = 0; i < image1Models.size(); i++) {
                            ScheduleImage1Model image1Model = image1Models.get(i);
                            imageModels.add(new ScheduleImageModel(image1Model.getFile_type(),
                                    image1Model.getFile_name(), image1Model.getFile_url(),
                                    image1Model.getFile_size()));
                        }
                    }
                } else
                    imageModels = gson.fromJson(imageJson, new TypeToken<List<ScheduleImageModel>>() {
                    }.getType());
                // The add tile is appended only when something was parsed, and setNewData then
                // replaces all existing data.
                if (imageModels.size() > 0) {
                    imageModels.add(new ScheduleImageModel(-1, "", "", 0));
                }
                setNewData(imageModels);
            } else {
                // This branch appends to existing data instead of replacing it; e.g. "a.jpg,b.jpg"
                // adds two images and then an add tile.
                String[] imgs = imageJson.split(",");
                if (imgs.length > 0) {
                    for (String img : imgs) {
                        addData(new ScheduleImageModel(0, "", img, 0));
                    }
                    addData(new ScheduleImageModel(-1, "", "", 0));
                }
            }
            // Trims an eleventh entry as addImage does; e.g. ten parsed images plus the appended
            // add tile give 11 entries and the tile is removed.
            if (getData().size() == 11) {
                removeAt(10);
            }
        }
    }

}
