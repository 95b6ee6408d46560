/*
 * Binds a BaseConversationFragment's views, found under the given root view, into the fragment's
 * fields, and wires the mic toggle and the hang-up button to the fragment's methods. The
 * constructor does every lookup and attaches both listeners in one pass. unbind() reverses this by
 * nulling each field the constructor set and detaching both listeners. The binding keeps the
 * target and the two clickable views only so that unbind() can reach them, and unbind() may be
 * called once.
 */
package vn.solvonix.core.feature.call.conversation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.solvonix.core.ResourceIds;

public class BaseConversationFragment_ViewBinding implements Unbinder {
    private BaseConversationFragment target;

    private View micToggleView;
    private View hangupCallView;

    public BaseConversationFragment_ViewBinding(final BaseConversationFragment target, View source) {
        this.target = target;

        // Only the toolbar is optional, so a layout without toolbar_call leaves the field null;
        // the required lookups below fail when their view is missing.
        target.toolbar = Utils.findOptionalViewAsType(source, ResourceIds.IdRes.toolbar_call, "field 'toolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, ResourceIds.IdRes.toggle_mic, "field 'micToggle' and method 'changeMic'");
        target.micToggle = Utils.castView(view, ResourceIds.IdRes.toggle_mic, "field 'micToggle'", ToggleButton.class);
        // Kept so that unbind() can detach the checked-change listener.
        micToggleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes both the toggle and its new checked state, so changeMic does not need to
                // read the button back.
                target.changeMic(buttonView, isChecked);
            }
        });

        view = Utils.findRequiredView(source, ResourceIds.IdRes.image_button_hangup_call, "field 'hangupCallButton' and method 'hangupCall'");
        target.hangupCallButton = Utils.castView(view, ResourceIds.IdRes.image_button_hangup_call, "field 'hangupCallButton'", ImageButton.class);
        hangupCallView = view;
        // Butterknife's debouncing listener drops further clicks that arrive in quick succession,
        // so one tap ends the call once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.hangupCall();
            }
        });

        target.outgoingScreenLayout = Utils.findRequiredView(source, ResourceIds.IdRes.layout_outgoing_screen, "field 'outgoingScreenLayout'");
        target.opponentsNamesText = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.text_outgoing_opponents_names, "field 'opponentsNamesText'", TextView.class);
        target.ringingText = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.text_ringing, "field 'ringingText'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseConversationFragment target = this.target;
        // The target is nulled on the first call, so a second unbind() lands here and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.toolbar = null;
        target.micToggle = null;
        target.hangupCallButton = null;
        target.outgoingScreenLayout = null;
        target.opponentsNamesText = null;
        target.ringingText = null;

        ((CompoundButton) micToggleView).setOnCheckedChangeListener(null);
        micToggleView = null;
        hangupCallView.setOnClickListener(null);
        hangupCallView = null;
    }
}
