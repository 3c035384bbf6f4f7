/*
 * Captures views as bitmaps and saves bitmaps as JPEG images to the device gallery. A save usually
 * starts in saveRequestedBitmap, which asks for storage write permission and, once it is granted,
 * names the image with a fresh id and passes it through saveBitmapWithName to saveToGallery. On
 * Android 10 and later saveToGallery inserts directly into MediaStore under DCIM. On older
 * versions it writes the shared scratch file task_pic.jpg, registers it with insertImage and
 * broadcasts a media scan. saveBitmapChecked first shows a confirmation dialog when the permission
 * is missing, and its confirm button leads to the same permission request.
 */
package app.util;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import app.calendar.dialog.ConfirmDialog;

import com.hjq.permissions.XXPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class PhotoSaver {

    /**
     * Created lazily by getTaskPicFile and reused by each save before Android 10, so each such
     * save replaces the previous scratch image.
     */
    public static File taskPicFile;

    /**
     * 保存Bitmap图片到手机本地
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // Only starts the permission request; the image is written later, in its granted callback,
        // not before this method returns.
        saveRequestedBitmap(context, bitmap);
    }

    public static void saveBitmapWithName(Context context, Bitmap bitmap, String imageName) {
        saveToGallery(context, bitmap, imageName);
    }

    public static File getTaskPicFile() {
        if (taskPicFile == null) {
            taskPicFile = new File(Environment.getExternalStorageDirectory() + "/appfiles/", "task_pic.jpg");
        }
        return taskPicFile;
    }

    /**
     * 截取 View
     */
    public static Bitmap captureView(View view){
        // Clearing focus and pressed state keeps those highlight states out of the captured image.
        view.clearFocus();
        view.setPressed(false);

        // 临时允许缓存绘制内容
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // 获取绘制缓存的背景色
        int color = view.getDrawingCacheBackgroundColor();

        view.setDrawingCacheBackgroundColor(0);
        // A nonzero background color means any existing cache was built with that color, so it is
        // discarded and rebuilt with color 0.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // The copy is needed because destroyDrawingCache below releases the cache bitmap, which
        // would leave the caller with an unusable bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // 将缓存和重置标志全部改回来
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    public static void saveBitmapChecked(Context context, Bitmap bitmap) {
        if (!XXPermissions.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setMessage("需要手机存储权限才能保存图片到手机相册。");
            // Confirming runs saveBitmap, which goes on to the system permission request. The
            // callback type expects a return value, so null is returned.
            dialog.setOnConfirm(() -> {
                PhotoSaver.saveBitmap(context, bitmap);
                return null;
            });
            dialog.show();
        } else {
            saveRequestedBitmap(context, bitmap);
        }
    }

    public static void saveToGallery(Context context, Bitmap bitmap, String imageName) {
        File file = getTaskPicFile();

        // On Android 10 and later the scratch file is not touched; imageName becomes the
        // MediaStore display name.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            insertToMediaStore(context, imageName, bitmap);
            return ;
        }

        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                out.close();

                // insertImage copies the written scratch file into the gallery, using imageName as
                // its title.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), imageName, null);
            }
        } catch (FileNotFoundException e) {
            DebugLog.error("FileNotFoundException", "FileNotFoundException:" + e.getMessage().toString());
            e.printStackTrace();
            return;
        } catch (Exception e) {
            DebugLog.error("IOException", "IOException:" + e.getMessage().toString());
            e.printStackTrace();
            return;
        }
        // 发送广播，通知刷新图库的显示
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + imageName)));
    }

    public static void saveRequestedBitmap(Context context, Bitmap bitmap) {
        PermissionRequest request = AndPermission.with(context)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        /**
         * 获得权限
         */
        request.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // Each granted save gets a new id-based name, so repeated saves do not reuse one
                // display name.
                String imgName = IdGenerator.newId() + ".jpg";
                saveBitmapWithName(context, bitmap, imgName);
                ToastUtils2.show("保存成功，请到相册里打开");
            }
        });


        // Denial does nothing, so a refused permission ends without any message to the user.
        request.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
            }
        });

        request.start();
    }

    //  android 10 MediaStore保存图片
    public static void insertToMediaStore(Context context, String fileName, Bitmap bitmap) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/");
            } else {
                contentValues.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");
            // insert can return null, and then nothing is written.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {

                OutputStream out = context.getContentResolver().openOutputStream(uri);

                if (out != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws the view onto a white canvas of its current width and height. RGB_565 has no alpha, so
     * transparent parts of the view come out white. The view must already be laid out, because a
     * zero width or height makes createBitmap throw.
     */
    public static Bitmap drawViewToBitmap(View view, int row, int col, int type) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
         
        return bmp;
    }

}
