/*
 * Turns hardware media button presses into the app's own "play", "next" and "previous" broadcasts,
 * sent through SettingUtils.broadcastIntent with an empty second argument.
 */
package independenceday.loudspeaker.volume.booster.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import independenceday.loudspeaker.volume.booster.utils.SettingUtils;

public class RemoteBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, even if the receiver is registered for more intents.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            // The extra may be absent, and a null key event is dropped the same way as an up
            // event.
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only the down event counts; the matching up event is ignored.
            if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return;
            }
            switch (keyEvent.getKeyCode()) {
                // Play/pause, next and previous are handled; stop and all other keys are ignored.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    SettingUtils.broadcastIntent(context, "play", "");
                    return;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                default:
                    return;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    SettingUtils.broadcastIntent(context, "next", "");
                    return;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    SettingUtils.broadcastIntent(context, "previous", "");
                    return;
            }
        }
    }
}
