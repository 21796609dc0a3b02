package app.listeners;

import com.tencent.mmkv.MMKV;

import java.util.function.Consumer;

/**
 * lambda forEach计算每个APP服务状态= false
 */
public final class DefaultServiceStateSetter implements Consumer<String> {

    // mmkv 持久化存储
    public final MMKV store;

    /**
     * 构造方法
     * @param store MMKV存储器
     */
    public DefaultServiceStateSetter(MMKV store) {
        this.store = store;
    }


    /**
     * 未存在配置时写入默认服务状态
     * @param packageName 包名字符串
     */
    @Override
    public final void accept(String packageName) {
        // 计算包对应参数键hash -> key
        String key = String.valueOf(packageName.hashCode());
        // The key is the decimal hashCode of the package name, so two packages with equal hashes
        // share one entry.
        if (store.containsKey(key)) return;
        // 初始化配置为服务关闭状态
        // Writes a one-field object such as {"<label>":false}.
        store.encode(key, String.format("{\"%s\":%b}", AppConfig.labels.get("某个APP是否开启服务"), Boolean.FALSE));
    }
}
