/*
 * Dialog button listener that ignores the dialog and button index and calls
 * FeedbackAction.feedback(), whose branch depends on the flag held by that action.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * 描述：公众号弹窗的“复制公众号/一键反馈”按钮
 */
public final class FeedbackButtonListener implements DialogInterface.OnClickListener {
    public final FeedbackAction action;

    public FeedbackButtonListener(FeedbackAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        action.feedback();
    }
}
