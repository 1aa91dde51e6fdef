/*
 * Opens a DatePickerDialog preset to today's date. The hosting activity is cast to
 * DatePickerDialog.OnDateSetListener, so a host that does not implement it throws
 * ClassCastException.
 */
package digi.coders.jdscredit.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //set Default Date in Date Picker
        final Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and the dialog expects the same base.
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(),(DatePickerDialog.OnDateSetListener)getActivity(),yy,mm,dd);

    }
}
