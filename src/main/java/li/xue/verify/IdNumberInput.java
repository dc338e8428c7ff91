/*
 * Text field for ID numbers, limited to 18 characters by a length filter and also filtered by
 * DigitInputFilter. The static inputView tracks the instance most recently made visible.
 */
package li.xue.verify;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * 身份证号码输入框：只收数字，X 只能作第18位。
 */
public class IdNumberInput extends EditText {
    static final String ALLOWED_CHARS = "0123456789xX";
    static IdNumberInput inputView;

    public IdNumberInput(Context context) {
        super(context);
        setFilters(new InputFilter[]{new DigitInputFilter(), new InputFilter.LengthFilter(18)});
    }

    /** The field last made visible is the one being typed in. */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding a field does not clear inputView, so it can still refer to a field that is now
        // hidden.
        if (visibility == VISIBLE) {
            inputView = this;
        }
    }
}
