package app.calendar.permission;

/**
 * 权限请求回调
 */
public interface PermissionCallback {
    /**
     * 授权成功
     */
    void onPermissionResult(String permission);

    /**
     * 授权失败
     *
     * @param permission 申请被拒绝的
     */
    default void onPermissionDenied(String permission) {
    }

    /**
     * 需要解释权限
     */
    default void onShowRationale(String permission) {
    }
}
