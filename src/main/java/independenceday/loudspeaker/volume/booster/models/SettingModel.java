package independenceday.loudspeaker.volume.booster.models;

/**
 * One saved setting; CommonUtils keeps it as JSON under its key, and its presence means "on".
 */
public class SettingModel {
    private String name;

    public SettingModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
