/*
 * Holds one Fragment and derives both that Fragment and its host Activity from it for the two
 * factories.
 */
package app.activity.provider;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * <br/>Describe: Fragment注入用<br/>
 */
public class FragmentModule {

    public Fragment fragment;

    public FragmentModule(Fragment fragment){
        this.fragment = fragment;
    }

    /**
     * Looked up on each call, so the result follows the fragment's current attachment.
     */
    public Activity getActivity(){
        return fragment.getActivity();
    }

    public Fragment getFragment(){
        return fragment;
    }
}
