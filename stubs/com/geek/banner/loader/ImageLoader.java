// Stand-in for the geek banner library (com.geek.banner), not served by Maven Central: what draws a
// page's picture into the page's view.
package com.geek.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    public abstract void loadView(Context context, BannerEntry entry, int position, View target);
}
