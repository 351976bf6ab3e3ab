/*
 * Tests the image crop module through its page-facing jsmethod_ calls, each given a
 * UZModuleContext whose callback keeps the last ret and err in fields. The module shows the image
 * in a CropImageView added to the window, so tests read the window's children and that view's
 * drawable to see what a call did. setUp writes a 40x20 PNG into the files folder. openCropView
 * must come first, and after closeCropView every other call fails until the next open.
 */
package com.dorrobex.imagecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ImageCutOutModuleTest {
    private Activity activity;
    private UZWebView window;
    private ImageCutOutModule module;
    private File image;
    private JSONObject ret;
    private JSONObject err;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new UZWebView(activity);
        activity.setContentView(window);
        module = new ImageCutOutModule(window);
        // 40x20: left half red, right half blue.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        image = new File(activity.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void call(Consumer<UZModuleContext> method, String params) throws Exception {
        // Clears the last result first, so an assertion never reads the callback of an earlier
        // call; if a method does not call back, ret stays null and the assertions that follow
        // fail.
        ret = null;
        err = null;
        // The params strings use single quotes and bare keys, which org.json's parser accepts.
        method.accept(new UZModuleContext(new JSONObject(params), activity, (r, e) -> {
            ret = r;
            err = e;
        }));
    }

    private void open(String params) throws Exception {
        call(module::jsmethod_openCropView, params);
    }

    private void assertError(String msg) {
        // The default of true makes a result with no status fail this check rather than pass it.
        assertEquals(false, ret.optBoolean("status", true));
        assertEquals(msg, err.optString("msg"));
    }

    private CropImageView cropView() {
        // Exactly one child proves that a reopen replaced the old view rather than adding a second
        // one.
        assertEquals(1, window.getChildCount());
        return (CropImageView) window.getChildAt(0);
    }

    @Test
    public void openShowsTheImageInOneCropViewAndReopenReplacesIt() throws Exception {
        open("{filePath:'" + image.getPath() + "'}");
        assertTrue(ret.getBoolean("status"));
        assertNull(err);
        CropImageView first = cropView();
        assertEquals(40, first.getDrawable().getIntrinsicWidth());

        open("{filePath:'" + image.getPath() + "', fixed:false}");
        assertTrue(ret.getBoolean("status"));
        // A different instance: the second open built a new view in place of the first.
        assertTrue(cropView() != first);
    }

    @Test
    public void openTakesEachPathForm() throws Exception {
        File cached = new File(activity.getCacheDir(), "in-cache.png");
        assertTrue(image.renameTo(cached));
        open("{filePath:'cache://in-cache.png'}");
        assertTrue(ret.getBoolean("status"));
        assertTrue(cached.renameTo(image));
        open("{filePath:'fs://photo.png'}");
        assertTrue(ret.getBoolean("status"));
        open("{filePath:'file://" + image.getPath() + "'}");
        assertTrue(ret.getBoolean("status"));

        // Packaged assets are copied into the cache under their lower-cased name.
        open("{filePath:'widget://img/Photo.PNG'}");
        assertTrue(ret.getBoolean("status"));
        // A width of 8 shows that the view holds the packaged asset, not the 40-pixel photo.png of
        // the files folder.
        assertEquals(8, cropView().getDrawable().getIntrinsicWidth());
        assertTrue(new File(activity.getCacheDir(), "photo.png").exists());
    }

    @Test
    public void openPlacesTheViewByItsRect() throws Exception {
        open("{filePath:'" + image.getPath() + "'}");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropView().getLayoutParams();
        // With no rect, the view fills the window.
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, params.height);

        // Values may be numbers or strings, with or without px, and are truncated to whole pixels:
        // w '12.7' gives 12, left is x 10 plus marginLeft 5 = 15, top is y 3 plus marginTop 2.9,
        // truncated, = 5, and the unparsable marginBottom gives 0.
        open("{filePath:'" + image.getPath() + "', rect:{x:10, y:'3px', w:'12.7', h:'40px', marginLeft:5,"
                + " marginTop:'2.9', marginRight:7, marginBottom:'bad'}}");
        params = (RelativeLayout.LayoutParams) cropView().getLayoutParams();
        assertEquals(12, params.width);
        assertEquals(40, params.height);
        assertEquals(15, params.leftMargin);
        assertEquals(5, params.topMargin);
        assertEquals(7, params.rightMargin);
        assertEquals(0, params.bottomMargin);

        // The module also keeps the last params it built, which RectUtils.getRlpByCache hands back
        // with the same values.
        RelativeLayout.LayoutParams again = RectUtils.getRlpByCache();
        assertEquals(12, again.width);
        assertEquals(40, again.height);
        assertEquals(15, again.leftMargin);
        assertEquals(5, again.topMargin);
        assertEquals(7, again.rightMargin);
    }

    @Test
    public void hideAndShowKeepTheView() throws Exception {
        open("{filePath:'" + image.getPath() + "'}");
        call(module::jsmethod_hideCropView, "{}");
        assertTrue(ret.getBoolean("status"));
        // Hide makes the view INVISIBLE but keeps it in the window; show brings back the same view
        // with its image.
        assertEquals(View.INVISIBLE, cropView().getVisibility());
        call(module::jsmethod_showCropView, "{}");
        assertEquals(View.VISIBLE, cropView().getVisibility());
        assertEquals(40, cropView().getDrawable().getIntrinsicWidth());
    }

    @Test
    public void closeRemovesTheViewAndEndsEveryOtherCall() throws Exception {
        open("{filePath:'" + image.getPath() + "'}");
        call(module::jsmethod_closeCropView, "{}");
        assertTrue(ret.getBoolean("status"));
        // Close removes the view; after that, each call below, close included, reports the same
        // not-running message with status false.
        assertEquals(0, window.getChildCount());
        for (Consumer<UZModuleContext> method : java.util.List.<Consumer<UZModuleContext>>of(
                module::jsmethod_hideCropView, module::jsmethod_showCropView,
                module::jsmethod_closeCropView, module::jsmethod_clipImage, module::jsmethod_saveImage)) {
            call(method, "{}");
            assertError("openCropView is not runing");
        }
    }

    /** Drags the frame's corner nearest to image point (fromX, fromY) to image point (toX, toY). */
    private void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        // Runs pending main-looper work first, so the view is laid out and its image matrix is
        // current before points are mapped.
        shadowOf(Looper.getMainLooper()).idle();
        float[] points = {fromX, fromY, toX, toY};
        Matrix matrix = view.getImageMatrix();
        // Maps image coordinates to view coordinates in place, since touches arrive in view
        // coordinates.
        matrix.mapPoints(points);
        // A down on the corner, a move to the target and an up there, with rising event times,
        // make up one drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, points[2], points[3], 0));
    }

    @Test
    public void clipCutsTheDraggedFrameAndASecondClipNarrowsIt() throws Exception {
        open("{filePath:'" + image.getPath() + "'}");
        // Starting from a frame over the whole image, dragging the bottom-right corner from
        // (40,20) to (20,10) leaves the frame (0,0)-(20,10), all in the red half, so the clip is
        // 20x10 and even its last pixel (19,9) is red.
        drag(cropView(), 40, 20, 20, 10);
        call(module::jsmethod_clipImage, "{}");
        assertTrue(ret.getBoolean("status"));
        // Clipping replaces the shown image with the cut bitmap, so the next drag works on the
        // clipped image.
        Bitmap clipped = ((android.graphics.drawable.BitmapDrawable) cropView().getDrawable()).getBitmap();
        assertEquals(20, clipped.getWidth());
        assertEquals(10, clipped.getHeight());
        assertEquals(Color.RED, clipped.getPixel(19, 9));

        // On the 20x10 result, moving the top-left corner to (10,5) leaves a 10x5 frame, and save
        // writes that latest clip, not the original.
        drag(cropView(), 0, 0, 10, 5);
        call(module::jsmethod_clipImage, "{}");
        call(module::jsmethod_saveImage, "{}");
        Bitmap saved = BitmapFactory.decodeFile(ret.getString("imagePath"));
        assertEquals(10, saved.getWidth());
        assertEquals(5, saved.getHeight());
    }

    @Test
    public void saveWritesThePngInTheCacheOrFails() throws Exception {
        open("{filePath:'" + image.getPath() + "'}");
        // Saved without a clip, the file is the whole 40x20 image; pixel (30,10) lies in the blue
        // right half, and the name is digits plus .png in the cache folder.
        call(module::jsmethod_saveImage, "{}");
        assertTrue(ret.getBoolean("status"));
        File saved = new File(ret.getString("imagePath"));
        assertEquals(activity.getCacheDir(), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d+\\.png"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(40, bitmap.getWidth());
        assertEquals(Color.BLUE, bitmap.getPixel(30, 10));

        // A file where the cache folder should be makes the write fail.
        File cache = activity.getCacheDir();
        // The folder is emptied first because File.delete fails on a folder that still has
        // entries; createNewFile then puts a plain file at its path.
        for (File file : cache.listFiles()) {
            file.delete();
        }
        assertTrue(cache.delete());
        assertTrue(cache.createNewFile());
        call(module::jsmethod_saveImage, "{}");
        assertError("save png pic fail");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openRejectsAnEmptyMissingOrUndecodableFile() throws Exception {
        // An absent filePath, a missing file, a missing packaged asset and an undecodable file
        // each fail; only the first of these has its own message.
        open("{}");
        assertError("filePath is null");
        open("{filePath:'" + new File(activity.getFilesDir(), "missing.png").getPath() + "'}");
        assertError("filePath not find");
        open("{filePath:'widget://img/missing.png'}");
        assertError("filePath not find");
        File text = new File(activity.getFilesDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        open("{filePath:'" + text.getPath() + "'}");
        assertError("filePath not find");
        // None of the failed opens left a view in the window.
        assertEquals(0, window.getChildCount());
    }
}
