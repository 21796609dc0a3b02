package app.listeners;

import android.view.accessibility.AccessibilityNodeInfo;

import com.whatsbug.litiaotiao.MyAccessibilityService;

/**
 * 描述：节点回调，递减剩余次数、记录所在窗口并统计命中次数。
 */
public final class NodeEventListener implements MyAccessibilityService.NodeCallback {
  public final MyAccessibilityService.DrawingOrderTask s;

  public NodeEventListener(MyAccessibilityService.DrawingOrderTask s) {
    this.s = s;
  }

  @Override
  public final void accept(AccessibilityNodeInfo node) {
    // Each node uses up one remaining click and records its window id. The hint shows only when
    // countHit returns 1.
    --s.remainingClicks;
    // 记录窗口
    s.windowIds.add(node.getWindowId());
    // 命中计数为1时提示
    if (s.countHit(node) == 1) s.showSkipHint();
  }
}
