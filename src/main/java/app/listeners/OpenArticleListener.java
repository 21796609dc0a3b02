/*
 * Dialog button handler that opens a fixed article web page with an ACTION_VIEW intent started
 * from the held activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.whatsbug.litiaotiao.MainActivity;

/**
 * 描述：掘金文章
 */
public final class OpenArticleListener implements DialogInterface.OnClickListener {

  public final MainActivity activity;

  /**
   * 构造方法
   *
   * @param activity
   *            MainActivity
   */
  public OpenArticleListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
      // Any failure, such as no app able to view the link, is swallowed, so the click then does
      // nothing.
      try {
          Uri uri = Uri.parse("https://juejin.cn/post/1000000000000000000");
          activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
      } catch (Exception ignored) {}
  }
}
