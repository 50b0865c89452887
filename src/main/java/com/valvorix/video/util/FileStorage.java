package com.valvorix.video.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.FileUtil;
import com.valvorix.video.R;

import java.io.File;
import java.util.List;

/**
 * Where downloads and picked pictures are stored.
 */
public class FileStorage {

    private final File mPictureDir;

    public FileStorage() {
        mPictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        mPictureDir.mkdirs();
    }

    /**
     * The folder downloads go to: the one chosen in the download settings, else the app's movies
     * folder on the primary storage; null without external storage.
     */
    public static String getAppStorageFilePath(Context context) {
        String selected = PreferenceUtils.getString(context, context.getString(R.string.pref_key_storage_setting));
        if (!TextUtils.isEmpty(selected)) {
            return selected;
        }
        List<File> dirs = FileUtil.getExternalFileDirs(context, Environment.DIRECTORY_MOVIES);
        return dirs.isEmpty() ? null : dirs.get(0).getAbsolutePath();
    }

    /**
     * A new file for a photo taken for the avatar.
     */
    public File createIconFile() {
        return new File(mPictureDir, "icon_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A new file for the cropped avatar.
     */
    public File createCropFile() {
        return new File(mPictureDir, "crop_" + System.currentTimeMillis() + ".jpg");
    }
}
