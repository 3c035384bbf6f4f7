/*
 * Dagger factory that hands out the Fragment stored in a FragmentModule, reading it from the
 * module on each get().
 */
package app.activity.provider;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class FragmentFactory implements dagger.internal.Factory<Fragment> {
    public final FragmentModule module;

    public FragmentFactory(FragmentModule module) {
        this.module = module;
    }

    @Override
    public Fragment get() {
        Fragment fragment = module.getFragment();
        // Throws NullPointerException when the module was built with a null fragment, so injected
        // callers never receive null.
        Objects.requireNonNull(fragment, "Cannot return null from a non-@Nullable @Provides method");
        return fragment;
    }

    public static dagger.internal.Factory<Fragment> create(FragmentModule module) {
        return new FragmentFactory(module);
    }
}
