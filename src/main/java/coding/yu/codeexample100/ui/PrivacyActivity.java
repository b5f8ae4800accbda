/*
 * Shows a text asset named by the KEY_PATH extra: its first line becomes the title in both the
 * title view and the toolbar, and the remaining lines form the body, each followed by a newline.
 */
package coding.yu.codeexample100.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import coding.yu.codeexample100.R;

import com.blankj.utilcode.util.ResourceUtils;

import java.util.List;

/**
 * Show privacy contents.
 */
public class PrivacyActivity extends AppCompatActivity {
    /**
     * Intent extra key holding the asset path to display.
     */
    public static final String KEY_PATH = "coding.yu.ccompiler.ui.KEY_PATH";

    private TextView titleText, contentText;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        Bundle b = getIntent().getExtras();
        // Without extras, or with an empty path, the screen returns before finding any views,
        // leaving the inflated layout unfilled.
        if (b == null)
            return;

        final String path = b.getString(KEY_PATH, "");
        if (path.isEmpty())
            return;

        titleText = findViewById(R.id.text_title);
        contentText = findViewById(R.id.text_content);
        toolbar = findViewById(R.id.toolbar);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // readAssets2List gives the asset's lines; for lines Title, A, B the body becomes
                // "A\nB\n" and the title becomes Title.
                List<String> list = ResourceUtils.readAssets2List(path);
                StringBuilder builder = new StringBuilder();
                for (int i = 1; i < list.size(); i++) {
                    builder.append(list.get(i));
                    builder.append("\n");
                }
                titleText.setText(list.get(0));
                toolbar.setTitle(list.get(0));
                contentText.setText(builder.toString());
            }
        });
    }
}
