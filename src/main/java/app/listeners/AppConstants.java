package app.listeners;

import java.util.List;
import java.util.Map;

/**
 * 描述：常量
 */
public final class AppConstants {

    // 厂商 -> 自启动管理页面，"包名/类名" 组件或包名，按顺序尝试
    public static final Map<String, List<String>> autoStartPages = Map.of(
            "huawei", List.of("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity",
                    "com.huawei.systemmanager/.optimize.process.ProtectActivity", "com.huawei.systemmanager"),
            "vivo", List.of("com.vivo.permissionmanager/.activity.BgStartUpManagerActivity",
                    "com.iqoo.secure/.ui.phoneoptimize.AddWhiteListActivity", "com.iqoo.secure"),
            "oppo", List.of("com.coloros.safecenter/.permission.startup.StartupAppListActivity",
                    "com.oppo.safe/.permission.startup.StartupAppListActivity", "com.coloros.safecenter"),
            "meizu", List.of("com.meizu.safe/.permission.SmartBGActivity", "com.meizu.safe"));
}
