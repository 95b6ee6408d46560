/*
 * Binds the three toolbar views of a ToolbarActivity by id from a root view, and clears them again
 * on unbind.
 */
package vn.solvonix.doctor.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.solvonix.doctor.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or if the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBackImage = Utils.findRequiredViewAsType(source, R.id.image_toolbar_back, "field 'toolbarBackImage'", ImageView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.text_toolbar_title, "field 'toolbarText'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolbarActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarBackImage = null;
    target.toolbarText = null;
  }
}
