/*
 * Shows two on/off switches, for sound and vibration, stored in the app's shared preferences. Each
 * switch starts from its stored value, defaulting to on when none is stored, and writes every
 * change back at once; the back image closes the screen.
 */
package coding.yu.codeexample100.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.XApp;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Preference keys for the two switches; a missing value reads as true.
     */
    private static final String KEY_SOUND = "coding.yu.codeexample100.KEY_SETTINGS_SOUND";
    private static final String KEY_VIBRATE = "coding.yu.codeexample100.KEY_SETTINGS_VIBRATE";

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ImageView backImage = findViewById(R.id.image_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        SwitchCompat soundSwitch = findViewById(R.id.switch_sound);
        // setChecked runs before the listener is attached, so restoring the stored state does not
        // trigger a write.
        soundSwitch.setChecked(XApp.getSharedPreferences().getBoolean(KEY_SOUND, true));
        soundSwitch.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes to disk asynchronously, so toggling does not block the UI thread.
                XApp.getSharedPreferences().edit().putBoolean(KEY_SOUND, isChecked).apply();
            }
        });

        SwitchCompat vibrateSwitch = findViewById(R.id.switch_vibrate);
        vibrateSwitch.setChecked(XApp.getSharedPreferences().getBoolean(KEY_VIBRATE, true));
        vibrateSwitch.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                XApp.getSharedPreferences().edit().putBoolean(KEY_VIBRATE, isChecked).apply();
            }
        });
    }
}
