/*
 * Merges a JSON object string into the one stored in MMKV under the key's hash code, or stores it
 * unchanged on the first write.
 */
package app.listeners;

import com.tencent.mmkv.MMKV;

import java.util.function.BiConsumer;

import org.json.JSONObject;

/**
 * MMKV实现append功能的Lambda类
 */
public final class MmkvAppendConsumer implements BiConsumer<String, String> {

    // mmkv 持久化存储
    public final MMKV store;

    /**
     * 构造方法
     * @param store MMKV存储器
     */
    public MmkvAppendConsumer(MMKV store) {
        this.store = store;
    }


    @Override
    public final void accept(String key, String toAppendJSONStr) {
        // 计算包对应参数键hash -> kHash
        String kHash = String.valueOf(key.hashCode());
        // Merging is textual: stored {"a":1} plus {"b":2} gives {"a":1}{"b":2}, the "}{" becomes a
        // comma, and JSONObject reparses it into one object. A stored "{}" is cleared first so no
        // leading comma appears; on any parse error the stored value stays as it was.
        if (store.containsKey(kHash)) {
            // 存在已有数据
            try {
                String string = store.decodeString(kHash);
                // 获取上次保存记录
                if (string.equals("{}")) string = "";
                // 合并后字符串
                string += toAppendJSONStr;
                // 去除中间括号
                string = string.replace("}{", ",");
                // 再次解析保证字符串最简
                JSONObject jsonObject = new JSONObject(string);
                store.encode(kHash, jsonObject.toString());
            } catch (Exception ignored) {
                // 解析失败时不更新
            }
        } else {
            // 第一次记录
            store.encode(kHash, toAppendJSONStr);
        }
    }
}
