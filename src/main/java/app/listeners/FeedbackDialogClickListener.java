/*
 * Builds a follow-request dialog whose text and buttons depend on the switch state read at click
 * time. One FeedbackAction is shared by the positive button and, only when the switch is on, an
 * extra negative button, so both act with the same checked flag and view.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.whatsbug.litiaotiao.MainActivity;

/**
 * 描述：弹出公众号弹窗的点击监听器
 */
public final class FeedbackDialogClickListener implements View.OnClickListener {

    // 依赖的Switch控件
    public final SwitchMaterial switchView;

    // 上下文对象
    public final MainActivity activity;

    /**
     * 构造方法
     *
     * @param activity   上下文对象
     * @param switchView 依赖的Switch控件
     */
    public FeedbackDialogClickListener(MainActivity activity, SwitchMaterial switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View view) {
        // Read on every click, so toggling the switch changes the next dialog; the leave button
        // has a null listener and only closes it.
        boolean checked = switchView.isChecked();
        String positiveText = checked ? "一键反馈" : "复制公众号";
        String message = "拜托拜托，关注一下下。和李跳跳一样良心的公众号，没有任何套路，用真心换真心😘。"
                + (checked
                ? "\n\n\u2665\ufe0f：遇到问题，可一键反馈到公众号哈。\n"
                : "");
        FeedbackAction action = new FeedbackAction(activity, checked, view);
        // 创建弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setTitle("\u2665\ufe0f大小姐李跳跳")
                .setMessage(message)
                .setNeutralButton("离开", null)
                .setPositiveButton(positiveText, new FeedbackButtonListener(action));
        if (checked) {
            builder.setNegativeButton("一键关注", new FollowButtonListener(action));
        }
        builder.show();
    }
}
