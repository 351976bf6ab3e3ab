/*
 * Keeps at most one radio button checked, whether the button is added directly or inside a
 * container added to the group. addView records each button and any checked id before the child is
 * attached. The hierarchy listener then gives each button the shared check listener, which
 * unchecks the previous button and notifies the OnRadioChangeListener. ignoreCheckChange is raised
 * around checks the group makes itself so they do not re-enter that listener.
 */
package com.dorrobex.radio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.dorrobex.engine.util.ViewWalker;
import com.dorrobex.engine.view.ViewInfo;
import com.dorrobex.engine.view.data.KeyValue;
import com.dorrobex.engine.view.widget.form.FormControl;
import com.dorrobex.engine.view.widget.layout.ContainerView;
import com.wancll.kdz.R;

import java.util.ArrayList;

public class RadioGroupView extends ContainerView implements FormControl {
    /**
     * Id of the current button, or -1 when none; it is resolved with findViewById, so it only
     * finds a button that is a descendant of this group.
     */
    private int checkedId = -1;
    /**
     * True while the group changes checks itself; CheckedChangeListener ignores every event then.
     */
    private boolean ignoreCheckChange = false;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private HierarchyListener hierarchyListener;
    private OnRadioChangeListener listener;
    /**
     * Every collected button; reset unchecks each one in this list.
     */
    private ArrayList<RadioButton> radioButtons;

    public RadioGroupView(Context context) {
        super(context);
        init();
    }

    private void setCheckedId(int id) {
        checkedId = id;
    }

    /**
     * Ids that do not resolve to a RadioButton inside this group are ignored.
     */
    private void setButtonChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    /**
     * Registers each RadioButton the walker visits inside a container that is being added.
     */
    private void collectButtons(ViewGroup group) {
        ViewWalker.walk(group, new ViewWalker.ViewVisitor(RadioButton.class) {
            public void visitButton(RadioButton radioButton) {
                addButton(radioButton);
            }

            @Override
            public void visit(View view) {
                visitButton((RadioButton) view);
            }
        });
    }

    /**
     * A checked button added later wins: the current one is unchecked first, then its id is
     * recorded. This runs before super.addView, so the new button has no group listener yet.
     * State is kept by id and looked up with findViewById, so a button left at View.NO_ID could
     * never be found. It gets a generated id first.
     */
    private void addButton(RadioButton radioButton) {
        if (radioButton.getId() == View.NO_ID) {
            radioButton.setId(View.generateViewId());
        }
        radioButtons.add(radioButton);
        if (radioButton.isChecked()) {
            uncheckCurrent();
            setCheckedId(radioButton.getId());
        }
    }

    private void attachListeners(ViewGroup group) {
        ViewWalker.walk(group, new ViewWalker.ViewVisitor(RadioButton.class) {
            public void visitButton(RadioButton radioButton) {
                attachListener(radioButton);
            }

            @Override
            public void visit(View view) {
                visitButton((RadioButton) view);
            }
        });
    }

    private void attachListener(RadioButton radioButton) {
        radioButton.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void init() {
        checkedChangeListener = new CheckedChangeListener();
        hierarchyListener = new HierarchyListener();
        radioButtons = new ArrayList<RadioButton>();
        // Calls super directly because the override below only stores a delegate, so the internal
        // listener stays installed.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * ignoreCheckChange stays true while unchecking, so the listener does not clear checkedId
     * itself; the caller then records the new id.
     */
    private void uncheckCurrent() {
        ignoreCheckChange = true;
        if (checkedId != -1) {
            setButtonChecked(checkedId, false);
        }
        ignoreCheckChange = false;
    }

    @Override
    public int getType() {
        return 6;
    }

    public void setOnCheckedListener(OnRadioChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Recording happens before super.addView fires onChildViewAdded and attaches the listener,
        // so a pre-checked button becomes current without any event.
        if (child instanceof RadioButton) {
            addButton((RadioButton) child);
        } else if (child instanceof ViewGroup) {
            collectButtons((ViewGroup) child);
        }
        super.addView(child, index, params);
    }

    @Override
    public KeyValue getItem() {
        String keyName = ViewInfo.getName(this);
        if (keyName == null) {
            return null;
        }
        // When checkedId is -1, getCheckedButton gives null because findViewById returns null for
        // View.NO_ID.
        RadioButton checked = getCheckedButton();
        if (checked == null) {
            return null;
        }
        String value = (String) checked.getTag(R.color.notification_action_color_filter);
        if (value == null) {
            value = "on";
        }
        return new KeyValue(keyName, value);
    }

    @Override
    public void reset() {
        // Unchecks every listed button without events or an OnRadioChangeListener call, then
        // clears the current id.
        ignoreCheckChange = true;
        for (RadioButton radioButton : radioButtons) {
            radioButton.setChecked(false);
        }
        ignoreCheckChange = false;
        setCheckedId(-1);
    }

    public RadioButton getCheckedButton() {
        return (RadioButton) findViewById(getCheckedId());
    }

    public int getCheckedId() {
        return checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Re-applies the recorded check after inflation with events suppressed; the id itself is
        // unchanged.
        if (checkedId != -1) {
            ignoreCheckChange = true;
            setButtonChecked(checkedId, true);
            ignoreCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // An outside listener is chained behind the internal one instead of replacing it.
        hierarchyListener.delegate = listener;
    }

    @Override
    public String toString() {
        return "[radio-group]";
    }

    /**
     * A check the group did not cause makes that button current. The previous button is
     * unchecked, the id is recorded, then the listener is told. Unchecking the current button
     * from outside leaves none current and tells no one.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (ignoreCheckChange) {
                return;
            }
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    setCheckedId(-1);
                }
                return;
            }
            uncheckCurrent();
            int id = buttonView.getId();
            setCheckedId(id);
            if (listener != null) {
                listener.onCheckedChange(RadioGroupView.this, buttonView);
            }
        }
    }

    /**
     * Attaches the shared check listener when a child is added to this group and detaches it when
     * one is removed, then forwards the call to any delegate.
     */
    private class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct children of this group are handled; buttons inside an added container
            // are reached by walking it.
            if (parent == RadioGroupView.this) {
                if (child instanceof RadioButton) {
                    attachListener((RadioButton) child);
                } else if (child instanceof ViewGroup) {
                    attachListeners((ViewGroup) child);
                }
            }
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // For a removed container, every button inside it has its listener detached.
            RadioButton radioButton = null;
            if (parent == RadioGroupView.this) {
                if (child instanceof RadioButton) {
                    radioButton = (RadioButton) child;
                } else if (child instanceof ViewGroup) {
                    ViewWalker.walk(child, new ViewWalker.ViewVisitor(RadioButton.class) {
                        @Override
                        public void visit(View view) {
                            ((RadioButton) view).setOnCheckedChangeListener(null);
                        }
                    });
                }
            }
            if (radioButton != null) {
                radioButton.setOnCheckedChangeListener(null);
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * Called only for checks the group did not make itself, after checkedId already holds the new
     * button's id.
     */
    public interface OnRadioChangeListener {
        void onCheckedChange(RadioGroupView radioGroup, CompoundButton checkedRadioButton);
    }
}
