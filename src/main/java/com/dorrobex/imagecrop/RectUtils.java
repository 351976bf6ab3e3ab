/*
 * Turns the optional rect object of a module call into RelativeLayout.LayoutParams. Each field is
 * read as a string and given a default, then parsed with parseCssPixel. If that gives zero, it is
 * parsed again as a plain number. The results stay in static fields, so getRlpByCache can rebuild
 * the same params later without a context; these fields are shared by every caller.
 */
package com.dorrobex.imagecrop;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

public class RectUtils {

    /**
     * Every field below is overwritten by each getRlpByContext call and read by getRlpByCache; all
     * of them are 0 before the first call.
     */
    public static int x;   //距离父组件左边的距离
    public static int y;   //距离父组件顶部的距离
    public static int w;   //矩形框宽度
    public static int h;   //矩形框高度
    public static int tm;   //矩形框距离父元素顶部的距离
    public static int bm;   //矩形框距离父元素底部的距离
    public static int lm;   //矩形框距离父元素左边的距离
    public static int rm;   //矩形框距离父元素右边的距离

    public static RelativeLayout.LayoutParams getRlpByContext(UZModuleContext moduleContext) {
        String xValue = null;   //距离父组件左边的距离
        String yValue = null;   //距离父组件顶部的距离
        String width = null;   //矩形框宽度
        String height = null;   //矩形框高度
        String marginTop = null;   //矩形框距离父元素顶部的距离
        String marginBottom = null;   //矩形框距离父元素底部的距离
        String marginLeft = null;   //矩形框距离父元素左边的距离
        String marginRight = null;   //矩形框距离父元素右边的距离

        // Without a rect object every string stays null: width and height become auto below, while
        // position and margins reach parseCssPixel as null.
        JSONObject obj = moduleContext.optJSONObject("rect");

        if (obj != null) {
            xValue = obj.optString("x");
            if (TextUtils.isEmpty(xValue)) {
                xValue = "0";
            }
            yValue = obj.optString("y");
            if (TextUtils.isEmpty(yValue)) {
                yValue = "0";
            }
            width = obj.optString("w");
            if (TextUtils.isEmpty(width)) {
                // A missing w or h becomes auto, which is passed to parseCssPixel like any other
                // value.
                width = "auto";
            }
            height = obj.optString("h");
            if (TextUtils.isEmpty(height)) {
                height = "auto";
            }

            marginTop = obj.optString("marginTop");
            if (TextUtils.isEmpty(marginTop)) {
                marginTop = "0";
            }
            marginLeft = obj.optString("marginLeft");
            if (TextUtils.isEmpty(marginLeft)) {
                marginLeft = "0";
            }
            marginRight = obj.optString("marginRight");
            if (TextUtils.isEmpty(marginRight)) {
                marginRight = "0";
            }
            marginBottom = obj.optString("marginBottom");
            if (TextUtils.isEmpty(marginBottom)) {
                marginBottom = "0";
            }
        }

        if (TextUtils.isEmpty(width)) {
            width = "auto";
        }
        if (TextUtils.isEmpty(height)) {
            height = "auto";
        }
        x = UZUtility.parseCssPixel(xValue);   //距离父组件左边的距离
        y = UZUtility.parseCssPixel(yValue);   //距离父组件顶部的距离

        w = UZUtility.parseCssPixel(width);   //矩形框宽度
        h = UZUtility.parseCssPixel(height);   //矩形框高度


        tm = UZUtility.parseCssPixel(marginTop);   //矩形框距离父元素顶部的距离
        lm = UZUtility.parseCssPixel(marginLeft);   //矩形框距离父元素左边的距离
        rm = UZUtility.parseCssPixel(marginRight);   //矩形框距离父元素右边的距离
        bm = UZUtility.parseCssPixel(marginBottom);   //矩形框距离父元素底部的距离

        // When parseCssPixel yields 0 for a non-empty string, parseStringInt re-reads it as a
        // float and truncates it, e.g. "12.7" gives 12 and unreadable text gives 0.
        if (x == 0 && !TextUtils.isEmpty(xValue)) {
            x = parseStringInt(xValue);
        }
        if (y == 0 && !TextUtils.isEmpty(yValue)) {
            y = parseStringInt(yValue);
        }


        // For auto this fallback gives 0, since Float.parseFloat cannot read it.
        if (w == 0 && !TextUtils.isEmpty(width)) {
            w = parseStringInt(width);
        }
        if (h == 0 && !TextUtils.isEmpty(height)) {
            h = parseStringInt(height);
        }

        if (tm == 0 && !TextUtils.isEmpty(marginTop)) {
            tm = parseStringInt(marginTop);
        }
        if (lm == 0 && !TextUtils.isEmpty(marginLeft)) {
            lm = parseStringInt(marginLeft);
        }
        if (rm == 0 && !TextUtils.isEmpty(marginRight)) {
            rm = parseStringInt(marginRight);
        }
        if (bm == 0 && !TextUtils.isEmpty(marginBottom)) {
            bm = parseStringInt(marginBottom);
        }
        // Left and top margins add position and margin, e.g. x 10 with marginLeft 5 gives
        // leftMargin 15; right and bottom take only their own margins.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.rightMargin = 0;
        rlp.rightMargin += rm;
        rlp.bottomMargin = 0;
        rlp.bottomMargin += bm;
        rlp.leftMargin = x;
        rlp.topMargin = y;
        rlp.leftMargin += lm;
        rlp.topMargin += tm;
        return rlp;
    }

    /**
     * Uses the static values left by the last getRlpByContext call and returns a new params object
     * on each call.
     */
    public static RelativeLayout.LayoutParams getRlpByCache() {

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.rightMargin = 0;
        rlp.rightMargin += rm;
        rlp.bottomMargin = 0;
        rlp.bottomMargin += bm;
        rlp.leftMargin = x;
        rlp.topMargin = y;
        rlp.leftMargin += lm;
        rlp.topMargin += tm;
        return rlp;
    }

    /**
     * Any parse failure, including a null value, falls back to 0; the int cast truncates toward
     * zero, so -3.9 becomes -3.
     */
    private static int parseStringInt(String value) {
        float number = 0;
        try {
            number = Float.parseFloat(value);
        } catch (Exception e) {
            value = "0";
            number = Float.parseFloat(value);
        }
        return (int) number;
    }


}
