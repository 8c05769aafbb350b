package independenceday.loudspeaker.volume.booster.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import independenceday.loudspeaker.volume.booster.utils.SettingUtils;

/**
 * Turns hardware media button presses into app broadcasts; only key-down events are handled so
 * each press fires once.
 */
public class RemoteBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Action 0 is KeyEvent.ACTION_DOWN; the matching up event is ignored.
            if (keyEvent == null || keyEvent.getAction() != 0) {
                return;
            }
            switch (keyEvent.getKeyCode()) {
                // 85 is play/pause, 87 next, 88 previous; 86 (stop) and all other keys are
                // ignored.
                case 85:
                    SettingUtils.broadcastIntent(context, "play", "");
                    return;
                case 86:
                default:
                    return;
                case 87:
                    SettingUtils.broadcastIntent(context, "next", "");
                    return;
                case 88:
                    SettingUtils.broadcastIntent(context, "previous", "");
                    return;
            }
        }
    }
}
