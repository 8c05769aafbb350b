package independenceday.loudspeaker.volume.booster.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class MediaUtils {

    /**
     * The album art embedded in the song's file, or null when it has none or cannot be read.
     */
    public static byte[] getAlbumart(String path, Context context) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.parse(path));
            return retriever.getEmbeddedPicture();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
