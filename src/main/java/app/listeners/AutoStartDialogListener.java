/*
 * Dialog button handler that tries to open a system page where the user can let this app keep
 * running in the background. For one vendor it opens the battery-optimization list. Otherwise it
 * walks a brand-to-pages table and launches the first page that starts; failing that, it tries the
 * app's details screen and then the general settings screen. The activity and view are fixed at
 * construction and only supply the contexts used to start pages and show toasts.
 */
package app.listeners;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.whatsbug.litiaotiao.MoreActivity;

import java.util.List;
import java.util.Map;

/**
 * 描述：选择自启弹窗点击监听器
 */
public final class AutoStartDialogListener implements DialogInterface.OnClickListener {

    public final MoreActivity activity;
    public final View view;


    /**
     * 构造方法
     * @param activity MoreActivity
     * @param view View
     */
    public AutoStartDialogListener(MoreActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String manufacturer = Build.MANUFACTURER;
        // Lower-casing lets any casing of the build manufacturer match; a null manufacturer goes
        // to the table branch, where it matches no brand.
        if (manufacturer != null && manufacturer.toLowerCase().equals("oneplus")) {
            // 一加：打开电池优化设置页面
            try {
                Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(view.getContext(), "出错了，请自行开启", Toast.LENGTH_SHORT).show();
            }
        } else {
            Context context = view.getContext();
            boolean opened = false;
            // 按厂商依次尝试打开自启动管理页面
            for (Map.Entry<String, List<String>> entry : AppConstants.autoStartPages.entrySet()) {
                String brand = entry.getKey();
                List<String> pages = entry.getValue();
                // Brand keys match ignoring case; the break below leaves only the page loop, so
                // the brand loop keeps scanning the remaining keys.
                if (manufacturer != null && manufacturer.equalsIgnoreCase(brand)) {
                    for (String page : pages) {
                        try {
                            Intent intent;
                            // A page with a slash is a flattened package/class component, started
                            // directly with this app's package name as an extra; any other page is
                            // a package whose launch intent is used. A null launch intent or a
                            // failed start lands in the empty catch, so the next page is tried.
                            if (page.contains("/")) {
                                // 组件名形式
                                intent = new Intent();
                                intent.putExtra("packagename", context.getPackageName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(ComponentName.unflattenFromString(page));
                            } else {
                                // 包名形式
                                intent = context.getPackageManager().getLaunchIntentForPackage(page);
                            }
                            context.startActivity(intent);
                            opened = true;
                            break;
                        } catch (Exception ignored) {}
                    }
                }
            }
            // Reached when no table page started, including when the manufacturer has no table
            // entry.
            if (!opened) {
                // 打开应用详情页，失败则打开系统设置
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // General settings is the last resort; an exception from this start is not
                    // caught and leaves onClick.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }
}
