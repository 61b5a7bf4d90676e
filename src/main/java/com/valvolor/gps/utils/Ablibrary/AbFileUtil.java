package com.valvolor.gps.utils.Ablibrary;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class AbFileUtil {

    /** The app's download folder, ending with a separator so a file name can follow. */
    public static String getFileDownloadDir(Context context) {
        File dir = context.getExternalFilesDir("download");
        if (dir == null)
            dir = new File(context.getFilesDir(), "download");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Creates the file and its folders; true when the file exists afterwards. */
    public static boolean createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null)
                parent.mkdirs();
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
