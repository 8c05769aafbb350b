/*
 * A full-window dialog that shows the boost layout. When it closes through dismiss, it saves the
 * "guide" flag as true in the "Pref" preferences, and Booster_Activity reads that flag to decide
 * whether to show it. The single button only closes it.
 */
package independenceday.loudspeaker.volume.booster.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import independenceday.loudspeaker.volume.booster.R;

public class DialogShowDiscover extends Dialog {
    Button btn_ads;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public DialogShowDiscover(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_boost_app);
        sharedPreferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        btn_ads = findViewById(R.id.btn_ads);
        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads();
            }
        });
    }

    public void ads() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The flag is written after the dialog closes. commit writes to disk synchronously and
        // returns whether it succeeded, but the result is ignored here.
        super.dismiss();
        // remember that the guide dialog has been shown
        editor.putBoolean("guide", true).commit();
    }
}
