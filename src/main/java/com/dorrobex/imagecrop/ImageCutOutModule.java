/*
 * Exposes a native crop view over a local image to the script layer. openCropView decodes the file
 * and inserts a CropImageView sized from the call's rect. clipImage replaces the shown image with
 * the cropped region, and saveImage writes the latest image as PNG into the cache directory and
 * returns its path. hideCropView, showCropView, closeCropView, clipImage and saveImage fail with
 * an error reply until openCropView has created the view. Every reply is a JSON status object
 * built by successPublic or errorPublic.
 */
package com.dorrobex.imagecrop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one crop view at a time. currentBitmap is the latest image, either the opened one or the
 * last crop, and saveImage writes it.
 */
public class ImageCutOutModule extends UZModule {
    /**
     * Set by openCropView and cleared by closeCropView; while it is null, every jsmethod except
     * openCropView answers with the error "openCropView is not runing".
     */
    private CropImageView cropImageView = null;
    private Bitmap currentBitmap = null;

    public ImageCutOutModule(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_openCropView(UZModuleContext uzModuleContext) {
        String filePath = uzModuleContext.optString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            errorPublic(uzModuleContext, "filePath is null");
            return;
        }

        // Paths that do not start with a slash go through makeRealPath first; absolute paths are
        // used as given.
        if (!filePath.startsWith("/")) {
            filePath = makeRealPath(filePath);
        }

        // getRealPath returns null only when an asset copy throws; any other unusable path is left
        // to the bitmap check below.
        File realPath = getRealPath(filePath);
        if (realPath == null) {
            errorPublic(uzModuleContext, "filePath not find");
            return;
        }
        Bitmap bitmap = UZUtility.getLocalImage(realPath.getPath());
        if (bitmap == null) {
            errorPublic(uzModuleContext, "filePath not find");
            return;
        }
        String fixedOn = uzModuleContext.optString("fixedOn");
        // fixed defaults to true when the caller omits it; together with fixedOn it chooses which
        // insertViewToCurWindow overload places the view.
        boolean fixed = uzModuleContext.optBoolean("fixed", true);
        // Only one crop view exists at a time: an earlier one is removed from the window before
        // the new one is built.
        if (cropImageView != null) {
            removeViewFromCurWindow(cropImageView);
            cropImageView = null;
        }
        cropImageView = new CropImageView(uzModuleContext.getContext());
        cropImageView.setShowMagnifier(false);
        cropImageView.setAutoScanEnable(false);
        cropImageView.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams rlpByContext = RectUtils.getRlpByContext(uzModuleContext);
        // A non-fixed view goes through the five-argument insertViewToCurWindow overload with an
        // extra true flag.
        if (fixed) {
            insertViewToCurWindow(cropImageView, rlpByContext, fixedOn, fixed);
        } else {
            insertViewToCurWindow(cropImageView, rlpByContext, fixedOn, fixed, true);
        }
        cropImageView.setImageToCrop(bitmap);
        // The opened image becomes currentBitmap, so saveImage without any clipImage writes the
        // original image.
        currentBitmap = bitmap;
        successPublic(uzModuleContext, true);
    }

    public void jsmethod_hideCropView(UZModuleContext uzModuleContext) {
        if (cropImageView == null) {
            errorPublic(uzModuleContext, "openCropView is not runing");
            return;
        }
        cropImageView.setVisibility(View.INVISIBLE);
        successPublic(uzModuleContext, true);
    }

    public void jsmethod_showCropView(UZModuleContext uzModuleContext) {
        if (cropImageView == null) {
            errorPublic(uzModuleContext, "openCropView is not runing");
            return;
        }
        cropImageView.setVisibility(View.VISIBLE);
        successPublic(uzModuleContext, true);
    }

    public void jsmethod_closeCropView(UZModuleContext uzModuleContext) {
        if (cropImageView == null) {
            errorPublic(uzModuleContext, "openCropView is not runing");
            return;
        }
        removeViewFromCurWindow(cropImageView);
        cropImageView = null;
        successPublic(uzModuleContext, true);
    }

    public void jsmethod_clipImage(UZModuleContext uzModuleContext) {
        if (cropImageView == null) {
            errorPublic(uzModuleContext, "openCropView is not runing");
            return;
        }
        // The cropped region is shown again as the new image, so repeated clipImage calls each
        // crop the result of the previous one.
        Bitmap bitmap = cropImageView.crop();
        cropImageView.setImageToCrop(bitmap);
        currentBitmap = bitmap;
        successPublic(uzModuleContext, true);
    }

    public void jsmethod_saveImage(UZModuleContext uzModuleContext) {
        if (cropImageView == null) {
            errorPublic(uzModuleContext, "openCropView is not runing");
            return;
        }
        // The file is named by the current time in milliseconds plus .png under the cache
        // directory, so two saves in the same millisecond would share one name.
        String savePath = makeRealPath("cache://") + (new Date()).getTime() + ".png";
        boolean isSuccess = false;
        try {
            File saveFile = new File(savePath);
            OutputStream stream = new FileOutputStream(saveFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value 80.
            currentBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
            stream.close();
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The flag is set only after close returns, so an IOException from opening, writing or
        // closing the stream all lead to the error reply.
        if (isSuccess) {
            successPublic(uzModuleContext, "imagePath", savePath);
        } else {
            errorPublic(uzModuleContext, "save png pic fail");
        }
    }

    /**
     * Replies with a single status field; a null context is skipped without error.
     */
    public void successPublic(UZModuleContext uzModuleContext, boolean status) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (uzModuleContext != null) {
            uzModuleContext.success(ret, false);
        }
    }

    /**
     * Replies with status true plus one extra string field, as saveImage does with imagePath.
     */
    public void successPublic(UZModuleContext uzModuleContext, String key, String val) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (uzModuleContext != null) {
            uzModuleContext.success(ret, false);
        }
    }

    public void successPublic(UZModuleContext uzModuleContext, JSONObject jsonObject) {
        if (uzModuleContext != null) {
            uzModuleContext.success(jsonObject, false);
        }
    }

    /**
     * Error replies carry status false in the result object and the message under msg in a
     * separate error object.
     */
    public void errorPublic(UZModuleContext uzModuleContext, String errorMsg) {
        JSONObject ret = new JSONObject();
        JSONObject err = new JSONObject();
        try {
            ret.put("status", false);
            err.put("msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (uzModuleContext != null) {
            uzModuleContext.error(ret, err, false);
        }
    }

    public File getRealPath(final String path) {
        File filePath;
        if (path.contains("android_asset")) {
            final String substring = path.substring(path.lastIndexOf('/') + 1, path.length()).toLowerCase();
            filePath = new File(this.makeRealPath("cache://"), substring);
            // An existing cache copy is reused without comparing contents, so two assets with the
            // same lower-cased file name share one cached file.
            if (!filePath.exists()) {
                try {
                    final InputStream guessInputStream = UZUtility.guessInputStream(path);
                    // When no stream is found, the File is still returned even though nothing was
                    // written to it.
                    if (guessInputStream != null) {
                        this.copy(guessInputStream, filePath);
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        } else if (path.contains("file://")) {
            filePath = new File(substringAfter(path, "file://"));
        } else {
            filePath = new File(path);
        }
        return filePath;
    }

    /**
     * Copies in 1 KB chunks until read returns -1. The finally block then closes the input, and
     * the nested finally closes the output even if closing the input throws.
     */
    private void copy(InputStream input, File target) throws Exception {
        FileOutputStream output = null;

        try {
            output = new FileOutputStream(target);
            if (!target.exists()) {
                target.createNewFile();
            }

            byte[] buffer = new byte[1024];

            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    return;
                }

                output.write(buffer, 0, read);
            }
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } finally {
                if (output != null) {
                    output.close();
                }
            }
        }
    }

    public static String substringAfter(final String str, final String separator) {
        if (isEmpty(str)) {
            return str;
        }
        if (separator == null) {
            return "";
        }
        final int pos = str.indexOf(separator);
        if (pos == -1) {
            return "";
        }
        return str.substring(pos + separator.length());
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
