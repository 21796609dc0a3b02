/*
 * Maps each Chinese setting description to its MMKV key (keys) or to its JSON field name inside a
 * per-app rule (labels), and holds helpers that the activities and services share. Callers look
 * keys up here rather than writing them out, so a value changed here changes what every reader and
 * writer uses. Per-app rules are JSON strings stored under a key derived from the package name,
 * and rule() reads them back.
 */
package app.listeners;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.whatsbug.litiaotiao.MyService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：全局设置的存储键、规则的键名，以及应用设置的方法
 */
public final class AppConfig {

    // 设置描述 -> MMKV存储键，也是导入配置JSON的键
    public static final HashMap<String, String> keys = new HashMap<>();

    // 规则设置描述 -> 显示名，也是每个APP规则JSON的键
    public static final HashMap<String, String> labels = new HashMap<>();

    static {
        keys.put("跳过提示文字", "skipTipText");
        keys.put("隐藏跳过提示", "hideSkipTip");
        keys.put("隐藏后台", "hideBackground");
        keys.put("默认是否开启服务", "defaultServiceOn");
        keys.put("前台服务", "foregroundService");
        keys.put("显示所有应用", "showAllApps");
        keys.put("前台服务文案", "foregroundServiceText");

        // Values in labels are the JSON field names inside a rule; only this entry differs from
        // its description, so rules store the on/off flag as 开启服务.
        labels.put("某个APP是否开启服务", "开启服务");
        labels.put("点击方式", "点击方式");
        labels.put("点击次数", "点击次数");
        labels.put("延迟点击", "延迟点击");
        labels.put("遍历方式", "遍历方式");
        labels.put("关键字", "关键字");
        labels.put("智能查询", "智能查询");
        labels.put("智能取消任务", "智能取消任务");
        labels.put("节点黑名单", "节点黑名单");
        labels.put("DOCC", "DOCC");
        labels.put("青少年模式", "青少年模式");
        labels.put("弹窗规则", "弹窗规则");
        labels.put("过滤特定节点", "过滤特定节点");
        labels.put("查询时长", "查询时长");
    }

    /**
     * 从最近任务中隐藏或显示本应用
     * @param context Context
     * @param hide 是否隐藏
     */
    public static void hideBackground(Context context, boolean hide) {
        // Every task of this app is changed, not only the current one; with no tasks the loop does
        // nothing.
        for (ActivityManager.AppTask task : context.getSystemService(ActivityManager.class).getAppTasks()) {
            task.setExcludeFromRecents(hide);
        }
    }

    /**
     * 启动前台服务
     * @param context Context
     */
    public static void startForegroundService(Context context) {
        context.startForegroundService(new Intent(context, MyService.class));
    }

    /**
     * 读取某个APP的规则，未保存或无法解析时为 {}
     * @param store MMKV存储器
     * @param packageName 包名
     */
    public static JSONObject rule(MMKV store, String packageName) {
        try {
            // The key is the package name's String.hashCode() in decimal, e.g. "abc" gives 96354
            // and key "96354"; the tests read rules under the same key.
            return new JSONObject(store.decodeString(String.valueOf(packageName.hashCode())));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
