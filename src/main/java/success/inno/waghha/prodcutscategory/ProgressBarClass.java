package success.inno.waghha.prodcutscategory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A "please wait" dialog shown while a task runs; the user can cancel it. An application context
 * cannot hold a dialog, so none is shown there.
 */
public class ProgressBarClass {

    private ProgressDialog dialog;

    public ProgressBarClass(Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
