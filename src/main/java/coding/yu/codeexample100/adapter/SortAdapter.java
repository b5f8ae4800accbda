/*
 * Binds CodeSort items to item_sort rows and highlights the one whose id matches the selection
 * held by the CodeDataHelper singleton, by swapping background and text colours.
 */
package coding.yu.codeexample100.adapter;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.bean.CodeSort;
import coding.yu.codeexample100.helper.CodeDataHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<CodeSort, BaseViewHolder> {

    public SortAdapter(List<CodeSort> codeSorts) {
        super(R.layout.item_sort, codeSorts);
    }

    @Override
    protected void convert(BaseViewHolder holder, CodeSort codeSort) {
        // The selected row gets a white square with primary-coloured text, and every other row
        // gets the inverse. Both branches set all three attributes, so a recycled view never keeps
        // the previous row's colours.
        if (codeSort.id == CodeDataHelper.get().getSelectSortId()) {
            holder.setBackgroundResource(R.id.square_view,android.R.color.white);
            holder.setTextColorRes(R.id.text_part,R.color.colorPrimary);
            holder.setTextColorRes(R.id.text_name,R.color.colorPrimary);
        }else {
            holder.setBackgroundResource(R.id.square_view,R.color.colorPrimary);
            holder.setTextColorRes(R.id.text_part,android.R.color.white);
            holder.setTextColorRes(R.id.text_name,android.R.color.white);
        }
        // getPart keeps the last two digits, so sort 302 shows "P2".
        holder.setText(R.id.text_part, "P" + codeSort.getPart());
        holder.setText(R.id.text_name, codeSort.name);
    }
}
