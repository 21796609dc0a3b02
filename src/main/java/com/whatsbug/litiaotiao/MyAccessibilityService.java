/*
 * For the app in the foreground, builds one DrawingOrderTask from that app's stored rule and
 * repeatedly searches the screen for nodes to click. A window-state change in another app replaces
 * the task, or clears it when the rule turns the app off; later events from the same app re-run
 * the search only when 智能查询 is on. Each search gathers candidates by keywords, DOCC drawing-order
 * paths and popup rules, filters them, and hands each new node to NodeEventListener together with
 * the task. Searches are posted to the main looper, so they run one at a time.
 */
package com.whatsbug.litiaotiao;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;

import app.listeners.AppConfig;
import app.listeners.NodeEventListener;
import app.listeners.NodeMapQueue;
import app.listeners.NodeVisitCounts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：无障碍服务，按每个APP的规则找到并点击开屏广告的跳过按钮
 */
public class MyAccessibilityService extends AccessibilityService {

    /**
     * 找到节点后的回调
     */
    public interface NodeCallback {
        void accept(AccessibilityNodeInfo node);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    // mmkv 持久化存储
    private MMKV store;

    // 当前APP的任务
    private DrawingOrderTask task;

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        store = MMKV.defaultMMKV();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events with no package, and events from this app's own windows, are dropped before any
        // task logic.
        if (event.getPackageName() == null || getPackageName().contentEquals(event.getPackageName())) return;
        String packageName = event.getPackageName().toString();
        DrawingOrderTask running = task;
        boolean sameApp = running != null && running.packageName.equals(packageName);
        // In the same app, once the task has clicked at least once and the window id is not in
        // windowIds, 智能取消任务 sets remainingClicks to 0, so every later search returns at once.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            if (!sameApp) {
                JSONObject rule = AppConfig.rule(store, packageName);
                // 关闭了服务的APP没有任务
                task = rule.optBoolean(label("某个APP是否开启服务"), true) ? new DrawingOrderTask(packageName, rule) : null;
            } else if (running.clicks > 0 && running.rule.optBoolean(label("智能取消任务"), true)
                    && !running.windowIds.contains(event.getWindowId())) {
                // 智能取消任务：点击过后换了窗口，任务结束
                running.remainingClicks = 0;
            }
        } else if (!sameApp || !running.rule.optBoolean(label("智能查询"), true)) {
            // 内容变化只在智能查询时让当前APP的任务再找一次
            return;
        }
        // The delay is 延迟点击 in ms, default 0; search() drops a run whose task was replaced in the
        // meantime.
        if (task != null) handler.postDelayed(task::search, task.rule.optLong(label("延迟点击"), 0));
    }

    @Override
    public void onInterrupt() {
    }

    private static String label(String name) {
        return AppConfig.labels.get(name);
    }

    /**
     * 描述：一个APP的跳过任务：按规则找节点，点击并计数
     */
    public final class DrawingOrderTask {
        /**
         * Starts at 点击次数, default 1; search() does nothing once it is 0 or below.
         */
        public int remainingClicks;
        public final Set<Integer> windowIds = new HashSet<>();
        final String packageName;
        final JSONObject rule;
        final long start = SystemClock.uptimeMillis();
        int clicks;
        // 点过的节点，一个节点只点一次
        final Set<AccessibilityNodeInfo> clicked = new HashSet<>();

        DrawingOrderTask(String packageName, JSONObject rule) {
            this.packageName = packageName;
            this.rule = rule;
            remainingClicks = rule.optInt(label("点击次数"), 1);
        }

        void search() {
            // Example of the time limit: a task created at uptime 10000 and run at 13500 gives
            // 3500 > 3000 (the 查询时长 default), so nothing is searched.
            if (task != this || remainingClicks <= 0 || SystemClock.uptimeMillis() - start > rule.optLong(label("查询时长"), 3000)) return;
            int traversal = rule.optInt(label("遍历方式"), 0);
            List<AccessibilityNodeInfo> roots = new ArrayList<>();
            // 遍历方式 2 takes the root of every window; 0 and 1 use only the active window, and only
            // 1 makes walk() depth-first.
            if (traversal == 2) {
                for (AccessibilityWindowInfo window : getWindows()) roots.add(window.getRoot());
            } else {
                roots.add(getRootInActiveWindow());
            }
            List<AccessibilityNodeInfo> nodes = new ArrayList<>();
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            JSONArray paths = rule.optJSONArray(label("DOCC"));
            for (AccessibilityNodeInfo root : roots) {
                if (root == null) continue;
                walk(root, traversal == 1, nodes);
                // Each DOCC entry holds parallel arrays, do (drawing order) and cc (child count),
                // one pair per level, and is matched below every root.
                for (int i = 0; paths != null && i < paths.length(); i++) {
                    JSONObject path = paths.optJSONObject(i);
                    drawingOrder(root, path.optJSONArray("do"), path.optJSONArray("cc"), found);
                }
            }
            List<String> words = items("关键字");
            words.add("跳过");
            boolean teen = rule.optBoolean(label("青少年模式"), false);
            for (AccessibilityNodeInfo node : nodes) {
                // 跳过 is always a keyword; a keyword need only be contained, while teen mode needs
                // the whole text to equal 我知道了.
                if (words.stream().anyMatch(word -> has(node, word)) || teen && "我知道了".contentEquals(text(node))) found.add(node);
            }
            // 弹窗规则：出现 k 时点击 n，n 是 GLOBAL_ACTION_ 常量时执行该全局动作
            JSONArray popups = rule.optJSONArray(label("弹窗规则"));
            for (int i = 0; popups != null && i < popups.length(); i++) {
                JSONObject popup = popups.optJSONObject(i);
                String k = popup.optString("k");
                String n = popup.optString("n");
                if (nodes.stream().noneMatch(node -> has(node, k))) continue;
                if (n.startsWith("GLOBAL_ACTION_")) {
                    try {
                        // The action constant is looked up by name, e.g. GLOBAL_ACTION_BACK; a
                        // name that AccessibilityService lacks is skipped without action.
                        performGlobalAction(AccessibilityService.class.getField(n).getInt(null));
                    } catch (ReflectiveOperationException ignored) {
                    }
                } else {
                    nodes.stream().filter(node -> has(node, n)).forEach(found::add);
                }
            }
            List<String> blacklist = items("节点黑名单");
            boolean filter = rule.optBoolean(label("过滤特定节点"), true);
            NodeEventListener listener = new NodeEventListener(this);
            // Skipped are blacklisted ids, whose entries are bare names checked as
            // <package>:id/<name>, and, with 过滤特定节点 on by default, texts over 10 characters, e.g.
            // an 11-character sentence containing 跳过; remainingClicks is checked again for each
            // node.
            for (AccessibilityNodeInfo node : found) {
                if (remainingClicks <= 0) break;
                if (blacklist.stream().anyMatch(item -> id(item).equals(node.getViewIdResourceName()))) continue;
                // 过滤特定节点：长句只是含有关键字，不是按钮
                if (filter && text(node).length() > 10) continue;
                // clicked.add is false for a node already handed over, so a node found twice, or
                // found again in a later search of this task, reaches the listener once.
                if (clicked.add(node)) listener.accept(node);
            }
        }

        // 遍历方式 1 深度优先，否则逐层
        private void walk(AccessibilityNodeInfo root, boolean depthFirst, List<AccessibilityNodeInfo> nodes) {
            // Example with root children A and B: breadth-first gives root, A, B, then A's
            // children; depth-first gives root, A, A's children, then B, because children are
            // pushed right to left and taken from the tail.
            ArrayDeque<AccessibilityNodeInfo> pending = new ArrayDeque<>(List.of(root));
            while (!pending.isEmpty()) {
                AccessibilityNodeInfo node = depthFirst ? pending.pollLast() : pending.pollFirst();
                nodes.add(node);
                int count = node.getChildCount();
                for (int i = 0; i < count; i++) {
                    AccessibilityNodeInfo child = node.getChild(depthFirst ? count - 1 - i : i);
                    if (child != null) pending.add(child);
                }
            }
        }

        // DOCC：逐层映射节点到已匹配的步数，绘制顺序和子节点数对上就前进一步，否则从头开始
        private void drawingOrder(AccessibilityNodeInfo root, JSONArray order, JSONArray childCounts, List<AccessibilityNodeInfo> found) {
            // Each level is a map from a node to how many DOCC steps its path has matched so far;
            // the first level is built from root.
            NodeMapQueue queue = new NodeMapQueue(this, new NodeVisitCounts(this, root));
            while (!queue.isEmpty()) {
                Map<AccessibilityNodeInfo, Integer> next = new LinkedHashMap<>();
                for (Map.Entry<AccessibilityNodeInfo, Integer> entry : queue.poll().entrySet()) {
                    int step = entry.getValue();
                    for (int i = 0; i < entry.getKey().getChildCount(); i++) {
                        AccessibilityNodeInfo child = entry.getKey().getChild(i);
                        if (child == null) continue;
                        // A child moves to step+1 only if both its drawing order and its child
                        // count equal the entries at step; otherwise its children start again at
                        // 0. Example with do=[1,2], cc=[3,0]: a child of order 1 with 3 children
                        // gets 1, and its child of order 2 with no children reaches 2, the array
                        // length, so it is collected instead of expanded.
                        int matched = child.getDrawingOrder() == order.optInt(step) && child.getChildCount() == childCounts.optInt(step) ? step + 1 : 0;
                        if (matched == order.length()) found.add(child);
                        else next.put(child, matched);
                    }
                }
                if (!next.isEmpty()) queue.add(next);
            }
        }

        /**
         * Returns a new mutable list so search() can append 跳过; a missing array gives an empty
         * list.
         */
        private List<String> items(String name) {
            List<String> items = new ArrayList<>();
            JSONArray array = rule.optJSONArray(label(name));
            for (int i = 0; array != null && i < array.length(); i++) items.add(array.optString(i));
            return items;
        }

        private String id(String item) {
            return packageName + ":id/" + item;
        }

        private String text(AccessibilityNodeInfo node) {
            return node.getText() == null ? "" : node.getText().toString();
        }

        // 文字或描述含有 word，或 id 是 <包名>:id/word
        private boolean has(AccessibilityNodeInfo node, String word) {
            // Example: in package com.a, the word skip matches text "skip ad", a description
            // containing skip, or id com.a:id/skip.
            return text(node).contains(word) || node.getContentDescription() != null && node.getContentDescription().toString().contains(word)
                    || id(word).equals(node.getViewIdResourceName());
        }

        /**
         * 点击节点：点击方式 1 在节点中心手势点击，否则点击节点或最近的可点击祖先
         * @return 任务已点击的次数
         */
        public int countHit(AccessibilityNodeInfo node) {
            // Mode 1 taps the centre of the node's screen bounds with a 50 ms stroke; otherwise
            // the nearest clickable node, the node itself or an ancestor, gets ACTION_CLICK, and
            // the node itself is used when none is clickable.
            if (rule.optInt(label("点击方式"), 0) == 1) {
                Rect bounds = new Rect();
                node.getBoundsInScreen(bounds);
                Path path = new Path();
                path.moveTo(bounds.exactCenterX(), bounds.exactCenterY());
                dispatchGesture(new GestureDescription.Builder().addStroke(new GestureDescription.StrokeDescription(path, 0, 50)).build(), null, null);
            } else {
                AccessibilityNodeInfo target = node;
                while (target != null && !target.isClickable()) target = target.getParent();
                (target != null ? target : node).performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
            // Counted whichever way was used; onAccessibilityEvent needs clicks above 0 before
            // smart cancel applies.
            return ++clicks;
        }

        public void showSkipHint() {
            // When no hint text is stored, the toast falls back to 已跳过.
            if (store.getBoolean(AppConfig.keys.get("隐藏跳过提示"), false)) return;
            String text = store.decodeString(AppConfig.keys.get("跳过提示文字"));
            Toast.makeText(MyAccessibilityService.this, text != null ? text : "已跳过", Toast.LENGTH_SHORT).show();
        }
    }
}
