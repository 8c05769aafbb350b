package independenceday.loudspeaker.volume.booster.Splash.TokanData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET on the app's server. It runs on the caller's thread, so callers start it on a
 * worker.
 */
public class CallAPI {

    /**
     * Gets baseUrl + path, where an empty baseUrl means Glob.api_link. onSuccess gets a 2xx
     * answer; onFailure gets any other answer, or code 0 and the message of an I/O error.
     */
    public static void callGet(String baseUrl, String path, boolean useCaches, ResultCallBack callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL((baseUrl.isEmpty() ? Glob.api_link : baseUrl) + path).openConnection();
            connection.setUseCaches(useCaches);
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                callBack.onSuccess(code, read(connection.getInputStream()));
            } else {
                callBack.onFailure(code, read(connection.getErrorStream()));
            }
        } catch (IOException e) {
            callBack.onFailure(0, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    public interface ResultCallBack {
        void onSuccess(int code, String response);

        void onCancelled();

        void onFailure(int code, String response);
    }
}
