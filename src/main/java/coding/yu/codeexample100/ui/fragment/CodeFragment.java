/*
 * Builds the home screen of the code tab: five language entries, a banner, and three cards
 * (excellent course, fun code, FAQ) that each show up to three items from HomeHelper's lists.
 * initView wires the language bar, fills the banner and cards from HomeHelper's current data,
 * registers a SharedPreferences listener, and then asks HomeHelper and AdControl to update. When
 * the preference under HomeHelper.KEY_HOME_UPDATE_TIME changes, the listener refills the banner
 * and cards in place. The listener is registered whenever onCreateView runs and unregistered in
 * onDestroyView, so refills run only while the fragment has a view.
 */
package coding.yu.codeexample100.ui.fragment;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.XApp;
import coding.yu.codeexample100.bean.CodeType;
import coding.yu.codeexample100.bean.HomeBannerPage;
import coding.yu.codeexample100.bean.HomeCardItem;
import coding.yu.codeexample100.helper.HomeHelper;
import coding.yu.codeexample100.helper.ad.AdControl;
import coding.yu.codeexample100.ui.CodeListActivity;

import com.bumptech.glide.Glide;

import java.util.List;

public class CodeFragment extends Fragment {

   
    /**
     * Set once on the first onCreateView and kept for the fragment's lifetime. Non-null means
     * initView has already run, and every later lookup and refill goes through this same view
     * tree.
     */
    private View mRootView;
    
    //language
    private LinearLayout layoutLanguageC;
    private LinearLayout layoutLanguageCpp;
    private LinearLayout layoutLanguageJava;
    private LinearLayout layoutLanguagePython;
    private LinearLayout layoutLanguageHtml;

    //excellent course card
    private LinearLayout mLayoutExcellentCourseCard;
    /**
     * Each group of four fields (row layout, title, description, picture) holds one item slot of a
     * card. The title, description and picture fields of a slot are assigned only when the list
     * has an item for that slot, so they stay null until the list is long enough. With an empty
     * list, even slot 1 stays null.
     */
    private ConstraintLayout mLayoutExcellentCourse1;
    private TextView mTextExcellentCourseTitle1;
    private TextView mTextExcellentCourseDesc1;
    private ImageView mTextExcellentCoursePic1;
    private ConstraintLayout mLayoutExcellentCourse2;
    private TextView mTextExcellentCourseTitle2;
    private TextView mTextExcellentCourseDesc2;
    private ImageView mTextExcellentCoursePic2;
    private ConstraintLayout mLayoutExcellentCourse3;
    private TextView mTextExcellentCourseTitle3;
    private TextView mTextExcellentCourseDesc3;
    private ImageView mTextExcellentCoursePic3;

    //fun code card
    private LinearLayout mLayoutFunCodeCard;
    /**
     * Same slot layout as the excellent course fields, filled by setupFunCodeView from
     * HomeHelper's fun code list.
     */
    private ConstraintLayout mLayoutFunCode1;
    private TextView mTextFunCodeTitle1;
    private TextView mTextFunCodeDesc1;
    private ImageView mTextFunCodePic1;
    private ConstraintLayout mLayoutFunCode2;
    private TextView mTextFunCodeTitle2;
    private TextView mTextFunCodeDesc2;
    private ImageView mTextFunCodePic2;
    private ConstraintLayout mLayoutFunCode3;
    private TextView mTextFunCodeTitle3;
    private TextView mTextFunCodeDesc3;
    private ImageView mTextFunCodePic3;

    //faq card
    private LinearLayout mLayoutFaqCard;
    /**
     * Same slot layout again, filled by setupFaqView from HomeHelper's FAQ list.
     */
    private ConstraintLayout mLayoutFaq1;
    private TextView mTextFaqTitle1;
    private TextView mTextFaqDesc1;
    private ImageView mTextFaqPic1;
    private ConstraintLayout mLayoutFaq2;
    private TextView mTextFaqTitle2;
    private TextView mTextFaqDesc2;
    private ImageView mTextFaqPic2;
    private ConstraintLayout mLayoutFaq3;
    private TextView mTextFaqTitle3;
    private TextView mTextFaqDesc3;
    private ImageView mTextFaqPic3;
    
    /**
     * One instance serves the whole lifetime, so each unregister in onDestroyView removes the same
     * object that onCreateView registered. SharedPreferences keeps its listeners only weakly, so
     * this field is also what keeps the listener alive.
     */
    private HomePageUpdateListener mHomePageUpdateListener;
    
    public CodeFragment() {
        mHomePageUpdateListener = new HomePageUpdateListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated once and kept across view re-creation. Later calls reuse it,
        // so initView runs only on the first call; each later call registers again the listener
        // that onDestroyView removed.
        if (mRootView == null) {
            // With a null root the view is inflated without being attached to container and gets
            // no layout params from it.
            mRootView = inflater.inflate(R.layout.fragment_code, null);
            initView();
        } else {
            XApp.getSharedPreferences().registerOnSharedPreferenceChangeListener(mHomePageUpdateListener);
        }

        // A View can have only one parent. A reused root may still be attached to the container of
        // an earlier view, and returning it while attached would make the framework throw when it
        // adds the view again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call, a change to the update-time key no longer touches views that are off
        // screen. The next onCreateView registers the listener again.
        XApp.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(mHomePageUpdateListener);
    }

    /**
     * Lookups and click wiring come before registration, so a refill triggered by the listener
     * always finds the views. Registration comes before the two update calls, so any write of the
     * update-time key that follows, including one made by these updates, reaches the listener and
     * refills the screen.
     */
    private void initView() {
        initLanguageBarView();
        initBannerView();
        initCardViews();
        XApp.getSharedPreferences().registerOnSharedPreferenceChangeListener(mHomePageUpdateListener);
        HomeHelper.get().update();
        AdControl.get().update();
    }

    /**
     * Only the first banner page is shown. With three pages, only index 0 is used, and its jump
     * target is what a tap opens. If the list is empty, nothing is changed, so a banner filled by
     * an earlier call keeps its old image and click target. On each call with data, the click
     * listener is replaced and the image is loaded again.
     */
    private void initBannerView() {
        List<HomeBannerPage> bannerPageList = HomeHelper.get().getBannerPageList();
        if (bannerPageList.size() >= 1) {
            // Declared final so the anonymous click listener can capture this page. A later refill
            // installs a new listener bound to the newer page.
            final HomeBannerPage page = bannerPageList.get(0);
            ImageView bannerView = mRootView.findViewById(R.id.image_banner);
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeHelper.jump2Target(getActivity(), page.jump);
                }
            });
            // Glide.with(this) ties the load to this fragment's lifecycle. The gray color fills
            // the view until the image arrives, and centerCrop scales the image to cover the view.
            Glide.with(this).load(page.img).placeholder(new ColorDrawable(getResources().getColor(R.color.bg_line_gray))).centerCrop().into(bannerView);
        }
    }
    
    /**
     * Each entry opens CodeListActivity with its language's CodeType.
     */
    private void initLanguageBarView() {
        // The language bar does not depend on HomeHelper data, so it is wired only here, at first
        // creation. The update listener does not call this method again.
        layoutLanguageC = mRootView.findViewById(R.id.layout_language_c);
        layoutLanguageC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeListActivity.launch(getActivity(), CodeType.C);
            }
        });

        layoutLanguageCpp = mRootView.findViewById(R.id.layout_language_cpp);
        layoutLanguageCpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeListActivity.launch(getActivity(), CodeType.CPP);
            }
        });
        
        layoutLanguageJava = mRootView.findViewById(R.id.layout_language_java);
        layoutLanguageJava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeListActivity.launch(getActivity(), CodeType.JAVA);
            }
        });
        
        layoutLanguagePython = mRootView.findViewById(R.id.layout_language_python);
        layoutLanguagePython.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeListActivity.launch(getActivity(), CodeType.PYTHON);
            }
        });
        
        layoutLanguageHtml = mRootView.findViewById(R.id.layout_language_html);
        layoutLanguageHtml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeListActivity.launch(getActivity(), CodeType.HTML);
            }
        });
    }

    /**
     * The three cards are independent: each reads its own list and shows or hides only its own
     * views.
     */
    private void initCardViews() {
        setupExcellentCourseView();
        setupFunCodeView();
        setupFaqView();
    }

    /**
     * Maps the first three list items onto three fixed slots. Example: with 2 items the card is
     * visible, slots 1 and 2 are filled and slot 3 is GONE. With 5 items only indices 0 to 2
     * appear. With 0 the whole card is GONE and no slot is touched. Because refills run this
     * method again, every visibility is set both ways, so a slot hidden earlier shows again once
     * the list grows.
     */
    private void setupExcellentCourseView() {
        List<HomeCardItem> list = HomeHelper.get().getExcellentCourseList();
        mLayoutExcellentCourseCard = mRootView.findViewById(R.id.layout_excellent_course_card);
        if (list.isEmpty()){
            mLayoutExcellentCourseCard.setVisibility(View.GONE);
            return;
        }
        mLayoutExcellentCourseCard.setVisibility(View.VISIBLE);
        // Slot 1 is filled without a size check because the isEmpty return above guarantees at
        // least one item.
        final HomeCardItem item1 = list.get(0);
        mLayoutExcellentCourse1 = mRootView.findViewById(R.id.layout_excellent_course_1);
        mLayoutExcellentCourse1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHelper.jump2Target(getActivity(), item1.jump);
            }
        });
        mTextExcellentCourseTitle1 = mRootView.findViewById(R.id.text_excellent_course_title_1);
        mTextExcellentCourseTitle1.setText(item1.title);
        mTextExcellentCourseDesc1 = mRootView.findViewById(R.id.text_excellent_course_desc_1);
        mTextExcellentCourseDesc1.setText(item1.desc);
        mTextExcellentCoursePic1 = mRootView.findViewById(R.id.text_excellent_course_pic_1);
        // TextUtils.isEmpty is true for both null and "". In either case the picture collapses
        // instead of showing the gray placeholder forever.
        if (TextUtils.isEmpty(item1.img)) {
            mTextExcellentCoursePic1.setVisibility(View.GONE);
        } else {
            mTextExcellentCoursePic1.setVisibility(View.VISIBLE);
            Glide.with(this).load(item1.img).placeholder(new ColorDrawable(getResources().getColor(R.color.bg_line_gray))).centerCrop().into(mTextExcellentCoursePic1);
        }
        // Looked up before the size check because the else branch needs the view to hide the slot.
        mLayoutExcellentCourse2 = mRootView.findViewById(R.id.layout_excellent_course_2);
        if (list.size() >= 2) {
            final HomeCardItem item2 = list.get(1);
            mLayoutExcellentCourse2.setVisibility(View.VISIBLE);
            mLayoutExcellentCourse2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeHelper.jump2Target(getActivity(), item2.jump);
                }
            });
            mTextExcellentCourseTitle2 = mRootView.findViewById(R.id.text_excellent_course_title_2);
            mTextExcellentCourseTitle2.setText(item2.title);
            mTextExcellentCourseDesc2 = mRootView.findViewById(R.id.text_excellent_course_desc_2);
            mTextExcellentCourseDesc2.setText(item2.desc);
            mTextExcellentCoursePic2 = mRootView.findViewById(R.id.text_excellent_course_pic_2);
            if (TextUtils.isEmpty(item2.img)) {
                mTextExcellentCoursePic2.setVisibility(View.GONE);
            } else {
                mTextExcellentCoursePic2.setVisibility(View.VISIBLE);
                Glide.with(this).load(item2.img).placeholder(new ColorDrawable(getResources().getColor(R.color.bg_line_gray))).centerCrop().into(mTextExcellentCoursePic2);
            }
        } else {
            mLayoutExcellentCourse2.setVisibility(View.GONE);
        }
        mLayoutExcellentCourse3 = mRootView.findViewById(R.id.layout_excellent_course_3);
        // Same pattern as slot 2. Example: a list that shrank from 3 items to 2 leaves slot 3's
        // old texts in place, but hides the whole row.
        if (list.size() >= 3) {
            final HomeCardItem item3 = list.get(2);
            mLayoutExcellentCourse3.setVisibility(View.VISIBLE);
            mLayoutExcellentCourse3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeHelper.jump2Target(getActivity(), item3.jump);
                }
            });
            mTextExcellentCourseTitle3 = mRootView.findViewById(R.id.text_excellent_course_title_3);
            mTextExcellentCourseTitle3.setText(item3.title);
            mTextExcellentCourseDesc3 = mRootView.findViewById(R.id.text_excellent_course_desc_3);
            mTextExcellentCourseDesc3.setText(item3.desc);
            mTextExcellentCoursePic3 = mRootView.findViewById(R.id.text_excellent_course_pic_3);
            if (TextUtils.isEmpty(item3.img)) {
                mTextExcellentCoursePic3.setVisibility(View.GONE);
            } else {
                mTextExcellentCoursePic3.setVisibility(View.VISIBLE);
                Glide.with(this).load(item3.img).placeholder(new ColorDrawable(getResources().getColor(R.color.bg_line_gray))).centerCrop().into(mTextExcellentCoursePic3);
            }
        } else {
            mLayoutExcellentCourse3.setVisibility(View.GONE);
        }
    }

    /**
     * Same three-slot scheme as setupExcellentCourseView, applied to the fun code list and its
     * views. An empty list hides the card and returns; otherwise slots 2 and 3 appear only when
     * the list has at least 2 or 3 items.
     */
    private void setupFunCodeView() {
        List<HomeCardItem> list = HomeHelper.get().getFunCodeList();
        mLayoutFunCodeCard = mRootView.findViewById(R.id.layout_fun_code_card);
        if (list.isEmpty()){
            mLayoutFunCodeCard.setVisibility(View.GONE);
            return;
        }
        mLayoutFunCodeCard.setVisibility(View.VISIBLE);
        // Guaranteed to exist by the isEmpty check. It is captured final so the row's click opens
        // this item's jump target.
        final HomeCardItem item1 = list.get(0);
        mLayoutFunCode1 = mRootView.findViewById(R.id.layout_fun_code_1);
        mLayoutFunCode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHelper.jump2Target(getActivity(), item1.jump);
            }
        });
        mTextFunCodeTitle1 = mRootView.findViewById(R.id.text_fun_code_title_1);
        mTextFunCodeTitle1.setText(item1.title);
        mTextFunCodeDesc1 = mRootView.findViewById(R.id.text_fun_code_desc_1);
        mTextFunCodeDesc1.setText(item1.desc);
        mTextFunCodePic1 = mRootView.findViewById(R.id.text_fun_code_pic_1);
        // A null or empty image string hides the picture view; any other value is loaded through
        // Glide with the gray placeholder.
        if (TextUtils.isEmpty(item1.img)) {
            mTextFunCodePic1.setVisibility(View.GONE);
        } else {
            mTextFunCodePic1.setVisibility(View.VISIBLE);
            Glide.with(this).load(item1.img).placeholder(new ColorDrawable(getResources().getColor(R.color.bg_line_gray))).centerCrop().into(mTextFunCodePic1);
        }
        // Looked up outside the size check so the else branch can hide the row.
        mLayoutFunCode2 = mRootView.findViewById(R.id.layout_fun_code_2);
        if (list.size() >= 2) {
            final HomeCardItem item2 = list.get(1);
            mLayoutFunCode2.setVisibility(View.VISIBLE);
            mLayoutFunCode2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeHelper.jump2Target(getActivity(), item2.jump);
                }
            });
            mTextFunCodeTitle2 = mRootView.findViewById(R.id.text_fun_code_title_2);
            mTextFunCodeTitle2.setText(item2.title);
            mTextFunCodeDesc2 = mRootView.findViewById(R.id.text_fun_code_desc_2);
            mTextFunCodeDesc2.setText(item2.desc);
            mTextFunCodePic2 = mRootView.findViewById(R.id.text_fun_code_pic_2);
            if (TextUtils.isEmpty(item2.img)) {
                mTextFunCodePic2.setVisibility(View.GONE);
            } else {
                mTextFunCodePic2.setVisibility(View.VISIBLE);
                Glide.with(this).load(item2.img).placeholder(new ColorDrawable(getResources().getColor(R.color.bg_line_gray))).centerCrop().into(mTextFunCodePic2);
            }
        } else {
            mLayoutFunCode2.setVisibility(View.GONE);
        }
        // Needs at least 3 items. Extra items beyond index 2 are never shown.
        mLayoutFunCode3 = mRootView.findViewById(R.id.layout_fun_code_3);
        if (list.size() >= 3) {
            final HomeCardItem item3 = list.get(2);
            mLayoutFunCode3.setVisibility(View.VISIBLE);
            mLayoutFunCode3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeHelper.jump2Target(getActivity(), item3.jump);
                }
            });
            mTextFunCodeTitle3 = mRootView.findViewById(R.id.text_fun_code_title_3);
            mTextFunCodeTitle3.setText(item3.title);
            mTextFunCodeDesc3 = mRootView.findViewById(R.id.text_fun_code_desc_3);
            mTextFunCodeDesc3.setText(item3.desc);
            mTextFunCodePic3 = mRootView.findViewById(R.id.text_fun_code_pic_3);
            if (TextUtils.isEmpty(item3.img)) {
                mTextFunCodePic3.setVisibility(View.GONE);
            } else {
                mTextFunCodePic3.setVisibility(View.VISIBLE);
                Glide.with(this).load(item3.img).placeholder(new ColorDrawable(getResources().getColor(R.color.bg_line_gray))).centerCrop().into(mTextFunCodePic3);
            }
        } else {
            mLayoutFunCode3.setVisibility(View.GONE);
        }
    }

    /**
     * Same three-slot scheme again, for the FAQ list. An empty list hides the FAQ card entirely; a
     * list of 1 shows only the first row.
     */
    private void setupFaqView() {
        List<HomeCardItem> list = HomeHelper.get().getFaqList();
        mLayoutFaqCard = mRootView.findViewById(R.id.layout_faq_card);
        if (list.isEmpty()){
            mLayoutFaqCard.setVisibility(View.GONE);
            return;
        }
        mLayoutFaqCard.setVisibility(View.VISIBLE);
        // Safe to read index 0 here because an empty list returned above.
        final HomeCardItem item1 = list.get(0);
        mLayoutFaq1 = mRootView.findViewById(R.id.layout_faq_1);
        mLayoutFaq1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHelper.jump2Target(getActivity(), item1.jump);
            }
        });
        mTextFaqTitle1 = mRootView.findViewById(R.id.text_faq_title_1);
        mTextFaqTitle1.setText(item1.title);
        mTextFaqDesc1 = mRootView.findViewById(R.id.text_faq_desc_1);
        mTextFaqDesc1.setText(item1.desc);
        mTextFaqPic1 = mRootView.findViewById(R.id.text_faq_pic_1);
        // A picture is shown only for a non-empty image string, so a slot without an image shows
        // just its title and description.
        if (TextUtils.isEmpty(item1.img)) {
            mTextFaqPic1.setVisibility(View.GONE);
        } else {
            mTextFaqPic1.setVisibility(View.VISIBLE);
            Glide.with(this).load(item1.img).placeholder(new ColorDrawable(getResources().getColor(R.color.bg_line_gray))).centerCrop().into(mTextFaqPic1);
        }
        // Slot 2 needs at least 2 items; otherwise its row is hidden.
        mLayoutFaq2 = mRootView.findViewById(R.id.layout_faq_2);
        if (list.size() >= 2) {
            final HomeCardItem item2 = list.get(1);
            mLayoutFaq2.setVisibility(View.VISIBLE);
            mLayoutFaq2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeHelper.jump2Target(getActivity(), item2.jump);
                }
            });
            mTextFaqTitle2 = mRootView.findViewById(R.id.text_faq_title_2);
            mTextFaqTitle2.setText(item2.title);
            mTextFaqDesc2 = mRootView.findViewById(R.id.text_faq_desc_2);
            mTextFaqDesc2.setText(item2.desc);
            mTextFaqPic2 = mRootView.findViewById(R.id.text_faq_pic_2);
            if (TextUtils.isEmpty(item2.img)) {
                mTextFaqPic2.setVisibility(View.GONE);
            } else {
                mTextFaqPic2.setVisibility(View.VISIBLE);
                Glide.with(this).load(item2.img).placeholder(new ColorDrawable(getResources().getColor(R.color.bg_line_gray))).centerCrop().into(mTextFaqPic2);
            }
        } else {
            mLayoutFaq2.setVisibility(View.GONE);
        }
        // Slot 3 needs at least 3 items; otherwise its row is hidden.
        mLayoutFaq3 = mRootView.findViewById(R.id.layout_faq_3);
        if (list.size() >= 3) {
            final HomeCardItem item3 = list.get(2);
            mLayoutFaq3.setVisibility(View.VISIBLE);
            mLayoutFaq3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeHelper.jump2Target(getActivity(), item3.jump);
                }
            });
            mTextFaqTitle3 = mRootView.findViewById(R.id.text_faq_title_3);
            mTextFaqTitle3.setText(item3.title);
            mTextFaqDesc3 = mRootView.findViewById(R.id.text_faq_desc_3);
            mTextFaqDesc3.setText(item3.desc);
            mTextFaqPic3 = mRootView.findViewById(R.id.text_faq_pic_3);
            if (TextUtils.isEmpty(item3.img)) {
                mTextFaqPic3.setVisibility(View.GONE);
            } else {
                mTextFaqPic3.setVisibility(View.VISIBLE);
                Glide.with(this).load(item3.img).placeholder(new ColorDrawable(getResources().getColor(R.color.bg_line_gray))).centerCrop().into(mTextFaqPic3);
            }
        } else {
            mLayoutFaq3.setVisibility(View.GONE);
        }
    }

    /**
     * An inner (non-static) class, so it can call the fragment's private setup methods on the
     * current mRootView. It refills only the banner and the cards; the language bar stays as
     * wired.
     */
    class HomePageUpdateListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Any other key is ignored. TextUtils.equals is null-safe, so a null key simply fails
            // the match instead of throwing.
            if (TextUtils.equals(key, HomeHelper.KEY_HOME_UPDATE_TIME)) {
                initBannerView();
                initCardViews();
            }
        }
    }
}
