/*
 * Binds each CodeLesson in the list to an item_lesson row, showing its derived title, its name and
 * its line count.
 */
package coding.yu.codeexample100.adapter;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.bean.CodeLesson;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LessonAdapter extends BaseQuickAdapter<CodeLesson, BaseViewHolder> {

    public LessonAdapter(List<CodeLesson> codeLessons) {
        super(R.layout.item_lesson, codeLessons);
    }

    @Override
    protected void convert(BaseViewHolder holder, CodeLesson item) {
        holder.setText(R.id.text_lesson_title, item.title);
        holder.setText(R.id.text_lesson_name, item.name);
        // item.lines fills the format argument of the code_lines string resource.
        holder.setText(R.id.text_code_lines, getContext().getString(R.string.code_lines, item.lines));
    }
}
