/*
 * Dialog button listener that forwards every click to FeedbackAction.follow(), which copies the
 * account name and tries to open WeChat.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * 描述：公众号弹窗的“一键关注”按钮
 */
public final class FollowButtonListener implements DialogInterface.OnClickListener {
    public final FeedbackAction action;

    public FollowButtonListener(FeedbackAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        action.follow();
    }
}
