/*
 * Drives the app under Robolectric through a fixed call order: boot() before each test resets
 * StandInServer and prepares device state, signIn() logs in over HTTP and lets the app store the
 * session and ask for the home screen, follow() or launch() turns each requested intent into a
 * running activity kept in LAUNCHED, and shutDown() after each test destroys those activities and
 * clears the app's singletons. In between, settle() and waitFor() advance the paused main looper
 * in small steps with short real sleeps so that background threads can answer.
 */
package com.rallarex.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.calendar.network.JobQueueHolder;
import app.di.AppComponentHolder;
import app.network.ApiManager;
import app.network.RetrofitClient;
import app.util.IntentLauncher;
import app.util.UserStore;
import backend.StandInServer;
import host.SystemCalendarProvider;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.model.LoginModel;

/**
 * Runs the app under Robolectric as Android would: the stand-in server up, the device id a phone has, and
 * the activities that the app starts launched one after another, with the main looper and the app's
 * background threads let run in between.
 */
public final class AppRun {
    /**
     * Every controller launch() built, in launch order, so that shutDown can take each activity
     * down; cleared there.
     */
    private static final List<ActivityController<? extends Activity>> LAUNCHED = new ArrayList<>();

    private AppRun() {
    }

    /** An empty stand-in server with the base URL pointed at it, and a device id and calendar provider as a phone has. */
    public static void boot() {
        StandInServer.reset();
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Queries against the CalendarContract authority now go to SystemCalendarProvider.
        Robolectric.setupContentProvider(SystemCalendarProvider.class, CalendarContract.AUTHORITY);
        // A phone on which the user has let the app draw over other apps (so the home screen asks no guide).
        ShadowSettings.setCanDrawOverlays(true);
        // What earlier tests leave in statics: the double-tap guards and the file provider's folders.
        UserSteps.freshTaps();
        try {
            // sCache holds one path strategy per authority; emptying it makes the next lookup
            // build it afresh, and a missing field fails the run at once.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Every media source reports a 1000 ms duration and no preparation delay, so players
        // prepare without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * A user who accepted the agreement earlier (so what starts after it has started, as at such a launch)
     * and signs in with this phone number: the stand-in server's
     * sign-in answer goes through the app's own IntentLauncher.restartAfterLogin, which stores the session
     * and asks for the home screen (launch it with follow()).
     */
    public static void signIn(String mobile) {
        // Both steps come before the login, so the reply is handled as after an accepted
        // agreement.
        UserStore.setUsedDialogShown(true);
        MyApplication.instance.initAfterAgreement();
        // Used here for the base URL the server listens on.
        String base = StandInServer.start();
        try {
            OkHttpClient client = new OkHttpClient();
            // The mobile is concatenated into the JSON unescaped, so it must not contain quotes.
            String body = "{\"mobile\":\"" + mobile + "\",\"mobile_area\":\"86\",\"code\":\"1234\"}";
            Request request = new Request.Builder().url(base + "user/login_by_code_new")
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
            try (Response response = client.newCall(request).execute()) {
                // The session sits under values in the reply; try-with-resources closes the
                // response after reading.
                JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                LoginModel model = new Gson().fromJson(reply.get("values"), LoginModel.class);
                IntentLauncher.restartAfterLogin(RuntimeEnvironment.getApplication(), model);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Drops what the app keeps in statics, so that the next test's application starts afresh. */
    public static void shutDown() {
        // Gives queued main-looper work and background answers a moment before anything is torn
        // down.
        settle(200);
        for (ActivityController<? extends Activity> controller : LAUNCHED) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // An activity a test has already taken down part of the way.
            }
        }
        LAUNCHED.clear();
        // Released only when both the queue and its manager exist; the field is nulled either way.
        if (JobQueueHolder.instance != null && JobQueueHolder.instance.jobManager != null) {
            JobQueueHolder.instance.release();
        }
        JobQueueHolder.instance = null;
        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        // An open still under way on a background thread finishes first: Room's close would wait on it, and it on the close.
        db.getOpenHelper().getWritableDatabase();
        db.closeDatabase();
        AppComponentHolder.instance = null;
        RetrofitClient.instance = null;
        ApiManager.instance = null;
    }

    /** Lets the main looper run for about ms of app time, giving background work real time to answer. */
    public static void settle(long ms) {
        // Steps of 50 ms of looper time with 10 ms real sleeps: settle(1000) runs 20 steps, about
        // 200 ms real; other values round up, so 120 gives 3 steps and 0 gives only the final
        // idle.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
        // Runs whatever is due at the final looper time, including work posted during the last
        // sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (or fails after timeoutMs of real time). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked first, so one already true returns without moving the looper;
        // the deadline is real time, about 70 ms per round.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    /** Creates, starts and resumes the activity that intent names. */
    public static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // Recorded before setup, so an activity whose setup throws is still passed to
            // shutDown.
            LAUNCHED.add(controller);
            // setup() takes the activity through create, start, post-create, resume and visible
            // before returning it.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The manifest's launcher activity, started as the home screen starts it. */
    public static Activity launchApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return launch(intent);
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric removes the intent as it returns it, so each started activity is seen once.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to start another activity; its intent. */
    public static Intent nextStarted(long timeoutMs) {
        // A one-element array lets the lambda hand out the intent it consumed.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null, timeoutMs);
        return next[0];
    }

    /** Waits for the app to start another activity and launches it. */
    public static Activity follow(long timeoutMs) {
        return launch(nextStarted(timeoutMs));
    }

    /** The screen as the user sees it: the activity's window, with a showing dialog drawn over it. */
    public static Bitmap capture(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A view not yet laid out has zero size and createBitmap rejects zero, so each side is at
        // least 1.
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            // Dims the window under the dialog with translucent black, then draws the dialog
            // centred over it.
            canvas.drawARGB(0x66, 0, 0, 0);
            canvas.save();
            // Centring offset: a 1080-wide window and an 800-wide dialog give x = 140.
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** A photo on the phone: a PNG of one colour in the app's cache folder. */
    public static File photo(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return save(bitmap, new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
    }

    /** The photo picker (PictureSelector) the app opened hands the user's pick of these photos back to its caller. */
    public static void pickPhotos(File... photos) {
        // Waits up to 5 s for the picker the app started and consumes its intent; anything other
        // than a PictureSelector activity fails.
        String picker = nextStarted(5000).getComponent().getClassName();
        if (!picker.startsWith("com.luck.picture")) {
            throw new AssertionError(picker);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File photo : photos) {
            picked.add(LocalMedia.generateLocalMedia(RuntimeEnvironment.getApplication(), photo.getAbsolutePath()));
        }
        // The picker activity is never launched: its result listener is called directly, so the
        // app receives the list as the user's pick.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    public static File save(Bitmap bitmap, File file) {
        // Creates the folder if needed; PNG is lossless, so the quality of 100 has no effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of throwing, so the caller's loop goes on and
            // can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
