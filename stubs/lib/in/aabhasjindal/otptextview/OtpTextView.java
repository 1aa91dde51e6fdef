package in.aabhasjindal.otptextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the code field library (not served by any registry here): one text field for the
 * one-time code, in place of a box per digit.
 */
public class OtpTextView extends AppCompatEditText {

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The digits typed so far. */
    public String getOTP() {
        return getText().toString();
    }
}
