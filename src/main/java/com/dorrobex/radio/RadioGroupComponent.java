/*
 * Provides the radio-group element, backed by a RadioGroupView. When a change handler is bound,
 * each new check in the group becomes a change event on that element. All other attribute types
 * are passed to ViewComponent.
 */
package com.dorrobex.radio;

import android.view.View;
import android.widget.CompoundButton;

import com.dorrobex.engine.Engine;
import com.dorrobex.engine.ViewNode;
import com.dorrobex.engine.dom.Element;
import com.dorrobex.engine.event.EventData;
import com.dorrobex.engine.view.ViewComponent;
import com.dorrobex.engine.view.ViewInfo;
import com.dorrobex.engine.view.data.Attributes;
import com.wancll.kdz.R;

public class RadioGroupComponent extends ViewComponent {

    public RadioGroupComponent(Engine context) {
        super(context);
    }

    @Override
    public View createView(ViewNode sender) {
        return createGroup(sender);
    }

    @Override
    public String getName() {
        return "radio-group";
    }

    protected void bindChangeEvent(RadioGroupView view, String type, boolean bind) {
        // The view holds a single listener, so binding replaces any earlier one and unbinding sets
        // it to null.
        view.setOnCheckedListener(!bind ? null : new RadioGroupView.OnRadioChangeListener() {
            @Override
            public void onCheckedChange(RadioGroupView radioGroup, CompoundButton checkedRadioButton) {
                Element ele = getElement(radioGroup);
                if (ele == null) {
                    return;
                }
                // The event value is the checked button's tag, or an empty string when untagged,
                // unlike getItem, which falls back to on.
                String val = (String) checkedRadioButton.getTag(R.color.notification_action_color_filter);
                if (val == null) {
                    val = "";
                }
                Attributes attributes = new Attributes();
                attributes.put("value", val);
                EventData eventData = ViewInfo.getEventData(radioGroup);
                if (eventData != null) {
                    // Event data stored on the group is added after value, and the combined
                    // attributes go out with the change event.
                    attributes.putAll(eventData);
                }
                ele.fireEvent("change", attributes);
            }
        });
    }

    @Override
    public void setAttribute(String name, View view, String type, boolean bind) {
        // Casts to RadioGroupView, so this component must only receive views made by createGroup.
        setAttribute(name, (RadioGroupView) view, type, bind);
    }

    public void setAttribute(String name, RadioGroupView view, String type, boolean bind) {
        if ("change".equals(type)) {
            bindChangeEvent(view, type, bind);
        } else {
            super.setAttribute(name, view, type, bind);
        }
    }

    public RadioGroupView createGroup(ViewNode sender) {
        return new RadioGroupView(getContext());
    }
}
