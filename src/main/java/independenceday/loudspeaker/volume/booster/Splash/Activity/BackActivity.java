package independenceday.loudspeaker.volume.booster.Splash.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import independenceday.loudspeaker.volume.booster.R;

/**
 * Exit screen shown on Back from Second_Start_Activity: Exit leaves the app, Back returns to
 * Second_Start_Activity, which finished itself when it opened this screen.
 */
public class BackActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                finishAffinity();
                break;

            case R.id.btn_back:
                startActivity(new Intent(BackActivity.this, Second_Start_Activity.class));
                finish();
                break;

            default:
                break;
        }
    }
}
