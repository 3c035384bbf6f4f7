/*
 * Dagger factory that supplies the Activity hosting the fragment held by a FragmentModule, and
 * throws rather than hand out null.
 */
package app.activity.provider;

import android.app.Activity;

import java.util.Objects;

public final class ActivityFactory implements dagger.internal.Factory<Activity> {
    public final FragmentModule module;

    public ActivityFactory(FragmentModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        Activity activity = module.getActivity();
        // Fragment.getActivity() is null while the fragment is detached, so get() throws
        // NullPointerException with this message in that state.
        Objects.requireNonNull(activity, "Cannot return null from a non-@Nullable @Provides method");
        return activity;
    }

    public static dagger.internal.Factory<Activity> create(FragmentModule module) {
        return new ActivityFactory(module);
    }
}
