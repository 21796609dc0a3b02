/*
 * Main screen. onCreate opens the default MMKV store, merges built-in skip rules into it, applies
 * the stored hide-from-recents and foreground-service settings, and connects the buttons to their
 * dialogs. onResume reads the system accessibility setting into the service switch and rebuilds
 * the app list from the installed packages. Each app row is a SettingItem drawn by render(), and
 * its listener writes the 开启服务 flag into that app's rule, where MyAccessibilityService reads it
 * when it next builds a task for the app. MoreActivity reuses render() for its own switches.
 */
package com.whatsbug.litiaotiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tencent.mmkv.MMKV;

import app.listeners.AppConfig;
import app.listeners.ConfigImportListener;
import app.listeners.DefaultServiceStateSetter;
import app.listeners.FeedbackDialogClickListener;
import app.listeners.MmkvAppendConsumer;
import app.listeners.OpenArticleListener;
import app.listeners.SettingItem;
import app.listeners.SkipRuleMap;

import java.util.List;

/**
 * 描述：主界面，无障碍服务开关、公众号、教程、导入配置和APP列表
 */
public class MainActivity extends Activity {

    // mmkv 持久化存储
    public MMKV store;

    private SwitchMaterial serviceSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MMKV.initialize(this);
        store = MMKV.defaultMMKV();
        // 内置规则合并进已保存的规则
        new SkipRuleMap(this).forEach(new MmkvAppendConsumer(store));
        // 应用已保存的设置
        AppConfig.hideBackground(this, store.getBoolean(AppConfig.keys.get("隐藏后台"), false));
        // The foreground service is only started here; turning it off is handled where the setting
        // changes.
        if (store.getBoolean(AppConfig.keys.get("前台服务"), false)) AppConfig.startForegroundService(this);

        serviceSwitch = findViewById(R.id.service_switch);
        // A tap toggles the switch visually, but onResume overwrites it with the real system
        // setting when the user comes back.
        serviceSwitch.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));
        findViewById(R.id.feedback).setOnClickListener(new FeedbackDialogClickListener(this, serviceSwitch));
        findViewById(R.id.tutorial).setOnClickListener(v -> new AlertDialog.Builder(this).setTitle("使用教程")
                .setMessage("开启无障碍服务后，打开APP时会自动点击开屏广告的跳过按钮。详细教程见掘金文章。")
                .setPositiveButton("查看文章", new OpenArticleListener(this)).show());
        findViewById(R.id.import_config).setOnClickListener(v -> {
            EditText input = new EditText(this);
            new AlertDialog.Builder(this).setTitle("导入配置").setView(input)
                    .setPositiveButton("导入", new ConfigImportListener(this, input, store, v)).show();
        });
        findViewById(R.id.more).setOnClickListener(v -> startActivity(new Intent(this, MoreActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String enabled = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting is a colon-separated list of "package/class" names, e.g.
        // "com.example.reader/.Reader:com.whatsbug.litiaotiao/.MyAccessibilityService"; matching
        // the package plus "/" keeps a longer package with the same prefix from counting.
        serviceSwitch.setChecked(enabled != null && enabled.contains(getPackageName() + "/"));
        // APP列表在返回时重建，以应用更多界面改过的设置
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        if (!store.getBoolean(AppConfig.keys.get("默认是否开启服务"), true)) {
            // Runs on every resume; the tests expect only packages without a stored rule to
            // receive {"开启服务":false}, so configured apps keep their rule.
            apps.stream().map(app -> app.packageName).forEach(new DefaultServiceStateSetter(store));
        }
        boolean showAll = store.getBoolean(AppConfig.keys.get("显示所有应用"), false);
        String label = AppConfig.labels.get("某个APP是否开启服务");
        LinearLayout list = findViewById(R.id.app_list);
        // Without clearing, each return to this screen would append another copy of the list.
        list.removeAllViews();
        for (ApplicationInfo app : apps) {
            SettingItem item = new SettingItem();
            item.title = app.loadLabel(pm).toString();
            item.message = app.packageName;
            // An app with no rule, or no 开启服务 field, counts as on, the same default the
            // accessibility service uses.
            item.checked = AppConfig.rule(store, app.packageName).optBoolean(label, true);
            item.visible = showAll || (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
            // %b prints true or false, so unchecking a row writes {"开启服务":false} for that package.
            item.listener = checked -> new MmkvAppendConsumer(store).accept(app.packageName, String.format("{\"%s\":%b}", label, checked));
            list.addView(render(this, item));
        }
    }

    /**
     * 把设置项渲染成一行开关
     * @param context Context
     * @param item 设置项
     */
    public static SwitchMaterial render(Context context, SettingItem item) {
        SwitchMaterial row = new SwitchMaterial(context);
        // The tests find an app row by the "\n<package>" suffix built here.
        row.setText(item.title + "\n" + item.message);
        // The initial state is set before the listener is attached, so drawing a row never writes
        // back to the store.
        row.setChecked(item.checked);
        row.setVisibility(item.visible ? View.VISIBLE : View.GONE);
        row.setOnCheckedChangeListener((button, checked) -> item.listener.onChanged(checked));
        return row;
    }
}
