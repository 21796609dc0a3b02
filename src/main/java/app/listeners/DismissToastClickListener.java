/*
 * Dialog button listener that dismisses the dialog it belongs to and then shows a short toast,
 * using the Context of the view passed in at construction.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * 描述：感谢弹窗“想得美”按钮，关闭弹窗并弹出一个Toast.
 */
public final class DismissToastClickListener implements DialogInterface.OnClickListener {
    public final View view;

    public DismissToastClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Toast.makeText(view.getContext(), "哼，那我走了", Toast.LENGTH_SHORT).show();
    }
}
