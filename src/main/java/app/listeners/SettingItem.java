package app.listeners;

/**
 * 描述：设置项
 */
public class SettingItem {

    // 描述设置标题
    public String title;

    // 描述设置选择状态
    public boolean checked;

    // 是否可见
    public boolean visible = true;

    // 描述消息
    public String message;

    // 点击监听器
    public BooleanCallback listener;
}
