/*
 * Binds the dialog's recycler view field and wires the view with id layout to onLayout through a
 * debouncing listener. unbind nulls the field, removes the listener, and throws if it is called
 * twice.
 */
package independenceday.loudspeaker.volume.booster.ui.screenequalizer.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.customview.CustomRecyclerView;

public class DialogTipEqualizer_ViewBinding implements Unbinder {
  private DialogTipEqualizer target;

  private View layoutView;

  @UiThread
  public DialogTipEqualizer_ViewBinding(DialogTipEqualizer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogTipEqualizer_ViewBinding(final DialogTipEqualizer target, View source) {
    this.target = target;

    View view;
    // The view is required: the lookup throws if the layout lacks rcv_equalizer or if that view is
    // not a CustomRecyclerView.
    target.rcvEqualizer = Utils.findRequiredViewAsType(source, R.id.rcv_equalizer, "field 'rcvEqualizer'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout, "method 'onLayout'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so this.target can be nulled first while the target's own
    // field is still cleared below.
    DialogTipEqualizer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvEqualizer = null;

    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
