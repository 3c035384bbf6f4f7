/*
 * Process-wide holder for the AppComponent: init builds it once from an AppModule around the given
 * Context, and getInstance throws until init has run.
 */
package app.di;

import android.content.Context;

import app.di.activity.AppComponent;
import app.di.activity.AppComponentImpl;

public class AppComponentHolder {

    public static volatile AppComponent instance;

    public static AppComponent getInstance() {
        if (instance == null) {
            throw new NullPointerException("GlobalAppComponent必须在application中进行init初始化");
        }
        return instance;
    }

    public static void init(Context context) {
        // Double-checked locking on the volatile field means only the first init builds the
        // component; later calls, even with another Context, are ignored.
        if (instance == null) {
            synchronized (AppComponentHolder.class) {
                if (instance == null) {
                    instance = AppComponentImpl.builder()
                            .setAppModule(new AppModule(context))
                            .build();
                }
            }
        }
    }

}
