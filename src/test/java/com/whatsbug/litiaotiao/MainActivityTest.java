/*
 * Robolectric tests that drive MainActivity end to end against the default MMKV store and shadowed
 * system services. Helpers install fake packages and launcher activities, register an app task,
 * read the clipboard, press dialog buttons and find app rows by package. Each test seeds MMKV or
 * the package manager before building the activity, because onCreate and onResume read them
 * straight away. The assertions check stored JSON rules, toasts, started or stopped services and
 * started intents.
 */
package com.whatsbug.litiaotiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.tencent.mmkv.MMKV;

import app.listeners.AppConfig;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MMKV store = store();

    static MMKV store() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        return MMKV.defaultMMKV();
    }

    /**
     * Reads the raw stored rule under the same key AppConfig.rule uses, the decimal
     * String.hashCode() of the package name.
     */
    static String rule(String packageName) {
        return store().decodeString(String.valueOf(packageName.hashCode()));
    }

    /**
     * The flags set a row's visibility in the app list: FLAG_SYSTEM rows stay hidden until
     * showAllApps is on.
     */
    static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Registering a launcher activity makes getLaunchIntentForPackage return non-null for that
     * package.
     */
    static void addActivity(ComponentName component, IntentFilter filter) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    // Clicks a button of the dialog shown last and lets its handler run.
    static AlertDialog click(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    static ActivityManager.AppTask appTask() {
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        // hideBackground walks getAppTasks(), so a task must be registered before the activity
        // starts for setExcludeFromRecents to be observed.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setAppTasks(List.of(task));
        return task;
    }

    private String clip() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Switch row(MainActivity activity, String packageName) {
        LinearLayout list = activity.findViewById(R.id.app_list);
        // Rows are matched by the "\n<package>" suffix that render() writes; the test expects the
        // row to exist.
        for (int i = 0; ; i++) {
            Switch row = (Switch) list.getChildAt(i);
            if (row.getText().toString().endsWith("\n" + packageName)) return row;
        }
    }

    @Test
    public void startMergesBuiltInRulesAndAppliesStoredSettings() throws Exception {
        // A stored rule with a custom keyword and 遍历方式 0 is seeded before launch; the assertions
        // expect the keyword kept, 遍历方式 set to 1 and a DOCC entry added by the built-in merge.
        store.encode(String.valueOf("com.UCMobile".hashCode()), "{\"关键字\":[广告],\"遍历方式\":0}");
        store.putBoolean("foregroundService", true);
        // The app task and both settings have to exist before setup(), since onCreate applies
        // them.
        ActivityManager.AppTask task = appTask();
        store.putBoolean("hideBackground", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject uc = new JSONObject(rule("com.UCMobile"));
        assertEquals("广告", uc.getJSONArray("关键字").getString(0));
        assertEquals(1, uc.getInt("遍历方式"));
        assertEquals(4, uc.getJSONArray("DOCC").getJSONObject(0).getJSONArray("do").getInt(3));
        // A package with no stored rule is expected to receive exactly its built-in rule, here
        // only the 开启服务 flag.
        assertEquals("{\"开启服务\":true}", rule("com.tencent.mm"));
        assertTrue(shadowOf(task).isExcludedFromRecents());
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceSwitchFollowsTheSettingAndOpensAccessibilitySettings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Switch serviceSwitch = controller.get().findViewById(R.id.service_switch);
        assertFalse(serviceSwitch.isChecked());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example.reader/.Reader:com.whatsbug.litiaotiao/.MyAccessibilityService");
        // pause().resume() runs onResume again, which reads the secure setting back into the
        // switch.
        controller.pause().resume();
        assertTrue(serviceSwitch.isChecked());
        // Clicking the switch starts the accessibility settings screen instead of changing the
        // service.
        serviceSwitch.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void feedbackDialogCopiesTheAccountOrFeedbackAndOpensWeChat() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.feedback).performClick();
        // With no launcher registered for com.tencent.mm, the negative (follow) button is expected
        // to be hidden, and the positive button with the switch off only copies the account name.
        assertEquals(View.GONE, click(AlertDialog.BUTTON_POSITIVE).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("大小姐李跳跳", clip());
        assertTrue(ShadowToast.showedToast("已复制公众号"));

        ((Switch) activity.findViewById(R.id.service_switch)).setChecked(true);
        activity.findViewById(R.id.feedback).performClick();
        // With the switch checked, the positive button copies device feedback, and because no
        // launcher exists yet it shows 未安装微信.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(clip().contains("Android"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // After the launcher is registered, the follow button is expected to be visible; it copies
        // the account and starts that package.
        addActivity(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), launcher);
        activity.findViewById(R.id.feedback).performClick();
        assertEquals(View.VISIBLE, click(AlertDialog.BUTTON_NEGATIVE).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("大小姐李跳跳", clip());
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tutorialOpensTheArticle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tutorial).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        // Expects the tutorial dialog's button to start a view intent whose data is the article
        // URL.
        assertEquals("https://juejin.cn/post/1000000000000000000", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void appListShowsUserAppsAndStoresTheirSwitch() throws Exception {
        install("com.example.user", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Switch user = row(controller.get(), "com.example.user");
        // With no rule stored, the row starts checked.
        assertTrue(user.isChecked());
        assertEquals(View.GONE, row(controller.get(), "com.example.system").getVisibility());
        user.setChecked(false);
        // Unchecking writes 开启服务 false into the app's rule right away, before any resume.
        assertFalse(new JSONObject(rule("com.example.user")).getBoolean("开启服务"));
        store.putBoolean("showAllApps", true);
        // Resuming rebuilds the list: the stored false is read back, and showAllApps makes the
        // system app visible.
        controller.pause().resume();
        assertFalse(row(controller.get(), "com.example.user").isChecked());
        assertEquals(View.VISIBLE, row(controller.get(), "com.example.system").getVisibility());
    }

    @Test
    public void defaultServiceOffSwitchesOffOnlyAppsWithoutRule() {
        // defaultServiceOn false is seeded with one package already holding a rule; only the other
        // package is expected to get {"开启服务":false}, and the ruled one keeps its exact string.
        store.putBoolean("defaultServiceOn", false);
        store.encode(String.valueOf("com.example.ruled".hashCode()), "{\"点击次数\":2}");
        install("com.example.user", 0);
        install("com.example.ruled", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("{\"开启服务\":false}", rule("com.example.user"));
        assertEquals("{\"点击次数\":2}", rule("com.example.ruled"));
        assertFalse(row(activity, "com.example.user").isChecked());
    }

    /**
     * The import dialog's view is the EditText created in MainActivity, so its text is set
     * directly before 导入 is pressed.
     */
    private static void importConfig(MainActivity activity, String text) {
        activity.findViewById(R.id.import_config).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void importStoresAndAppliesEachSetting() {
        ActivityManager.AppTask task = appTask();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keys are unquoted and strings single-quoted, which org.json parses leniently; each of
        // the seven keys is expected to be stored and confirmed by its own toast.
        importConfig(activity, "{skipTipText:'帮你跳过了',hideSkipTip:true,hideBackground:true,defaultServiceOn:false,"
                + "foregroundService:true,showAllApps:true,foregroundServiceText:'守护中'}");
        assertEquals("帮你跳过了", store.decodeString("skipTipText"));
        for (String key : new String[] {"hideSkipTip", "hideBackground", "foregroundService", "showAllApps"}) {
            assertTrue(key, store.getBoolean(key, false));
        }
        assertFalse(store.getBoolean("defaultServiceOn", true));
        for (String toast : new String[] {"帮你跳过了", "已隐藏跳过提示", "已隐藏后台", "已关闭全部APP的服务", "已开启前台服务", "已显示所有应用", "请重启前台服务"}) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }
        assertTrue(shadowOf(task).isExcludedFromRecents());
        Intent started = shadowOf(app).getNextStartedService();
        // The started intent is run as a real service to check that the notification shows the
        // imported 前台服务文案.
        MyService service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1).get();
        assertEquals("守护中", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        // Importing only foregroundService false stops MyService and leaves keys that are absent
        // from the JSON unchanged.
        importConfig(activity, "{foregroundService:false}");
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(store.getBoolean("foregroundService", true));
        assertTrue(store.getBoolean("showAllApps", false));
        assertEquals("帮你跳过了", store.decodeString("skipTipText"));
    }

    @Test
    public void importOfTextThatIsNoObjectStoresNothing() {
        // A JSON array is not an object, so the import reports 格式错误 and writes no key.
        importConfig(Robolectric.buildActivity(MainActivity.class).setup().get(), "[\"skipTipText\"]");
        assertEquals("格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(store.containsKey("skipTipText"));
    }
}
