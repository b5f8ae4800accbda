/*
 * Hands example code to a separate compiler app. For C, C++, Java and Python it maps the language
 * to a fixed activity component and checks that the package is installed. It then writes the code
 * into a language-named file in the cache directory and starts that activity with a FileProvider
 * content URI. HTML and unknown codes have no target.
 */
package coding.yu.codeexample100.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import coding.yu.codeexample100.bean.CodeType;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class CompilerHelper {

    public static boolean isExternalCompilerAvailable(int type) {
        ComponentName componentName = getTargetCompilerActivity(type);
        // No component for the language means no external compiler, so HTML returns false.
        if (componentName == null) return false;
        String pkgName = componentName.getPackageName();
        return AppUtils.isAppInstalled(pkgName);
    }

    public static ComponentName getTargetCompilerActivity(int type) {
        if (type == CodeType.C) {
            return new ComponentName("coding.yu.ccompiler.new", "coding.yu.ccompiler.ui.CMainActivity");
        }else if (type == CodeType.CPP) {
            return new ComponentName("coding.yu.cppcompiler.new", "coding.yu.cppcompiler.ui.CppMainActivity");
        } else if (type == CodeType.JAVA) {
            return new ComponentName("coding.yu.javacompiler.new", "coding.yu.javacompiler.ui.JavaMainActivity");
        } else if (type == CodeType.PYTHON) {
            return new ComponentName("coding.yu.pythoncompiler.new", "coding.yu.pythoncompiler.ui.PythonMainActivity");
        }
        return null;
    }

    public static void runAtExternalCompiler(Activity activity, int languageType, String code) {
        String fileName;
        if (languageType == CodeType.C) {
            fileName = "share_code.c";
        }else if (languageType == CodeType.CPP) {
            fileName = "share_code.cpp";
        }else if (languageType == CodeType.JAVA) {
            fileName = "share_code.java";
        }else if (languageType == CodeType.PYTHON) {
            fileName = "share_code.py";
        }else {
            // Any other language gets a file name with no extension.
            fileName = "share_code";
        }

        File file = new File(Utils.getApp().getCacheDir(), fileName);
        // Each language reuses one file name, so each run replaces the previous copy.
        if (file.exists()) {
            file.delete();
        }
        FileIOUtils.writeFileFromString(file, code);

        String strPkgName = Utils.getApp().getPackageName();
        //"coding.yu.codeexample100.fileProvider" 需要在清单文件中搜索，找到需要的字符串
        Uri fileUri = FileProvider.getUriForFile(Utils.getApp(), strPkgName + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(fileUri);
        ComponentName componentName = getTargetCompilerActivity(languageType);
        intent.setComponent(componentName);
        // The read and write grants let the target app open the content URI without storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(intent);
    }

}
