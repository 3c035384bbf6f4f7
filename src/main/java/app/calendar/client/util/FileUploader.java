/*
 * Builds one shared OkHttp client with the header interceptor and long timeouts. For each upload
 * it wraps the file part in ProgressBody, posts the multipart form asynchronously and turns the
 * JSON reply into onSuccess or onFailure. Progress, success and failure arrive on OkHttp's
 * background threads. The exception is the immediate failure for a missing file, which runs on the
 * caller's thread.
 */
package app.calendar.client.util;

import androidx.annotation.NonNull;

import app.config.ServerConfig;
import app.net.interceptor.HeaderInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONObject;

/**
 * Uploads a local file to the app's own server under a storage key: a multipart POST of the
 * fields "key" and "file" to tools/upload_file on the ServerApi host. The server answers JSON
 * with an integer "res" (200 on success) and the file's "url".
 */
public class FileUploader {

    public static final String UPLOAD_PATH = "tools/upload_file";

    public interface UploadCallback {
        void onSuccess(int id, String fileKey, String fileUrl, Long fileSize);

        void onFailure();

        void onProgress(int percent);
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FileUploader instance;

    private final OkHttpClient client;

    private FileUploader() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .build();
    }

    public static FileUploader getInstance() {
        if (instance == null) {
            synchronized (FileUploader.class) {
                if (instance == null) {
                    instance = new FileUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the file in the background and reports through the callback; a missing file fails at
     * once.
     */
    public void upload(String fileKey, String filePath, int id, UploadCallback callback) {
        // A null path, a missing path or a directory all fail at once on the caller's thread,
        // before any request is built.
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            callback.onFailure();
            return;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Only the file part is wrapped, so the progress percent counts the file's bytes and not
        // the form framing.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", fileKey)
                .addFormDataPart("file", file.getName(), new ProgressBody(fileBody, callback))
                .build();
        // The path is appended to serverBase() with no separator added.
        Request request = new Request.Builder().url(ServerConfig.serverBase() + UPLOAD_PATH).post(body).build();
        // The length is read before the request runs, so the size passed to onSuccess is the
        // file's length at the time of the call.
        long fileSize = file.length();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // An empty body makes the JSONObject constructor throw, and the catch turns
                    // that into onFailure.
                    String text = response.body() == null ? "" : response.body().string();
                    JSONObject json = new JSONObject(text);
                    String url = json.optString("url", "");
                    // Success needs all three: a 2xx HTTP status, res equal to 200 in the body,
                    // and a non-empty url.
                    if (response.isSuccessful() && json.optInt("res") == 200 && !url.isEmpty()) {
                        callback.onSuccess(id, fileKey, url, fileSize);
                    } else {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    callback.onFailure();
                } finally {
                    // Closing in finally releases the response on every path, including a parse
                    // failure.
                    response.close();
                }
            }
        });
    }

    /**
     * Wraps the file part and reports each whole percent written.
     */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final UploadCallback callback;

        ProgressBody(RequestBody delegate, UploadCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            // This is the file's length here; when it is 0 or unknown (-1), every write reports
            // 100.
            long total = contentLength();
            // A new ForwardingSink is made on each writeTo, so writing the body again counts from
            // zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(@NonNull Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // The percent is truncated, so 300 of 1000 bytes gives 30. Only changes are
                    // passed on, so onProgress fires at most once per whole percent.
                    int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        callback.onProgress(percent);
                    }
                }
            });
            delegate.writeTo(counting);
            // Okio.buffer holds written bytes until it is flushed; without this the last chunk
            // would neither reach the sink nor be counted, and progress would stop short of 100.
            // The buffer is not closed, because that would also close the request's sink.
            counting.flush();
        }
    }
}
