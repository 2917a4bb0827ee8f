/* Stand-in for EasyPhotos' settings (com.huantansheng.easyphotos): the FileProvider authority its screens use. */
package com.huantansheng.easyphotos.setting;

public final class Setting {
    public static String fileProviderAuthority = null;

    private Setting() {
    }
}
