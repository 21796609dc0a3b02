package androidx.appcompat.app;

import android.content.DialogInterface;

/**
 * Stand-in for appcompat's AlertController (not served here): only its params, b_2, that a.b.c.d.a_2
 * shows. e title, g message; h/i positive, j/k negative, l/m neutral button text and listener.
 */
public class AlertController {
    public static class b_2 {
        public CharSequence e, g, h, j, l;
        public DialogInterface.OnClickListener i, k, m;
    }
}
