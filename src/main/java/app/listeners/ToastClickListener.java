/*
 * Dialog button listener that only shows a toast, using the Context of the view stored at
 * construction; unlike DismissToastClickListener it never calls dismiss().
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * 描述：感谢弹窗“不行”按钮，弹出一个Toast.
 */
public final class ToastClickListener implements DialogInterface.OnClickListener {
    public final View view;

    public ToastClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(view.getContext(), "不行也得行😘", Toast.LENGTH_SHORT).show();
    }
}
