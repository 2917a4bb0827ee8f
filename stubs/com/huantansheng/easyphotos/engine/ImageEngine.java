/* Stand-in for EasyPhotos' image engine (com.huantansheng.easyphotos): how the album loads a picture into a view. */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, String path, ImageView imageView);
}
