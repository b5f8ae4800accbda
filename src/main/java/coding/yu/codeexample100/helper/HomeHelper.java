/*
 * Fetches a JSON home feed over HTTP, turns it into four lists of home-screen items, saves them to
 * SharedPreferences, and opens the target an item points to. update() clears the in-memory lists,
 * sends the request on OkHttp's background dispatcher and fills the lists from the recognised
 * top-level keys, keeping only entries whose enable flag is true. After a full parse,
 * refreshLocalPref() serialises the lists with Gson and writes them only when something changed.
 * The four getters read back the stored JSON rather than the in-memory lists, so callers see the
 * last saved feed, or empty lists before the first successful save. jump2Target() routes a jump
 * string to a web page or a lesson screen.
 */
package coding.yu.codeexample100.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import coding.yu.codeexample100.XApp;
import coding.yu.codeexample100.bean.CodeLesson;
import coding.yu.codeexample100.bean.HomeBannerPage;
import coding.yu.codeexample100.bean.HomeCardItem;
import coding.yu.codeexample100.ui.CodeDetailActivity;
import coding.yu.codeexample100.ui.WebViewActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeHelper {
    private static final String URI_HOME_JSON = "https://api.home-feed.example/CodeExample100/home.json";
    /**
     * Holds System.currentTimeMillis() as a string, written only when the stored content changes,
     * so it marks the last content change rather than the last fetch.
     */
    public  static final String KEY_HOME_UPDATE_TIME = "KEY_HOME_UPDATE_TIME";
    private static final String KEY_BANNER_PAGE_LIST = "KEY_BANNER_PAGE_LIST";
    private static final String KEY_EXCELLENT_COURSE_LIST = "KEY_EXCELLENT_COURSE_LIST";
    private static final String KEY_FUN_CODE_LIST = "KEY_FUN_CODE_LIST";
    private static final String KEY_FAQ_LIST = "KEY_FAQ_LIST";
    /**
     * Working buffers filled only inside the update() callback and read only by
     * refreshLocalPref(); the public getters never return these.
     */
    private List<HomeBannerPage> mBannerPageList = new ArrayList<>();
    private List<HomeCardItem> mExcellentCourseList = new ArrayList<>();
    private List<HomeCardItem> mFunCodeList = new ArrayList<>();
    private List<HomeCardItem> mFaqList = new ArrayList<>();

    /**
     * volatile is what makes the double-checked locking in get() see a fully built instance from
     * another thread.
     */
    private static volatile HomeHelper sInstance = null;

    public static HomeHelper get() {
        if (sInstance == null) {
            synchronized (HomeHelper.class) {
                if (sInstance == null) {
                    sInstance = new HomeHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns at once: the request, parsing and storage all happen later in the callback, so
     * getters still return the previous data until that callback finishes. Clearing first keeps a
     * second call from appending to the last run's items.
     */
    public void update() {
        mBannerPageList.clear();
        mExcellentCourseList.clear();
        mFunCodeList.clear();
        mFaqList.clear();
        OkHttpClient client = new OkHttpClient();
        // The system property codeexample100.home.url points the feed at another server.
        Request request = new Request.Builder().url(System.getProperty("codeexample100.home.url", URI_HOME_JSON)).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; nothing is stored, so the getters keep
                // returning the last saved feed.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 skips parsing and storage entirely.
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // string() reads the whole body in one go, and a body can be read only
                        // once.
                        String jsonString = body.string();
                        if (!TextUtils.isEmpty(jsonString)) {
                            try {
                                JSONObject object = new JSONObject(jsonString);
                                // Items land in each list in the order keys come back from this
                                // iterator, not by their numeric suffix.
                                Iterator<String> iterator = object.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    // "banner" must be an array; each element becomes a page and
                                    // disabled pages are dropped.
                                    if (TextUtils.equals(key, "banner")) {
                                        JSONArray array = object.getJSONArray(key);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject bannerPageObj = array.getJSONObject(i);
                                            HomeBannerPage bannerPage = convertHomeBannerPage(bannerPageObj);
                                            if (bannerPage.enable) {
                                                mBannerPageList.add(bannerPage);
                                            }
                                        }
                                    } else if (TextUtils.equals(key, "excellent_course_1") || TextUtils.equals(key, "excellent_course_2") || TextUtils.equals(key, "excellent_course_3")) {
                                        // getJSONObject throws JSONException when the value is not
                                        // an object, and that aborts the whole parse through the
                                        // catch below.
                                        JSONObject courseObj = object.getJSONObject(key);
                                        HomeCardItem course = convertHomeCardItem(courseObj);
                                        if (course.enable) {
                                            mExcellentCourseList.add(course);
                                        }
                                    } else if (TextUtils.equals(key, "fun_code_1") || TextUtils.equals(key, "fun_code_2") || TextUtils.equals(key, "fun_code_3")) {
                                        JSONObject codeObj = object.getJSONObject(key);
                                        HomeCardItem funCode = convertHomeCardItem(codeObj);
                                        if (funCode.enable) {
                                            mFunCodeList.add(funCode);
                                        }
                                    } else if (TextUtils.equals(key, "faq_1") || TextUtils.equals(key, "faq_2") || TextUtils.equals(key, "faq_3")) {
                                        JSONObject faqObj = object.getJSONObject(key);
                                        HomeCardItem faq = convertHomeCardItem(faqObj);
                                        if (faq.enable) {
                                            mFaqList.add(faq);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed feed leaves the stored home data untouched.
                                return;
                            }
                            // Reached only after every key parsed without error.
                            refreshLocalPref();
                        }
                    }
                }
                response.close();
            }
        });
    }

    /**
     * Compares each list's new Gson JSON with the stored string. If any one of the four differs,
     * all four are rewritten and the timestamp is bumped; for example, a changed FAQ alone still
     * rewrites the banner list. If none differs, nothing is written at all.
     */
    private void refreshLocalPref() {
        String newBannerPageListJson = GsonUtils.toJson(mBannerPageList);
        String newExcellentCourseListJson = GsonUtils.toJson(mExcellentCourseList);
        String newFunCodeListJson = GsonUtils.toJson(mFunCodeList);
        String newFaqListJson = GsonUtils.toJson(mFaqList);
        SharedPreferences sharedPreferences = XApp.getSharedPreferences();
        // The "[]" default equals Gson's output for an empty list, so an empty feed with nothing
        // stored counts as unchanged and writes nothing.
        String oldBannerPageListJson = sharedPreferences.getString(KEY_BANNER_PAGE_LIST, "[]");
        String oldExcellentCourseListJson = sharedPreferences.getString(KEY_EXCELLENT_COURSE_LIST, "[]");
        String oldFunCodeListJson = sharedPreferences.getString(KEY_FUN_CODE_LIST, "[]");
        String oldFaqListJson = sharedPreferences.getString(KEY_FAQ_LIST, "[]");
        if (!TextUtils.equals(newBannerPageListJson, oldBannerPageListJson) || !TextUtils.equals(newExcellentCourseListJson, oldExcellentCourseListJson) || !TextUtils.equals(newFunCodeListJson, oldFunCodeListJson) || !TextUtils.equals(newFaqListJson, oldFaqListJson)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(KEY_HOME_UPDATE_TIME, "" + System.currentTimeMillis());
            editor.putString(KEY_BANNER_PAGE_LIST, newBannerPageListJson);
            editor.putString(KEY_EXCELLENT_COURSE_LIST, newExcellentCourseListJson);
            editor.putString(KEY_FUN_CODE_LIST, newFunCodeListJson);
            editor.putString(KEY_FAQ_LIST, newFaqListJson);
            // apply() commits to memory now and writes to disk in the background.
            editor.apply();
        }
    }

    /**
     * Each getter builds a fresh list from the stored JSON on every call. The TypeToken carries
     * the generic element type that erasure would otherwise lose.
     */
    public List<HomeBannerPage> getBannerPageList() {
        Type type = new TypeToken<List<HomeBannerPage>>() {
        }.getType();
        String jsonString = XApp.getSharedPreferences().getString(KEY_BANNER_PAGE_LIST, "[]");
        return GsonUtils.fromJson(jsonString, type);
    }

    public List<HomeCardItem> getExcellentCourseList() {
        Type type = new TypeToken<List<HomeCardItem>>() {
        }.getType();
        String jsonString = XApp.getSharedPreferences().getString(KEY_EXCELLENT_COURSE_LIST, "[]");
        return GsonUtils.fromJson(jsonString, type);
    }

    public List<HomeCardItem> getFunCodeList() {
        Type type = new TypeToken<List<HomeCardItem>>() {
        }.getType();
        String jsonString = XApp.getSharedPreferences().getString(KEY_FUN_CODE_LIST, "[]");
        return GsonUtils.fromJson(jsonString, type);
    }

    public List<HomeCardItem> getFaqList() {
        Type type = new TypeToken<List<HomeCardItem>>() {
        }.getType();
        String jsonString = XApp.getSharedPreferences().getString(KEY_FAQ_LIST, "[]");
        return GsonUtils.fromJson(jsonString, type);
    }

    /**
     * A jump whose scheme starts with "http" (so both http and https) opens WebViewActivity with
     * that URI. The "ce100" scheme opens a lesson only if its id exists, and any other scheme does
     * nothing. Any exception is caught and logged and nothing is launched, for example a null
     * scheme or a missing or non-numeric lessonId.
     */
    public static void jump2Target(Context context, String jump) {
        if (!TextUtils.isEmpty(jump)) {
            try {
                Uri uri = Uri.parse(jump);
                String scheme = uri.getScheme();
                if (scheme.startsWith("http")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.setData(uri);
                    context.startActivity(intent);
                } else if (TextUtils.equals(scheme, "ce100")) {
                    String lessonIdStr = uri.getQueryParameter("lessonId");
                    int lessonId = Integer.parseInt(lessonIdStr);
                    // Integer division picks the lesson group, e.g. lessonId 205 gives group 2,
                    // and that group's list is searched for id 205.
                    int group = lessonId / 100;
                    List<CodeLesson> list = CodeDataHelper.get().getCodeLessonList(group);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).id == lessonId) {
                            CodeDetailActivity.launch(context, lessonId);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing fields fall back to defaults: enable becomes false, which makes update() drop the
     * entry, and strings become "".
     */
    private HomeBannerPage convertHomeBannerPage(JSONObject object) {
        boolean enable = JsonUtils.getBoolean(object, "enable", false);
        String img = JsonUtils.getString(object, "img", "");
        String jump = JsonUtils.getString(object, "jump", "");
        HomeBannerPage bannerPage = new HomeBannerPage();
        bannerPage.enable = enable;
        bannerPage.img = img;
        bannerPage.jump = jump;
        return bannerPage;
    }

    /**
     * Same defaults as convertHomeBannerPage, plus title and desc.
     */
    private HomeCardItem convertHomeCardItem(JSONObject object) {
        boolean enable = JsonUtils.getBoolean(object, "enable", false);
        String title = JsonUtils.getString(object, "title", "");
        String desc = JsonUtils.getString(object, "desc", "");
        String img = JsonUtils.getString(object, "img", "");
        String jump = JsonUtils.getString(object, "jump", "");
        HomeCardItem card = new HomeCardItem();
        card.enable = enable;
        card.title = title;
        card.desc = desc;
        card.img = img;
        card.jump = jump;
        return card;
    }

}
