package com.jalmenex.project.activities.workplatform.web;

/**
 * The almanac (黄历) page: a web page given by the "url" and "title" extras.
 */
public class WebCalenderUrlActivity extends WebUrlActivity {
}
