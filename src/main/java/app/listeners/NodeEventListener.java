/*
 * Per-node callback that updates a shared DrawingOrderTask: it lowers the remaining click count,
 * records the node's window id, and calls showSkipHint only when countHit returns 1 for this node.
 */
package app.listeners;

import android.view.accessibility.AccessibilityNodeInfo;

import com.whatsbug.litiaotiao.MyAccessibilityService;

/**
 * 描述：节点回调，递减剩余次数、记录所在窗口并统计命中次数。
 */
public final class NodeEventListener implements MyAccessibilityService.NodeCallback {
  public final MyAccessibilityService.DrawingOrderTask task;

  public NodeEventListener(MyAccessibilityService.DrawingOrderTask task) {
    this.task = task;
  }

  @Override
  public final void accept(AccessibilityNodeInfo node) {
    --task.remainingClicks;
    // 记录窗口
    task.windowIds.add(node.getWindowId());
    // 命中计数为1时提示
    if (task.countHit(node) == 1) task.showSkipHint();
  }
}
