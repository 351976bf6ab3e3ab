package com.uzmap.pkg.uzkit;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the APICloud engine's utility class: the image, stream and CSS pixel helpers that
 * modules call.
 */
public class UZUtility {
    private static final String ASSET = "android_asset/";

    /** The decoded image, or null when the file is missing or not an image. */
    public static Bitmap getLocalImage(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** An android_asset path is opened through the app's AssetManager, anything else as a file. */
    public static InputStream guessInputStream(String path) throws IOException {
        int asset = path.indexOf(ASSET);
        if (asset >= 0) {
            return ActivityThread.currentApplication().getAssets().open(path.substring(asset + ASSET.length()));
        }
        return new FileInputStream(path);
    }

    /** "auto" is MATCH_PARENT, "12" and "12px" are 12, anything else (null too) is 0. */
    public static int parseCssPixel(String value) {
        if ("auto".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.endsWith("px") ? value.substring(0, value.length() - 2) : value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
