/*
 * A HashMap from nodes to counts that starts with the given node mapped to 0, and keeps that node
 * in a field.
 */
package app.listeners;

import android.view.accessibility.AccessibilityNodeInfo;

import com.whatsbug.litiaotiao.MyAccessibilityService;

import java.util.HashMap;

/**
 * 节点与计数映射表，同时放入初始节点
 */
public class NodeVisitCounts extends HashMap<AccessibilityNodeInfo, Integer> {
  public final AccessibilityNodeInfo node;
  public NodeVisitCounts(MyAccessibilityService.DrawingOrderTask task, AccessibilityNodeInfo node) {
    super();
    this.node = node;
    put(node, 0);
  }
}
