package coding.yu.codeexample100.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import coding.yu.codeexample100.R;

/**
 * Shows code beside its line numbers, both from layout widget_code_layout.
 */
public class CodeLayout extends FrameLayout {

    private TextView mLineNumberView;
    private TextView mCodeText;

    public CodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_code_layout, this, true);
        mLineNumberView = findViewById(R.id.line_number_view);
        mCodeText = findViewById(R.id.text_code);
    }

    /**
     * Shows the plain code with the numbers 1 to lines beside it.
     */
    public void setCode(String code, int lines) {
        StringBuilder numbers = new StringBuilder();
        for (int i = 1; i <= lines; i++) {
            if (i > 1) {
                numbers.append('\n');
            }
            numbers.append(i);
        }
        mLineNumberView.setText(numbers);
        mCodeText.setText(code);
    }

    /**
     * Puts the coloured text in place of the code shown; the line numbers stay.
     */
    public void setCode(CharSequence code) {
        mCodeText.setText(code);
    }

    public CharSequence getCode() {
        return mCodeText.getText();
    }
}
