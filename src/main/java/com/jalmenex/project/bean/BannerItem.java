package com.jalmenex.project.bean;

import com.geek.banner.loader.BannerEntry;

/**
 * One banner page of the work bench: the path of its picture and its title.
 */
public class BannerItem implements BannerEntry {
    private final String path;
    private final String title;

    public BannerItem(String path, String title) {
        this.path = path;
        this.title = title;
    }

    @Override
    public String getBannerPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
