package independenceday.loudspeaker.volume.booster.utils;

/**
 * One equalizer preset: its name and the five band levels in millibels.
 */
public class EqualizerUtils {
    private String name;
    private short[] levels;

    public EqualizerUtils(String name, short... levels) {
        this.name = name;
        this.levels = levels;
    }

    public String getName() {
        return name;
    }

    public short[] getLevels() {
        return levels;
    }
}
