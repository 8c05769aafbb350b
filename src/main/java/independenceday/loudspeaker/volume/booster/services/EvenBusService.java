package independenceday.loudspeaker.volume.booster.services;

/**
 * An EventBus message between the player service and the screens: a name and its text content.
 */
public class EvenBusService {
    private String msg;
    private String content;

    public EvenBusService(String msg, String content) {
        this.msg = msg;
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }
}
