/*
 * Runs image picking for one BaseActivity. An option sheet offers camera, gallery or file, and
 * each route checks permissions before PictureSelector returns media. Every chosen image goes
 * through processImage, which re-encodes it as a JPEG under a generated name, reports both names
 * and the size to the PickCallback, then hands the file to ServerApi for upload. Set the callback
 * before picking or results are only uploaded. Gallery picks are processed on a background
 * executor behind the loading dialog, while camera picks are processed directly in the selector's
 * result callback.
 */
package app.picture.util;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.base.BaseActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.calendar.network.ServerApi;
import app.calendar.dialog.OptionDialog;
import app.calendar.dialog.ConfirmDialog;
import app.ui.loading.LoadingDialog;
import app.util.AppExecutors;
import app.util.FileNameUtils;
import app.util.IdGenerator;
import app.util.UserStore;
import app.picker.OptionDialogBuilder;

import com.hjq.permissions.XXPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PicturePicker {
    public final PictureSelector pictureSelector;
    public PickCallback callback;
    /**
     * Defaults to 9. showPicker replaces it and clamps values above 10.
     */
    public int maxSelectNum=9;
    /**
     * Built once in the constructor. Its listener routes taps to onActionSelected.
     */
    public final OptionDialog actionSheet;
    public LoadingDialog loadingDialog;
    public BaseActivity activity;

    /**
     * onImageReady receives the source file name, the generated .jpg name used for upload, and the
     * byte length. For gallery picks it runs on a background thread, once per image.
     */
    public interface PickCallback {
        void onImageReady(String originFileName, String savedFileName,  long fileSize);

        void onCancelled();
    }

    /**
     * The sheet has an empty title and options 0 take photo, 1 choose photo, 2 choose file. The
     * selector is bound to this activity.
     */
    public PicturePicker(BaseActivity activity) {
        this.activity=activity;
        this.loadingDialog=new LoadingDialog(activity);
        // 弹出框选择图片
        OptionDialogBuilder builder = new OptionDialogBuilder(activity);
        builder.addOption(0, "拍照");
        builder.addOption(1, "选择照片");
        builder.addOption(2, "选择文件");
        builder.setTitle("");
        builder.setSelectedListener((index, text) -> {
            onActionSelected(activity,index,text);
        });
        this.actionSheet = builder.build();


        pictureSelector =PictureSelector.create(activity);
    }

    /**
     * Indexes other than 0 to 2 are ignored.
     */
    private void onActionSelected(BaseActivity activity,int index, String text) {
        if (index == 0) {
            takePhoto(activity);
        } else if (index == 1) {
            pickImageFromGallery(activity);
        } else if (index == 2) {
            pickFile(activity);
        }
    }


    /**
     * Only the first returned item is processed. Cancel does nothing, so callback.onCancelled is
     * not called on this path.
     */
    private void openCamera(List list){
        pictureSelector
                .openCamera(SelectMimeType.ofImage())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        String mediaPath = result.get(0).getRealPath();
                        processImage(mediaPath);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }
    /**
     * Choosing a file opens no chooser. It only reports onCancelled when a callback is set.
     */
    public final void pickFile(Activity activity){
        if (callback != null) callback.onCancelled();
    }
    /**
     * With both storage permissions already granted, the gallery opens straight away. Otherwise a
     * dialog explains why storage access is needed, and only confirming it continues to
     * openGallery. Dismissing the dialog ends the flow with no callback.
     */
    public final void pickImageFromGallery(Activity activity) {
        if (XXPermissions.isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openGallery(activity);

        }
        else {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setMessage("需要读取手机存储权限才能选择图片。");
            dialog.setOnConfirm(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onGalleryRationaleAccepted(PicturePicker.this,activity);

                    return null;
                }
            });
            dialog.show();
        }
    }
    private static void onGalleryRationaleAccepted(PicturePicker picker, Activity activity) {
        picker.openGallery(activity);
    }
    public final void openGallery(Activity activity) {
        // Requests both storage permissions at runtime. The gallery opens only in onGranted, and
        // nothing happens until start() is called.
        PermissionRequest request = AndPermission.with(activity).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                //完成授权操作相关

                pictureSelector.openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideImageEngine.getInstance())
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .setMaxSelectNum(maxSelectNum)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            // Runs on the background executor: images are compressed, reported and
                            // uploaded one after another, then the loading dialog is dismissed.
                            private void handleSelectedMedia(ArrayList<LocalMedia> result) {
                                for (int i = 0; i < result.size(); i++) {
                                    String mediaPath = result.get(i).getRealPath();
                                    processImage(mediaPath);
                                }
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // The dialog is shown before the work is dispatched, so it covers
                                // the whole batch.
                                loadingDialog.show();
                                AppExecutors.getInstance().backgroundExecutor().execute(() -> handleSelectedMedia(result));
                            }

                            @Override
                            public void onCancel() {
                                // The dialog is shown only in onResult, so this dismiss covers a
                                // cancel.
                                loadingDialog.dismiss();

                            }
                        });
            }
        });
        // On denial a toast asks the user to enable file read and write permission in app
        // management, and no callback is made.
        request.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                //提示没有授权相关
                Toast.makeText(MyApplication.appContext, "请到应用管理打开读写本地文件权限", Toast.LENGTH_SHORT).show();
            }
        });
        request.start();
    }

    public void setCallback(PickCallback callback) {
        this.callback = callback;
    }

    /**
     * For example, 15 becomes 10. Zero or negative values are stored unchanged.
     */
    public void showPicker(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        if (maxSelectNum > 10) this.maxSelectNum = 10;
        this.actionSheet.show();
    }

    /**
     * The check covers camera plus both storage permissions. When all are granted it goes straight
     * to the runtime request. Otherwise a rationale dialog comes first, and confirming it
     * continues to requestCameraPermissions.
     */
    public final void takePhoto(Activity activity) {
        if (XXPermissions.isGranted(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestCameraPermissions(activity);
        }
        else {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setMessage("需要相机权限和读写手机存储权限才能拍照。");
            dialog.setOnConfirm(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onCameraRationaleAccepted(PicturePicker.this,activity);

                    return null;
                }
            });
            dialog.show();
        }


    }
    private static void onCameraRationaleAccepted(PicturePicker picker, Activity activity) {
        picker.requestCameraPermissions(activity);
    }
    public final void requestCameraPermissions(Activity activity){
        // The runtime request lists the two storage permissions. On grant it opens the camera,
        // passing the granted list along.
        PermissionRequest request = AndPermission.with(activity).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                //完成授权操作相关

                openCamera(data);
            }
        });
        request.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                //提示没有授权相关
                Toast.makeText(MyApplication.appContext, "请到应用管理打开读写本地文件权限", Toast.LENGTH_SHORT).show();
            }
        });
        request.start();
    }

    /**
     * Example: "/sdcard/DCIM/a.png" keeps the name from FileNameUtils as fullName and is saved as
     * "<id>.jpg", or "<id>_abroad.jpg" when UserStore.isAddressChina() is false. In that case a
     * second id is generated and the first is discarded.
     */
    public final void processImage(String mediaPath) {
        String fullName = FileNameUtils.getFileName(mediaPath);
        String saveFileName = IdGenerator.generateId() + ".jpg";
        if (!UserStore.isAddressChina()){
            saveFileName = IdGenerator.generateId() + "_abroad" + ".jpg";
        }
        File compressFile = ImageCompressor.compressImage(new File(mediaPath), saveFileName);
        if (compressFile != null){
            // When compression fails, the original path is kept, so the upload sends the original
            // file under the generated .jpg name.
            mediaPath = compressFile.getAbsolutePath();
        }
        if (callback != null) {
            // The reported size is the compressed file's length when one exists, otherwise the
            // original file's length.
            callback.onImageReady(fullName, saveFileName, compressFile != null ? compressFile.length() : new File(mediaPath).length());
        }
        // The upload starts only after the callback returns, on the same thread.
        ServerApi.getInstance().uploadImage(saveFileName, mediaPath);
    }
}
