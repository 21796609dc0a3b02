/*
 * Carries out both buttons of the official-account dialog. feedback() branches on the checked flag
 * captured at construction, while follow() always copies and then opens WeChat. Both use copy(),
 * which puts text on the clipboard labelled with the account name and confirms with a toast, and
 * openWeChat(), which shows a toast instead when no launch intent exists for com.tencent.mm.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.whatsbug.litiaotiao.MainActivity;

/**
 * 描述：公众号弹窗两个按钮的动作：复制公众号或反馈信息，打开微信
 */
public final class FeedbackAction {

    // 公众号名称，即弹窗标题去掉爱心
    public static final String ACCOUNT = "大小姐李跳跳";

    public final MainActivity activity;
    /**
     * Fixed when the action is built; feedback() reads only this value, never a live switch.
     */
    public final boolean checked;
    public final View view;

    public FeedbackAction(MainActivity activity, boolean checked, View view) {
        this.activity = activity;
        this.checked = checked;
        this.view = view;
    }

    // 开关关闭：复制公众号；开关开启：复制设备反馈信息并打开微信
    public void feedback() {
        if (checked) {
            // The text joins manufacturer, model and release, as "李跳跳反馈：<maker> <model>，Android
            // <release>".
            copy("李跳跳反馈：" + Build.MANUFACTURER + " " + Build.MODEL + "，Android " + Build.VERSION.RELEASE, "已复制反馈信息");
            openWeChat();
        } else {
            copy(ACCOUNT, "已复制公众号");
        }
    }

    // 复制公众号并打开微信
    public void follow() {
        copy(ACCOUNT, "已复制公众号");
        openWeChat();
    }

    private void copy(String text, String toast) {
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(ACCOUNT, text));
        Toast.makeText(view.getContext(), toast, Toast.LENGTH_SHORT).show();
    }

    private void openWeChat() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            Toast.makeText(view.getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivity(intent);
        }
    }
}
