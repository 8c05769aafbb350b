/*
 * Assigns VolumeDetails_Activity's five SeekBar fields from views found under a root view, using
 * ButterKnife's helpers. No listeners are attached here, so unbind only clears those fields; it
 * may run once, and a second call throws.
 */
package independenceday.loudspeaker.volume.booster.ui.screenplaymusic.fragment;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import independenceday.loudspeaker.volume.booster.R;

public class VolumeDetails_Activity_ViewBinding implements Unbinder {
  private VolumeDetails_Activity target;

  @UiThread
  public VolumeDetails_Activity_ViewBinding(VolumeDetails_Activity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeDetails_Activity_ViewBinding(VolumeDetails_Activity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the view is missing or is not a SeekBar.
    target.seekbarAlarm = Utils.findRequiredViewAsType(source, R.id.seekbar_alarm, "field 'seekbarAlarm'", SeekBar.class);
    target.seekbarMedia = Utils.findRequiredViewAsType(source, R.id.seekbar_media, "field 'seekbarMedia'", SeekBar.class);
    target.seekbarNotify = Utils.findRequiredViewAsType(source, R.id.seekbar_notify, "field 'seekbarNotify'", SeekBar.class);
    target.seekbarRing = Utils.findRequiredViewAsType(source, R.id.seekbar_ring, "field 'seekbarRing'", SeekBar.class);
    target.seekbarSystem = Utils.findRequiredViewAsType(source, R.id.seekbar_system, "field 'seekbarSystem'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeDetails_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarAlarm = null;
    target.seekbarMedia = null;
    target.seekbarNotify = null;
    target.seekbarRing = null;
    target.seekbarSystem = null;
  }
}
