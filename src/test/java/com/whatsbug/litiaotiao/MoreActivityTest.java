package com.whatsbug.litiaotiao;

import static com.whatsbug.litiaotiao.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.tencent.mmkv.MMKV;

import app.listeners.ManufacturerTips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MMKV store = MainActivityTest.store();

    // The more screen as the user reaches it, from the main screen.
    private MoreActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.more).performClick();
        return Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private Intent keepAlive(String manufacturer) {
        ShadowBuild.setManufacturer(manufacturer);
        open().findViewById(R.id.keep_alive).performClick();
        String tip = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        ManufacturerTips tips = new ManufacturerTips(null);
        assertEquals(tips.getOrDefault(manufacturer.toLowerCase(), tips.get("unknown")), tip);
        click(AlertDialog.BUTTON_POSITIVE);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void settingsRowsShowStoredValuesAndApplyChanges() {
        store.putBoolean("hideSkipTip", true);
        ActivityManager.AppTask task = MainActivityTest.appTask();
        LinearLayout settings = open().findViewById(R.id.settings);
        Switch hideSkipTip = (Switch) settings.getChildAt(0);
        Switch hideBackground = (Switch) settings.getChildAt(1);
        Switch foregroundService = (Switch) settings.getChildAt(3);
        assertTrue(hideSkipTip.isChecked());
        assertTrue(((Switch) settings.getChildAt(2)).isChecked());
        assertFalse(foregroundService.isChecked());
        hideBackground.setChecked(true);
        assertTrue(store.getBoolean("hideBackground", false));
        assertTrue(shadowOf(task).isExcludedFromRecents());
        foregroundService.setChecked(true);
        assertTrue(store.getBoolean("foregroundService", false));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        foregroundService.setChecked(false);
        assertFalse(store.getBoolean("foregroundService", true));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void keepAliveOpensTheFirstPageOfTheMakerThatStarts() throws Exception {
        assertEquals("com.vivo.permissionmanager/.activity.BgStartUpManagerActivity", keepAlive("vivo").getComponent().flattenToShortString());
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", keepAlive("Xiaomi").getAction());
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", keepAlive("OnePlus").getAction());

        shadowOf(app).checkActivities(true);
        ComponentName second = ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.AddWhiteListActivity");
        MainActivityTest.addActivity(second, new IntentFilter());
        assertEquals(second, keepAlive("vivo").getComponent());
    }

    @Test
    public void thanksDialogButtonsEachShowTheirToast() {
        MoreActivity activity = open();
        activity.findViewById(R.id.thanks).performClick();
        assertEquals("心里话", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("不行也得行😘", ShadowToast.getTextOfLatestToast());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("不活了", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.thanks).performClick();
        assertFalse(click(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertEquals("哼，那我走了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboOpensTheAppOrElseTheWebPage() throws Exception {
        MoreActivity activity = open();
        activity.findViewById(R.id.weibo).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("sinaweibo://userinfo?uid=1234567890", shadowOf(app).getNextStartedActivity().getDataString());

        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        MainActivityTest.addActivity(new ComponentName("com.example.browser", "com.example.browser.Browser"), web);
        activity.findViewById(R.id.weibo).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://weibo.cn/qr/userinfo?uid=1234567890", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
