/*
 * Settings screen. Each SETTINGS row becomes a switch drawn by MainActivity.render, reading and
 * writing the MMKV key that AppConfig.keys gives for its description. Hiding from recents and the
 * foreground service also act at once when toggled, while the other settings take effect where
 * they are next read. The remaining buttons open dialogs whose buttons are handled by listener
 * classes.
 */
package com.whatsbug.litiaotiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.mmkv.MMKV;

import app.listeners.AboutDialogListener;
import app.listeners.AppConfig;
import app.listeners.AutoStartDialogListener;
import app.listeners.ManufacturerTips;
import app.listeners.OpenWeiboListener;
import app.listeners.SettingItem;

/**
 * 描述：更多界面，开关设置、保活、感谢和作者微博
 */
public class MoreActivity extends Activity {

    // 开关设置：描述和一行说明
    private static final String[][] SETTINGS = {
            {"隐藏跳过提示", "跳过广告时不弹出提示"},
            {"隐藏后台", "在最近任务中隐藏李跳跳"},
            {"默认是否开启服务", "新安装的APP默认开启服务"},
            {"前台服务", "用前台服务通知保持运行"},
            {"显示所有应用", "APP列表中也显示系统应用"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        MMKV.initialize(this);
        MMKV store = MMKV.defaultMMKV();
        LinearLayout settings = findViewById(R.id.settings);
        for (String[] setting : SETTINGS) {
            String key = AppConfig.keys.get(setting[0]);
            // The default true for 默认是否开启服务 matches the default MainActivity.onResume uses, so
            // both screens agree before the key is first written.
            SettingItem item = new SettingItem();
            item.title = setting[0];
            item.message = setting[1];
            // 只有默认是否开启服务默认开启
            item.checked = store.getBoolean(key, setting[0].equals("默认是否开启服务"));
            item.listener = checked -> {
                // The value is stored first; settings without a branch below act only where they
                // are read, e.g. 显示所有应用 on MainActivity's next resume.
                store.putBoolean(key, checked);
                if (setting[0].equals("隐藏后台")) AppConfig.hideBackground(this, checked);
                if (setting[0].equals("前台服务")) {
                    // The service is always stopped first, so turning it on restarts it and
                    // re-reads the notification text from MMKV.
                    stopService(new Intent(this, MyService.class));
                    if (checked) AppConfig.startForegroundService(this);
                }
            };
            settings.addView(MainActivity.render(this, item));
        }
        findViewById(R.id.keep_alive).setOnClickListener(v -> {
            ManufacturerTips tips = new ManufacturerTips(this);
            // Tips are looked up by the lowercased manufacturer, e.g. "HUAWEI" becomes "huawei",
            // falling back to the "unknown" entry.
            new AlertDialog.Builder(this).setTitle("保活设置")
                    .setMessage(tips.getOrDefault(Build.MANUFACTURER.toLowerCase(), tips.get("unknown")))
                    .setPositiveButton("去设置", new AutoStartDialogListener(this, v)).show();
        });
        findViewById(R.id.thanks).setOnClickListener(AboutDialogListener.instance);
        findViewById(R.id.weibo).setOnClickListener(v -> new AlertDialog.Builder(this).setTitle("作者微博")
                .setMessage("关注作者的微博，获取更新消息。")
                .setPositiveButton("打开微博", new OpenWeiboListener(v)).show());
    }
}
