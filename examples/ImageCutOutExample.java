import android.app.Activity;

import com.dorrobex.imagecrop.ImageCutOutModule;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/**
 * APICloud's part for the image crop module: a page window in an Activity, the module on it, and
 * the calls a page makes on the image named by -Dimage, printing each callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCutOutExample {
    private Activity activity;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView window = new UZWebView(activity);
        activity.setContentView(window);
        ImageCutOutModule module = new ImageCutOutModule(window);

        JSONObject open = new JSONObject().put("filePath", System.getProperty("image"))
                .put("rect", new JSONObject().put("x", 0).put("y", 0).put("w", "auto").put("h", 300));
        call("openCropView", module::jsmethod_openCropView, open);
        call("clipImage", module::jsmethod_clipImage, new JSONObject());
        call("saveImage", module::jsmethod_saveImage, new JSONObject());
        call("closeCropView", module::jsmethod_closeCropView, new JSONObject());
    }

    private void call(String name, Consumer<UZModuleContext> method, JSONObject params) {
        method.accept(new UZModuleContext(params, activity,
                (ret, err) -> System.out.println(name + ": ret=" + ret + " err=" + err)));
    }
}
