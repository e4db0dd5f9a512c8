/*
 * Stand-in for the Toasty library (es.dmoral.toasty), which no package registry serves. Only the
 * call the app makes: a success toast, shown as a plain Android toast.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
