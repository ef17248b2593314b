package com.dortevo.sdk.bean;

/**
 * Asks the chat screen for a permission-guarded action: "打开相机" or "开启录音".
 */
public class PermissionBean {
    private final String permission;

    /**
     * ChatInputFragment posts one of these through EventBus with one of the two texts above.
     */
    public PermissionBean(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
