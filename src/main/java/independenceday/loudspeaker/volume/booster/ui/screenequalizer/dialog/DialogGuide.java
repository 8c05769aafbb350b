/*
 * Full-screen guide dialog for the equalizer screen. Its button dismisses it, and any call to
 * dismiss saves the "guide equalizer" setting. Equalizer_activity checks that setting before
 * showing the guide again.
 */
package independenceday.loudspeaker.volume.booster.ui.screenequalizer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.models.SettingModel;
import independenceday.loudspeaker.volume.booster.utils.CommonUtils;

public class DialogGuide extends Dialog {

    public DialogGuide(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer_app);
        // Binding comes after setContentView so the button exists when its click handler is wired.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_ads)
    public void ads() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // remember that the guide has been shown
        CommonUtils.saveSettings(getContext(), "guide equalizer", new SettingModel("guide equalizer"));
    }
}
