// Stand-in for the geek banner library (com.geek.banner), not served by Maven Central: one page of a
// banner, known by the path of its picture.
package com.geek.banner.loader;

public interface BannerEntry {
    String getBannerPath();
}
