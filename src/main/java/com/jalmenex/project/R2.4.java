package com.jalmenex.project;

/**
 * Holds view id numbers as plain int constants. Every field is static final and set from a
 * literal, so each one is a compile-time constant. Java copies such a value into any class that
 * reads it at compile time. A changed number therefore reaches a caller only after that caller is
 * recompiled; a stale class keeps the old number.
 */
public final class R2 {
    /**
     * Lower-case nested class name, used as written, so callers refer to ids as R2.id.name. The
     * block covers 479 entries, from 0x157f (5503) to 0x175d (5981). The values rise by exactly
     * one per line with no gaps, and no two names share a number.
     */
    public static final class id {
      /**
       * First and lowest value of the block. If the range is moved, every later entry must move
       * with it so the one-step sequence and uniqueness still hold.
       */
      public static final int item_message_logging_guideline2=0x157f;
      public static final int item_message_logging_iv_type=0x1580;
      public static final int item_message_logging_name=0x1581;
      public static final int item_message_logging_time=0x1582;
      public static final int item_message_logging_tv_type=0x1583;
      public static final int item_personnel_list_iv_head=0x1584;
      public static final int item_personnel_list_tv_name=0x1585;
      public static final int item_personnel_list_tv_number=0x1586;
      public static final int item_personnel_selection_imageView=0x1587;
      public static final int item_personnel_selection_tv_name=0x1588;
      public static final int item_personnel_selection_tv_serial_number=0x1589;
      public static final int item_real_time_adapter_iv_address=0x158a;
      public static final int item_real_time_adapter_iv_flag=0x158b;
      public static final int item_real_time_adapter_tv_time=0x158c;
      public static final int item_real_time_present_iv_head=0x158d;
      public static final int item_real_time_present_recyclerView=0x158e;
      public static final int item_real_time_present_tv_group=0x158f;
      public static final int item_real_time_present_tv_name=0x1590;
      public static final int item_release_task_image=0x1591;
      public static final int item_selection_receiver_checkBox=0x1592;
      public static final int item_selection_receiver_tv_name=0x1593;
      public static final int item_shift_image=0x1594;
      public static final int item_shift_name=0x1595;
      public static final int item_shift_position=0x1596;
      public static final int item_spray_iv_indicate=0x1597;
      public static final int item_spray_iv_more=0x1598;
      public static final int item_spray_iv_toggle=0x1599;
      public static final int item_spray_more_layout=0x159a;
      public static final int item_spray_set_delete=0x159b;
      public static final int item_spray_set_end_time=0x159c;
      public static final int item_spray_set_start_time=0x159d;
      public static final int item_spray_set_toggle=0x159e;
      /**
       * The hex carry is easy to misread. 0x159f is followed by 0x15a0, not 0x1600. The step from
       * item_spray_tv_compile to item_spray_tv_delete is still one.
       */
      public static final int item_spray_tv_compile=0x159f;
      public static final int item_spray_tv_delete=0x15a0;
      public static final int item_touch_helper_previous_elevation=0x15a1;
      public static final int itemtext_01=0x15a2;
      public static final int itemtext_02=0x15a3;
      public static final int itemtext_03=0x15a4;
      /**
       * Because these are compile-time constants, they can appear in switch case labels and
       * annotation arguments. A non-final or computed field could not. Two equal values here would
       * become duplicate case labels and fail to compile in such a switch.
       */
      public static final int iv_3=0x15a5;
      public static final int iv_add=0x15a6;
      public static final int iv_album_cover=0x15a7;
      public static final int iv_album_items=0x15a8;
      public static final int iv_arrow_red=0x15a9;
      public static final int iv_back=0x15aa;
      public static final int iv_bar=0x15ab;
      public static final int iv_big_photo=0x15ac;
      public static final int iv_bj_more=0x15ad;
      public static final int iv_black=0x15ae;
      public static final int iv_blue=0x15af;
      public static final int iv_card=0x15b0;
      public static final int iv_clear=0x15b1;
      public static final int iv_click_add=0x15b2;
      public static final int iv_click_delete=0x15b3;
      public static final int iv_click_search=0x15b4;
      public static final int iv_close=0x15b5;
      public static final int iv_corner=0x15b6;
      public static final int iv_cyan=0x15b7;
      public static final int iv_delete=0x15b8;
      public static final int iv_dkq=0x15b9;
      public static final int iv_dot=0x15ba;
      public static final int iv_flip=0x15bb;
      public static final int iv_gray=0x15bc;
      public static final int iv_green=0x15bd;
      public static final int iv_head=0x15be;
      public static final int iv_icon=0x15bf;
      public static final int iv_mirror=0x15c0;
      public static final int iv_orange=0x15c1;
      public static final int iv_padding=0x15c2;
      public static final int iv_photo=0x15c3;
      public static final int iv_pic=0x15c4;
      public static final int iv_placeholder_image=0x15c5;
      public static final int iv_play=0x15c6;
      public static final int iv_preview=0x15c7;
      public static final int iv_purple=0x15c8;
      public static final int iv_qx=0x15c9;
      public static final int iv_red=0x15ca;
      public static final int iv_red_point=0x15cb;
      public static final int iv_replace=0x15cc;
      public static final int iv_review_switch=0x15cd;
      public static final int iv_rotate=0x15ce;
      public static final int iv_second_menu=0x15cf;
      public static final int iv_select_sort=0x15d0;
      public static final int iv_selected=0x15d1;
      public static final int iv_selector=0x15d2;
      public static final int iv_tp=0x15d3;
      public static final int iv_tv_zgr_call=0x15d4;
      public static final int iv_video=0x15d5;
      public static final int iv_voice=0x15d6;
      public static final int iv_white=0x15d7;
      public static final int iv_yellow=0x15d8;
      /**
       * jCameraView and jcameraview differ only in letter case. Java names are case-sensitive, so
       * they are two separate fields with two numbers, 0x15d9 and 0x15da. Upper-case 'C' sorts
       * before lower-case 'c' in character order, which is why jCameraView comes first. Picking
       * the wrong spelling compiles without complaint but selects a different id.
       */
      public static final int jCameraView=0x15d9;
      public static final int jcameraview=0x15da;
      public static final int jietu=0x15db;
      public static final int jiguan=0x15dc;
      public static final int jine=0x15dd;
      public static final int jine_id=0x15de;
      public static final int jine_line=0x15df;
      public static final int jine_name=0x15e0;
      public static final int jine_text=0x15e1;
      /**
       * The jmui_ group keeps the same one-step numbering as the rest. Being grouped by prefix
       * does not give it a separate range.
       */
      public static final int jmui_avatar_iv=0x15e2;
      public static final int jmui_cancel_btn=0x15e3;
      public static final int jmui_commit_btn=0x15e4;
      public static final int jmui_commit_linear=0x15e5;
      public static final int jmui_display_name_tv=0x15e6;
      public static final int jmui_password_et=0x15e7;
      public static final int jmui_title_tv=0x15e8;
      public static final int jmylbx=0x15e9;
      public static final int job=0x15ea;
      public static final int job_type=0x15eb;
      public static final int job_type_account=0x15ec;
      public static final int join=0x15ed;
      public static final int join_gruop=0x15ee;
      public static final int join_name=0x15ef;
      public static final int join_position=0x15f0;
      public static final int journal_content=0x15f1;
      public static final int journal_head=0x15f2;
      public static final int journal_multi_img=0x15f3;
      public static final int journal_position=0x15f4;
      public static final int journal_project_name=0x15f5;
      public static final int journal_time=0x15f6;
      public static final int journal_view=0x15f7;
      public static final int jtc_list=0x15f8;
      /**
       * Names that are prefixes of other names sort first. For example, jine (0x15dd) comes before
       * jine_id (0x15de), and list (0x173b) before listMode (0x173c). Order follows characters,
       * not word meaning.
       */
      public static final int jujue=0x15f9;
      public static final int jumpToEnd=0x15fa;
      public static final int jumpToStart=0x15fb;
      public static final int kada_count=0x15fc;
      public static final int kadajilu_list=0x15fd;
      public static final int kaip_name_bottom=0x15fe;
      public static final int kaoqin_num_account=0x15ff;
      public static final int ke_zhiqu=0x1600;
      public static final int key=0x1601;
      public static final int khh_view=0x1602;
      public static final int knowledge_file=0x1603;
      public static final int knowledge_lib=0x1604;
      public static final int knowledge_recently=0x1605;
      public static final int kt_cljc=0x1606;
      public static final int kt_discharging_platform=0x1607;
      public static final int kt_hjzs=0x1608;
      public static final int kt_pdx=0x1609;
      public static final int kt_personnel_location=0x160a;
      public static final int kt_raise=0x160b;
      public static final int kt_sjj=0x160c;
      public static final int kt_sp=0x160d;
      public static final int kt_spray=0x160e;
      public static final int kt_td=0x160f;
      public static final int kuangg_count=0x1610;
      public static final int kuanggong=0x1611;
      public static final int kuanggong_daka=0x1612;
      public static final int kuanggong_num=0x1613;
      public static final int kuanggong_text=0x1614;
      public static final int kuanggong_view=0x1615;
      public static final int lab_gongzi_shenhe=0x1616;
      public static final int lab_guanli=0x1617;
      public static final int lab_kaoqin=0x1618;
      public static final int lab_laowu_shenghe=0x1619;
      public static final int labeled=0x161a;
      public static final int labor_base_info_layout_document=0x161b;
      public static final int labor_base_info_layout_id_num=0x161c;
      public static final int labor_base_info_layout_sex=0x161d;
      public static final int labor_deal=0x161e;
      public static final int labor_group=0x161f;
      public static final int labor_name=0x1620;
      public static final int labor_num=0x1621;
      public static final int labor_phone=0x1622;
      public static final int labor_ry_type=0x1623;
      public static final int labor_sex=0x1624;
      public static final int labor_time=0x1625;
      public static final int labor_type=0x1626;
      public static final int labour_confirm_list=0x1627;
      public static final int labour_date=0x1628;
      public static final int labour_detail=0x1629;
      public static final int labour_group_company=0x162a;
      public static final int labour_group_num=0x162b;
      public static final int labour_month=0x162c;
      public static final int labour_saraly=0x162d;
      public static final int lady_choose=0x162e;
      public static final int laogong_num=0x162f;
      public static final int largeLabel=0x1630;
      public static final int largePhoto=0x1631;
      public static final int lauch_comment=0x1632;
      public static final int lauch_head=0x1633;
      public static final int lauch_status=0x1634;
      public static final int lauch_time=0x1635;
      public static final int lauch_title=0x1636;
      public static final int launch_chat=0x1637;
      public static final int launch_product_query=0x1638;
      public static final int lay_1=0x1639;
      public static final int lay_article_voice=0x163a;
      public static final int lay_bottom_fhxx=0x163b;
      public static final int lay_bottom_view=0x163c;
      public static final int lay_bottom_zgxx=0x163d;
      public static final int lay_check_records=0x163e;
      public static final int lay_container=0x163f;
      public static final int lay_fhxx=0x1640;
      public static final int lay_progress=0x1641;
      public static final int lay_progress2=0x1642;
      public static final int lay_progress_h=0x1643;
      public static final int lay_proj_name=0x1644;
      public static final int lay_root=0x1645;
      public static final int lay_select_cjdw=0x1646;
      public static final int lay_select_jclx=0x1647;
      public static final int lay_select_jcxm=0x1648;
      public static final int lay_select_jjjj=0x1649;
      public static final int lay_select_qywz=0x164a;
      public static final int lay_select_review_person=0x164b;
      public static final int lay_select_zgqx=0x164c;
      public static final int lay_select_zgr=0x164d;
      public static final int lay_state=0x164e;
      public static final int lay_tab=0x164f;
      public static final int lay_title_c=0x1650;
      public static final int lay_title_search=0x1651;
      public static final int lay_today_state_bar=0x1652;
      public static final int lay_voice_content=0x1653;
      public static final int lay_voice_delete=0x1654;
      public static final int lay_zgxx=0x1655;
      public static final int layout=0x1656;
      public static final int layout1=0x1657;
      public static final int layout2=0x1658;
      public static final int layout_advice=0x1659;
      public static final int layout_aspect_ratio=0x165a;
      public static final int layout_back=0x165b;
      public static final int layout_background=0x165c;
      public static final int layout_charge_man=0x165d;
      public static final int layout_check=0x165e;
      public static final int layout_choose_charge_man=0x165f;
      public static final int layout_choose_date=0x1660;
      public static final int layout_clean_cache=0x1661;
      public static final int layout_comment=0x1662;
      public static final int layout_copy_man=0x1663;
      public static final int layout_dimission_labor=0x1664;
      public static final int layout_discharging_iv_alarm_record=0x1665;
      public static final int layout_discharging_iv_live_data=0x1666;
      public static final int layout_discharging_layout_alarm_record=0x1667;
      public static final int layout_discharging_layout_live_data=0x1668;
      public static final int layout_discharging_recycler_view=0x1669;
      public static final int layout_discharging_refresh=0x166a;
      public static final int layout_discharging_tv_alarm_record=0x166b;
      public static final int layout_discharging_tv_live_data=0x166c;
      public static final int layout_discharging_view=0x166d;
      public static final int layout_finish=0x166e;
      public static final int layout_head=0x166f;
      public static final int layout_help=0x1670;
      public static final int layout_image=0x1671;
      public static final int layout_item_edit=0x1672;
      public static final int layout_labour_access_information_line=0x1673;
      public static final int layout_labour_access_information_line1=0x1674;
      public static final int layout_labour_access_information_line2=0x1675;
      public static final int layout_labour_access_information_line3=0x1676;
      public static final int layout_labour_access_information_line4=0x1677;
      public static final int layout_labour_access_information_line5=0x1678;
      public static final int layout_labour_access_information_line6=0x1679;
      public static final int layout_labour_bank_card_information_line=0x167a;
      public static final int layout_labour_bank_card_information_line1=0x167b;
      public static final int layout_labour_bank_card_information_line2=0x167c;
      public static final int layout_labour_bank_card_information_line3=0x167d;
      public static final int layout_labour_bank_card_information_line4=0x167e;
      public static final int layout_labour_bank_card_information_line5=0x167f;
      public static final int layout_labour_bank_card_information_line6=0x1680;
      public static final int layout_labour_certification_line=0x1681;
      public static final int layout_labour_certification_line1=0x1682;
      public static final int layout_labour_certification_line2=0x1683;
      public static final int layout_labour_certification_line3=0x1684;
      public static final int layout_labour_certification_line4=0x1685;
      public static final int layout_labour_contract_information_line=0x1686;
      public static final int layout_labour_contract_information_line1=0x1687;
      public static final int layout_labour_contract_information_line2=0x1688;
      public static final int layout_labour_contract_information_line3=0x1689;
      public static final int layout_labour_contract_information_line4=0x168a;
      public static final int layout_labour_contract_information_line5=0x168b;
      public static final int layout_labour_contract_information_line6=0x168c;
      public static final int layout_labour_identity_information_line=0x168d;
      public static final int layout_labour_identity_information_line1=0x168e;
      public static final int layout_labour_identity_information_line2=0x168f;
      public static final int layout_labour_identity_information_line3=0x1690;
      public static final int layout_labour_identity_tv_title_bank_card=0x1691;
      public static final int layout_labour_identity_tv_title_bank_name=0x1692;
      public static final int layout_labour_identity_tv_title_identity_num=0x1693;
      public static final int layout_labour_identity_tv_title_name=0x1694;
      public static final int layout_labour_identity_tv_title_opening_bank=0x1695;
      public static final int layout_labour_identity_tv_title_personnel_type=0x1696;
      public static final int layout_labour_identity_tv_title_post=0x1697;
      public static final int layout_labour_identity_tv_title_work_type=0x1698;
      public static final int layout_labour_iv_is_insure=0x1699;
      public static final int layout_labour_other_line=0x169a;
      public static final int layout_labour_other_line1=0x169b;
      public static final int layout_labour_other_line2=0x169c;
      public static final int layout_labour_other_line3=0x169d;
      public static final int layout_labour_other_line4=0x169e;
      public static final int layout_labour_other_line5=0x169f;
      public static final int layout_labour_other_line6=0x16a0;
      public static final int layout_labour_other_line7=0x16a1;
      public static final int layout_labour_service_information_line=0x16a2;
      public static final int layout_labour_service_information_line1=0x16a3;
      /**
       * Entries are ordered by character, not by number value within the name. So
       * information_line10 through line14 (0x16a4 to 0x16a8) sit before information_line2
       * (0x16a9), because '1' sorts before '2'. A new line15 would fall before line2 in this
       * order, not after line14 by number.
       */
      public static final int layout_labour_service_information_line10=0x16a4;
      public static final int layout_labour_service_information_line11=0x16a5;
      public static final int layout_labour_service_information_line12=0x16a6;
      public static final int layout_labour_service_information_line13=0x16a7;
      public static final int layout_labour_service_information_line14=0x16a8;
      public static final int layout_labour_service_information_line2=0x16a9;
      public static final int layout_labour_service_information_line3=0x16aa;
      public static final int layout_labour_service_information_line4=0x16ab;
      public static final int layout_labour_service_information_line5=0x16ac;
      public static final int layout_labour_service_information_line6=0x16ad;
      public static final int layout_labour_service_information_line7=0x16ae;
      public static final int layout_labour_service_information_line8=0x16af;
      public static final int layout_labour_service_information_line9=0x16b0;
      public static final int layout_labour_tv_is_insure=0x16b1;
      public static final int layout_labour_tv_title_accident_insure=0x16b2;
      public static final int layout_labour_tv_title_agedness_insure=0x16b3;
      public static final int layout_labour_tv_title_certificate_num=0x16b4;
      public static final int layout_labour_tv_title_contract_accessory=0x16b5;
      public static final int layout_labour_tv_title_contract_deadline_type=0x16b6;
      public static final int layout_labour_tv_title_contract_end_time=0x16b7;
      public static final int layout_labour_tv_title_contract_num=0x16b8;
      public static final int layout_labour_tv_title_contract_start_time=0x16b9;
      public static final int layout_labour_tv_title_domicile=0x16ba;
      public static final int layout_labour_tv_title_education=0x16bb;
      public static final int layout_labour_tv_title_emergency_contact=0x16bc;
      public static final int layout_labour_tv_title_emergency_phone=0x16bd;
      public static final int layout_labour_tv_title_health=0x16be;
      public static final int layout_labour_tv_title_icbc_insure=0x16bf;
      public static final int layout_labour_tv_title_is_insure=0x16c0;
      public static final int layout_labour_tv_title_man_hour=0x16c1;
      public static final int layout_labour_tv_title_medical_insure=0x16c2;
      public static final int layout_labour_tv_title_phone=0x16c3;
      public static final int layout_labour_tv_title_politics_status=0x16c4;
      public static final int layout_labour_tv_title_profession=0x16c5;
      public static final int layout_labour_tv_title_rank=0x16c6;
      public static final int layout_labour_tv_title_safety_education=0x16c7;
      public static final int layout_labour_tv_title_salary=0x16c8;
      public static final int layout_labour_tv_title_team_group=0x16c9;
      public static final int layout_labour_tv_title_work_injury_insure=0x16ca;
      public static final int layout_lady=0x16cb;
      public static final int layout_left=0x16cc;
      public static final int layout_lifter_textView=0x16cd;
      public static final int layout_login_out=0x16ce;
      public static final int layout_man=0x16cf;
      public static final int layout_name=0x16d0;
      public static final int layout_no_real_name_labor=0x16d1;
      public static final int layout_notice=0x16d2;
      public static final int layout_order_date=0x16d3;
      public static final int layout_order_examine=0x16d4;
      public static final int layout_phone=0x16d5;
      public static final int layout_position=0x16d6;
      public static final int layout_progress=0x16d7;
      public static final int layout_project=0x16d8;
      public static final int layout_project_address=0x16d9;
      public static final int layout_project_end_time=0x16da;
      public static final int layout_project_head=0x16db;
      public static final int layout_project_name=0x16dc;
      public static final int layout_project_qr_code=0x16dd;
      public static final int layout_project_start_time=0x16de;
      public static final int layout_project_state=0x16df;
      public static final int layout_purchase=0x16e0;
      public static final int layout_purchase_date=0x16e1;
      public static final int layout_purchase_type=0x16e2;
      public static final int layout_push=0x16e3;
      public static final int layout_qr_code=0x16e4;
      public static final int layout_re_laod_order_date=0x16e5;
      public static final int layout_re_root=0x16e6;
      public static final int layout_re_upload_date=0x16e7;
      public static final int layout_re_upload_type=0x16e8;
      public static final int layout_read_num=0x16e9;
      public static final int layout_real_name_labor=0x16ea;
      public static final int layout_refresh=0x16eb;
      public static final int layout_register_labor=0x16ec;
      public static final int layout_right=0x16ed;
      public static final int layout_role=0x16ee;
      public static final int layout_rotate_wheel=0x16ef;
      public static final int layout_scale_wheel=0x16f0;
      public static final int layout_secondary_progress=0x16f1;
      public static final int layout_set_end_time=0x16f2;
      public static final int layout_set_start_time=0x16f3;
      public static final int layout_sex=0x16f4;
      public static final int layout_share_friend=0x16f5;
      public static final int layout_stuff_classification=0x16f6;
      public static final int layout_stuff_inout_list=0x16f7;
      public static final int layout_stuff_store=0x16f8;
      public static final int layout_stuff_supplier=0x16f9;
      public static final int layout_system_set=0x16fa;
      public static final int layout_tag=0x16fb;
      public static final int layout_tip=0x16fc;
      public static final int layout_us=0x16fd;
      public static final int layout_version=0x16fe;
      public static final int layout_version_2=0x16ff;
      public static final int layout_warn_list_scrollView=0x1700;
      /**
       * The tv_warn_ entries are ordered by the spelled word, not the count it names. eight
       * (0x1701) comes first and two (0x170e) last. Numbering "one" through "fourteen" in counting
       * order would not match these values.
       */
      public static final int layout_warn_list_tv_warn_eight=0x1701;
      public static final int layout_warn_list_tv_warn_eleven=0x1702;
      public static final int layout_warn_list_tv_warn_five=0x1703;
      public static final int layout_warn_list_tv_warn_four=0x1704;
      public static final int layout_warn_list_tv_warn_fourteen=0x1705;
      public static final int layout_warn_list_tv_warn_nine=0x1706;
      public static final int layout_warn_list_tv_warn_one=0x1707;
      public static final int layout_warn_list_tv_warn_seven=0x1708;
      public static final int layout_warn_list_tv_warn_six=0x1709;
      public static final int layout_warn_list_tv_warn_ten=0x170a;
      public static final int layout_warn_list_tv_warn_thirteen=0x170b;
      public static final int layout_warn_list_tv_warn_three=0x170c;
      public static final int layout_warn_list_tv_warn_twelve=0x170d;
      public static final int layout_warn_list_tv_warn_two=0x170e;
      public static final int ldhtfj=0x170f;
      public static final int leader_change=0x1710;
      public static final int leader_name=0x1711;
      public static final int leave_count=0x1712;
      /**
       * left (0x1713) and layout_left (0x16cc) are separate constants with separate numbers. Each
       * name maps to exactly one number.
       */
      public static final int left=0x1713;
      public static final int left_list_view=0x1714;
      public static final int left_txt=0x1715;
      public static final int left_view=0x1716;
      public static final int leiji=0x1717;
      public static final int leiji_left=0x1718;
      public static final int leiji_shifa=0x1719;
      public static final int leiji_weifa=0x171a;
      public static final int leiji_yingfa=0x171b;
      public static final int lic_icon=0x171c;
      public static final int lic_qingchu=0x171d;
      public static final int lic_search_ed=0x171e;
      public static final int light_button=0x171f;
      public static final int lin=0x1720;
      /**
       * Short or repeated stems keep separate numbers: line (0x1721), line1 (0x1724), line11
       * (0x1725), line111 (0x1726) and line_01 (0x172d). line01 (0x1722) sorts before line1
       * because '0' comes before '1'.
       */
      public static final int line=0x1721;
      public static final int line01=0x1722;
      public static final int line02=0x1723;
      public static final int line1=0x1724;
      public static final int line11=0x1725;
      public static final int line111=0x1726;
      public static final int line2=0x1727;
      public static final int line3=0x1728;
      public static final int line4=0x1729;
      public static final int line5=0x172a;
      public static final int line6=0x172b;
      public static final int lineChart1=0x172c;
      public static final int line_01=0x172d;
      public static final int line_02=0x172e;
      public static final int line_fujian=0x172f;
      public static final int line_list=0x1730;
      public static final int line_list2=0x1731;
      public static final int line_tag=0x1732;
      public static final int line_tag1=0x1733;
      public static final int line_tital=0x1734;
      public static final int line_xq=0x1735;
      public static final int linear=0x1736;
      public static final int linear_bg=0x1737;
      public static final int linear_top_01=0x1738;
      public static final int lineview_dl=0x1739;
      public static final int lineview_dy=0x173a;
      public static final int list=0x173b;
      public static final int listMode=0x173c;
      /**
       * listView, list_view and listview are three distinct fields (0x173d, 0x1741 and 0x1742).
       * Case and underscores both count in a Java name, so each spelling refers to its own number.
       */
      public static final int listView=0x173d;
      public static final int listView2=0x173e;
      public static final int list_daka=0x173f;
      public static final int list_item=0x1740;
      public static final int list_view=0x1741;
      public static final int listview=0x1742;
      public static final int listview_all=0x1743;
      public static final int ll=0x1744;
      public static final int ll_aqxj=0x1745;
      public static final int ll_azdz=0x1746;
      public static final int ll_banz=0x1747;
      public static final int ll_bdsw=0x1748;
      public static final int ll_bj=0x1749;
      public static final int ll_bjjl=0x174a;
      public static final int ll_color=0x174b;
      public static final int ll_context=0x174c;
      public static final int ll_cshj=0x174d;
      public static final int ll_del=0x174e;
      public static final int ll_device_item=0x174f;
      public static final int ll_dialog=0x1750;
      public static final int ll_dk=0x1751;
      public static final int ll_dsyj=0x1752;
      public static final int ll_empty=0x1753;
      public static final int ll_end=0x1754;
      public static final int ll_endTime=0x1755;
      public static final int ll_fgx=0x1756;
      public static final int ll_fkzh=0x1757;
      public static final int ll_frdh=0x1758;
      public static final int ll_frsfzh=0x1759;
      public static final int ll_frxm=0x175a;
      public static final int ll_fsyj=0x175b;
      public static final int ll_fzjg=0x175c;
      /**
       * Last and highest value of the block. Count check: 0x175d − 0x157f + 1 = 0x1df = 479,
       * matching the 479 fields above. Adding an entry while keeping the one-step rule means every
       * later value changes. All code that reads these constants must then be recompiled together.
       */
      public static final int ll_gdgs=0x175d;
    }
}
