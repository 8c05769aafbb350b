/*
 * Carries four flags, one per stream, fixed at construction since there are no setters, and is
 * Serializable so it can travel as an Intent extra. VolumeBoosterActivity maps media, phone,
 * notify and alarm to the music, ring, notification and alarm streams.
 */
package independenceday.loudspeaker.volume.booster.ui.screenbooster.model;

import java.io.Serializable;

/**
 * Which streams to boost, handed to VolumeBoosterActivity as the "Booster" extra.
 */
public class IsCheckVolumeModel implements Serializable {
    private boolean media;
    private boolean phone;
    private boolean notify;
    private boolean alarm;

    public IsCheckVolumeModel(boolean media, boolean phone, boolean notify, boolean alarm) {
        this.media = media;
        this.phone = phone;
        this.notify = notify;
        this.alarm = alarm;
    }

    public boolean isMedia() {
        return media;
    }

    public boolean isPhone() {
        return phone;
    }

    public boolean isNotify() {
        return notify;
    }

    public boolean isAlarm() {
        return alarm;
    }
}
