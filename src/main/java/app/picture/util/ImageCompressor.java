/*
 * Re-encodes a local image as a JPEG at full quality inside the "imgs" folder of the app's
 * internal files directory. The file takes the name the caller passes. It returns that file, or
 * null when the source cannot be decoded. Each image is painted over white first, so transparent
 * pixels come out white rather than black. compressImage makes sure the folder exists, then picks
 * one of two methods that run the same decode, draw and write steps.
 */
package app.picture.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.rallarex.basisframe.MyApplication;

import app.calendar.core.util.picture.FileExtensionUtils;
import app.util.DebugLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    public static File compressImage(File originFile,String fileName){

        String filePath=originFile.getPath();

        String postfix = FileExtensionUtils.getExtension(filePath);

        // 在应用文件目录下创建imgs文件夹
        File sendImgDir = new File(MyApplication.appContext.getFilesDir()+"/imgs");
        if (!sendImgDir.exists()) {
            sendImgDir.mkdirs();
        }

        //png转jpg
        if (!TextUtils.isEmpty(postfix)&& TextUtils.equals(postfix, "png")){
            return compressToJpg(filePath,fileName);
        }else {
            return compressToJpgOrNull(filePath,fileName);
        }
    }
    /**
     * Relies on the imgs folder already existing, which compressImage ensures. The source is
     * decoded at full resolution.
     */
    public static File compressToJpg(String filePath,String saveName){

        File sourceFile = new File(filePath);
        String name=sourceFile.getName();

        File jpgFile=new File(MyApplication.appContext.getFilesDir()+"/imgs",saveName);
        DebugLog.error("jpgFile",jpgFile.getAbsolutePath());
        Bitmap bitmap =BitmapFactory.decodeFile(filePath);
        if (bitmap==null)
            return null;
        // Canvas needs a mutable bitmap, hence the ARGB_8888 copy. Filling it white and then
        // drawing the original composites any alpha onto white.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas cv = new Canvas(newBitmap);
        cv.drawColor(Color.WHITE);
        cv.drawBitmap(bitmap, 0, 0, null);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jpgFile));
            // The file is returned whether or not the write succeeded. Callers get null only when
            // decoding fails.
            if (newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                bos.flush();
            }
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only the decoded original is recycled. newBitmap is left to garbage collection.
            bitmap.recycle();
        }

        return jpgFile;
    }

    /**
     * Builds the imgs path itself but does not create the folder, so it depends on compressImage
     * having done so.
     */
    public static File compressToJpgOrNull(String filePath,String saveName){

        File sendImgDir = new File(MyApplication.appContext.getFilesDir()+"/imgs");

        File jpgFile=new File(sendImgDir,saveName);
        DebugLog.error("jpgFile",jpgFile.getAbsolutePath());

        Bitmap bitmap =BitmapFactory.decodeFile(filePath);
        if (bitmap==null)
            return null;

        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas cv = new Canvas(newBitmap);
        cv.drawColor(Color.WHITE);
        cv.drawBitmap(bitmap, 0, 0, null);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jpgFile));
            if (newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                bos.flush();
            }
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }

        return jpgFile;
    }
}
