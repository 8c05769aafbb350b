/*
 * A process-wide holder that Android creates before any activity. onCreate stores the instance, a
 * Gson, the "Pref" preferences and one editor in static fields that other classes read through
 * static getters, and it registers ConnectReceiver for connectivity changes. The getters return
 * null until onCreate has run, and each setter replaces the shared object for every caller.
 */
package independenceday.loudspeaker.volume.booster.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import independenceday.loudspeaker.volume.booster.services.ConnectReceiver;

public class Application extends android.app.Application {

    private static Application mInstance;
    private static Gson gson;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        gson = new Gson();
        sharedPreferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // One editor is shared by all callers, so edits made from different places pile up in it
        // until any caller commits or applies.
        editor = sharedPreferences.edit();
        // Registered here, as a manifest receiver gets no connectivity broadcasts from Android 7.
        registerReceiver(new ConnectReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Same value as getmInstance; null before onCreate.
     */
    public static synchronized Application getInstance() {
        return mInstance;
    }

    /**
     * Stored in ConnectReceiver's static field, so only the last listener set is kept for the
     * whole process.
     */
    public void setConnectivityListener(ConnectReceiver.ConnectivityReceiverListener listener) {
        ConnectReceiver.connectivityReceiverListener = listener;
    }


    public static Gson getGson() {
        return gson;
    }

    public static void setGson(Gson gson) {
        Application.gson = gson;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static void setSharedPreferences(SharedPreferences sharedPreferences) {
        Application.sharedPreferences = sharedPreferences;
    }

    public static Application getmInstance() {
        return mInstance;
    }

    public static void setmInstance(Application mInstance) {
        Application.mInstance = mInstance;
    }

    public static SharedPreferences.Editor getEditor() {
        return editor;
    }

    public static void setEditor(SharedPreferences.Editor editor) {
        Application.editor = editor;
    }
}
