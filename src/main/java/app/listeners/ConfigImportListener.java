/*
 * Turns JSON text pasted into an EditText into stored MMKV settings when a dialog button is
 * clicked. The seven settings are handled in turn. Each one looks up its key in AppConfig.keys,
 * reads the value from the parsed object, persists it in the shared store and confirms it with a
 * Toast. Each setting has its own try block, so a missing key or a wrong type skips only that
 * setting. Two settings also act at once: background hiding calls AppConfig.hideBackground, and
 * the foreground-service flag stops MyService and may start it again.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;
import com.whatsbug.litiaotiao.MainActivity;
import com.whatsbug.litiaotiao.MyService;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Built with everything onClick needs, because the dialog interface passes only the dialog and the
 * button index.
 */
public final class ConfigImportListener implements DialogInterface.OnClickListener {
    /**
     * Used as the Context for the MyService intent and the service stop and start calls.
     */
    public final MainActivity activity;
    public final EditText input;
    public final MMKV store;
    /**
     * Used only to get a Context for the Toasts.
     */
    public final View view;

    public ConfigImportListener(MainActivity activity, EditText input, MMKV store, View view) {
        this.activity = activity;
        this.input = input;
        this.store = store;
        this.view = view;
    }

    // Applies each known setting found in the pasted JSON; settings that are missing or invalid are skipped.
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Fails with a NullPointerException before any parsing if no activity was supplied, so
        // nothing is stored.
        Objects.requireNonNull(activity);
        JSONObject config = null;
        // Any parse failure, such as plain text or a top-level array, leaves config null and leads
        // to the "格式错误" branch.
        try {
            config = new JSONObject(input.getText().toString());
        } catch (Exception ignored) {
        }
        if (config != null) {
            try {
                String key = AppConfig.keys.get("跳过提示文字");
                // Throws when the key is absent, which jumps to the empty catch, so neither the
                // store write nor the Toast happens.
                String text = config.getString(key);
                store.putString(key, text);

                // The Toast shows the imported text itself rather than a fixed confirmation.
                Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            try {
                String key = AppConfig.keys.get("隐藏跳过提示");
                boolean hidden = config.getBoolean(key);
                store.putBoolean(key, hidden);

                Toast.makeText(view.getContext(), (hidden ? "已隐藏" : "已显示") + "跳过提示", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            try {
                String key = AppConfig.keys.get("隐藏后台");
                boolean hidden = config.getBoolean(key);
                store.putBoolean(key, hidden);
                // Applied right after the value is persisted, so the change takes effect without a
                // restart.
                AppConfig.hideBackground(view.getContext(), hidden);

                Toast.makeText(view.getContext(), (hidden ? "已隐藏" : "已显示") + "后台", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            try {
                String key = AppConfig.keys.get("默认是否开启服务");
                boolean enabled = config.getBoolean(key);
                store.putBoolean(key, enabled);

                Toast.makeText(view.getContext(), (enabled ? "已开启" : "已关闭") + "全部APP的服务", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            try {
                String key = AppConfig.keys.get("前台服务");
                boolean enabled = config.getBoolean(key);
                store.putBoolean(key, enabled);
                Intent intent = new Intent(activity, MyService.class);
                // The service is stopped even when the flag is true, so enabling restarts it
                // rather than leaving an old instance running.
                activity.stopService(intent);
                if (enabled) {
                    AppConfig.startForegroundService(activity);
                }

                Toast.makeText(view.getContext(), (enabled ? "已开启" : "已关闭") + "前台服务", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            try {
                String key = AppConfig.keys.get("显示所有应用");
                boolean shown = config.getBoolean(key);
                store.putBoolean(key, shown);

                Toast.makeText(view.getContext(), (shown ? "已显示" : "已隐藏") + "所有应用", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            try {
                String key = AppConfig.keys.get("前台服务文案");
                // The value is read and stored under the same key, with no Toast text of its own.
                store.putString(key, config.getString(key));
                // Reads the foreground flag back from the store. Because the "前台服务" block runs
                // earlier in this same click, a flag imported together with this text is the one
                // used here.
                Toast.makeText(view.getContext(), store.getBoolean(AppConfig.keys.get("前台服务"), false) ? "请重启前台服务" : "已更改文案", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        } else {
            // Only invalid JSON reaches this branch; valid JSON with none of the known keys shows
            // no Toast at all.
            Toast.makeText(view.getContext(), "格式错误", Toast.LENGTH_SHORT).show();
        }
    }
}
