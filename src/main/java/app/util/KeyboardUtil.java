/*
 * Unwraps a context down to its activity and has AppUtils hide that activity's keyboard.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class KeyboardUtil {

    /**
     * Hides the soft keyboard of the activity behind the context (an activity or a view's
     * context); does nothing when there is none.
     */
    public static void hideKeyboard(Context context) {
        // Views inflated under a theme carry a ContextThemeWrapper, which is why the context is
        // unwrapped. The application context has no activity beneath it and ends the loop with
        // nothing found.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        AppUtils.hideKeyboard((Activity) context);
    }
}
