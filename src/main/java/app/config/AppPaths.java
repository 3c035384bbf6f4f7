/*
 * Upload and image folders under MyApplication.c's files directory, fixed once when the class
 * loads.
 */
package app.config;

import com.rallarex.basisframe.MyApplication;

public class AppPaths {

    public static final String fileDir = MyApplication.c.getFilesDir() + "/upload";

    public static final String imageDir = MyApplication.c.getFilesDir() + "/imgs";
}
