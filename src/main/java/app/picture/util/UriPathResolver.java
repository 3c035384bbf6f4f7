/*
 * Turns a content or file Uri into a filesystem path, copying the content into app storage when no
 * path can be read from the provider. getPath picks a strategy by API level and Uri authority.
 * Before Q, document Uris map to external storage paths or to downloads and MediaStore rows read
 * through queryDataColumn. From Q on, getPathForAndroidQ copies the content into a timestamped
 * folder in the external cache. Older content Uris try the DATA column, and from N fall back to a
 * copy in the files directory. Most failures come back as null rather than as exceptions.
 */
package app.picture.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriPathResolver {
    /**
     * A null stream returns without creating the file. Exceptions are printed, and any partly
     * written file is left in place.
     */
    public static void copyUriToFile(Context context, Uri uri, File file) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            InputStream inputStream = contentResolver.openInputStream(uri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(file);
            copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of bytes copied. Example: a 5000-byte stream reads 2048, 2048 and 904,
     * giving 5000. A read or write exception ends the loop silently, so the count then stops at
     * the failure point.
     */
    public static int copyStream(InputStream from, OutputStream to) {
        byte[] buf = new byte[2048];
        int total = 0;
        BufferedInputStream in = new BufferedInputStream(from, 2048);
        BufferedOutputStream out = new BufferedOutputStream(to, 2048);
        try {
            int bytes;
            while ((bytes = in.read(buf, 0, 2048)) != -1) {
                out.write(buf, 0, bytes);
                total += bytes;
            }
            out.flush();
        } catch (Exception ignored) {
        } finally {
            try {
                out.close();
                in.close();
            } catch (Exception ignored) {
            }
        }
        return total;
    }

    /**
     * Reads only the DATA column of the first row and returns null when there is none.
     * getColumnIndexOrThrow throws if the provider lacks the column. The cursor is closed in
     * finally either way.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Null context or Uri returns null. Branches are tried in order, and a document Uri that
     * matches no case before Q falls through to the later checks.
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return getDataPath(context, uri);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // Example: id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg", giving
                // the external storage directory plus "/DCIM/a.jpg". Other volumes fall through.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                try {
                    // The document id is parsed as a numeric row id and appended to the public
                    // downloads Uri. Non-numeric ids are caught and fall through.
                    return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(DocumentsContract.getDocumentId(uri))), null, null);
                } catch (NumberFormatException ignored) {
                }
            } else if (isMediaDocument(uri)) {
                // Example: "image:42" selects the images table and queries _id=? with "42". An
                // unrecognised type leaves contentUri null.
                String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":");
                String type = typeAndId[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryDataColumn(context, contentUri, "_id=?", new String[]{typeAndId[1]});
            }
        }
        // On Q and above every Uri goes through getPathForAndroidQ.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getPathForAndroidQ(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (isGooglePhotosUri(uri)) {
                // For this photos provider the last path segment is returned as the path.
                return uri.getLastPathSegment();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N up to Q, getPathFromCache tries the DATA column and then copies the
                // content.
                return getPathFromCache(context, uri);
            }
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        } else {
            return null;
        }
    }

    /**
     * Example: path "/external/images/media/42" gives "42". A path without a slash gives null.
     */
    public static String getFileName(Uri uri) {
        String name;
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        int slash = path.lastIndexOf('/');
        if (slash != -1) {
            name = path.substring(slash + 1);
        } else {
            name = null;
        }
        return name;
    }

    /**
     * The copy goes to the internal files directory under the Uri's last segment, overwriting a
     * file of the same name. Its path is returned even if the copy itself failed.
     */
    public static String getPathFromCache(Context context, Uri uri) {
        String dataPath = getDataPath(context, uri);
        if (!TextUtils.isEmpty(dataPath)) {
            return dataPath;
        }
        File cacheDir = context.getApplicationContext().getFilesDir();
        String fileName = getFileName(uri);
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(cacheDir + File.separator + fileName);
            copyUriToFile(context, uri, file);
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * A missing scheme or file scheme returns the Uri's path. Content Uris read the DATA column of
     * the first row. A missing column, no rows or a null cursor returns null.
     */
    public static String getDataPath(Context context, Uri uri) {
        Cursor cursor;
        String path = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if ("file".equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme) && (cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (columnIndex > -1) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * File Uris are wrapped directly. Content Uris read the first row's display name and copy the
     * content into externalCacheDir/<current millis>/. new File(displayName).getName() keeps only
     * the last name part, so the copy stays inside that folder. A missing display name is replaced
     * by a timestamp. An IOException before the assignment leaves file null, so null is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String getPathForAndroidQ(Context context, Uri uri) {
        File file = null;
        if (uri.getScheme().equals("file")) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals("content")) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                try {
                    InputStream inputStream = contentResolver.openInputStream(uri);
                    File dir = new File(context.getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis());
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File copiedFile = new File(dir.getPath(), displayName == null ? String.valueOf(System.currentTimeMillis()) : new File(displayName).getName());
                    FileOutputStream fileOutputStream = new FileOutputStream(copiedFile);
                    // android.os.FileUtils.copy is available from API 29, which the RequiresApi
                    // annotation reflects.
                    FileUtils.copy(inputStream, fileOutputStream);
                    // the copy is kept even when closing the streams fails
                    file = copiedFile;
                    fileOutputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return file == null ? null : file.getAbsolutePath();
    }

}
