/*
 * Shows one code lesson chosen by its integer id: title, file name, description and the source
 * read from the app's assets, plus Run, Copy, Export and Share actions. launch puts only the id in
 * the Intent, and initViews looks the lesson up through CodeDataHelper, closing the screen when
 * the lookup returns null. LoadCodeTask reads the asset off the main thread, publishes the plain
 * text first and then replaces it with the highlighted text from ColorCodeHelper. Copy, Share and
 * non-HTML Run read the text back from CodeLayout, while Export copies the asset file itself.
 */
package coding.yu.codeexample100.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.bean.CodeLesson;
import coding.yu.codeexample100.bean.CodeType;
import coding.yu.codeexample100.helper.CodeDataHelper;
import coding.yu.codeexample100.helper.ColorCodeHelper;
import coding.yu.codeexample100.helper.CompilerHelper;
import coding.yu.codeexample100.widget.CodeLayout;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.RomUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class CodeDetailActivity extends AppCompatActivity {

    private static final String TAG = "CodeDetailActivity";

    private static final String EXTRA_CODE_LESSON_ID = "EXTRA_CODE_LESSON_ID";

    /**
     * The lesson object itself does not travel in the Intent; it is looked up again by id in
     * initViews.
     */
    public static void launch(Context context, int codeLessonId) {
        Intent intent = new Intent(context, CodeDetailActivity.class);
        intent.putExtra(EXTRA_CODE_LESSON_ID, codeLessonId);
        context.startActivity(intent);
    }

    /**
     * Set in initViews before any listener or the load task exists. Every handler and LoadCodeTask
     * read it.
     */
    private CodeLesson mCodeLesson;

    private CodeLayout mCodeLayout;

    private LinearLayout mLayoutRun;
    private LinearLayout mLayoutCopy;
    private LinearLayout mLayoutExport;
    private LinearLayout mLayoutShare;
    /**
     * Raw asset text, written by LoadCodeTask on its background thread.
     */
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_code_detail);
        // 10101 is used when the extra is absent. If the lookup for the id returns null, the
        // screen finishes below.
        int lessonId = getIntent().getIntExtra(EXTRA_CODE_LESSON_ID, 10101);
        // 从数据源获取code_lesson
        mCodeLesson = CodeDataHelper.get().getCodeLesson(lessonId);
        // Returning right after finish skips all view setup, so no listener or load task is
        // created for a missing lesson.
        if (mCodeLesson == null) {
            Log.e(TAG, "Not found " + lessonId + " lesson.");
            finish();
            return;
        }
        // 示例名称
        TextView text_title = findViewById(R.id.text_title);
        text_title.setText(mCodeLesson.title);
        // 示例文件名称
        TextView text_name = findViewById(R.id.text_name);
        text_name.setText(mCodeLesson.name);
        // 示例描述
        TextView text_description = findViewById(R.id.text_description);
        text_description.setText(mCodeLesson.description);
        //示例运行
        mLayoutRun = findViewById(R.id.layout_run);
        // The click handlers read mCodeLayout only when tapped. It is assigned further down in
        // this method, before any tap can happen.
        mLayoutRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so it is whatever CodeLayout currently holds, plain or
                // highlighted.
                String code = mCodeLayout.getCode().toString();
                // HTML is opened in the built-in web view
                if (mCodeLesson.getCodeType() == CodeType.HTML) {
                    String url = "file:///android_asset/" + mCodeLesson.path;
                    Intent intent = new Intent(CodeDetailActivity.this, WebViewActivity.class);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return;
                }
                CompilerHelper.runAtExternalCompiler(CodeDetailActivity.this, mCodeLesson.getCodeType(), code);
            }
        });
        //复制到粘贴板
        mLayoutCopy = findViewById(R.id.layout_copy);
        mLayoutCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(mCodeLesson.name, mCodeLayout.getCode().toString());
                Toast.makeText(CodeDetailActivity.this, R.string.has_copy_clipboard, Toast.LENGTH_SHORT).show();
            }
        });
        //导出文件
        mLayoutExport = findViewById(R.id.layout_export);
        mLayoutExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export2File();
            }
        });
        //分享
        mLayoutShare = findViewById(R.id.layout_share);
        mLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareTextIntent = IntentUtils.getShareTextIntent(mCodeLayout.getCode().toString());
                try {
                    // Any exception from startActivity, such as no app handling the share intent,
                    // is caught and the tap does nothing.
                    startActivity(shareTextIntent);
                } catch (Exception e) {

                }
            }
        });
        //返回
        ImageView image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //源代码浏览器
        mCodeLayout = findViewById(R.id.code_layout);
        //顶部栏
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //是否需要运行按钮
        enableRunButtonIfNeed();
        //读取文件
        new LoadCodeTask().execute();
    }

    /**
     * C, C++, Java and Python show Run only when an outside compiler for that type is found, and
     * HTML always shows it. Any other type keeps the layout's default visibility.
     */
    private void enableRunButtonIfNeed() {
        if (mCodeLesson.getCodeType() == CodeType.C) {
            boolean isHasCompiler = CompilerHelper.isExternalCompilerAvailable(CodeType.C);
            mLayoutRun.setVisibility(isHasCompiler ? View.VISIBLE : View.GONE);
        } else if (mCodeLesson.getCodeType() == CodeType.CPP) {
            boolean isHasCompiler = CompilerHelper.isExternalCompilerAvailable(CodeType.CPP);
            mLayoutRun.setVisibility(isHasCompiler ? View.VISIBLE : View.GONE);
        } else if (mCodeLesson.getCodeType() == CodeType.JAVA) {
            boolean isHasCompiler = CompilerHelper.isExternalCompilerAvailable(CodeType.JAVA);
            mLayoutRun.setVisibility(isHasCompiler ? View.VISIBLE : View.GONE);
        } else if (mCodeLesson.getCodeType() == CodeType.PYTHON) {
            boolean isHasCompiler = CompilerHelper.isExternalCompilerAvailable(CodeType.PYTHON);
            mLayoutRun.setVisibility(isHasCompiler ? View.VISIBLE : View.GONE);
        } else if (mCodeLesson.getCodeType() == CodeType.HTML) {
            mLayoutRun.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As an inner class it writes the activity's mCode and updates mCodeLayout. Its progress
     * values are always [text, line count as a decimal string].
     */
    private class LoadCodeTask extends AsyncTask<Void, String, CharSequence> {

        private static final String TAG = "LoadCodeTask";

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[1] is the count published by doInBackground. For example, a 12-line file
            // sends "12", which is parsed back to 12.
            mCodeLayout.setCode(values[0], Integer.parseInt(values[1]));
        }

        @Override
        protected CharSequence doInBackground(Void... voids) {
            // The asset is read twice: once as one string for display and highlighting, and once
            // as lines only to count them.
            mCode = ResourceUtils.readAssets2String(mCodeLesson.path);
            List<String> codeList = ResourceUtils.readAssets2List(mCodeLesson.path);
            // Plain code appears before convert runs, so the screen is not empty while highlighting
            // is built.
            publishProgress(mCode, String.valueOf(codeList.size()));
            // Highlighting runs here on the worker thread. The result is handed to onPostExecute.
            return ColorCodeHelper.get().convert(mCode, mCodeLesson.getCodeType());
        }

        @Override
        protected void onPostExecute(CharSequence cs) {
            super.onPostExecute(cs);
            // Runs on the main thread after doInBackground and replaces the plain text with the
            // highlighted version.
            mCodeLayout.setCode(cs);
        }
    }

    /**
     * Copies the lesson's asset into Downloads/CodeExample100 under its own file name, replacing
     * any file with that name. A failed copy shows export_failed instead of the path.
     */
    private void export2File() {
        // Targets the public Downloads folder. The CodeExample100 subfolder is created on the
        // first export.
        String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        File targetDir = new File(downloadPath + "/CodeExample100");
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }
        // Only the last segment of the asset path names the output. For example, "c/hello.c" is
        // written as Downloads/CodeExample100/hello.c.
        File file = new File(mCodeLesson.path);
        File targetFile = new File(targetDir, file.getName());
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // The source is the asset path, not a file on disk, so the copy reads from the APK's
        // assets.
        if (!ResourceUtils.copyFileFromAssets(file.getPath(), targetFile.getAbsolutePath())) {
            Toast.makeText(this, R.string.export_failed, Toast.LENGTH_LONG).show();
            return;
        }
        String path = targetFile.getAbsolutePath();
        // Under Simplified Chinese, the toast path becomes a fixed Chinese storage label picked by
        // ROM vendor (Vivo, Huawei or any other), followed by Download/CodeExample100 and the file
        // name. Other languages see the absolute path.
        if (LanguageUtils.isAppliedLanguage(Locale.SIMPLIFIED_CHINESE)) {
            if (RomUtils.isVivo()) {
                path = "手机存储/Download/CodeExample100/" + file.getName();
            } else if (RomUtils.isHuawei()) {
                path = "我的手机/Download/CodeExample100/" + file.getName();
            } else {
                path = "内部存储/Download/CodeExample100/" + file.getName();
            }
        }
        Toast.makeText(this, getString(R.string.export_to) + path, Toast.LENGTH_LONG).show();
    }

}
