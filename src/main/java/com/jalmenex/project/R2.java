package com.jalmenex.project;

/**
 * Holds only compile-time int constants, and the class cannot be subclassed. Every field below is
 * static final with a literal initializer, so javac copies the number into each class that reads
 * it. Editing a value here has no effect on already compiled callers until they are rebuilt too.
 */
public final class R2 {
    /**
     * Each name is the owning group, an underscore, then the attribute, e.g.
     * BubbleSeekBar_bsb_max. Within a group the values rise by one in the alphabetical order of
     * the attribute part. Every value in this class is distinct, which is what lets these
     * constants sit together as case labels in one switch. Two equal values there would fail to
     * compile as duplicate case labels.
     */
    public static final class styleable {
        /**
         * The first value is 10316, so these are absolute numbers, not positions counted from zero
         * within a group. For example, BubbleSeekBar_bsb_max is 10330, ten above
         * BubbleSeekBar_android_enabled at 10320.
         */
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 10316;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 10317;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 10318;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 10319;
        /**
         * BubbleSeekBar covers 10320 through 10354, 35 entries. The android_ entry sorts ahead of
         * the bsb_ ones because of the alphabetical ordering, so it takes the group's first value.
         */
        public static final int BubbleSeekBar_android_enabled = 10320;
        public static final int BubbleSeekBar_bsb_always_show_bubble = 10321;
        public static final int BubbleSeekBar_bsb_always_show_bubble_delay = 10322;
        public static final int BubbleSeekBar_bsb_anim_duration = 10323;
        public static final int BubbleSeekBar_bsb_auto_adjust_section_mark = 10324;
        public static final int BubbleSeekBar_bsb_bubble_color = 10325;
        public static final int BubbleSeekBar_bsb_bubble_text_color = 10326;
        public static final int BubbleSeekBar_bsb_bubble_text_size = 10327;
        public static final int BubbleSeekBar_bsb_hide_bubble = 10328;
        public static final int BubbleSeekBar_bsb_is_float_type = 10329;
        public static final int BubbleSeekBar_bsb_max = 10330;
        public static final int BubbleSeekBar_bsb_min = 10331;
        public static final int BubbleSeekBar_bsb_progress = 10332;
        public static final int BubbleSeekBar_bsb_rtl = 10333;
        public static final int BubbleSeekBar_bsb_second_track_color = 10334;
        public static final int BubbleSeekBar_bsb_second_track_size = 10335;
        public static final int BubbleSeekBar_bsb_section_count = 10336;
        public static final int BubbleSeekBar_bsb_section_text_color = 10337;
        public static final int BubbleSeekBar_bsb_section_text_interval = 10338;
        public static final int BubbleSeekBar_bsb_section_text_position = 10339;
        public static final int BubbleSeekBar_bsb_section_text_size = 10340;
        public static final int BubbleSeekBar_bsb_seek_by_section = 10341;
        public static final int BubbleSeekBar_bsb_seek_step_section = 10342;
        public static final int BubbleSeekBar_bsb_show_progress_in_float = 10343;
        public static final int BubbleSeekBar_bsb_show_section_mark = 10344;
        public static final int BubbleSeekBar_bsb_show_section_text = 10345;
        public static final int BubbleSeekBar_bsb_show_thumb_text = 10346;
        public static final int BubbleSeekBar_bsb_thumb_color = 10347;
        public static final int BubbleSeekBar_bsb_thumb_radius = 10348;
        public static final int BubbleSeekBar_bsb_thumb_radius_on_dragging = 10349;
        public static final int BubbleSeekBar_bsb_thumb_text_color = 10350;
        public static final int BubbleSeekBar_bsb_thumb_text_size = 10351;
        public static final int BubbleSeekBar_bsb_touch_to_seek = 10352;
        public static final int BubbleSeekBar_bsb_track_color = 10353;
        public static final int BubbleSeekBar_bsb_track_size = 10354;
        /**
         * ButterBarContainerTheme and ButtonBarLayout sit between BubbleSeekBar and CalendarLayout
         * purely by alphabetical order of the group name, taking 10355 to 10357.
         */
        public static final int ButtonBarContainerTheme_easyMetaButtonBarButtonStyle = 10355;
        public static final int ButtonBarContainerTheme_easyMetaButtonBarStyle = 10356;
        public static final int ButtonBarLayout_allowStacking = 10357;
        /**
         * CalendarLayout (10358 to 10361) and CalendarView (from 10362) are separate groups
         * despite the shared prefix. An attribute such as calendar_show_mode exists only under
         * CalendarLayout.
         */
        public static final int CalendarLayout_calendar_content_view_id = 10358;
        public static final int CalendarLayout_calendar_show_mode = 10359;
        public static final int CalendarLayout_default_status = 10360;
        public static final int CalendarLayout_gesture_mode = 10361;
        /**
         * CalendarView spans 10362 to 10406, 45 entries. Each year, month and day part of the min_
         * and max_ entries is a constant of its own, so three values appear for each end rather
         * than one.
         */
        public static final int CalendarView_calendar_height = 10362;
        public static final int CalendarView_calendar_padding = 10363;
        public static final int CalendarView_current_day_lunar_text_color = 10364;
        public static final int CalendarView_current_day_text_color = 10365;
        public static final int CalendarView_current_month_lunar_text_color = 10366;
        public static final int CalendarView_current_month_text_color = 10367;
        public static final int CalendarView_day_text_size = 10368;
        public static final int CalendarView_lunar_text_size = 10369;
        public static final int CalendarView_max_year = 10370;
        public static final int CalendarView_max_year_day = 10371;
        public static final int CalendarView_max_year_month = 10372;
        public static final int CalendarView_min_year = 10373;
        public static final int CalendarView_min_year_day = 10374;
        public static final int CalendarView_min_year_month = 10375;
        public static final int CalendarView_month_view = 10376;
        public static final int CalendarView_month_view_scrollable = 10377;
        public static final int CalendarView_month_view_show_mode = 10378;
        public static final int CalendarView_other_month_lunar_text_color = 10379;
        public static final int CalendarView_other_month_text_color = 10380;
        public static final int CalendarView_scheme_lunar_text_color = 10381;
        public static final int CalendarView_scheme_month_text_color = 10382;
        public static final int CalendarView_scheme_text = 10383;
        public static final int CalendarView_scheme_text_color = 10384;
        public static final int CalendarView_scheme_theme_color = 10385;
        public static final int CalendarView_select_mode = 10386;
        public static final int CalendarView_selected_lunar_text_color = 10387;
        public static final int CalendarView_selected_text_color = 10388;
        public static final int CalendarView_selected_theme_color = 10389;
        public static final int CalendarView_week_background = 10390;
        public static final int CalendarView_week_bar_height = 10391;
        public static final int CalendarView_week_bar_view = 10392;
        public static final int CalendarView_week_line_background = 10393;
        public static final int CalendarView_week_line_margin = 10394;
        public static final int CalendarView_week_start_with = 10395;
        public static final int CalendarView_week_text_color = 10396;
        public static final int CalendarView_week_text_size = 10397;
        public static final int CalendarView_week_view = 10398;
        public static final int CalendarView_week_view_scrollable = 10399;
        public static final int CalendarView_year_view_background = 10400;
        public static final int CalendarView_year_view_day_text_color = 10401;
        public static final int CalendarView_year_view_day_text_size = 10402;
        public static final int CalendarView_year_view_month_text_color = 10403;
        public static final int CalendarView_year_view_month_text_size = 10404;
        public static final int CalendarView_year_view_scheme_color = 10405;
        public static final int CalendarView_year_view_scrollable = 10406;
        /**
         * CardView runs 10407 to 10419, 13 entries. contentPadding and the four side-specific
         * contentPadding entries are five distinct constants, and matching one of them does not
         * match the others.
         */
        public static final int CardView_android_minHeight = 10407;
        public static final int CardView_android_minWidth = 10408;
        public static final int CardView_cardBackgroundColor = 10409;
        public static final int CardView_cardCornerRadius = 10410;
        public static final int CardView_cardElevation = 10411;
        public static final int CardView_cardMaxElevation = 10412;
        public static final int CardView_cardPreventCornerOverlap = 10413;
        public static final int CardView_cardUseCompatPadding = 10414;
        public static final int CardView_contentPadding = 10415;
        public static final int CardView_contentPaddingBottom = 10416;
        public static final int CardView_contentPaddingLeft = 10417;
        public static final int CardView_contentPaddingRight = 10418;
        public static final int CardView_contentPaddingTop = 10419;
        /**
         * Chip spans 10420 to 10460, 41 entries, and ChipGroup follows at 10461. The same
         * attribute name in different groups never shares a value: Chip_shapeAppearance is 10456
         * while BottomSheetBehavior_Layout_shapeAppearance is 10318.
         */
        public static final int Chip_android_checkable = 10420;
        public static final int Chip_android_ellipsize = 10421;
        public static final int Chip_android_maxWidth = 10422;
        public static final int Chip_android_text = 10423;
        public static final int Chip_android_textAppearance = 10424;
        public static final int Chip_android_textColor = 10425;
        public static final int Chip_checkedIcon = 10426;
        public static final int Chip_checkedIconEnabled = 10427;
        public static final int Chip_checkedIconTint = 10428;
        public static final int Chip_checkedIconVisible = 10429;
        public static final int Chip_chipBackgroundColor = 10430;
        public static final int Chip_chipCornerRadius = 10431;
        public static final int Chip_chipEndPadding = 10432;
        public static final int Chip_chipIcon = 10433;
        public static final int Chip_chipIconEnabled = 10434;
        public static final int Chip_chipIconSize = 10435;
        public static final int Chip_chipIconTint = 10436;
        public static final int Chip_chipIconVisible = 10437;
        public static final int Chip_chipMinHeight = 10438;
        public static final int Chip_chipMinTouchTargetSize = 10439;
        public static final int Chip_chipStartPadding = 10440;
        public static final int Chip_chipStrokeColor = 10441;
        public static final int Chip_chipStrokeWidth = 10442;
        public static final int Chip_chipSurfaceColor = 10443;
        public static final int Chip_closeIcon = 10444;
        public static final int Chip_closeIconEnabled = 10445;
        public static final int Chip_closeIconEndPadding = 10446;
        public static final int Chip_closeIconSize = 10447;
        public static final int Chip_closeIconStartPadding = 10448;
        public static final int Chip_closeIconTint = 10449;
        public static final int Chip_closeIconVisible = 10450;
        public static final int Chip_ensureMinTouchTargetSize = 10451;
        public static final int Chip_hideMotionSpec = 10452;
        public static final int Chip_iconEndPadding = 10453;
        public static final int Chip_iconStartPadding = 10454;
        public static final int Chip_rippleColor = 10455;
        public static final int Chip_shapeAppearance = 10456;
        public static final int Chip_shapeAppearanceOverlay = 10457;
        public static final int Chip_showMotionSpec = 10458;
        public static final int Chip_textEndPadding = 10459;
        public static final int Chip_textStartPadding = 10460;
        /**
         * ChipGroup runs 10461 to 10467, 7 entries, and ends just before ClassicsFooter starts at
         * 10468.
         */
        public static final int ChipGroup_checkedChip = 10461;
        public static final int ChipGroup_chipSpacing = 10462;
        public static final int ChipGroup_chipSpacingHorizontal = 10463;
        public static final int ChipGroup_chipSpacingVertical = 10464;
        public static final int ChipGroup_selectionRequired = 10465;
        public static final int ChipGroup_singleLine = 10466;
        public static final int ChipGroup_singleSelection = 10467;
        /**
         * ClassicsFooter (10468 to 10485, 18 entries) and ClassicsHeader (10486 to 10507, 22
         * entries) share most attribute names but never values. For example, srlAccentColor is
         * 10468 in one and 10486 in the other, so a constant from one group cannot stand in for
         * its twin. Only the footer has srlTextNothing. Only the header has srlEnableLastTime,
         * srlTextSecondary, srlTextSizeTime, srlTextTimeMarginTop and srlTextUpdate, hence 18 + 5
         * - 1 = 22.
         */
        public static final int ClassicsFooter_srlAccentColor = 10468;
        public static final int ClassicsFooter_srlClassicsSpinnerStyle = 10469;
        public static final int ClassicsFooter_srlDrawableArrow = 10470;
        public static final int ClassicsFooter_srlDrawableArrowSize = 10471;
        public static final int ClassicsFooter_srlDrawableMarginRight = 10472;
        public static final int ClassicsFooter_srlDrawableProgress = 10473;
        public static final int ClassicsFooter_srlDrawableProgressSize = 10474;
        public static final int ClassicsFooter_srlDrawableSize = 10475;
        public static final int ClassicsFooter_srlFinishDuration = 10476;
        public static final int ClassicsFooter_srlPrimaryColor = 10477;
        public static final int ClassicsFooter_srlTextFailed = 10478;
        public static final int ClassicsFooter_srlTextFinish = 10479;
        public static final int ClassicsFooter_srlTextLoading = 10480;
        public static final int ClassicsFooter_srlTextNothing = 10481;
        public static final int ClassicsFooter_srlTextPulling = 10482;
        public static final int ClassicsFooter_srlTextRefreshing = 10483;
        public static final int ClassicsFooter_srlTextRelease = 10484;
        public static final int ClassicsFooter_srlTextSizeTitle = 10485;
        public static final int ClassicsHeader_srlAccentColor = 10486;
        public static final int ClassicsHeader_srlClassicsSpinnerStyle = 10487;
        public static final int ClassicsHeader_srlDrawableArrow = 10488;
        public static final int ClassicsHeader_srlDrawableArrowSize = 10489;
        public static final int ClassicsHeader_srlDrawableMarginRight = 10490;
        public static final int ClassicsHeader_srlDrawableProgress = 10491;
        public static final int ClassicsHeader_srlDrawableProgressSize = 10492;
        public static final int ClassicsHeader_srlDrawableSize = 10493;
        public static final int ClassicsHeader_srlEnableLastTime = 10494;
        public static final int ClassicsHeader_srlFinishDuration = 10495;
        public static final int ClassicsHeader_srlPrimaryColor = 10496;
        public static final int ClassicsHeader_srlTextFailed = 10497;
        public static final int ClassicsHeader_srlTextFinish = 10498;
        public static final int ClassicsHeader_srlTextLoading = 10499;
        public static final int ClassicsHeader_srlTextPulling = 10500;
        public static final int ClassicsHeader_srlTextRefreshing = 10501;
        public static final int ClassicsHeader_srlTextRelease = 10502;
        public static final int ClassicsHeader_srlTextSecondary = 10503;
        public static final int ClassicsHeader_srlTextSizeTime = 10504;
        public static final int ClassicsHeader_srlTextSizeTitle = 10505;
        public static final int ClassicsHeader_srlTextTimeMarginTop = 10506;
        public static final int ClassicsHeader_srlTextUpdate = 10507;
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 10508;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 10509;
        public static final int CollapsingToolbarLayout_contentScrim = 10510;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 10511;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 10512;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 10513;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 10514;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 10515;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 10516;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 10517;
        public static final int CollapsingToolbarLayout_maxLines = 10518;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 10519;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 10520;
        public static final int CollapsingToolbarLayout_statusBarScrim = 10521;
        public static final int CollapsingToolbarLayout_title = 10522;
        public static final int CollapsingToolbarLayout_titleEnabled = 10523;
        public static final int CollapsingToolbarLayout_toolbarId = 10524;
        /**
         * The _Layout_ entries form a group of their own that continues the numbering straight
         * after CollapsingToolbarLayout_toolbarId (10524). They therefore come after all of its
         * attributes rather than interleaved with them.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 10525;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 10526;
        /**
         * alpha (10527) and android_alpha (10528) are two separate constants, so code that handles
         * one does not cover the other.
         */
        public static final int ColorStateListItem_alpha = 10527;
        public static final int ColorStateListItem_android_alpha = 10528;
        public static final int ColorStateListItem_android_color = 10529;
        public static final int ColorTextView_ctvBackground = 10530;
        public static final int ColorTextView_ctvCornerSize = 10531;
        public static final int ColorTextView_ctvText = 10532;
        public static final int ColorTextView_ctvTextColor = 10533;
        public static final int ColorTextView_ctvTextSize = 10534;
        /**
         * CompoundButton runs 10535 to 10538 and is the last group before the numbering gap that
         * follows.
         */
        public static final int CompoundButton_android_button = 10535;
        public static final int CompoundButton_buttonCompat = 10536;
        public static final int CompoundButton_buttonTint = 10537;
        public static final int CompoundButton_buttonTintMode = 10538;
        /**
         * Numbering jumps here from 10538 straight to 10649, a step of 111 rather than 1. Code
         * must never derive one constant from another by adding an offset across group boundaries;
         * look each one up by name. The ConstraintLayout_Layout group itself runs 10649 to 10739,
         * 91 entries.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 10649;
        public static final int ConstraintLayout_Layout_android_maxHeight = 10650;
        public static final int ConstraintLayout_Layout_android_maxWidth = 10651;
        public static final int ConstraintLayout_Layout_android_minHeight = 10652;
        public static final int ConstraintLayout_Layout_android_minWidth = 10653;
        public static final int ConstraintLayout_Layout_android_orientation = 10654;
        public static final int ConstraintLayout_Layout_android_padding = 10655;
        public static final int ConstraintLayout_Layout_android_paddingBottom = 10656;
        public static final int ConstraintLayout_Layout_android_paddingEnd = 10657;
        public static final int ConstraintLayout_Layout_android_paddingLeft = 10658;
        public static final int ConstraintLayout_Layout_android_paddingRight = 10659;
        public static final int ConstraintLayout_Layout_android_paddingStart = 10660;
        public static final int ConstraintLayout_Layout_android_paddingTop = 10661;
        public static final int ConstraintLayout_Layout_android_visibility = 10662;
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 10663;
        public static final int ConstraintLayout_Layout_barrierDirection = 10664;
        public static final int ConstraintLayout_Layout_barrierMargin = 10665;
        public static final int ConstraintLayout_Layout_chainUseRtl = 10666;
        public static final int ConstraintLayout_Layout_constraintSet = 10667;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 10668;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 10669;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 10670;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 10671;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 10672;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 10673;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 10674;
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 10675;
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 10676;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 10677;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 10678;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 10679;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 10680;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 10681;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 10682;
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 10683;
        public static final int ConstraintLayout_Layout_flow_verticalBias = 10684;
        public static final int ConstraintLayout_Layout_flow_verticalGap = 10685;
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 10686;
        public static final int ConstraintLayout_Layout_flow_wrapMode = 10687;
        public static final int ConstraintLayout_Layout_layoutDescription = 10688;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 10689;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 10690;
        /**
         * Each _creator entry is a constant separate from the toXOf entries for the same side,
         * e.g. Bottom_creator is 10693 and Bottom_toBottomOf is 10694.
         */
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 10691;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 10692;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 10693;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 10694;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 10695;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 10696;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 10697;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 10698;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 10699;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 10700;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 10701;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 10702;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 10703;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 10704;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 10705;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 10706;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 10707;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 10708;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 10709;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 10710;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 10711;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 10712;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 10713;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 10714;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 10715;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 10716;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 10717;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 10718;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 10719;
        public static final int ConstraintLayout_Layout_layout_constraintTag = 10720;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 10721;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 10722;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 10723;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 10724;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 10725;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 10726;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 10727;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 10728;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 10729;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 10730;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 10731;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 10732;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 10733;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 10734;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 10735;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 10736;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 10737;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 10738;
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 10739;
        /**
         * This is a different group from ConstraintLayout_Layout yet is numbered directly after it
         * at 10740. The prefix, not the value range, tells the groups apart.
         */
        public static final int ConstraintLayout_placeholder_content = 10740;
    }
}
