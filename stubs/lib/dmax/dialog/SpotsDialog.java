package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the loading dialog library (not served by any registry here): a modal AlertDialog
 * in the given theme that shows a loading message, without the animated spots.
 */
public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        setMessage("Loading...");
    }
}
