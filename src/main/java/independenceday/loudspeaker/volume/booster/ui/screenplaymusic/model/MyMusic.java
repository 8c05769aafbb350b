package independenceday.loudspeaker.volume.booster.ui.screenplaymusic.model;

import java.io.Serializable;

/**
 * One song from the device's MediaStore: its file, title, artist, length in ms, the time it was
 * added and its album art's URI.
 */
public class MyMusic implements Serializable {
    private String data;
    private String title;
    private String arctis;
    private long duration;
    private long dateAdd;
    private String uriImage;

    public MyMusic(String data, String title, String arctis, long duration, long dateAdd, String uriImage) {
        this.data = data;
        this.title = title;
        this.arctis = arctis;
        this.duration = duration;
        this.dateAdd = dateAdd;
        this.uriImage = uriImage;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getArctis() {
        return arctis;
    }

    public long getDuration() {
        return duration;
    }

    public long getDateAdd() {
        return dateAdd;
    }

    public String getUriImage() {
        return uriImage;
    }
}
