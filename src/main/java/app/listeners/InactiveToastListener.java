package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * 描述：什么都不做，只弹出一个Toast.
 */
public final class InactiveToastListener implements DialogInterface.OnClickListener {
  public final View view;

  /**
   * 构造方法
   *
   * @param view
   *            View
   */
  public InactiveToastListener(View view) {
    this.view = view;
  }

  /**
   * 点击按钮触发方法
   *
   * @param dialog 对话框
   * @param which 按钮下标
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The dialog and button index are ignored. The view only supplies the context for the toast.
    Toast.makeText(view.getContext(), "不活了", Toast.LENGTH_SHORT).show();
  }
}
