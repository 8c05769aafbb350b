/*
 * Connects FragmentListMusic2's annotated fields to views found under a given root and routes taps
 * on loSort to target.sort(), using ButterKnife's helpers. Construct it after the layout is
 * inflated; unbind releases every reference it set and may be called only once.
 */
package independenceday.loudspeaker.volume.booster.ui.screenplaymusic.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import independenceday.loudspeaker.volume.booster.R;

public class FragmentListMusic2_ViewBinding implements Unbinder {
  private FragmentListMusic2 target;

  private View loSortView;

  @UiThread
  public FragmentListMusic2_ViewBinding(final FragmentListMusic2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout has no loSort view.
    view = Utils.findRequiredView(source, R.id.loSort, "field 'loSort' and method 'sort'");
    target.loSort = view;
    // Kept separately so that unbind can still detach the click listener after the target's field
    // has been cleared.
    loSortView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentListMusic2 target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loSort = null;
    target.lvSong = null;
    target.tvPosition = null;
    target.tvSort = null;

    loSortView.setOnClickListener(null);
    loSortView = null;
  }
}
