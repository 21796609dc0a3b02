package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * 描述：在关于界面点击感谢打开弹窗
 */
public final class AboutDialogListener implements View.OnClickListener {

    // 单例对象
    public static final AboutDialogListener instance = new AboutDialogListener();

    /**
     * The shared single instance keeps no per-click state. Each click builds a new dialog and new
     * button listeners from the clicked view's context.
     */
    @Override
    public final void onClick(View view) {
        // 创建弹框
        a.b.c.d.a_2 builder = new a.b.c.d.a_2(view.getContext());
        AlertController.b_2 params = builder.a_4;
        params.e = "心里话";
        params.g = "李跳跳是完全免费不盈利的，所以我最大的更新和维护动力就是希望你帮忙关注我的公众号【大小姐李跳跳】，还有分享跳跳😘。谢谢你了，我祝你生日快乐。";
        ToastClickListener refuseListener = new ToastClickListener(view);
        params.l = "不行";
        params.m = refuseListener;
        DismissToastClickListener dismissListener = new DismissToastClickListener(view);
        params.j = "想得美";
        params.k = dismissListener;
        InactiveToastListener inactiveListener = new InactiveToastListener(view);
        params.h = "我拒绝";
        params.i = inactiveListener;
        builder.b();
    }
}
