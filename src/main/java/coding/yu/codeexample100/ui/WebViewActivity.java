/*
 * Shows the web page whose address arrives as the starting intent's data, with JavaScript turned
 * on, and puts each page title the WebView reports into the title text. The back image closes the
 * screen, and the toolbar is installed with an empty title so only mTitleText shows one.
 */
package coding.yu.codeexample100.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import coding.yu.codeexample100.R;

public class WebViewActivity extends AppCompatActivity {
    private WebView mWebView;
    private TextView mTitleText;
    private ImageView mBackImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        mTitleText = findViewById(R.id.text_title);
        mBackImage = findViewById(R.id.image_back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = findViewById(R.id.webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        Uri uri = intent.getData();

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        // 加载需要显示的网页
        mWebView.loadUrl(uri.toString());
        // 设置Web视图
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title is skipped, so the previous title stays in view.
                if (title != null) {
                    mTitleText.setText(title);
                }
            }
        });
    }
}
