/*
 * Runs the main screen: a toolbar with a navigation drawer, a content area filled with one of two
 * fragments, and a main-screen ad. onCreate builds the toolbar and drawer toggle, wires the drawer
 * entries, puts the code fragment into the content area, starts loading the ad and shows it after
 * a short delay. Most drawer entries open another screen and then close the drawer without
 * animation. replaceFragment records the fragment on screen in mCurrentFragmentIndex, so a
 * repeated request for the same index does nothing.
 */
package coding.yu.codeexample100.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.bean.CodeType;
import coding.yu.codeexample100.helper.ad.AdControl;
import coding.yu.codeexample100.helper.ad.AdManager;
import coding.yu.codeexample100.ui.fragment.CodeFragment;
import coding.yu.codeexample100.ui.fragment.MeFragment;

public class MainActivity extends AppCompatActivity {
    /**
     * Fragment indices for replaceFragment and updateBottomBarUI; they start at 1, so the field
     * default of 0 means no fragment has been placed yet.
     */
    public static final int INDEX_CODE_FRAGMENT = 1;
    public static final int INDEX_ME_FRAGMENT = 2;


    /**
     * Created on first use and kept, so switching back reuses the same instance instead of
     * building a new one.
     */
    private CodeFragment mCodeFragment;
    private MeFragment mMeFragment;
    /**
     * Index of the fragment last put in the content area; 0 until the first replaceFragment call.
     */
    private int mCurrentFragmentIndex;

    private Toolbar toolbar;
    private DrawerLayout mDrawerLayout;

    private LinearLayout layoutCode;
    private TextView textCode;
    private AppCompatImageView imageCode;

    private LinearLayout layoutMe;
    private TextView textMe;
    private AppCompatImageView imageMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        // Cleared so the action bar shows no title text of its own.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Passing the toolbar puts the drawer icon in it; the two string resources become the
        // toggle's accessibility descriptions for opening and closing the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar, R.string.copy, R.string.export);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState(); //同步绑定

        setupDrawer();

        // mCurrentFragmentIndex is still 0 here, so this call always passes the guard and places
        // the code fragment.
        replaceFragment(INDEX_CODE_FRAGMENT);

        // The ad is only requested here; the task below shows it 800 ms later and then calls
        // AdControl.update, running on a Handler bound to the main thread's looper because
        // onCreate runs there.
        AdManager.get().loadMainAd(this, null);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.get().showMainAd(MainActivity.this);
                AdControl.get().update();
            }
        }, 800L);
    }

    /**
     * Wires the drawer entries. The CodeType passed to CodeListActivity.launch selects the list for
     * each entry.
     */
    private void setupDrawer() {
        findViewById(R.id.layout_drawer_item_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The drawer is closed only after 500 ms and without animation, so it does not
                // slide shut in view while the new screen opens; every entry below repeats this
                // except the store entry.
                CodeListActivity.launch(MainActivity.this, CodeType.C);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.closeDrawer(GravityCompat.START, false);
                    }
                }, 500L);
            }
        });
        findViewById(R.id.layout_drawer_item_cpp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CodeListActivity.launch(MainActivity.this, CodeType.CPP);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.closeDrawer(GravityCompat.START, false);
                    }
                }, 500L);
            }
        });
        findViewById(R.id.layout_drawer_item_java).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CodeListActivity.launch(MainActivity.this, CodeType.JAVA);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.closeDrawer(GravityCompat.START, false);
                    }
                }, 500L);
            }
        });
        findViewById(R.id.layout_drawer_item_python).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CodeListActivity.launch(MainActivity.this, CodeType.PYTHON);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.closeDrawer(GravityCompat.START, false);
                    }
                }, 500L);
            }
        });
        findViewById(R.id.layout_drawer_item_html).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CodeListActivity.launch(MainActivity.this, CodeType.HTML);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.closeDrawer(GravityCompat.START, false);
                    }
                }, 500L);
            }
        });
        findViewById(R.id.layout_drawer_item_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.closeDrawer(GravityCompat.START, false);
                    }
                }, 500L);
            }
        });
        findViewById(R.id.layout_drawer_item_favor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the system to open this app's page through the market: scheme; any failure,
                // such as no app handling that scheme, is swallowed, and this entry leaves the
                // drawer open.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (Throwable ignored) {

                }
            }
        });
        findViewById(R.id.layout_drawer_item_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.closeDrawer(GravityCompat.START, false);
                    }
                }, 500L);
            }
        });
    }

    /* bottom navigation */
    private void replaceFragment(int index) {
        // Returns early when the requested fragment is already shown, so a repeated request
        // commits no transaction; an index other than the two constants changes nothing.
        if (mCurrentFragmentIndex == index)
            return;

        if (index == INDEX_CODE_FRAGMENT) {
            if (mCodeFragment == null)
                mCodeFragment = new CodeFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment is in layout_content and adds this one; commit
            // schedules the change rather than applying it at once.
            transaction.replace(R.id.layout_content, mCodeFragment);
            transaction.commit();
            // Set right after commit, so the guard above holds even before the transaction has
            // run.
            mCurrentFragmentIndex = INDEX_CODE_FRAGMENT;
        } else if (index == INDEX_ME_FRAGMENT) {
            if (mMeFragment == null)
                mMeFragment = new MeFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.layout_content, mMeFragment);
            transaction.commit();
            mCurrentFragmentIndex = INDEX_ME_FRAGMENT;
        }
    }

    /**
     * Draws the tab for index in the primary color with bold text and tint, and the other tab in
     * the unselected gray with normal text; an index other than the two constants leaves both tabs
     * unchanged.
     */
    private void updateBottomBarUI(int index) {
        int colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);
        int colorUnselected = ContextCompat.getColor(this, R.color.bottom_bar_unselected_gray);

        if (index == INDEX_CODE_FRAGMENT) {
            textCode.setTextColor(colorPrimary);
            textCode.setTypeface(Typeface.DEFAULT_BOLD);
            imageCode.setImageTintList(ColorStateList.valueOf(colorPrimary));

            textMe.setTextColor(colorUnselected);
            textMe.setTypeface(Typeface.DEFAULT);
            imageMe.setImageTintList(ColorStateList.valueOf(colorUnselected));

        } else if (index == INDEX_ME_FRAGMENT) {
            textMe.setTextColor(colorPrimary);
            textMe.setTypeface(Typeface.DEFAULT_BOLD);
            imageMe.setImageTintList(ColorStateList.valueOf(colorPrimary));

            textCode.setTextColor(colorUnselected);
            textCode.setTypeface(Typeface.DEFAULT);
            imageCode.setImageTintList(ColorStateList.valueOf(colorUnselected));
        }
    }
}
