/*
 * Copies content behind a Uri into the app's file directory, and turns stored file names into
 * something an image view can load. That result is a remote URL passed through unchanged, an
 * existing local file path, or a server URL built from a string resource chosen by
 * UserStore.isAddressChina(). saveFileFromUri creates the directory and hands the copy to
 * copyUriToFile, which streams through copyStream. It reports success only by whether the
 * destination exists afterwards. resolveDisplayPath looks in AppPaths.imageDir, while resolveUrl
 * looks in AppPaths.fileDir and falls back to remoteFileUrl.
 */
package app.picture.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.R;

import app.config.AppPaths;
import app.config.ServerConfig;
import app.util.UserStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStore {
    public static volatile FileStore instance;

    /**
     * Double-checked locking: the volatile field makes the finished object visible to threads that
     * skip the lock, and the second null check stops two threads that both saw null from each
     * creating an instance.
     */
    public static FileStore getInstance() {

        if (instance == null) {
            synchronized (FileStore.class) {
                if (instance == null) {
                    instance = new FileStore();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty toFileName returns null without touching the Uri. Otherwise an existing file
     * of the same name is overwritten, because FileOutputStream truncates it. A failed copy
     * deletes the destination, so the exists check turns it into a null result.
     */
    public String saveFileFromUri(Context context, Uri uri, String toFileName) {
        String fileDir = AppPaths.fileDir;
        File file = new File(fileDir);
        if (!file.exists())
            file.mkdirs();
        if (!TextUtils.isEmpty(toFileName)) {
            String destinationPath = fileDir + File.separator + toFileName;
            File destination = new File(destinationPath);
            copyUriToFile(context, uri, destination);
            return destination.exists() ? destinationPath : null;
        } else {
            return null;
        }
    }

    public void copyUriToFile(Context context, Uri uri, File file) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            InputStream inputStream = contentResolver.openInputStream(uri);
            // A null stream from the resolver returns before any output file is opened, so nothing
            // is created.
            if (inputStream == null) {
                return;
            }

            OutputStream outputStream = new FileOutputStream(file);

            copyStream(inputStream, outputStream);
            // copyStream has already closed both streams through its buffered wrappers, so these
            // calls act on closed streams.
            inputStream.close();

            outputStream.close();
        } catch (Exception e) {
            // Any failure in opening, copying or closing removes the destination, so a truncated
            // file is not left behind.
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Copies in 2 KiB chunks until read returns -1. A read or write failure propagates to the
     * caller, but a failure while closing is only printed. Closing the buffered wrappers in
     * finally also closes the streams passed in.
     */
    public void copyStream(InputStream input, OutputStream output) throws Exception, IOException {
        byte[] buffer = new byte[2 * 1024];
        final BufferedInputStream in = new BufferedInputStream(input, 2 * 1024);
        final BufferedOutputStream out = new BufferedOutputStream(output, 2 * 1024);

        int read;

        try {
            while ((read = in.read(buffer, 0, 2 * 1024)) != -1) {
                out.write(buffer, 0, read);

            }
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {

                e.printStackTrace();
            }

        }

    }

    /**
     * Returns "" for empty input. Any value containing "http" anywhere, so both http and https, is
     * returned unchanged. Example: "a.jpg" with no regular file at imageDir/a.jpg becomes the
     * chosen string resource formatted with "a.jpg", passed through ServerConfig.outsideBase.
     */
    public String resolveDisplayPath(String rawPath) {
        if (TextUtils.isEmpty(rawPath)) {
            return "";
        }
        String displayPath;
        if (rawPath.contains("http")) {
            displayPath = rawPath;
        } else {
            String fullPath = AppPaths.imageDir + "/" + rawPath;
            File imageFile = new File(fullPath);
            if (imageFile.exists() && imageFile.isFile()) {
                displayPath = fullPath;
            } else {
                if (!UserStore.isAddressChina()) {
                    displayPath = ServerConfig.outsideBase(MyApplication.appContext.getString(R.string.text_default_image_abroad, rawPath));
                } else {
                    displayPath = ServerConfig.outsideBase(MyApplication.appContext.getString(R.string.text_default_image, rawPath));

                }
            }
        }
        return displayPath;
    }

    /**
     * The resource is text_default_image_abroad when UserStore.isAddressChina() is false,
     * otherwise text_default_image. Either one is formatted with rawPath and wrapped by
     * ServerConfig.outsideBase.
     */
    public String remoteFileUrl(String rawPath) {
        String displayPath;
        if (!UserStore.isAddressChina()) {
            displayPath = MyApplication.instance.getString(R.string.text_default_image_abroad, rawPath);
        } else {
            displayPath = MyApplication.instance.getString(R.string.text_default_image, rawPath);
        }
        return ServerConfig.outsideBase(displayPath);
    }

    public String resolveUrl(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return "";
        else {
            String fullPath;
            // 绝对地址
            if (fileName.contains("https://"))
                fullPath = fileName;
                // 本地地址
            else {
                String localFilePath = AppPaths.fileDir + "/" + fileName;
                File file = new File(localFilePath);
                if (file.exists() && file.isFile()) {
                    fullPath = localFilePath;
                } else {
                    fullPath = remoteFileUrl(fileName);
                }
            }
            return fullPath;

        }
    }
}
