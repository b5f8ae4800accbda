/*
 * Shows two lists for one language type: its sorts and the lessons of the selected sort. The
 * selected sort id is stored in CodeDataHelper rather than in this activity. The lesson list is
 * filled from that id, and the sort list is redrawn after each change. Picking a sort updates the
 * id and swaps the lesson list, and picking a lesson opens CodeDetailActivity with that lesson's
 * id.
 */
package coding.yu.codeexample100.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.adapter.LessonAdapter;
import coding.yu.codeexample100.adapter.SortAdapter;
import coding.yu.codeexample100.bean.CodeLesson;
import coding.yu.codeexample100.bean.CodeSort;
import coding.yu.codeexample100.bean.CodeType;
import coding.yu.codeexample100.helper.CodeDataHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CodeListActivity extends AppCompatActivity {

    private static final String EXTRA_LANGUAGE_TYPE = "EXTRA_LANGUAGE_TYPE";

    /**
     * @param languageType a CodeType value
     */
    public static void launch(Context context, int languageType) {
        Intent intent = new Intent(context, CodeListActivity.class);
        intent.putExtra(EXTRA_LANGUAGE_TYPE, languageType);
        context.startActivity(intent);
    }

    private int mLanguageType;

    private Toolbar toolbar;
    private ImageView imageBack;
    private TextView textTitle;

    private RecyclerView recyclerSort;
    private RecyclerView recyclerLesson;

    private SortAdapter mSortAdapter;
    private LessonAdapter mLessonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_list);
        // Defaults to 0 when the extra is absent. The title stays unset for any value that is not
        // one of the five CodeType constants checked below.
        mLanguageType = getIntent().getIntExtra(EXTRA_LANGUAGE_TYPE, 0);
        imageBack = findViewById(R.id.image_back);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textTitle = findViewById(R.id.text_title);
        if (mLanguageType == CodeType.C) {
            textTitle.setText(R.string.example_c);
        } else if (mLanguageType == CodeType.CPP) {
            textTitle.setText(R.string.example_cpp);
        } else if (mLanguageType == CodeType.JAVA) {
            textTitle.setText(R.string.example_java);
        } else if (mLanguageType == CodeType.PYTHON) {
            textTitle.setText(R.string.example_python);
        } else if (mLanguageType == CodeType.HTML) {
            textTitle.setText(R.string.example_html);
        }

        List<CodeSort> listSort = CodeDataHelper.get().getCodeSortList(mLanguageType);
        // The first sort is selected on every open, replacing any selection left in
        // CodeDataHelper. listSort must hold at least one entry for get(0).
        CodeDataHelper.get().setSelectSortId(listSort.get(0).id);
        recyclerSort = findViewById(R.id.recycler_sort);
        // Each adapter gets a new ArrayList copy, so its list is separate from the list
        // CodeDataHelper returned.
        mSortAdapter = new SortAdapter(new ArrayList<>(listSort));
        recyclerSort.setLayoutManager(new LinearLayoutManager(this));
        recyclerSort.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked position is mapped through a fresh getCodeSortList call rather than
                // the adapter's copy, so both must keep the same order.
                CodeSort changeCodeSort = CodeDataHelper.get().getCodeSortList(mLanguageType).get(position);
                int changeSortId = changeCodeSort.id;
                CodeDataHelper.get().setSelectSortId(changeSortId);
                // Redraws every sort row once the stored selection has changed.
                mSortAdapter.notifyDataSetChanged();
                mLessonAdapter.setList(CodeDataHelper.get().getCodeLessonList(changeSortId));
            }
        });
        recyclerLesson = findViewById(R.id.recycler_lesson);
        // With the item animator removed, notifyItemChanged on a lesson click rebinds the row
        // without a change animation.
        recyclerLesson.setItemAnimator(null);
        recyclerLesson.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Reads back the id set above, so the first lessons shown belong to the first sort.
        List<CodeLesson> listLesson = CodeDataHelper.get().getCodeLessonList(CodeDataHelper.get().getSelectSortId());
        mLessonAdapter = new LessonAdapter(new ArrayList<>(listLesson));
        recyclerLesson.setLayoutManager(new LinearLayoutManager(this));
        recyclerLesson.setAdapter(mLessonAdapter);
        mLessonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                List<?> list = baseQuickAdapter.getData();
                // Taken from the adapter's current data, which setList replaces on each sort
                // change, so the position matches the list on screen.
                CodeLesson codeLesson = (CodeLesson) list.get(position);
                mLessonAdapter.notifyItemChanged(position);
                CodeDetailActivity.launch(CodeListActivity.this, codeLesson.id);
            }
        });

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

}
