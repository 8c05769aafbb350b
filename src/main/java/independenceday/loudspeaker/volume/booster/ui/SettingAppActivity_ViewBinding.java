/*
 * Binds SettingAppActivity's four view fields to views found by id through ButterKnife and clears
 * them on unbind. findRequiredViewAsType throws if a view is missing or of the wrong type, naming
 * the field in the message.
 */
package independenceday.loudspeaker.volume.booster.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import independenceday.loudspeaker.volume.booster.R;

public class SettingAppActivity_ViewBinding implements Unbinder {
  private SettingAppActivity target;

  @UiThread
  public SettingAppActivity_ViewBinding(SettingAppActivity target) {
    // With no view given, the search covers the window's decor view, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAppActivity_ViewBinding(SettingAppActivity target, View source) {
    this.target = target;

    target.imBack = Utils.findRequiredViewAsType(source, R.id.imBack, "field 'imBack'", ImageView.class);
    target.loDiscover = Utils.findRequiredViewAsType(source, R.id.lo_Discover, "field 'loDiscover'", LinearLayout.class);
    target.loFloatBtn = Utils.findRequiredViewAsType(source, R.id.lo_FloatBtn, "field 'loFloatBtn'", LinearLayout.class);
    target.loShorCut = Utils.findRequiredViewAsType(source, R.id.lo_shorcut, "field 'loShorCut'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAppActivity target = this.target;
    // A second unbind fails fast rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.loDiscover = null;
    target.loFloatBtn = null;
    target.loShorCut = null;
  }
}
