/*
 * Background task that POSTs the app id and a device token as form fields to Glob.GSM_link. It
 * reads the reply body as ISO-8859-1 text and parses it into a JSONObject. The caller passes the
 * token as the first argument to execute. The status code and parsed reply are kept in fields, and
 * failures are logged or ignored, not reported to the caller.
 */
package independenceday.loudspeaker.volume.booster.Splash.TokanData;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

// Registers the device's push token with the app's backend
public class SendAppToken extends AsyncTask<String, Void, Void> {
    JSONObject jmainobj;
    int Scode;
    InputStream in;
    Context context;


    /**
     * Read from Glob when the task is created, so a later change to Glob.GSM_link does not reach
     * this instance.
     */
    private String url_g = Glob.GSM_link;

    public SendAppToken(Context context) {
        this.context = context;
    }



    @Override
    protected Void doInBackground(String... params) {

        // Read outside the try block, so calling execute with no arguments throws instead of being
        // logged.
        String token = params[0];

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url_g);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Concatenating with an empty string turns the int into text, for example 1425 becomes
            // "1425".
            nameValuePairs.add(new BasicNameValuePair("app_id", "" + Glob.appID));

            nameValuePairs.add(new BasicNameValuePair("device_token", token));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(httppost);
            // The code is stored, but the body is read whatever the status.
            Scode = response.getStatusLine().getStatusCode();

            try {

                in = response.getEntity().getContent();
                // Uses a reader buffer of 8 characters.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        in, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    // Prints the whole text gathered so far after each line, not just the new
                    // line.
                    System.out.println("Tokan Successfull"+sb);
                }
                in.close();
                // jmainobj stays null if the body is not a JSON object; the inner catch drops that
                // error silently.
                jmainobj = new JSONObject(sb.toString());
            } catch (Exception e) {

            }

        } catch (Exception e) {
            // Request, encoding and connection failures are logged under the tag "Fail 1".
            Log.e("Fail 1", e.toString());
        }
        // Closes the connection, and with it a response stream left open by a failed read.
        httpClient.getConnectionManager().shutdown();


        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // No work happens on the main thread after the request.
        super.onPostExecute(result);

    }

}
