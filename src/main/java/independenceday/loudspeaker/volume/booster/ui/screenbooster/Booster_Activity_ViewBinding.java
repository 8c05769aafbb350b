/*
 * Connects Booster_Activity to its layout through ButterKnife. It fills the boost button, the four
 * check icons, the play area and the ring fields, and attaches click listeners that call the
 * matching activity methods. Each clickable view is also kept in a field so unbind can detach its
 * listener. unbind nulls the activity's fields and may run only once.
 */
package independenceday.loudspeaker.volume.booster.ui.screenbooster;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import independenceday.loudspeaker.volume.booster.R;

public class Booster_Activity_ViewBinding implements Unbinder {
  private Booster_Activity target;

  private View btnBoosterView;

  private View rlMediaView;

  private View rlNotifyView;

  private View rlPhoneView;

  private View rlAlarmView;

  @UiThread
  public Booster_Activity_ViewBinding(Booster_Activity target) {
    // Searches the window's decor view, so it works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Booster_Activity_ViewBinding(final Booster_Activity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the btnBooster field and its click method; the description names both
    // in any missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_boost_now, "field 'btnBooster' and method 'boosterVolume'");
    target.btnBooster = Utils.castView(view, R.id.btn_boost_now, "field 'btnBooster'", Button.class);
    btnBoosterView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until its posted
    // re-enable runs on the main thread, so a second tap in the same pass doesn't call
    // boosterVolume again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boosterVolume();
      }
    });
    target.ivCheckAlarm = Utils.findRequiredViewAsType(source, R.id.iv_check_alarm, "field 'ivCheckAlarm'", ImageView.class);
    target.ivCheckMedia = Utils.findRequiredViewAsType(source, R.id.iv_check_media, "field 'ivCheckMedia'", ImageView.class);
    target.ivCheckNotify = Utils.findRequiredViewAsType(source, R.id.iv_check_notify, "field 'ivCheckNotify'", ImageView.class);
    target.ivCheckPhone = Utils.findRequiredViewAsType(source, R.id.iv_check_phone, "field 'ivCheckPhone'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", RelativeLayout.class);
    target.ivRound = Utils.findRequiredViewAsType(source, R.id.iv_round, "field 'ivRound'", ImageView.class);
    // The rows have no field, only a click method, so only the view is found and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_media, "method 'checkMedia'");
    rlMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMedia();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "method 'checkNotify'");
    rlNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'checkPhone'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm, "method 'checkAlarm'");
    rlAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAlarm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Booster_Activity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBooster = null;
    target.ivCheckAlarm = null;
    target.ivCheckMedia = null;
    target.ivCheckNotify = null;
    target.ivCheckPhone = null;
    target.ivPlay = null;
    target.ivRound = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // unbound activity.
    btnBoosterView.setOnClickListener(null);
    btnBoosterView = null;
    rlMediaView.setOnClickListener(null);
    rlMediaView = null;
    rlNotifyView.setOnClickListener(null);
    rlNotifyView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlAlarmView.setOnClickListener(null);
    rlAlarmView = null;
  }
}
