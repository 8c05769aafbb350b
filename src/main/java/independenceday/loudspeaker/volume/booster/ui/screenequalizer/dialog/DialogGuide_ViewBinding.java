/*
 * Wires the guide dialog's button to ads() with a debouncing click listener, searching the dialog
 * window's decor view. unbind removes that listener and can run only once.
 */
package independenceday.loudspeaker.volume.booster.ui.screenequalizer.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import independenceday.loudspeaker.volume.booster.R;

public class DialogGuide_ViewBinding implements Unbinder {
  private DialogGuide target;

  private View btnAdsView;

  @UiThread
  public DialogGuide_ViewBinding(DialogGuide target) {
    // The decor view holds the button only after setContentView, so this must run after the dialog
    // has been created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogGuide_ViewBinding(final DialogGuide target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ads, "method 'ads'");
    btnAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ads();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second unbind, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAdsView.setOnClickListener(null);
    btnAdsView = null;
  }
}
