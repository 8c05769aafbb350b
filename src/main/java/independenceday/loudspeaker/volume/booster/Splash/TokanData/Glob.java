/*
 * Static settings shared by the splash code: the app id and name, store and developer links, the
 * push-token endpoint, a privacy link and the base URL for app-list requests.
 */
package independenceday.loudspeaker.volume.booster.Splash.TokanData;

public class Glob {
    /**
     * Sent by SendAppToken as the "app_id" form field, for example as "1425".
     */
    public static int appID = 1425;
    public static String app_name = "Volume Booster";

    public static String app_link = "https://play.google.com/store/apps/details?id=independenceday.loudspeaker.volume.booster";
    /**
     * SendAppToken posts device tokens to this URL.
     */
    public static String GSM_link = "http://push.example/service/storeGCM/independence_day_2019";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Independence+Day+2019";

    public static String privacy_link = "https://privacy.example/";

    /**
     * Base of the app-list request; the system property "api_link" points it at another server.
     */
    public static String api_link = System.getProperty("api_link", "http://apps.example/api/");
}
