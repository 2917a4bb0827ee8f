/* Stand-in for the image preview library (com.previewlibrary, not served by the registry): a tap on a video's play button. */
package com.previewlibrary.loader;

public interface VideoClickListener {
    void onPlayerVideo(String url);
}
