package independenceday.loudspeaker.volume.booster.utils;

import android.content.Context;
import android.content.Intent;

public class SettingUtils {

    /**
     * Sends the action to this app's receivers, such as PlayMusicService's, with its text under
     * the extra "content".
     */
    public static void broadcastIntent(Context context, String action, String content) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("content", content);
        context.sendBroadcast(intent);
    }
}
