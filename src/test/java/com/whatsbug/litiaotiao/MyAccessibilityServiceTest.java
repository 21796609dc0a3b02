package com.whatsbug.litiaotiao;

import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.graphics.Rect;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import com.tencent.mmkv.MMKV;

import app.listeners.MmkvAppendConsumer;
import app.listeners.SkipRuleMap;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAccessibilityServiceTest {
    private final MMKV store = MainActivityTest.store();
    private MyAccessibilityService service;

    @Before
    public void setUp() {
        new SkipRuleMap(null).forEach(new MmkvAppendConsumer(store));
        service = Robolectric.buildService(MyAccessibilityService.class).create().get();
    }

    // A new empty tree as the active window.
    private AccessibilityNodeInfo screen() {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        shadowOf(service).setRootInActiveWindow(root);
        return root;
    }

    private static AccessibilityNodeInfo add(AccessibilityNodeInfo parent, String text, String id) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        node.setViewIdResourceName(id);
        node.setClickable(true);
        shadowOf(parent).addChild(node);
        return node;
    }

    private static boolean clicked(AccessibilityNodeInfo node) {
        return shadowOf(node).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK);
    }

    private void event(String packageName, int type, int windowId) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(packageName);
        event.setWindowId(windowId);
        service.onAccessibilityEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void window(String packageName) {
        event(packageName, TYPE_WINDOW_STATE_CHANGED, -1);
    }

    @Test
    public void skipNodeIsClickedOnceWithItsHint() {
        AccessibilityNodeInfo skip = add(screen(), null, null);
        add(skip, "跳过", null).setClickable(false);
        window("com.example.app");
        window("com.example.app");
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(skip).getPerformedActions());
        assertEquals("已跳过", ShadowToast.getTextOfLatestToast());
        store.putBoolean("hideSkipTip", true);
        window("com.example.other");
        assertEquals(2, shadowOf(skip).getPerformedActions().size());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void ruleSetsClickCountKeywordIdsClickMethodAndSwitch() {
        AccessibilityNodeInfo root = screen();
        AccessibilityNodeInfo skip = add(root, "跳过", null);
        AccessibilityNodeInfo jump = add(root, null, "com.jsmcc:id/jump_btn");
        AccessibilityNodeInfo third = add(root, "跳过", null);
        window("com.jsmcc");
        assertTrue(clicked(skip) && clicked(jump));
        assertFalse(clicked(third));

        store.encode(String.valueOf("com.example.off".hashCode()), "{\"开启服务\":false}");
        AccessibilityNodeInfo off = add(screen(), "跳过", null);
        window("com.example.off");
        assertFalse(clicked(off));

        store.encode(String.valueOf("com.example.tap".hashCode()), "{\"点击方式\":1}");
        AccessibilityNodeInfo tap = add(screen(), "跳过", null);
        tap.setBoundsInScreen(new Rect(900, 100, 1000, 160));
        window("com.example.tap");
        assertFalse(clicked(tap));
        assertEquals(1, shadowOf(service).getGesturesDispatched().size());
    }

    // Adds a chain of nodes with these drawing orders, each the only child of the one before.
    private static AccessibilityNodeInfo path(AccessibilityNodeInfo parent, int... drawingOrders) {
        for (int order : drawingOrders) {
            parent = add(parent, null, null);
            parent.setDrawingOrder(order);
        }
        add(parent, null, null);
        add(parent, null, null);
        return parent;
    }

    @Test
    public void drawingOrderRuleClicksTheEndOfItsPathOnly() {
        AccessibilityNodeInfo root = screen();
        AccessibilityNodeInfo otherOrder = path(root, 1, 2, 1, 3);
        AccessibilityNodeInfo otherCount = path(root, 1, 2, 1, 4);
        add(otherCount, null, null);
        AccessibilityNodeInfo end = path(root, 1, 2, 1, 4);
        window("com.tencent.qqmusic");
        assertTrue(clicked(end));
        assertFalse(clicked(otherOrder) || clicked(otherCount) || clicked(end.getParent()));
    }

    @Test
    public void nodeFiltersAndTeenMode() {
        AccessibilityNodeInfo root = screen();
        AccessibilityNodeInfo sentence = add(root, "跳过广告就能领取更多奖励哦", null);
        AccessibilityNodeInfo blacklisted = add(root, "跳过", "com.MobileTicket:id/fl_skip_wrong");
        window("com.MobileTicket");
        assertFalse(clicked(sentence) || clicked(blacklisted));
        window("com.careate.qyi");
        assertTrue(clicked(sentence));

        AccessibilityNodeInfo teen = add(screen(), "我知道了", null);
        window("com.example.app");
        assertFalse(clicked(teen));
        window("com.qiyi.video.lite");
        assertTrue(clicked(teen));
    }

    @Test
    public void popupRulesClickTheirNodeOrGoBack() {
        AccessibilityNodeInfo root = screen();
        AccessibilityNodeInfo skip = add(root, null, "com.lucky.luckyclient:id/tv_skip");
        window("com.lucky.luckyclient");
        assertFalse(clicked(skip));
        add(root, "首页", null);
        window("com.lucky.luckyclient");
        assertTrue(clicked(skip));

        add(screen(), null, "com.myzaker.ZAKER_Phone:id/cover_pic");
        window("com.myzaker.ZAKER_Phone");
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void traversalRuleSetsOrderAndWindows() {
        AccessibilityNodeInfo root = screen();
        AccessibilityNodeInfo deep = add(add(root, "广告", null), "跳过", null);
        AccessibilityNodeInfo shallow = add(root, "跳过", null);
        window("com.zuoyou.center");
        assertTrue(clicked(deep) && !clicked(shallow));
        window("com.example.app");
        assertTrue(clicked(shallow));

        AccessibilityWindowInfo other = AccessibilityWindowInfo.obtain();
        AccessibilityNodeInfo otherRoot = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo skip = add(otherRoot, "跳过", null);
        shadowOf(other).setRoot(otherRoot);
        shadowOf(service).setWindows(List.of(AccessibilityWindowInfo.obtain(), other));
        screen();
        window("tech.caicheng.judourili");
        assertTrue(clicked(skip));
    }

    // The app's window shows no skip node; one shows after wait ms, with an event of this type.
    private boolean clickedLater(String packageName, long wait, int type, int windowId) {
        AccessibilityNodeInfo root = screen();
        window(packageName);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        AccessibilityNodeInfo skip = add(root, "跳过", null);
        event(packageName, type, windowId);
        return clicked(skip);
    }

    @Test
    public void searchesAgainOnContentChangesWithinTheQueryTime() {
        assertTrue(clickedLater("com.example.app", 0, TYPE_WINDOW_CONTENT_CHANGED, -1));
        assertFalse(clickedLater("com.kugou.android", 0, TYPE_WINDOW_CONTENT_CHANGED, -1));
        assertFalse(clickedLater("com.example.other", 4000, TYPE_WINDOW_CONTENT_CHANGED, -1));
        assertTrue(clickedLater("com.careate.qyi", 4000, TYPE_WINDOW_CONTENT_CHANGED, -1));
    }

    @Test
    public void clickedTaskEndsOnAnotherWindowUnlessSmartCancelIsOff() {
        store.encode(String.valueOf("com.example.keep".hashCode()), "{\"点击次数\":2,\"智能取消任务\":false}");
        for (String packageName : new String[] {"com.jsmcc", "com.example.keep"}) {
            AccessibilityNodeInfo root = screen();
            AccessibilityNodeInfo first = add(root, "跳过", null);
            window(packageName);
            AccessibilityNodeInfo second = add(root, "跳过", null);
            event(packageName, TYPE_WINDOW_STATE_CHANGED, 9);
            assertEquals(1, shadowOf(first).getPerformedActions().size());
            assertEquals(packageName, packageName.equals("com.example.keep"), clicked(second));
        }
    }
}
