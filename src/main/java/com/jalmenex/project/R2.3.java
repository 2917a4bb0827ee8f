package com.jalmenex.project;

/**
 * Every field here is a public static final int set to a literal, which makes it a compile-time
 * constant. Java copies such values into each class that reads them. After changing a number,
 * recompile every class that uses it, or those classes will keep the old value. Because the fields
 * are constants, they can also appear in switch case labels and annotation values.
 */
public final class R2 {
    /**
     * Each nested class groups names of one kind. The same name can appear in two groups without
     * clashing, because callers always qualify it, as in R2.plurals.x versus R2.string.x.
     */
    public static final class plurals {
        /**
         * This value is 8575, one more than R2.menu.ucrop_menu_activity (8574). No other value
         * shown in this file repeats it.
         */
        public static final int mtrl_badge_content_description = 8575;
    }
    /**
     * The only menu entry. Its value, 8574, falls between the layout range (7749 to 7882) and the
     * string range (8835 to 9175), so it collides with neither.
     */
    public static final class menu {
        public static final int ucrop_menu_activity = 8574;
    }
    /**
     * Layout values run from 7749 to 7882 with no gaps, one per name: 7882 - 7749 + 1 = 134
     * entries. Names are in character-code order, and each value is one more than the previous
     * one. Adding a name in the middle while keeping both orders means renumbering every entry
     * after it. Two equal values would make those names impossible to tell apart, and would fail
     * to compile if both were used as case labels in one switch.
     */
    public static final class layout {
        /**
         * A leading underscore is a legal Java identifier start. It sorts before lowercase letters
         * because '_' (0x5F) is below 'a' (0x61), so these three _loading_layout_* names come
         * first and take 7749 to 7751.
         */
        public static final int _loading_layout_empty = 7749;
        public static final int _loading_layout_error = 7750;
        public static final int _loading_layout_loading = 7751;
        public static final int abc_action_bar_title_item = 7752;
        public static final int abc_action_bar_up_container = 7753;
        public static final int abc_action_bar_view_list_nav_layout = 7754;
        public static final int abc_action_menu_item_layout = 7755;
        public static final int abc_action_menu_layout = 7756;
        public static final int abc_action_mode_bar = 7757;
        public static final int abc_action_mode_close_item_material = 7758;
        public static final int abc_activity_chooser_view = 7759;
        public static final int abc_activity_chooser_view_list_item = 7760;
        public static final int abc_alert_dialog_button_bar_material = 7761;
        public static final int abc_alert_dialog_material = 7762;
        public static final int abc_alert_dialog_title_material = 7763;
        public static final int abc_cascading_menu_item_layout = 7764;
        public static final int abc_dialog_title_material = 7765;
        public static final int abc_expanded_menu_layout = 7766;
        public static final int abc_list_menu_item_checkbox = 7767;
        public static final int abc_list_menu_item_icon = 7768;
        public static final int abc_list_menu_item_layout = 7769;
        public static final int abc_list_menu_item_radio = 7770;
        public static final int abc_popup_menu_header_item_layout = 7771;
        public static final int abc_popup_menu_item_layout = 7772;
        public static final int abc_screen_content_include = 7773;
        public static final int abc_screen_simple = 7774;
        public static final int abc_screen_simple_overlay_action_mode = 7775;
        public static final int abc_screen_toolbar = 7776;
        public static final int abc_search_dropdown_item_icons_2line = 7777;
        public static final int abc_search_view = 7778;
        public static final int abc_select_dialog_material = 7779;
        public static final int abc_tooltip = 7780;
        public static final int account_date_two = 7781;
        public static final int account_list_item = 7782;
        public static final int activity_account_list_item = 7783;
        public static final int activity_account_search = 7784;
        public static final int activity_add_comment = 7785;
        public static final int activity_add_contacts = 7786;
        public static final int activity_add_fen_baot = 7787;
        public static final int activity_add_group_leader = 7788;
        public static final int activity_add_make_shift = 7789;
        public static final int activity_add_plan = 7790;
        public static final int activity_add_price = 7791;
        public static final int activity_add_proj_ok = 7792;
        public static final int activity_add_quality_comment = 7793;
        public static final int activity_add_safe_comment = 7794;
        public static final int activity_add_spray = 7795;
        public static final int activity_add_stuff = 7796;
        public static final int activity_add_stuff_supplier = 7797;
        public static final int activity_add_stuff_type = 7798;
        public static final int activity_add_visas = 7799;
        public static final int activity_add_visas_info = 7800;
        public static final int activity_all_members = 7801;
        public static final int activity_app_center = 7802;
        public static final int activity_app_sort = 7803;
        public static final int activity_attendance = 7804;
        public static final int activity_attendance_record = 7805;
        public static final int activity_bank_card_result = 7806;
        public static final int activity_camera = 7807;
        public static final int activity_camera_wx = 7808;
        public static final int activity_card_back_result = 7809;
        public static final int activity_card_result = 7810;
        public static final int activity_change_daka = 7811;
        public static final int activity_change_ip_project = 7812;
        public static final int activity_change_manager = 7813;
        public static final int activity_change_orjan = 7814;
        public static final int activity_change_pro_project = 7815;
        public static final int activity_chat_detail = 7816;
        public static final int activity_chat_news_list = 7817;
        public static final int activity_choose_role = 7818;
        public static final int activity_clip_view = 7819;
        public static final int activity_commit_letter = 7820;
        public static final int activity_complement_card = 7821;
        public static final int activity_creat_oldproject = 7822;
        public static final int activity_creat_project = 7823;
        public static final int activity_creat_project_two = 7824;
        public static final int activity_custom_preview_photo = 7825;
        public static final int activity_daka = 7826;
        public static final int activity_daka_detail = 7827;
        public static final int activity_daka_list = 7828;
        public static final int activity_datum_detail = 7829;
        public static final int activity_datum_detail_info = 7830;
        public static final int activity_datum_index = 7831;
        public static final int activity_datum_list = 7832;
        public static final int activity_datum_search = 7833;
        public static final int activity_datum_upload = 7834;
        public static final int activity_del_contacts = 7835;
        public static final int activity_detail = 7836;
        public static final int activity_discharging_platform = 7837;
        public static final int activity_easy_photos = 7838;
        public static final int activity_electron = 7839;
        public static final int activity_equipment_binding = 7840;
        public static final int activity_equipment_search = 7841;
        public static final int activity_examine = 7842;
        public static final int activity_examine_agree_refuse = 7843;
        public static final int activity_examine_detail = 7844;
        public static final int activity_examine_join = 7845;
        public static final int activity_ezreal_play_one = 7846;
        public static final int activity_feed_back = 7847;
        public static final int activity_friend_info = 7848;
        public static final int activity_gpvideoplayer = 7849;
        public static final int activity_graggiti = 7850;
        public static final int activity_help_h5 = 7851;
        public static final int activity_helper_center = 7852;
        public static final int activity_home = 7853;
        public static final int activity_image_browser = 7854;
        public static final int activity_image_gallery = 7855;
        public static final int activity_image_preview_photo = 7856;
        public static final int activity_in_out_detail = 7857;
        public static final int activity_in_out_list = 7858;
        public static final int activity_join_project = 7859;
        /**
         * A name sorts right after its own prefix. activity_join_project (7859) is followed by
         * activity_join_project2 (7860).
         */
        public static final int activity_join_project2 = 7860;
        public static final int activity_join_shebeit = 7861;
        public static final int activity_journal = 7862;
        public static final int activity_kwh_remind = 7863;
        public static final int activity_lab_attend_class = 7864;
        public static final int activity_lab_attendance = 7865;
        public static final int activity_labour_confirm = 7866;
        public static final int activity_labour_confirm_detail = 7867;
        public static final int activity_labour_detail = 7868;
        public static final int activity_labour_index = 7869;
        public static final int activity_large_image = 7870;
        public static final int activity_launch_chat_activitiy = 7871;
        public static final int activity_location_set = 7872;
        public static final int activity_login_project = 7873;
        /**
         * activity_main2 (7874) sorts before activity_main_project (7875) because '2' (0x32) is
         * below '_' (0x5F). The ordering compares character codes, not word meaning.
         */
        public static final int activity_main2 = 7874;
        public static final int activity_main_project = 7875;
        public static final int activity_make_shift = 7876;
        public static final int activity_make_shift_info = 7877;
        public static final int activity_make_shift_worker = 7878;
        public static final int activity_me_info = 7879;
        public static final int activity_message_logging = 7880;
        public static final int activity_messaging = 7881;
        /**
         * Last layout entry, and the top of the contiguous layout range at 7882.
         */
        public static final int activity_modify_member_info = 7882;
    }
    /**
     * The class name is lowercase string. It is a separate type from java.lang.String, and
     * R2.string.x always resolves here. String values run from 8835 to 9175 with no gaps: 9175 -
     * 8835 + 1 = 341 entries, each one more than the previous, in character-code order of the
     * name.
     */
    public static final class string {
        /**
         * First string entry, and the bottom of the string range at 8835. Lowering this value or
         * inserting a name before it shifts the whole sequence that follows.
         */
        public static final int kno_lib_file = 8835;
        public static final int lady = 8836;
        public static final int leave_account = 8837;
        public static final int lifter_monitor = 8838;
        public static final int load_origin_image = 8839;
        public static final int local_play_hour = 8840;
        public static final int located_failed = 8841;
        public static final int locating = 8842;
        public static final int location = 8843;
        public static final int login = 8844;
        public static final int login_code = 8845;
        public static final int login_get_code = 8846;
        public static final int login_out = 8847;
        public static final int login_phone = 8848;
        public static final int long_press_camera = 8849;
        public static final int man = 8850;
        public static final int marks = 8851;
        public static final int material_in = 8852;
        public static final int material_name = 8853;
        public static final int material_num = 8854;
        public static final int material_out = 8855;
        /**
         * material_slider_range_end (8856) comes before material_slider_range_start (8857) only
         * because "end" sorts before "start". The numbers say nothing about which end of a range a
         * name refers to.
         */
        public static final int material_slider_range_end = 8856;
        public static final int material_slider_range_start = 8857;
        public static final int material_spec = 8858;
        public static final int material_unit = 8859;
        public static final int media_error = 8860;
        public static final int members_in_chat = 8861;
        public static final int missing_audio_permission = 8862;
        public static final int mobile_signlog = 8863;
        public static final int modify_success_toast = 8864;
        public static final int modify_user_name = 8865;
        public static final int modifying_hint = 8866;
        public static final int mon = 8867;
        public static final int move_up_to_cancel = 8868;
        public static final int msg_no_camera_easy_photos = 8869;
        public static final int msg_no_file_easy_photos = 8870;
        /**
         * mtrl_badge_numberless_content_description lives in R2.string, while the similar
         * mtrl_badge_content_description lives in R2.plurals. They are different constants with
         * different values (8871 and 8575), so code must pick the right nested class.
         */
        public static final int mtrl_badge_numberless_content_description = 8871;
        public static final int mtrl_chip_close_icon_content_description = 8872;
        public static final int mtrl_exceed_max_badge_number_content_description = 8873;
        public static final int mtrl_exceed_max_badge_number_suffix = 8874;
        public static final int mtrl_picker_a11y_next_month = 8875;
        public static final int mtrl_picker_a11y_prev_month = 8876;
        public static final int mtrl_picker_announce_current_selection = 8877;
        public static final int mtrl_picker_cancel = 8878;
        public static final int mtrl_picker_confirm = 8879;
        public static final int mtrl_picker_date_header_selected = 8880;
        public static final int mtrl_picker_date_header_title = 8881;
        public static final int mtrl_picker_date_header_unselected = 8882;
        public static final int mtrl_picker_day_of_week_column_header = 8883;
        public static final int mtrl_picker_invalid_format = 8884;
        public static final int mtrl_picker_invalid_format_example = 8885;
        public static final int mtrl_picker_invalid_format_use = 8886;
        public static final int mtrl_picker_invalid_range = 8887;
        public static final int mtrl_picker_navigate_to_year_description = 8888;
        public static final int mtrl_picker_out_of_range = 8889;
        /**
         * The "only_end" entry (8890) again sorts before "only_start" (8891) by name alone, not by
         * meaning.
         */
        public static final int mtrl_picker_range_header_only_end_selected = 8890;
        public static final int mtrl_picker_range_header_only_start_selected = 8891;
        public static final int mtrl_picker_range_header_selected = 8892;
        public static final int mtrl_picker_range_header_title = 8893;
        public static final int mtrl_picker_range_header_unselected = 8894;
        public static final int mtrl_picker_save = 8895;
        public static final int mtrl_picker_text_input_date_hint = 8896;
        public static final int mtrl_picker_text_input_date_range_end_hint = 8897;
        public static final int mtrl_picker_text_input_date_range_start_hint = 8898;
        public static final int mtrl_picker_text_input_day_abbr = 8899;
        public static final int mtrl_picker_text_input_month_abbr = 8900;
        public static final int mtrl_picker_text_input_year_abbr = 8901;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 8902;
        public static final int mtrl_picker_toggle_to_day_selection = 8903;
        public static final int mtrl_picker_toggle_to_text_input_mode = 8904;
        public static final int mtrl_picker_toggle_to_year_selection = 8905;
        public static final int my_charge = 8906;
        public static final int my_copy_examine = 8907;
        public static final int my_lauch_examine = 8908;
        public static final int my_launch = 8909;
        public static final int my_purchase_date = 8910;
        public static final int my_purchase_date_detail = 8911;
        public static final int my_purchase_notice = 8912;
        public static final int my_purchase_reason = 8913;
        public static final int my_purchase_reason_detail = 8914;
        public static final int my_purchase_reason_hint = 8915;
        public static final int my_purchase_type = 8916;
        public static final int my_purchase_type_detail = 8917;
        /**
         * Names beginning with a single letter and an underscore follow the same character-code
         * rule. n_release (8918) sorts after my_purchase_type_detail and before
         * net_network_no_hint because '_' (0x5F) is below 'e' (0x65).
         */
        public static final int n_release = 8918;
        public static final int n_release_content_hint = 8919;
        public static final int net_network_no_hint = 8920;
        public static final int network_disconnected_hint = 8921;
        public static final int news_detail = 8922;
        public static final int no_cut = 8923;
        public static final int no_photos_easy_photos = 8924;
        public static final int notice_comment_hint = 8925;
        public static final int order_charge = 8926;
        public static final int order_charge_hint = 8927;
        public static final int order_company = 8928;
        public static final int order_company_hint = 8929;
        public static final int order_date = 8930;
        public static final int order_examine = 8931;
        public static final int order_name = 8932;
        public static final int order_name_detail = 8933;
        public static final int order_notice = 8934;
        public static final int order_num = 8935;
        public static final int order_num_detail = 8936;
        public static final int order_price = 8937;
        public static final int order_price_detail = 8938;
        public static final int org_unit_builder = 8939;
        public static final int origin_picture = 8940;
        public static final int original_easy_photos = 8941;
        public static final int other = 8942;
        public static final int out_detail = 8943;
        public static final int out_store_date = 8944;
        public static final int password_toggle_content_description = 8945;
        public static final int path_password_eye = 8946;
        public static final int path_password_eye_mask_strike_through = 8947;
        public static final int path_password_eye_mask_visible = 8948;
        public static final int path_password_strike_through = 8949;
        public static final int permission_denied = 8950;
        public static final int permission_name_calendar = 8951;
        public static final int permission_name_camera = 8952;
        public static final int permission_name_contacts = 8953;
        public static final int permission_name_location = 8954;
        public static final int permission_name_microphone = 8955;
        public static final int permission_name_phone = 8956;
        public static final int permission_name_sensors = 8957;
        public static final int permission_name_sms = 8958;
        public static final int permission_name_storage = 8959;
        public static final int permission_rejected = 8960;
        public static final int permissions_again_easy_photos = 8961;
        public static final int permissions_die_easy_photos = 8962;
        public static final int pic = 8963;
        public static final int pickerview_cancel = 8964;
        public static final int pickerview_day = 8965;
        public static final int pickerview_hours = 8966;
        public static final int pickerview_minutes = 8967;
        public static final int pickerview_month = 8968;
        public static final int pickerview_seconds = 8969;
        public static final int pickerview_submit = 8970;
        public static final int pickerview_year = 8971;
        public static final int picture_num_limit_toast = 8972;
        public static final int picture_selection_easy_photos = 8973;
        public static final int plan = 8974;
        public static final int plan_add = 8975;
        public static final int plan_finish = 8976;
        public static final int platform_title_left = 8977;
        /**
         * The name is used as written. Any reference has to match this exact spelling, so fixing a
         * spelling here means changing every caller at the same time.
         */
        public static final int platform_title_rigt = 8978;
        public static final int play_hour = 8979;
        public static final int preview_current_number_easy_photos = 8980;
        public static final int print = 8981;
        public static final int pro_datum_file = 8982;
        public static final int project_address = 8983;
        public static final int project_code = 8984;
        public static final int project_end_time = 8985;
        public static final int project_enter = 8986;
        public static final int project_head = 8987;
        public static final int project_join_notice = 8988;
        public static final int project_manage = 8989;
        public static final int project_manage_detail = 8990;
        public static final int project_manage_edit = 8991;
        public static final int project_name = 8992;
        public static final int project_name_hint = 8993;
        public static final int project_start_time = 8994;
        public static final int pull_to_refresh_footer_release_label = 8995;
        public static final int pull_to_refresh_more_label = 8996;
        public static final int pull_to_refresh_pull_label = 8997;
        public static final int pull_to_refresh_refreshing_label = 8998;
        public static final int pull_to_refresh_release_label = 8999;
        public static final int purchase = 9000;
        public static final int pushmsg_center_no_more_msg = 9001;
        public static final int puzzle_easy_photos = 9002;
        public static final int rationale_ask = 9003;
        public static final int rationale_ask_again = 9004;
        /**
         * re_upload (9005) sorts before realNameReport (9006) because '_' (0x5F) is below 'a'
         * (0x61) at the third character.
         */
        public static final int re_upload = 9005;
        /**
         * This mixed-case name sorts before real_name_dialog_content (9007) because uppercase 'N'
         * (0x4E) is below '_' (0x5F) at the fifth character. Uppercase letters therefore sort
         * ahead of underscores and lowercase letters.
         */
        public static final int realNameReport = 9006;
        public static final int real_name_dialog_content = 9007;
        public static final int recoding_fail = 9008;
        public static final int recording_too_short = 9009;
        public static final int refuse = 9010;
        public static final int release_quality_content_hint = 9011;
        public static final int release_quality_progress = 9012;
        public static final int release_safe_content_hint = 9013;
        public static final int release_safe_progress = 9014;
        public static final int release_task_content_hint = 9015;
        public static final int release_task_progress = 9016;
        public static final int release_to_cancel = 9017;
        public static final int remove_from_no_disturb_list_hint = 9018;
        public static final int revoke = 9019;
        public static final int safety_add = 9020;
        public static final int safety_already_rectify = 9021;
        public static final int safety_check = 9022;
        public static final int safety_count = 9023;
        public static final int safety_hat = 9024;
        public static final int safety_need_out_rectify = 9025;
        public static final int safety_need_rectify = 9026;
        public static final int safety_need_review = 9027;
        public static final int safety_polling = 9028;
        public static final int safety_set = 9029;
        /**
         * Day abbreviations such as mon, sat, sun, thu, tue and wed are scattered through the
         * range, because their place comes from alphabetical order rather than weekday order. sat
         * is 9030, while sun is 9105.
         */
        public static final int sat = 9030;
        public static final int save = 9031;
        public static final int scan_text_project = 9032;
        public static final int sdcard_not_prepare_toast = 9033;
        public static final int search = 9034;
        public static final int search_menu_title = 9035;
        public static final int searching_user = 9036;
        public static final int select_friend_title = 9037;
        public static final int select_photo = 9038;
        public static final int select_puzzle_photos = 9039;
        public static final int selected_num = 9040;
        public static final int selector_action_done_easy_photos = 9041;
        public static final int selector_easy_photos = 9042;
        public static final int selector_folder_all_easy_photos = 9043;
        public static final int selector_folder_all_video_photo_easy_photos = 9044;
        public static final int selector_folder_video_easy_photos = 9045;
        public static final int selector_image_size_error_easy_photos = 9046;
        public static final int selector_image_type_error_easy_photos = 9047;
        public static final int selector_mutual_exclusion_easy_photos = 9048;
        public static final int selector_permission_error_easy_photos = 9049;
        public static final int selector_preview_easy_photos = 9050;
        public static final int selector_reach_max_hint_easy_photos = 9051;
        public static final int selector_reach_max_image_hint_easy_photos = 9052;
        public static final int selector_reach_max_video_hint_easy_photos = 9053;
        public static final int send_location = 9054;
        public static final int sending_hint = 9055;
        public static final int set_do_not_disturb = 9056;
        public static final int set_do_not_disturb_success_hint = 9057;
        public static final int setting = 9058;
        public static final int share_friend = 9059;
        public static final int signlog = 9060;
        public static final int size_over_limit_hint = 9061;
        public static final int smart_site = 9062;
        public static final int smoothlistview_footer_hint_normal = 9063;
        public static final int smoothlistview_footer_hint_ready = 9064;
        public static final int smoothlistview_header_hint_loading = 9065;
        public static final int smoothlistview_header_hint_normal = 9066;
        public static final int smoothlistview_header_hint_ready = 9067;
        public static final int smoothlistview_header_last_time = 9068;
        public static final int specific_engine_init_failed = 9069;
        public static final int spray_monitor = 9070;
        public static final int srl_component_falsify = 9071;
        public static final int srl_content_empty = 9072;
        public static final int srl_footer_failed = 9073;
        public static final int srl_footer_finish = 9074;
        public static final int srl_footer_loading = 9075;
        public static final int srl_footer_nothing = 9076;
        public static final int srl_footer_pulling = 9077;
        public static final int srl_footer_refreshing = 9078;
        public static final int srl_footer_release = 9079;
        public static final int srl_header_failed = 9080;
        public static final int srl_header_finish = 9081;
        public static final int srl_header_loading = 9082;
        public static final int srl_header_pulling = 9083;
        public static final int srl_header_refreshing = 9084;
        public static final int srl_header_release = 9085;
        public static final int srl_header_secondary = 9086;
        public static final int srl_header_update = 9087;
        public static final int standard_curing_monitor = 9088;
        public static final int status_bar_notification_info_overflow = 9089;
        public static final int string_count = 9090;
        public static final int stuff_brand = 9091;
        public static final int stuff_in_out_order = 9092;
        public static final int stuff_name = 9093;
        public static final int stuff_num = 9094;
        public static final int stuff_price = 9095;
        public static final int stuff_size = 9096;
        public static final int stuff_store = 9097;
        public static final int stuff_supplier = 9098;
        public static final int stuff_type = 9099;
        public static final int stuff_unit = 9100;
        public static final int sub_add = 9101;
        public static final int sub_confirm = 9102;
        public static final int sub_prj_manager = 9103;
        public static final int submit = 9104;
        public static final int sun = 9105;
        /**
         * The name is used as written. suppiler_input_hint (9106) sorts before supplier_address
         * (9108) because "supp" followed by 'i' comes before "supp" followed by 'l'.
         */
        public static final int suppiler_input_hint = 9106;
        public static final int suppiler_input_hint_must = 9107;
        public static final int supplier_address = 9108;
        public static final int supplier_line_name = 9109;
        public static final int supplier_mobile = 9110;
        public static final int supplier_name = 9111;
        public static final int supplier_phone = 9112;
        public static final int sure = 9113;
        public static final int system_set = 9114;
        public static final int take_photo = 9115;
        public static final int tap_take_photo = 9116;
        public static final int tap_take_photo_long_press_camera_split = 9117;
        public static final int temp_salary = 9118;
        public static final int temperature_check = 9119;
        public static final int temperature_list = 9120;
        public static final int temperature_setting = 9121;
        public static final int template_easy_photos = 9122;
        public static final int text_sticker_date_easy_photos = 9123;
        public static final int text_sticker_easy_photos = 9124;
        public static final int text_sticker_hint_easy_photos = 9125;
        public static final int text_sticker_hint_name_easy_photos = 9126;
        public static final int thu = 9127;
        public static final int title_settings_dialog = 9128;
        public static final int tower_monitor = 9129;
        public static final int tue = 9130;
        public static final int type_custom = 9131;
        public static final int type_file = 9132;
        public static final int type_location = 9133;
        public static final int type_picture = 9134;
        public static final int type_video = 9135;
        public static final int type_voice = 9136;
        public static final int ucrop_activity_title = 9137;
        public static final int ucrop_crop = 9138;
        public static final int ucrop_error_input_data_is_absent = 9139;
        public static final int ucrop_gif_tag = 9140;
        public static final int ucrop_label_edit_photo = 9141;
        public static final int ucrop_label_original = 9142;
        public static final int ucrop_menu_crop = 9143;
        public static final int ucrop_mutate_exception_hint = 9144;
        public static final int ucrop_rotate = 9145;
        public static final int ucrop_scale = 9146;
        public static final int un_examine = 9147;
        public static final int unit_builder_add = 9148;
        public static final int unit_builder_delete = 9149;
        public static final int unit_builder_edit = 9150;
        public static final int unnamed = 9151;
        public static final int update = 9152;
        public static final int update_hint = 9153;
        public static final int user_code = 9154;
        public static final int user_head = 9155;
        public static final int user_info_finish = 9156;
        public static final int user_info_link = 9157;
        public static final int user_info_modify = 9158;
        public static final int user_info_safe = 9159;
        public static final int user_link_phone = 9160;
        public static final int user_name = 9161;
        public static final int user_sex = 9162;
        public static final int vehicle_monitor = 9163;
        public static final int video_easy_photos = 9164;
        public static final int video_not_support_hint = 9165;
        public static final int video_selection_easy_photos = 9166;
        public static final int view_monitor = 9167;
        public static final int wed = 9168;
        public static final int work_platform = 9169;
        public static final int worker_board = 9170;
        public static final int worker_censor = 9171;
        public static final int worker_info = 9172;
        public static final int worker_query = 9173;
        public static final int worker_register = 9174;
        /**
         * Last string entry, and the top of the string range at 9175. Across the whole file, no
         * value repeats between nested classes: layouts 7749 to 7882, menu 8574, plurals 8575,
         * strings 8835 to 9175.
         */
        public static final int worker_salary = 9175;
    }
}
