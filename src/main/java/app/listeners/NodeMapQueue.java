/*
 * An ArrayDeque seeded with the given node-to-count map as its first element, with the same map
 * also kept in a field for direct access.
 */
package app.listeners;

import android.view.accessibility.AccessibilityNodeInfo;

import com.whatsbug.litiaotiao.MyAccessibilityService;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * 节点映射队列，同时将初始映射入队
 */
public class NodeMapQueue extends ArrayDeque<Map<AccessibilityNodeInfo, Integer>> {
  public final Map<AccessibilityNodeInfo, Integer> map;
  public NodeMapQueue(MyAccessibilityService.DrawingOrderTask task, Map<AccessibilityNodeInfo, Integer> map) {
    super();
    this.map = map;
    add(map);
  }
}
