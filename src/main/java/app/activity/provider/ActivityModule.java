/*
 * Module that takes an Activity at construction and declares no fields or provider methods.
 */
package app.activity.provider;

import android.app.Activity;

/**
 * <br/>Describe: Activity注入用Module <br/>
 */
public class ActivityModule {

    public ActivityModule(Activity activity){
    }

}
