/*
 * Lazily created singleton that loads all course data from assets once initData is called. For
 * each language folder it parses Sort.json into categories, then parses each category's
 * Lesson.json into lessons keyed by category id. The list getters return the cached lists, and
 * return null until initData has run. It also holds the currently selected category id, which
 * SortAdapter reads to highlight a row.
 */
package coding.yu.codeexample100.helper;

import android.util.SparseArray;

import coding.yu.codeexample100.bean.CodeLesson;
import coding.yu.codeexample100.bean.CodeSort;
import coding.yu.codeexample100.bean.CodeType;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CodeDataHelper {

    private static final String TAG = "LessonDataHelper";

    private SparseArray<String> mExamplePathArr = new SparseArray<>();
    private SparseArray<List<CodeSort>> mSortData = new SparseArray<>();
    private SparseArray<List<CodeLesson>> mLessonData = new SparseArray<>();

    private int mSelectedSortId = 0;
    private volatile static CodeDataHelper sInstance;

    private CodeDataHelper() {
    }

    /**
     * Double-checked locking; because sInstance is volatile, other threads see a fully constructed
     * object.
     */
    public static CodeDataHelper get() {
        if (sInstance == null) {
            synchronized (CodeDataHelper.class) {
                if (sInstance == null) {
                    sInstance = new CodeDataHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 从assets内读取json文件中的数据
     */
    public void initData() {
        mExamplePathArr.put(CodeType.C, "CodeExample/C");
        mExamplePathArr.put(CodeType.CPP, "CodeExample/CPP");
        mExamplePathArr.put(CodeType.JAVA, "CodeExample/Java");
        mExamplePathArr.put(CodeType.PYTHON, "CodeExample/Python");
        mExamplePathArr.put(CodeType.HTML, "CodeExample/HTML");


        // Clearing first lets initData run again without keeping entries from an earlier run. The
        // path puts above simply overwrite the same five keys.
        mSortData.clear();
        // SparseArray iterates keys in ascending order, so languages load from 1 to 5.
        for (int i = 0; i < mExamplePathArr.size(); i++) {
            int key = mExamplePathArr.keyAt(i);
            String path = mExamplePathArr.valueAt(i);
            String sortPath = path + "/Sort.json";

            String jsonStr = ResourceUtils.readAssets2String(sortPath);
            List<CodeSort> data = GsonUtils.fromJson(jsonStr, new TypeToken<List<CodeSort>>() {
            }.getType());
            mSortData.put(key, new ArrayList<>(data));
        }

        mLessonData.clear();
        for (int i = 0; i < mSortData.size(); i++) {
            int key = mSortData.keyAt(i);
            String dir = mExamplePathArr.get(key);
            List<CodeSort> sortList = mSortData.valueAt(i);
            for (int j = 0; j < sortList.size(); j++) {
                CodeSort codeSort = sortList.get(j);
                // A Java category whose dir is D reads CodeExample/Java/D/Lesson.json.
                String lessonPath = dir + "/" + codeSort.dir + "/Lesson.json";
                String lessonJson = ResourceUtils.readAssets2String(lessonPath);

                List<CodeLesson> lessonList = GsonUtils.fromJson(lessonJson, new TypeToken<List<CodeLesson>>() {}.getType());
                // When parsing yields null the category is skipped and gets no entry, so
                // getCodeLessonList returns null for it.
                if (lessonList == null) {
                    continue;
                }

                for (int k = 0; k < lessonList.size(); k++) {
                    CodeLesson lesson = lessonList.get(k);
                    // sortId is set from the enclosing category, and the title is built from it.
                    // For example, sortId 302 with id 30215 gives "Lesson 2-15".
                    lesson.sortId = codeSort.id;
                    lesson.title = "Lesson " + lesson.getCodeSortIdInType() + "-" + lesson.getCodeLessonIdInSort();
                }

                mLessonData.put(codeSort.id, new ArrayList<>(lessonList));
            }
        }
    }

    /**
     * 使用实例：
     * List<CodeSort> codeSortList = CodeDataHelper.get().getCodeSortList(CodeType.C);
     */
    public List<CodeSort> getCodeSortList(int codeType) {
        return mSortData.get(codeType);
    }

    /**
     * 使用实例：
     * List<CodeLesson> codeSortList = CodeDataHelper.get().getCodeLessonList(101);
     */
    public List<CodeLesson> getCodeLessonList(int codeSortId) {
        return mLessonData.get(codeSortId);
    }

    /**
     * 使用实例：
     * CodeLesson codeLesson = CodeDataHelper.get().getCodeLesson(101);
     */
    public CodeLesson getCodeLesson(int lessonId) {
        // Lesson ids carry their category in the digits above the last two. So 30215 searches
        // category 302's list linearly and returns null when no id matches.
        int codeSortId = lessonId / 100;
        List<CodeLesson> list = mLessonData.get(codeSortId);
        for (int i = 0; i < list.size(); i++) {
            CodeLesson codeLesson = list.get(i);
            if (codeLesson.id == lessonId) {
                return codeLesson;
            }
        }
        return null;
    }


    /**
     * 获取当前选中的 sort id
     */
    public int getSelectSortId() {
        return mSelectedSortId;
    }

    /**
     * SortAdapter reads this value while binding to choose the highlighted row.
     */
    public void setSelectSortId(int select) {
        mSelectedSortId = select;
    }

}
