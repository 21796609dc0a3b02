package app.listeners;

/**
 * Switch选择状态改变接口方法
 */
public interface BooleanCallback {
    /**
     * Switch开关状态改变回调方法
     * @param checked 选择状态
     */
    void onChanged(final boolean checked);
}
