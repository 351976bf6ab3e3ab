/*
 * Tests the radio group and its radios as form controls bound to engine elements. setUp renders
 * the group for an element named "size" so that the view is linked to it, binds change, and
 * records each change event's data as a string. Tests then compare the sequence of events and the
 * group's name=value item. Radios carry their value in a tag. User clicks fire change, while reset
 * and unchecking from code fire nothing.
 */
package com.dorrobex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrobex.engine.Engine;
import com.dorrobex.engine.ViewNode;
import com.dorrobex.engine.dom.Element;
import com.dorrobex.engine.view.data.KeyValue;
import com.wancll.kdz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioGroupTest {
    private Activity activity;
    private RadioGroupComponent component;
    private Element element;
    private RadioGroupView group;
    /**
     * Each change event's data as the map's toString, in the order fired, for example {value=s}.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        component = new RadioGroupComponent(new Engine(activity));
        element = new Element();
        element.setAttribute("name", "size");
        element.addEventListener("change", (type, data) -> events.add(data.toString()));
        group = (RadioGroupView) new ViewNode(element).render(component);
        component.setAttribute("onchange", group, "change", true);
        activity.setContentView(group);
    }

    private RadioButtonView radio(String value) {
        RadioButtonView radio = new RadioButtonView(activity);
        // A null value leaves the radio untagged; the event then sends an empty value and the item
        // uses on.
        if (value != null) {
            radio.setTag(R.color.notification_action_color_filter, value);
        }
        return radio;
    }

    private static String item(KeyValue item) {
        // Null-safe, so tests can compare a missing item with null.
        return item == null ? null : item.toString();
    }

    @Test
    public void userPicksKeepOneCheckedFireChangeAndGiveTheItem() {
        RadioButtonView small = radio("s");
        RadioButtonView large = radio("l");
        group.addView(small);
        group.addView(large);
        small.performClick();
        // Clicking Large unchecks Small, and each click fires once, in click order.
        large.performClick();
        assertFalse(small.isChecked());
        assertTrue(large.isChecked());
        assertEquals(List.of("{value=s}", "{value=l}"), events);
        assertEquals("size=l", item(group.getItem()));
    }

    @Test
    public void resetLeavesNoneCheckedNoItemAndFiresNothing() {
        RadioButtonView small = radio("s");
        group.addView(small);
        small.performClick();
        events.clear();
        group.reset();
        assertFalse(small.isChecked());
        assertNull(group.getItem());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aRadioUncheckedFromOutsideLeavesNoItemAndFiresNothing() {
        RadioButtonView small = radio("s");
        group.addView(small);
        small.performClick();
        events.clear();
        // Unchecking from code leaves the group with no checked radio, so there is no item, and no
        // change fires.
        small.setChecked(false);
        assertNull(group.getItem());
        assertTrue(events.isEmpty());
    }

    @Test
    public void radiosInsideAContainerAreOneGroup() {
        LinearLayout box = new LinearLayout(activity);
        RadioButtonView small = radio("s");
        RadioButtonView large = radio("l");
        box.addView(small);
        box.addView(large);
        // The radios sit one level down, inside a plain LinearLayout, yet the group still keeps
        // only one of them checked.
        group.addView(box);
        small.performClick();
        large.performClick();
        assertFalse(small.isChecked());
        assertEquals("size=l", item(group.getItem()));
    }

    @Test
    public void aLaterCheckedRadioWinsEvenWithoutAnId() {
        // None of these radios has a view id. Adding an already checked radio unchecks the one
        // checked before, so the later one wins.
        RadioButtonView small = radio("s");
        small.setChecked(true);
        group.addView(small);
        RadioButtonView medium = radio("m");
        medium.setChecked(true);
        group.addView(medium);
        assertFalse(small.isChecked());
        assertEquals("size=m", item(group.getItem()));

        RadioButtonView large = radio("l");
        group.addView(large);
        large.performClick();
        assertFalse(medium.isChecked());
        assertEquals("size=l", item(group.getItem()));
    }

    @Test
    public void aRemovedRadioNoLongerAffectsTheGroupAndTheCallersListenerHearsIt() {
        List<String> heard = new ArrayList<>();
        // The caller's listener is set after the group exists; the group must still track radios
        // added later and still pass each add and remove on to it.
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                heard.add("added " + child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                heard.add("removed " + child);
            }
        });
        RadioButtonView small = radio("s");
        RadioButtonView large = radio("l");
        group.addView(small);
        group.addView(large);
        large.performClick();
        group.removeView(large);
        // Large was checked; once it is removed it no longer counts, so no item is left.
        assertNull(group.getItem());
        small.performClick();
        // Large is unchecked first because clicking a checked radio does not change it. The click
        // then checks Large again, but since it is outside the group, Small stays checked and no
        // event fires.
        large.setChecked(false);
        large.performClick();
        assertTrue(small.isChecked());
        assertEquals("size=s", item(group.getItem()));
        assertEquals(List.of("{value=l}", "{value=s}"), events);
        assertEquals(List.of("added [radio]", "added [radio]", "removed [radio]"), heard);
    }

    @Test
    public void changeCarriesAnEmptyValueForAnUntaggedRadioAndTheViewsEventData() {
        // The element's data- attributes join the event data after value, with the prefix dropped.
        element.setAttribute("data-form", "order");
        RadioButtonView plain = radio(null);
        group.addView(plain);
        plain.performClick();
        assertEquals(List.of("{value=, form=order}"), events);
        // An untagged radio sends an empty value but gives on as its item value.
        assertEquals("size=on", item(group.getItem()));
    }

    @Test
    public void nothingFiresUnboundOrWithoutAnElement() {
        // With change unbound, the click fires nothing.
        component.setAttribute("onchange", group, "change", false);
        RadioButtonView small = radio("s");
        group.addView(small);
        small.performClick();

        // createView alone does not link the view to the element, so this group has no listeners
        // and no name. The radio still checks, but no event fires and there is no item.
        RadioGroupView loose = (RadioGroupView) component.createView(new ViewNode(element));
        component.setAttribute("onchange", loose, "change", true);
        RadioButtonView large = radio("l");
        loose.addView(large);
        large.performClick();
        assertTrue(large.isChecked());
        assertTrue(events.isEmpty());
        assertNull(loose.getItem());
    }

    @Test
    public void anUnnamedGroupGivesNoItem() {
        // With no name, the group gives no item even with a radio checked.
        element.getAttributes().remove("name");
        RadioButtonView small = radio("s");
        group.addView(small);
        small.performClick();
        assertNull(group.getItem());
    }

    @Test
    public void aRadioGivesItsOwnItemByItsRules() {
        RadioButtonView tagged = radio("s");
        // A radio not linked to an element has no name, so it gives no item even with a value.
        assertNull(tagged.getItem());
        Element own = new Element();
        own.setAttribute("name", "gift");
        new ViewNode(own).link(tagged);
        assertEquals("gift=s", item(tagged.getItem()));

        RadioButtonView plain = radio(null);
        new ViewNode(own).link(plain);
        // An untagged radio gives an item only when checked, with value on.
        assertNull(plain.getItem());
        plain.setChecked(true);
        assertEquals("gift=on", item(plain.getItem()));
        plain.reset();
        assertFalse(plain.isChecked());
        assertEquals(5, plain.getType());
    }

    @Test
    public void aRadioDrawsCheckedAndUncheckedApart() {
        RadioButtonView radio = radio("s");
        int unchecked = drawnColor(radio);
        radio.setChecked(true);
        assertTrue(unchecked != drawnColor(radio));
    }

    private static int drawnColor(View view) {
        // Measures and lays out at exactly 100x40 so the view has a size to draw at. Pixel (1,1)
        // then shows what is drawn near its corner, which must differ between checked and
        // unchecked.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 40);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(100, 40,
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(1, 1);
    }
}
