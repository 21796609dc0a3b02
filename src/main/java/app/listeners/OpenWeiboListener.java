/*
 * Opens a Weibo user profile: it first fires a custom-scheme deep link meant for the client app
 * and, when no activity handles it, reuses the same intent with a web profile address.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 跳转到微博用户主页，未安装微博客户端时改用网页打开
 */
public final class OpenWeiboListener implements DialogInterface.OnClickListener {
  public final View view;

  /**
   * 构造方法
   *
   * @param view
   *            View
   */
  public OpenWeiboListener(View view) {
    this.view = view;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // 获取UID
    Context context = view.getContext();
    String uid = "1234567890";
    // 跳到微博
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // 从任何 Web 浏览器启动
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // BROWSABLE limits matches to activities that accept links opened from a browser.
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    Uri uri = Uri.parse("sinaweibo://userinfo?uid=" + uid);
    intent.setData(uri);
    try {
      // 非Activity上下文启动需要新任务标志
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // 网页微博
      uri = Uri.parse("http://weibo.cn/qr/userinfo?uid=" + uid);
      // Only ActivityNotFoundException leads to this web fallback; an exception from this second
      // start is not caught, while other errors from the first start are ignored.
      intent.setData(uri);
      context.startActivity(intent);
    } catch (Exception ignored) {}
  }
}
