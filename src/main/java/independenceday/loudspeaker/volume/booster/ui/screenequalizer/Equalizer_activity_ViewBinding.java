/*
 * Connects the activity's fields and click handlers to its layout. The constructor looks up the
 * two labels and the pager. It wires the two tab rows to onEqualizer and onBassBooster through
 * debouncing listeners, which drop rapid repeat clicks. unbind undoes all of this, once.
 */
package independenceday.loudspeaker.volume.booster.ui.screenequalizer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import independenceday.loudspeaker.volume.booster.R;

public class Equalizer_activity_ViewBinding implements Unbinder {
  private Equalizer_activity target;

  private View llEqualizerView;

  private View llBassBoosterView;

  @UiThread
  public Equalizer_activity_ViewBinding(Equalizer_activity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Equalizer_activity_ViewBinding(final Equalizer_activity target, View source) {
    this.target = target;

    View view;
    target.tvBassBooster = Utils.findRequiredViewAsType(source, R.id.tv_bass_booster, "field 'tvBassBooster'", TextView.class);
    target.tvEqualizer = Utils.findRequiredViewAsType(source, R.id.tv_equalizer, "field 'tvEqualizer'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The row views are kept in fields only so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ll_equalizer, "method 'onEqualizer'");
    llEqualizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEqualizer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bass_booster, "method 'onBassBooster'");
    llBassBoosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBassBooster();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Equalizer_activity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBassBooster = null;
    target.tvEqualizer = null;
    target.viewPager = null;

    llEqualizerView.setOnClickListener(null);
    llEqualizerView = null;
    llBassBoosterView.setOnClickListener(null);
    llBassBoosterView = null;
  }
}
