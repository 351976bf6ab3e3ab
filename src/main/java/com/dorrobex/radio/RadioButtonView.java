/*
 * A form radio button with no default circle and a background from DrawableFactory. getItem
 * reports its name with the value stored as a tag under R.color.notification_action_color_filter,
 * or "on" when that tag is missing. reset only unchecks it.
 */
package com.dorrobex.radio;

import android.content.Context;
import android.widget.RadioButton;

import com.dorrobex.engine.support.ViewSupport;
import com.dorrobex.engine.view.ViewInfo;
import com.dorrobex.engine.view.data.KeyValue;
import com.dorrobex.engine.view.drawable.DrawableFactory;
import com.dorrobex.engine.view.drawable.background.BackgroundDrawable;
import com.dorrobex.engine.view.widget.form.FormControl;
import com.dorrobex.engine.view.widget.form.FormInput;
import com.wancll.kdz.R;

public class RadioButtonView extends RadioButton implements FormControl, FormInput {

    private BackgroundDrawable background;

    public RadioButtonView(Context context) {
        super(context);
        ViewSupport.setup(this);
        setButtonDrawable(null);//隐藏小圆圈
        background = DrawableFactory.create(5);
        setBackground(background);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public KeyValue getItem() {
        String keyName = ViewInfo.getName(this);
        if (keyName == null) {
            return null;
        }
        // A tagged button reports its tag whether it is checked or not; an untagged one reports
        // only when checked.
        String itemVal = (String) getTag(R.color.notification_action_color_filter);
        if (itemVal == null && !isChecked()) {
            //未设置标记下，只返回选中项
            return null;
        }
        if (itemVal == null) {
            itemVal = "on";
        }
        return new KeyValue(keyName, itemVal);
    }

    @Override
    public void reset() {
        setChecked(false);
    }

    @Override
    public String toString() {

        return "[radio]";
    }
}
