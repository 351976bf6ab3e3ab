/*
 * Renders a radio group for an element named "size" and drives it as a user would, printing what
 * the page would see. The two clicks should print "change: {value=s}" then "change: {value=l}",
 * then "item: size=l" with only Large checked, and then "item after reset: null", because reset
 * unchecks every radio without firing change.
 */
import android.app.Activity;

import com.dorrobex.engine.Engine;
import com.dorrobex.engine.ViewNode;
import com.dorrobex.engine.dom.Element;
import com.dorrobex.radio.RadioButtonView;
import com.dorrobex.radio.RadioGroupComponent;
import com.dorrobex.radio.RadioGroupView;
import com.wancll.kdz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's part for the radio-group component: a named radio-group element rendered by the
 * component, two valued radios, "change" bound, a user's two picks, the form item and reset.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioGroupExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadioGroupComponent component = new RadioGroupComponent(new Engine(activity));
        Element element = new Element();
        element.setAttribute("name", "size");
        element.addEventListener("change", (type, data) -> System.out.println(type + ": " + data));
        // Render, unlike createView alone, links the view to the element, and the group reads its
        // name and its change listeners through that link; an unlinked group fires nothing and
        // gives no item.
        RadioGroupView group = (RadioGroupView) new ViewNode(element).render(component);
        // Binds the change event; left unbound, or bound with false, picks fire nothing.
        component.setAttribute("onchange", group, "change", true);

        RadioButtonView small = radio(activity, "Small", "s");
        RadioButtonView large = radio(activity, "Large", "l");
        group.addView(small);
        group.addView(large);
        activity.setContentView(group);

        small.performClick();
        large.performClick();
        System.out.println("item: " + group.getItem());
        group.reset();
        System.out.println("item after reset: " + group.getItem());
    }

    private static RadioButtonView radio(Activity activity, String text, String value) {
        RadioButtonView radio = new RadioButtonView(activity);
        radio.setText(text);
        // The tag under this key is the radio's value; an untagged radio would send an empty value
        // and give the item size=on.
        radio.setTag(R.color.notification_action_color_filter, value);
        return radio;
    }
}
