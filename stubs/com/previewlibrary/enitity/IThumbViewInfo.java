/* Stand-in for the image preview library (com.previewlibrary, not served by the registry): the item
 * interface its preview screen reads, with only the members this app implements. */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** One picture or video the preview screen shows: where to load it from and the thumbnail's bounds. */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
