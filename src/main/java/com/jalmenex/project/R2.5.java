package com.jalmenex.project;

/**
 * Resource-identifier class; the nested color and dimen holders map resource
 * names to integer ids.
 */
public final class R2 {

    /**
     * Holds 370 color ids that run without gaps from 1345 to 1714, each one more than the one
     * above it. The names ascend in plain character order, so capitals sort before the underscore
     * and lower case, which puts colorAccent and colorPrimaryDark ahead of color_1. Every field is
     * static final and set from a literal, so Java treats it as a constant. Code that reads it
     * gets the number copied in when that code is compiled, and changing a value here does not
     * reach classes already compiled against the old number until they are rebuilt. The same rule
     * lets these fields serve as switch case labels and annotation values, where a field read at
     * run time would not compile.
     */
    public static final class color {
        /**
         * This is the first color id. The color range, 1345 to 1714, ends well below the dimen
         * range that starts at 3193, so no id in this file names both a color and a dimen.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1345;
        public static final int abc_background_cache_hint_selector_material_light = 1346;
        public static final int abc_btn_colored_borderless_text_material = 1347;
        public static final int abc_btn_colored_text_material = 1348;
        public static final int abc_color_highlight_material = 1349;
        public static final int abc_decor_view_status_guard = 1350;
        public static final int abc_decor_view_status_guard_light = 1351;
        public static final int abc_hint_foreground_material_dark = 1352;
        public static final int abc_hint_foreground_material_light = 1353;
        public static final int abc_input_method_navigation_guard = 1354;
        public static final int abc_primary_text_disable_only_material_dark = 1355;
        public static final int abc_primary_text_disable_only_material_light = 1356;
        public static final int abc_primary_text_material_dark = 1357;
        public static final int abc_primary_text_material_light = 1358;
        public static final int abc_search_url_text = 1359;
        public static final int abc_search_url_text_normal = 1360;
        public static final int abc_search_url_text_pressed = 1361;
        public static final int abc_search_url_text_selected = 1362;
        public static final int abc_secondary_text_material_dark = 1363;
        public static final int abc_secondary_text_material_light = 1364;
        public static final int abc_tint_btn_checkable = 1365;
        public static final int abc_tint_default = 1366;
        public static final int abc_tint_edittext = 1367;
        public static final int abc_tint_seek_thumb = 1368;
        public static final int abc_tint_spinner = 1369;
        public static final int abc_tint_switch_thumb = 1370;
        public static final int abc_tint_switch_track = 1371;
        public static final int accent_material_dark = 1372;
        public static final int accent_material_light = 1373;
        public static final int add_price_text = 1374;
        public static final int add_text = 1375;
        public static final int album_item_count_easy_photos = 1376;
        public static final int album_item_name_easy_photos = 1377;
        public static final int album_items_background_easy_photos = 1378;
        public static final int androidx_core_ripple_material_light = 1379;
        public static final int androidx_core_secondary_text_default_material_light = 1380;
        public static final int background_floating_material_dark = 1381;
        public static final int background_floating_material_light = 1382;
        public static final int background_material_dark = 1383;
        public static final int background_material_light = 1384;
        public static final int bg_blue = 1385;
        public static final int bg_color = 1386;
        public static final int bg_fen = 1387;
        public static final int bg_green = 1388;
        public static final int bg_orange = 1389;
        public static final int bg_yellow = 1390;
        public static final int bg_zi = 1391;
        public static final int black = 1392;
        public static final int black_little = 1393;
        public static final int blue_2376b3 = 1394;
        public static final int bright_foreground_disabled_material_dark = 1395;
        public static final int bright_foreground_disabled_material_light = 1396;
        public static final int bright_foreground_inverse_material_dark = 1397;
        public static final int bright_foreground_inverse_material_light = 1398;
        public static final int bright_foreground_material_dark = 1399;
        public static final int bright_foreground_material_light = 1400;
        public static final int btn_gray = 1401;
        public static final int btn_green = 1402;
        public static final int button_material_dark = 1403;
        public static final int button_material_light = 1404;
        public static final int cardview_dark_background = 1405;
        public static final int cardview_light_background = 1406;
        public static final int cardview_shadow_end_color = 1407;
        public static final int cardview_shadow_start_color = 1408;
        public static final int chang_ip_text = 1409;
        public static final int checkbox_themeable_attribute_color = 1410;
        public static final int city_bg = 1411;
        public static final int click_color = 1412;
        public static final int colorAccent = 1413;
        public static final int colorPrimary = 1414;
        public static final int colorPrimaryDark = 1415;
        public static final int color_1 = 1416;
        public static final int color_3 = 1417;
        public static final int color_5 = 1418;
        public static final int color_6 = 1419;
        public static final int color_7 = 1420;
        public static final int color_8 = 1421;
        public static final int color_9 = 1422;
        /**
         * An id here comes only from its place in the sorted run, not from the characters in its
         * name. color_D8D8DC is 1423 because it sits at index 78 counting from 1345 at index 0,
         * and 1345 + 78 = 1423.
         */
        public static final int color_D8D8DC = 1423;
        public static final int color_FBFBFB = 1424;
        public static final int color_FF55555 = 1425;
        public static final int color_FFF1F1 = 1426;
        public static final int color_dfdfdf = 1427;
        public static final int color_f3 = 1428;
        public static final int color_fc482b = 1429;
        public static final int color_fdfdfd = 1430;
        public static final int covans_bg = 1431;
        public static final int dark_bg_70p = 1432;
        public static final int default_cursor_color = 1433;
        public static final int default_gray = 1434;
        public static final int design_bottom_navigation_shadow_color = 1435;
        public static final int design_box_stroke_color = 1436;
        public static final int design_dark_default_color_background = 1437;
        public static final int design_dark_default_color_error = 1438;
        public static final int design_dark_default_color_on_background = 1439;
        public static final int design_dark_default_color_on_error = 1440;
        public static final int design_dark_default_color_on_primary = 1441;
        public static final int design_dark_default_color_on_secondary = 1442;
        public static final int design_dark_default_color_on_surface = 1443;
        public static final int design_dark_default_color_primary = 1444;
        public static final int design_dark_default_color_primary_dark = 1445;
        public static final int design_dark_default_color_primary_variant = 1446;
        public static final int design_dark_default_color_secondary = 1447;
        public static final int design_dark_default_color_secondary_variant = 1448;
        public static final int design_dark_default_color_surface = 1449;
        public static final int design_default_color_background = 1450;
        public static final int design_default_color_error = 1451;
        public static final int design_default_color_on_background = 1452;
        public static final int design_default_color_on_error = 1453;
        public static final int design_default_color_on_primary = 1454;
        public static final int design_default_color_on_secondary = 1455;
        public static final int design_default_color_on_surface = 1456;
        public static final int design_default_color_primary = 1457;
        public static final int design_default_color_primary_dark = 1458;
        public static final int design_default_color_primary_variant = 1459;
        public static final int design_default_color_secondary = 1460;
        public static final int design_default_color_secondary_variant = 1461;
        public static final int design_default_color_surface = 1462;
        public static final int design_error = 1463;
        public static final int design_fab_shadow_end_color = 1464;
        public static final int design_fab_shadow_mid_color = 1465;
        public static final int design_fab_shadow_start_color = 1466;
        public static final int design_fab_stroke_end_inner_color = 1467;
        public static final int design_fab_stroke_end_outer_color = 1468;
        public static final int design_fab_stroke_top_inner_color = 1469;
        public static final int design_fab_stroke_top_outer_color = 1470;
        public static final int design_icon_tint = 1471;
        public static final int design_snackbar_background_color = 1472;
        public static final int dialog_select_color = 1473;
        public static final int dim_foreground_disabled_material_dark = 1474;
        public static final int dim_foreground_disabled_material_light = 1475;
        public static final int dim_foreground_material_dark = 1476;
        public static final int dim_foreground_material_light = 1477;
        public static final int easy_photos_bar_primary = 1478;
        public static final int easy_photos_bar_primary_dark = 1479;
        public static final int easy_photos_bar_primary_translation = 1480;
        public static final int easy_photos_bg_primary = 1481;
        public static final int easy_photos_camera_fg_accent = 1482;
        public static final int easy_photos_camera_fg_primary = 1483;
        public static final int easy_photos_fg_accent = 1484;
        public static final int easy_photos_fg_primary = 1485;
        public static final int easy_photos_fg_primary_dark = 1486;
        public static final int easy_photos_status_bar = 1487;
        public static final int edit_paint_color1 = 1488;
        public static final int edit_paint_color2 = 1489;
        public static final int edit_paint_color3 = 1490;
        public static final int edit_paint_color4 = 1491;
        public static final int error_color_material = 1492;
        public static final int error_color_material_dark = 1493;
        public static final int error_color_material_light = 1494;
        public static final int exo_edit_mode_background_color = 1495;
        public static final int exo_error_message_background_color = 1496;
        public static final int exo_exo_video_switch_selector = 1497;
        public static final int finish_btn = 1498;
        public static final int foreground_material_dark = 1499;
        public static final int foreground_material_light = 1500;
        public static final int gray_text = 1501;
        public static final int half_transparent = 1502;
        public static final int highlighted_text_material_dark = 1503;
        public static final int highlighted_text_material_light = 1504;
        public static final int hint_foreground_material_dark = 1505;
        public static final int hint_foreground_material_light = 1506;
        public static final int hjjc_wd_color = 1507;
        public static final int item_click_bg_color = 1508;
        public static final int line = 1509;
        public static final int line_color = 1510;
        public static final int main_bottom_text = 1511;
        public static final int material_blue_grey_800 = 1512;
        public static final int material_blue_grey_900 = 1513;
        public static final int material_blue_grey_950 = 1514;
        public static final int material_deep_teal_200 = 1515;
        public static final int material_deep_teal_500 = 1516;
        public static final int material_grey_100 = 1517;
        public static final int material_grey_300 = 1518;
        public static final int material_grey_50 = 1519;
        public static final int material_grey_600 = 1520;
        public static final int material_grey_800 = 1521;
        public static final int material_grey_850 = 1522;
        public static final int material_grey_900 = 1523;
        public static final int material_on_background_disabled = 1524;
        public static final int material_on_background_emphasis_high_type = 1525;
        public static final int material_on_background_emphasis_medium = 1526;
        public static final int material_on_primary_disabled = 1527;
        public static final int material_on_primary_emphasis_high_type = 1528;
        public static final int material_on_primary_emphasis_medium = 1529;
        public static final int material_on_surface_disabled = 1530;
        public static final int material_on_surface_emphasis_high_type = 1531;
        public static final int material_on_surface_emphasis_medium = 1532;
        public static final int material_on_surface_stroke = 1533;
        public static final int material_slider_active_tick_marks_color = 1534;
        public static final int material_slider_active_track_color = 1535;
        public static final int material_slider_halo_color = 1536;
        public static final int material_slider_inactive_tick_marks_color = 1537;
        public static final int material_slider_inactive_track_color = 1538;
        public static final int material_slider_thumb_color = 1539;
        public static final int menu_item_back_pres_color = 1540;
        public static final int menu_text_easy_photos = 1541;
        public static final int mtrl_bottom_nav_colored_item_tint = 1542;
        public static final int mtrl_bottom_nav_colored_ripple_color = 1543;
        public static final int mtrl_bottom_nav_item_tint = 1544;
        public static final int mtrl_bottom_nav_ripple_color = 1545;
        public static final int mtrl_btn_bg_color_selector = 1546;
        public static final int mtrl_btn_ripple_color = 1547;
        public static final int mtrl_btn_stroke_color_selector = 1548;
        public static final int mtrl_btn_text_btn_bg_color_selector = 1549;
        public static final int mtrl_btn_text_btn_ripple_color = 1550;
        public static final int mtrl_btn_text_color_disabled = 1551;
        public static final int mtrl_btn_text_color_selector = 1552;
        public static final int mtrl_btn_transparent_bg_color = 1553;
        public static final int mtrl_calendar_item_stroke_color = 1554;
        public static final int mtrl_calendar_selected_range = 1555;
        public static final int mtrl_card_view_foreground = 1556;
        public static final int mtrl_card_view_ripple = 1557;
        public static final int mtrl_chip_background_color = 1558;
        public static final int mtrl_chip_close_icon_tint = 1559;
        public static final int mtrl_chip_ripple_color = 1560;
        public static final int mtrl_chip_surface_color = 1561;
        public static final int mtrl_chip_text_color = 1562;
        public static final int mtrl_choice_chip_background_color = 1563;
        public static final int mtrl_choice_chip_ripple_color = 1564;
        public static final int mtrl_choice_chip_text_color = 1565;
        public static final int mtrl_error = 1566;
        public static final int mtrl_fab_bg_color_selector = 1567;
        public static final int mtrl_fab_icon_text_color_selector = 1568;
        public static final int mtrl_fab_ripple_color = 1569;
        public static final int mtrl_filled_background_color = 1570;
        public static final int mtrl_filled_icon_tint = 1571;
        public static final int mtrl_filled_stroke_color = 1572;
        public static final int mtrl_indicator_text_color = 1573;
        public static final int mtrl_navigation_item_background_color = 1574;
        public static final int mtrl_navigation_item_icon_tint = 1575;
        public static final int mtrl_navigation_item_text_color = 1576;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 1577;
        public static final int mtrl_outlined_icon_tint = 1578;
        public static final int mtrl_outlined_stroke_color = 1579;
        public static final int mtrl_popupmenu_overlay_color = 1580;
        public static final int mtrl_scrim_color = 1581;
        public static final int mtrl_tabs_colored_ripple_color = 1582;
        public static final int mtrl_tabs_icon_color_selector = 1583;
        public static final int mtrl_tabs_icon_color_selector_colored = 1584;
        public static final int mtrl_tabs_legacy_text_color_selector = 1585;
        public static final int mtrl_tabs_ripple_color = 1586;
        public static final int mtrl_text_btn_text_color_selector = 1587;
        public static final int mtrl_textinput_default_box_stroke_color = 1588;
        public static final int mtrl_textinput_disabled_color = 1589;
        public static final int mtrl_textinput_filled_box_default_background_color = 1590;
        public static final int mtrl_textinput_focused_box_stroke_color = 1591;
        public static final int mtrl_textinput_hovered_box_stroke_color = 1592;
        public static final int network_disconnected_bg_color = 1593;
        public static final int notification_action_color_filter = 1594;
        public static final int notification_icon_bg_color = 1595;
        public static final int notification_material_background_media_default_color = 1596;
        public static final int pickerview_bgColor_default = 1597;
        public static final int pickerview_bgColor_overlay = 1598;
        public static final int pickerview_bg_topbar = 1599;
        public static final int pickerview_timebtn_nor = 1600;
        public static final int pickerview_timebtn_pre = 1601;
        public static final int pickerview_topbar_title = 1602;
        public static final int pickerview_wheelview_textcolor_center = 1603;
        public static final int pickerview_wheelview_textcolor_divider = 1604;
        public static final int pickerview_wheelview_textcolor_out = 1605;
        public static final int play_translucent_bg = 1606;
        public static final int possible_result_points = 1607;
        public static final int primary_dark = 1608;
        public static final int primary_dark_material_dark = 1609;
        public static final int primary_dark_material_light = 1610;
        public static final int primary_material_dark = 1611;
        public static final int primary_material_light = 1612;
        public static final int primary_text_default_material_dark = 1613;
        public static final int primary_text_default_material_light = 1614;
        public static final int primary_text_disabled_material_dark = 1615;
        public static final int primary_text_disabled_material_light = 1616;
        public static final int quality_color_selector = 1617;
        public static final int quality_focused_color = 1618;
        public static final int radiobutton_themeable_attribute_color = 1619;
        public static final int red = 1620;
        public static final int red_ef4443 = 1621;
        public static final int red_little = 1622;
        public static final int result_view = 1623;
        public static final int ripple_material_dark = 1624;
        public static final int ripple_material_light = 1625;
        public static final int riqi_text = 1626;
        public static final int role_choices = 1627;
        public static final int round_corner_progress_bar_background_default = 1628;
        public static final int round_corner_progress_bar_progress_default = 1629;
        public static final int round_corner_progress_bar_secondary_progress_default = 1630;
        public static final int secondary_text_default_material_dark = 1631;
        public static final int secondary_text_default_material_light = 1632;
        public static final int secondary_text_disabled_material_dark = 1633;
        public static final int secondary_text_disabled_material_light = 1634;
        public static final int section_color = 1635;
        public static final int select_color_time_stranded = 1636;
        public static final int send_file_action_bar = 1637;
        public static final int send_file_action_bar_selected = 1638;
        public static final int simple_exo_color_33 = 1639;
        public static final int simple_exo_color_switch_item = 1640;
        public static final int simple_exo_style_Accent = 1641;
        public static final int simple_exo_style_color = 1642;
        public static final int switch_thumb_disabled_material_dark = 1643;
        public static final int switch_thumb_disabled_material_light = 1644;
        public static final int switch_thumb_material_dark = 1645;
        public static final int switch_thumb_material_light = 1646;
        public static final int switch_thumb_normal_material_dark = 1647;
        public static final int switch_thumb_normal_material_light = 1648;
        public static final int td_bg_color = 1649;
        public static final int td_right_bg_color = 1650;
        public static final int test_mtrl_calendar_day = 1651;
        public static final int test_mtrl_calendar_day_selected = 1652;
        public static final int text_sticker_black_easy_photos = 1653;
        public static final int text_sticker_blue_easy_photos = 1654;
        public static final int text_sticker_cyan_easy_photos = 1655;
        public static final int text_sticker_editor_fragment_bar_easy_photos = 1656;
        public static final int text_sticker_editor_fragment_bg_easy_photos = 1657;
        public static final int text_sticker_gray_easy_photos = 1658;
        public static final int text_sticker_green_easy_photos = 1659;
        public static final int text_sticker_orange_easy_photos = 1660;
        public static final int text_sticker_purple_easy_photos = 1661;
        public static final int text_sticker_red_easy_photos = 1662;
        public static final int text_sticker_white_easy_photos = 1663;
        public static final int text_sticker_yellow_easy_photos = 1664;
        public static final int timeBar_buffered_color = 1665;
        public static final int timeBar_played_color = 1666;
        public static final int timeBar_scrubber_color = 1667;
        public static final int timeBar_unplayed_color = 1668;
        public static final int tooltip_background_dark = 1669;
        public static final int tooltip_background_light = 1670;
        public static final int transparent = 1671;
        public static final int transparent_easy_photos = 1672;
        public static final int tx_green = 1673;
        public static final int txt_blue = 1674;
        public static final int txt_gray_bit = 1675;
        public static final int txt_gray_little = 1676;
        public static final int ucrop_color_active_aspect_ratio = 1677;
        public static final int ucrop_color_active_controls_color = 1678;
        public static final int ucrop_color_ba3 = 1679;
        public static final int ucrop_color_black = 1680;
        public static final int ucrop_color_blaze_orange = 1681;
        public static final int ucrop_color_crop_background = 1682;
        public static final int ucrop_color_default_crop_frame = 1683;
        public static final int ucrop_color_default_crop_grid = 1684;
        public static final int ucrop_color_default_dimmed = 1685;
        public static final int ucrop_color_default_logo = 1686;
        public static final int ucrop_color_ebony_clay = 1687;
        public static final int ucrop_color_ec = 1688;
        public static final int ucrop_color_heather = 1689;
        public static final int ucrop_color_inactive_aspect_ratio = 1690;
        public static final int ucrop_color_inactive_controls_color = 1691;
        public static final int ucrop_color_progress_wheel_line = 1692;
        public static final int ucrop_color_statusbar = 1693;
        public static final int ucrop_color_toolbar = 1694;
        public static final int ucrop_color_toolbar_widget = 1695;
        public static final int ucrop_color_white = 1696;
        public static final int ucrop_color_widget = 1697;
        public static final int ucrop_color_widget_active = 1698;
        public static final int ucrop_color_widget_background = 1699;
        public static final int ucrop_color_widget_rotate_angle = 1700;
        public static final int ucrop_color_widget_rotate_mid_line = 1701;
        public static final int ucrop_color_widget_text = 1702;
        public static final int ucrop_scale_text_view_selector = 1703;
        public static final int view_bg = 1704;
        public static final int viewfinder_mask = 1705;
        public static final int white = 1706;
        public static final int white_easy_photos = 1707;
        public static final int wkt_bg_color = 1708;
        public static final int xuxian = 1709;
        public static final int xuxiantital = 1710;
        public static final int yddk_gray = 1711;
        public static final int yqcw_ts_bg = 1712;
        public static final int yqcw_zc_bg = 1713;
        /**
         * This is the last color id, 1714, so 1714 - 1345 + 1 = 370 entries, with no gaps or
         * repeats. Reusing a number already taken would make two names carry the same id, and
         * nothing in the language rejects that.
         */
        public static final int zmsy_deep = 1714;
    }

    /**
     * Holds 44 dimen ids from 3193 to 3236, also consecutive and in the same character order as
     * their names. For example, timeBar_bar_height comes before toolbar_size_easy_photos because
     * 'i' sorts before 'o'. These are plain ints like the color ids, so the type system does not
     * stop a dimen id from being passed where a color id is expected. Only the disjoint numeric
     * ranges tell the two apart by value.
     */
    public static final class dimen {
        public static final int pickerview_topbar_btn_textsize = 3193;
        public static final int pickerview_topbar_height = 3194;
        public static final int pickerview_topbar_padding = 3195;
        public static final int pickerview_topbar_title_textsize = 3196;
        public static final int sp_14 = 3197;
        public static final int sticker_text_size_easy_photos = 3198;
        public static final int subtitle_corner_radius = 3199;
        public static final int subtitle_outline_width = 3200;
        public static final int subtitle_shadow_offset = 3201;
        public static final int subtitle_shadow_radius = 3202;
        public static final int test_mtrl_calendar_day_cornerSize = 3203;
        public static final int timeBar_bar_height = 3204;
        public static final int toolbar_size_easy_photos = 3205;
        public static final int tooltip_corner_radius = 3206;
        public static final int tooltip_horizontal_padding = 3207;
        public static final int tooltip_margin = 3208;
        public static final int tooltip_precise_anchor_extra_offset = 3209;
        public static final int tooltip_precise_anchor_threshold = 3210;
        public static final int tooltip_vertical_padding = 3211;
        public static final int tooltip_y_offset_non_touch = 3212;
        public static final int tooltip_y_offset_touch = 3213;
        public static final int ucrop_default_crop_frame_stoke_width = 3214;
        public static final int ucrop_default_crop_grid_stoke_width = 3215;
        public static final int ucrop_default_crop_logo_size = 3216;
        public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 3217;
        public static final int ucrop_default_crop_rect_corner_touch_threshold = 3218;
        public static final int ucrop_default_crop_rect_min_size = 3219;
        public static final int ucrop_height_crop_aspect_ratio_text = 3220;
        public static final int ucrop_height_divider_shadow = 3221;
        public static final int ucrop_height_horizontal_wheel_progress_line = 3222;
        public static final int ucrop_height_wrapper_controls = 3223;
        public static final int ucrop_height_wrapper_states = 3224;
        public static final int ucrop_margin_horizontal_wheel_progress_line = 3225;
        public static final int ucrop_margin_top_controls_text = 3226;
        public static final int ucrop_margin_top_widget_text = 3227;
        public static final int ucrop_padding_crop_frame = 3228;
        public static final int ucrop_progress_size = 3229;
        public static final int ucrop_size_dot_scale_text_view = 3230;
        public static final int ucrop_size_wrapper_rotate_button = 3231;
        public static final int ucrop_text_size_controls_text = 3232;
        public static final int ucrop_text_size_widget_text = 3233;
        public static final int ucrop_width_horizontal_wheel_progress_line = 3234;
        public static final int ucrop_width_middle_wheel_progress_line = 3235;
        /**
         * This is the last dimen id, and 3236 - 3193 + 1 = 44 matches the number of names in this
         * holder, so the run has no gaps or repeats.
         */
        public static final int yms_dimens_50_0_px = 3236;
    }
}
