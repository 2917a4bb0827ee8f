/* Stand-in for EasyPhotos' selection callback (com.huantansheng.easyphotos): receives what the album returned. */
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);

    public void onCancel() {
    }
}
