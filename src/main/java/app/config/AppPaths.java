package app.config;

import com.rallarex.basisframe.MyApplication;

public class AppPaths {

    /**
     * Both paths are built once, at class load, from MyApplication.c, which must be set by then.
     */
    public static final String UPLOAD_DIR = MyApplication.c.getFilesDir() + "/upload";

    public static final String IMAGE_DIR = MyApplication.c.getFilesDir() + "/imgs";
}
