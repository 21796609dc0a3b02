/*
 * Shows a three-button alert dialog on click, through one shared instance; each button gets its
 * own dialog listener built from the clicked view.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

/**
 * 描述：在关于界面点击感谢打开弹窗
 */
public final class AboutDialogListener implements View.OnClickListener {

    // 单例对象
    public static final AboutDialogListener instance = new AboutDialogListener();

    /**
     * The builder uses the clicked view's context, so the dialog opens over whatever window holds
     * that view; no state is kept between clicks.
     */
    @Override
    public final void onClick(View view) {
        // 创建弹框
        new AlertDialog.Builder(view.getContext())
                .setTitle("心里话")
                .setMessage("李跳跳是完全免费不盈利的，所以我最大的更新和维护动力就是希望你帮忙关注我的公众号【大小姐李跳跳】，还有分享跳跳😘。谢谢你了，我祝你生日快乐。")
                .setNeutralButton("不行", new ToastClickListener(view))
                .setNegativeButton("想得美", new DismissToastClickListener(view))
                .setPositiveButton("我拒绝", new InactiveToastListener(view))
                .show();
    }
}
