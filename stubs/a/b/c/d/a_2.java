package a.b.c.d;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/**
 * Stand-in for appcompat's AlertDialog.Builder (not served here): shows the dialog that the
 * params in a_4 describe through android.app.AlertDialog.Builder.
 */
public class a_2 {
    public final AlertController.b_2 a_4 = new AlertController.b_2();
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    // Builds and shows the dialog; a button whose text is null is left off.
    public AlertDialog b() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(a_4.e).setMessage(a_4.g);
        if (a_4.h != null) builder.setPositiveButton(a_4.h, a_4.i);
        if (a_4.j != null) builder.setNegativeButton(a_4.j, a_4.k);
        if (a_4.l != null) builder.setNeutralButton(a_4.l, a_4.m);
        return builder.show();
    }
}
