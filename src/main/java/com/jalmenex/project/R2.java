/*
 * Supplies named int constants, grouped into eight nested holder classes (styleable, plurals,
 * menu, layout, string, id, color and dimen), so other code can refer to each number by name
 * rather than by its raw value. Nothing here runs: there are no methods, no state besides the
 * constants, and no call order to follow. Each field is a public static final int with a literal
 * initializer, which makes it a compile-time constant. Callers can therefore use it in switch case
 * labels and annotation values, and javac copies the number into every class that reads it. The
 * value ranges of the nested classes do not overlap.
 */
package com.jalmenex.project;

/**
 * Declared final, so no subclass can add or shadow constants. It keeps the implicit public
 * no-argument constructor, but an instance holds nothing because every member is static. Since the
 * fields are inlined where they are read, changing a number here has no effect on already-compiled
 * callers until they are rebuilt too.
 */
public final class R2 {
    /**
     * Every value from 10316 to 10964 appears here exactly once. Listing order and value order
     * differ in several places, namely the Constraint, CoordinatorLayout,
     * ExtendedFloatingActionButton, FloatingActionButton and FontFamily groups. So a value cannot
     * be inferred from where a field sits in the listing. Each field is a single int, not an
     * array.
     */
    public static final class styleable {
        /**
         * These four values, 10316 to 10319, are the lowest in this class, and the next group
         * continues directly at 10320.
         */
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 10316;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 10317;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 10318;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 10319;
        /**
         * Runs as 35 consecutive values, from 10320 here to 10354 for bsb_track_size. The
         * android_enabled entry takes the group's first number ahead of all bsb_ entries.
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
         * The two ButtonBarContainerTheme values, 10355 and 10356, are followed by ButtonBarLayout
         * at 10357 and the four CalendarLayout values from 10358 to 10361.
         */
        public static final int ButtonBarContainerTheme_easyMetaButtonBarButtonStyle = 10355;
        public static final int ButtonBarContainerTheme_easyMetaButtonBarStyle = 10356;
        public static final int ButtonBarLayout_allowStacking = 10357;
        public static final int CalendarLayout_calendar_content_view_id = 10358;
        public static final int CalendarLayout_calendar_show_mode = 10359;
        public static final int CalendarLayout_default_status = 10360;
        public static final int CalendarLayout_gesture_mode = 10361;
        /**
         * Runs as 45 consecutive values, from 10362 here to 10406 for year_view_scrollable.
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
         * Thirteen consecutive values, 10407 to 10419. The two android_ entries come first, then
         * the card and contentPadding entries in name order.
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
         * The Chip group has 41 values, 10420 to 10460. ChipGroup then picks up immediately at
         * 10461, so inserting a Chip entry would shift every later number in this class.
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
         * Seven ChipGroup values, 10461 to 10467.
         */
        public static final int ChipGroup_checkedChip = 10461;
        public static final int ChipGroup_chipSpacing = 10462;
        public static final int ChipGroup_chipSpacingHorizontal = 10463;
        public static final int ChipGroup_chipSpacingVertical = 10464;
        public static final int ChipGroup_selectionRequired = 10465;
        public static final int ChipGroup_singleLine = 10466;
        public static final int ChipGroup_singleSelection = 10467;
        /**
         * The footer group has 18 values, 10468 to 10485. The header group below reuses many of
         * the same suffixes under its own numbers: for example, srlAccentColor is 10468 here but
         * 10486 for the header. A footer constant therefore cannot stand in for the matching
         * header one.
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
        /**
         * The header group has 22 values, 10486 to 10507. Compared with the footer group, it adds
         * srlEnableLastTime, srlTextSecondary, srlTextSizeTime, srlTextTimeMarginTop and
         * srlTextUpdate, and has no srlTextNothing: 18 + 5 − 1 = 22.
         */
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
        /**
         * CollapsingToolbarLayout takes 10508 to 10524. Its two _Layout entries follow at 10525
         * and 10526.
         */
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
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 10525;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 10526;
        /**
         * alpha and android_alpha are separate entries with adjacent values, 10527 and 10528. The
         * same holds for android_color at 10529.
         */
        public static final int ColorStateListItem_alpha = 10527;
        public static final int ColorStateListItem_android_alpha = 10528;
        public static final int ColorStateListItem_android_color = 10529;
        /**
         * Five consecutive ColorTextView values, 10530 to 10534.
         */
        public static final int ColorTextView_ctvBackground = 10530;
        public static final int ColorTextView_ctvCornerSize = 10531;
        public static final int ColorTextView_ctvText = 10532;
        public static final int ColorTextView_ctvTextColor = 10533;
        public static final int ColorTextView_ctvTextSize = 10534;
        /**
         * CompoundButton ends at 10538. The next value, 10539, is not on the following line; it
         * belongs to Constraint_android_alpha further down.
         */
        public static final int CompoundButton_android_button = 10535;
        public static final int CompoundButton_buttonCompat = 10536;
        public static final int CompoundButton_buttonTint = 10537;
        public static final int CompoundButton_buttonTintMode = 10538;
        /**
         * This group starts at 10649, which is 111 above the 10538 just before it. The 110
         * Constraint_ values (10539 to 10648) fall between them numerically even though they are
         * listed after this group. The group holds 91 values and ends at 10739 with
         * layout_optimizationLevel.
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
         * 10740 is the value right after the group above. The other placeholder entry, 10741, is
         * listed only after the whole Constraint_ group.
         */
        public static final int ConstraintLayout_placeholder_content = 10740;
        /**
         * These 110 values, 10539 to 10648, are exactly the numbers skipped between CompoundButton
         * and ConstraintLayout_Layout above. The group ends with visibilityMode at 10648.
         */
        public static final int Constraint_android_alpha = 10539;
        public static final int Constraint_android_elevation = 10540;
        public static final int Constraint_android_id = 10541;
        public static final int Constraint_android_layout_height = 10542;
        public static final int Constraint_android_layout_marginBottom = 10543;
        public static final int Constraint_android_layout_marginEnd = 10544;
        public static final int Constraint_android_layout_marginLeft = 10545;
        public static final int Constraint_android_layout_marginRight = 10546;
        public static final int Constraint_android_layout_marginStart = 10547;
        public static final int Constraint_android_layout_marginTop = 10548;
        public static final int Constraint_android_layout_width = 10549;
        public static final int Constraint_android_maxHeight = 10550;
        public static final int Constraint_android_maxWidth = 10551;
        public static final int Constraint_android_minHeight = 10552;
        public static final int Constraint_android_minWidth = 10553;
        public static final int Constraint_android_orientation = 10554;
        public static final int Constraint_android_rotation = 10555;
        public static final int Constraint_android_rotationX = 10556;
        public static final int Constraint_android_rotationY = 10557;
        public static final int Constraint_android_scaleX = 10558;
        public static final int Constraint_android_scaleY = 10559;
        public static final int Constraint_android_transformPivotX = 10560;
        public static final int Constraint_android_transformPivotY = 10561;
        public static final int Constraint_android_translationX = 10562;
        public static final int Constraint_android_translationY = 10563;
        public static final int Constraint_android_translationZ = 10564;
        public static final int Constraint_android_visibility = 10565;
        public static final int Constraint_animate_relativeTo = 10566;
        public static final int Constraint_barrierAllowsGoneWidgets = 10567;
        public static final int Constraint_barrierDirection = 10568;
        public static final int Constraint_barrierMargin = 10569;
        public static final int Constraint_chainUseRtl = 10570;
        public static final int Constraint_constraint_referenced_ids = 10571;
        public static final int Constraint_constraint_referenced_tags = 10572;
        public static final int Constraint_drawPath = 10573;
        /**
         * The flow_ and layout_constraint suffixes recur in the Constraint_,
         * ConstraintLayout_Layout and ConstraintSet groups, each time with its own number. For
         * example, flow_wrapMode is 10591 here, 10687 under ConstraintLayout_Layout and 10797
         * under ConstraintSet, so the group prefix matters when choosing a constant.
         */
        public static final int Constraint_flow_firstHorizontalBias = 10574;
        public static final int Constraint_flow_firstHorizontalStyle = 10575;
        public static final int Constraint_flow_firstVerticalBias = 10576;
        public static final int Constraint_flow_firstVerticalStyle = 10577;
        public static final int Constraint_flow_horizontalAlign = 10578;
        public static final int Constraint_flow_horizontalBias = 10579;
        public static final int Constraint_flow_horizontalGap = 10580;
        public static final int Constraint_flow_horizontalStyle = 10581;
        public static final int Constraint_flow_lastHorizontalBias = 10582;
        public static final int Constraint_flow_lastHorizontalStyle = 10583;
        public static final int Constraint_flow_lastVerticalBias = 10584;
        public static final int Constraint_flow_lastVerticalStyle = 10585;
        public static final int Constraint_flow_maxElementsWrap = 10586;
        public static final int Constraint_flow_verticalAlign = 10587;
        public static final int Constraint_flow_verticalBias = 10588;
        public static final int Constraint_flow_verticalGap = 10589;
        public static final int Constraint_flow_verticalStyle = 10590;
        public static final int Constraint_flow_wrapMode = 10591;
        public static final int Constraint_layout_constrainedHeight = 10592;
        public static final int Constraint_layout_constrainedWidth = 10593;
        public static final int Constraint_layout_constraintBaseline_creator = 10594;
        public static final int Constraint_layout_constraintBaseline_toBaselineOf = 10595;
        public static final int Constraint_layout_constraintBottom_creator = 10596;
        public static final int Constraint_layout_constraintBottom_toBottomOf = 10597;
        public static final int Constraint_layout_constraintBottom_toTopOf = 10598;
        public static final int Constraint_layout_constraintCircle = 10599;
        public static final int Constraint_layout_constraintCircleAngle = 10600;
        public static final int Constraint_layout_constraintCircleRadius = 10601;
        public static final int Constraint_layout_constraintDimensionRatio = 10602;
        public static final int Constraint_layout_constraintEnd_toEndOf = 10603;
        public static final int Constraint_layout_constraintEnd_toStartOf = 10604;
        public static final int Constraint_layout_constraintGuide_begin = 10605;
        public static final int Constraint_layout_constraintGuide_end = 10606;
        public static final int Constraint_layout_constraintGuide_percent = 10607;
        public static final int Constraint_layout_constraintHeight_default = 10608;
        public static final int Constraint_layout_constraintHeight_max = 10609;
        public static final int Constraint_layout_constraintHeight_min = 10610;
        public static final int Constraint_layout_constraintHeight_percent = 10611;
        public static final int Constraint_layout_constraintHorizontal_bias = 10612;
        public static final int Constraint_layout_constraintHorizontal_chainStyle = 10613;
        public static final int Constraint_layout_constraintHorizontal_weight = 10614;
        public static final int Constraint_layout_constraintLeft_creator = 10615;
        public static final int Constraint_layout_constraintLeft_toLeftOf = 10616;
        public static final int Constraint_layout_constraintLeft_toRightOf = 10617;
        public static final int Constraint_layout_constraintRight_creator = 10618;
        public static final int Constraint_layout_constraintRight_toLeftOf = 10619;
        public static final int Constraint_layout_constraintRight_toRightOf = 10620;
        public static final int Constraint_layout_constraintStart_toEndOf = 10621;
        public static final int Constraint_layout_constraintStart_toStartOf = 10622;
        public static final int Constraint_layout_constraintTag = 10623;
        public static final int Constraint_layout_constraintTop_creator = 10624;
        public static final int Constraint_layout_constraintTop_toBottomOf = 10625;
        public static final int Constraint_layout_constraintTop_toTopOf = 10626;
        public static final int Constraint_layout_constraintVertical_bias = 10627;
        public static final int Constraint_layout_constraintVertical_chainStyle = 10628;
        public static final int Constraint_layout_constraintVertical_weight = 10629;
        public static final int Constraint_layout_constraintWidth_default = 10630;
        public static final int Constraint_layout_constraintWidth_max = 10631;
        public static final int Constraint_layout_constraintWidth_min = 10632;
        public static final int Constraint_layout_constraintWidth_percent = 10633;
        public static final int Constraint_layout_editor_absoluteX = 10634;
        public static final int Constraint_layout_editor_absoluteY = 10635;
        public static final int Constraint_layout_goneMarginBottom = 10636;
        public static final int Constraint_layout_goneMarginEnd = 10637;
        public static final int Constraint_layout_goneMarginLeft = 10638;
        public static final int Constraint_layout_goneMarginRight = 10639;
        public static final int Constraint_layout_goneMarginStart = 10640;
        public static final int Constraint_layout_goneMarginTop = 10641;
        public static final int Constraint_motionProgress = 10642;
        public static final int Constraint_motionStagger = 10643;
        public static final int Constraint_pathMotionArc = 10644;
        public static final int Constraint_pivotAnchor = 10645;
        public static final int Constraint_transitionEasing = 10646;
        public static final int Constraint_transitionPathRotate = 10647;
        public static final int Constraint_visibilityMode = 10648;
        /**
         * 10741 continues directly from ConstraintLayout_placeholder_content (10740), and
         * ConstraintSet then starts at 10742.
         */
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 10741;
        /**
         * The group holds 112 values, 10742 to 10853. Compared with Constraint_, it adds
         * android_pivotX, android_pivotY and deriveConstraintsFrom, and has no visibilityMode: 110
         * + 3 − 1 = 112.
         */
        public static final int ConstraintSet_android_alpha = 10742;
        public static final int ConstraintSet_android_elevation = 10743;
        public static final int ConstraintSet_android_id = 10744;
        public static final int ConstraintSet_android_layout_height = 10745;
        public static final int ConstraintSet_android_layout_marginBottom = 10746;
        public static final int ConstraintSet_android_layout_marginEnd = 10747;
        public static final int ConstraintSet_android_layout_marginLeft = 10748;
        public static final int ConstraintSet_android_layout_marginRight = 10749;
        public static final int ConstraintSet_android_layout_marginStart = 10750;
        public static final int ConstraintSet_android_layout_marginTop = 10751;
        public static final int ConstraintSet_android_layout_width = 10752;
        public static final int ConstraintSet_android_maxHeight = 10753;
        public static final int ConstraintSet_android_maxWidth = 10754;
        public static final int ConstraintSet_android_minHeight = 10755;
        public static final int ConstraintSet_android_minWidth = 10756;
        public static final int ConstraintSet_android_orientation = 10757;
        public static final int ConstraintSet_android_pivotX = 10758;
        public static final int ConstraintSet_android_pivotY = 10759;
        public static final int ConstraintSet_android_rotation = 10760;
        public static final int ConstraintSet_android_rotationX = 10761;
        public static final int ConstraintSet_android_rotationY = 10762;
        public static final int ConstraintSet_android_scaleX = 10763;
        public static final int ConstraintSet_android_scaleY = 10764;
        public static final int ConstraintSet_android_transformPivotX = 10765;
        public static final int ConstraintSet_android_transformPivotY = 10766;
        public static final int ConstraintSet_android_translationX = 10767;
        public static final int ConstraintSet_android_translationY = 10768;
        public static final int ConstraintSet_android_translationZ = 10769;
        public static final int ConstraintSet_android_visibility = 10770;
        public static final int ConstraintSet_animate_relativeTo = 10771;
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 10772;
        public static final int ConstraintSet_barrierDirection = 10773;
        public static final int ConstraintSet_barrierMargin = 10774;
        public static final int ConstraintSet_chainUseRtl = 10775;
        public static final int ConstraintSet_constraint_referenced_ids = 10776;
        public static final int ConstraintSet_constraint_referenced_tags = 10777;
        public static final int ConstraintSet_deriveConstraintsFrom = 10778;
        public static final int ConstraintSet_drawPath = 10779;
        public static final int ConstraintSet_flow_firstHorizontalBias = 10780;
        public static final int ConstraintSet_flow_firstHorizontalStyle = 10781;
        public static final int ConstraintSet_flow_firstVerticalBias = 10782;
        public static final int ConstraintSet_flow_firstVerticalStyle = 10783;
        public static final int ConstraintSet_flow_horizontalAlign = 10784;
        public static final int ConstraintSet_flow_horizontalBias = 10785;
        public static final int ConstraintSet_flow_horizontalGap = 10786;
        public static final int ConstraintSet_flow_horizontalStyle = 10787;
        public static final int ConstraintSet_flow_lastHorizontalBias = 10788;
        public static final int ConstraintSet_flow_lastHorizontalStyle = 10789;
        public static final int ConstraintSet_flow_lastVerticalBias = 10790;
        public static final int ConstraintSet_flow_lastVerticalStyle = 10791;
        public static final int ConstraintSet_flow_maxElementsWrap = 10792;
        public static final int ConstraintSet_flow_verticalAlign = 10793;
        public static final int ConstraintSet_flow_verticalBias = 10794;
        public static final int ConstraintSet_flow_verticalGap = 10795;
        public static final int ConstraintSet_flow_verticalStyle = 10796;
        public static final int ConstraintSet_flow_wrapMode = 10797;
        public static final int ConstraintSet_layout_constrainedHeight = 10798;
        public static final int ConstraintSet_layout_constrainedWidth = 10799;
        public static final int ConstraintSet_layout_constraintBaseline_creator = 10800;
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 10801;
        public static final int ConstraintSet_layout_constraintBottom_creator = 10802;
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 10803;
        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 10804;
        public static final int ConstraintSet_layout_constraintCircle = 10805;
        public static final int ConstraintSet_layout_constraintCircleAngle = 10806;
        public static final int ConstraintSet_layout_constraintCircleRadius = 10807;
        public static final int ConstraintSet_layout_constraintDimensionRatio = 10808;
        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 10809;
        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 10810;
        public static final int ConstraintSet_layout_constraintGuide_begin = 10811;
        public static final int ConstraintSet_layout_constraintGuide_end = 10812;
        public static final int ConstraintSet_layout_constraintGuide_percent = 10813;
        public static final int ConstraintSet_layout_constraintHeight_default = 10814;
        public static final int ConstraintSet_layout_constraintHeight_max = 10815;
        public static final int ConstraintSet_layout_constraintHeight_min = 10816;
        public static final int ConstraintSet_layout_constraintHeight_percent = 10817;
        public static final int ConstraintSet_layout_constraintHorizontal_bias = 10818;
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 10819;
        public static final int ConstraintSet_layout_constraintHorizontal_weight = 10820;
        public static final int ConstraintSet_layout_constraintLeft_creator = 10821;
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 10822;
        public static final int ConstraintSet_layout_constraintLeft_toRightOf = 10823;
        public static final int ConstraintSet_layout_constraintRight_creator = 10824;
        public static final int ConstraintSet_layout_constraintRight_toLeftOf = 10825;
        public static final int ConstraintSet_layout_constraintRight_toRightOf = 10826;
        public static final int ConstraintSet_layout_constraintStart_toEndOf = 10827;
        public static final int ConstraintSet_layout_constraintStart_toStartOf = 10828;
        public static final int ConstraintSet_layout_constraintTag = 10829;
        public static final int ConstraintSet_layout_constraintTop_creator = 10830;
        public static final int ConstraintSet_layout_constraintTop_toBottomOf = 10831;
        public static final int ConstraintSet_layout_constraintTop_toTopOf = 10832;
        public static final int ConstraintSet_layout_constraintVertical_bias = 10833;
        public static final int ConstraintSet_layout_constraintVertical_chainStyle = 10834;
        public static final int ConstraintSet_layout_constraintVertical_weight = 10835;
        public static final int ConstraintSet_layout_constraintWidth_default = 10836;
        public static final int ConstraintSet_layout_constraintWidth_max = 10837;
        public static final int ConstraintSet_layout_constraintWidth_min = 10838;
        public static final int ConstraintSet_layout_constraintWidth_percent = 10839;
        public static final int ConstraintSet_layout_editor_absoluteX = 10840;
        public static final int ConstraintSet_layout_editor_absoluteY = 10841;
        public static final int ConstraintSet_layout_goneMarginBottom = 10842;
        public static final int ConstraintSet_layout_goneMarginEnd = 10843;
        public static final int ConstraintSet_layout_goneMarginLeft = 10844;
        public static final int ConstraintSet_layout_goneMarginRight = 10845;
        public static final int ConstraintSet_layout_goneMarginStart = 10846;
        public static final int ConstraintSet_layout_goneMarginTop = 10847;
        public static final int ConstraintSet_motionProgress = 10848;
        public static final int ConstraintSet_motionStagger = 10849;
        public static final int ConstraintSet_pathMotionArc = 10850;
        public static final int ConstraintSet_pivotAnchor = 10851;
        public static final int ConstraintSet_transitionEasing = 10852;
        public static final int ConstraintSet_transitionPathRotate = 10853;
        /**
         * This single value, 10854, sits between ConstraintSet's last (10853) and the
         * CoordinatorLayout values.
         */
        public static final int ContentWithSpaceEditText_epaysdk_type = 10854;
        /**
         * The seven _Layout entries take 10857 to 10863, even though they are listed before
         * keylines and statusBarBackground, which hold the lower values 10855 and 10856.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 10857;
        public static final int CoordinatorLayout_Layout_layout_anchor = 10858;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 10859;
        public static final int CoordinatorLayout_Layout_layout_behavior = 10860;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 10861;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 10862;
        public static final int CoordinatorLayout_Layout_layout_keyline = 10863;
        /**
         * This value is lower than those of the seven lines above it; together with
         * statusBarBackground, it fills 10855 and 10856.
         */
        public static final int CoordinatorLayout_keylines = 10855;
        public static final int CoordinatorLayout_statusBarBackground = 10856;
        /**
         * Nine consecutive values, 10864 to 10872, one per attributeName or custom*Value entry.
         */
        public static final int CustomAttribute_attributeName = 10864;
        public static final int CustomAttribute_customBoolean = 10865;
        public static final int CustomAttribute_customColorDrawableValue = 10866;
        public static final int CustomAttribute_customColorValue = 10867;
        public static final int CustomAttribute_customDimension = 10868;
        public static final int CustomAttribute_customFloatValue = 10869;
        public static final int CustomAttribute_customIntegerValue = 10870;
        public static final int CustomAttribute_customPixelDimension = 10871;
        public static final int CustomAttribute_customStringValue = 10872;
        /**
         * Thirteen consecutive values, 10873 to 10885.
         */
        public static final int DefaultTimeBar_ad_marker_color = 10873;
        public static final int DefaultTimeBar_ad_marker_width = 10874;
        public static final int DefaultTimeBar_bar_height = 10875;
        public static final int DefaultTimeBar_buffered_color = 10876;
        public static final int DefaultTimeBar_played_ad_marker_color = 10877;
        public static final int DefaultTimeBar_played_color = 10878;
        public static final int DefaultTimeBar_scrubber_color = 10879;
        public static final int DefaultTimeBar_scrubber_disabled_size = 10880;
        public static final int DefaultTimeBar_scrubber_dragged_size = 10881;
        public static final int DefaultTimeBar_scrubber_drawable = 10882;
        public static final int DefaultTimeBar_scrubber_enabled_size = 10883;
        public static final int DefaultTimeBar_touch_target_height = 10884;
        public static final int DefaultTimeBar_unplayed_color = 10885;
        /**
         * Eight consecutive values, 10886 to 10893.
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 10886;
        public static final int DrawerArrowToggle_arrowShaftLength = 10887;
        public static final int DrawerArrowToggle_barLength = 10888;
        public static final int DrawerArrowToggle_color = 10889;
        public static final int DrawerArrowToggle_drawableSize = 10890;
        public static final int DrawerArrowToggle_gapBetweenBars = 10891;
        public static final int DrawerArrowToggle_spinBars = 10892;
        public static final int DrawerArrowToggle_thickness = 10893;
        /**
         * The two Behavior_Layout entries are 10899 and 10900, higher than the five plain
         * ExtendedFloatingActionButton entries listed after them, which run from 10894 to 10898.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 10899;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 10900;
        public static final int ExtendedFloatingActionButton_elevation = 10894;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 10895;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 10896;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 10897;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 10898;
        /**
         * 10918 is the highest FloatingActionButton value even though it is listed first. The
         * remaining entries of the group run from 10901 to 10917.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 10918;
        public static final int FloatingActionButton_android_enabled = 10901;
        public static final int FloatingActionButton_backgroundTint = 10902;
        public static final int FloatingActionButton_backgroundTintMode = 10903;
        public static final int FloatingActionButton_borderWidth = 10904;
        /**
         * This elevation entry is 10905, while the similarly named
         * ExtendedFloatingActionButton_elevation above is 10894. Same suffix, different group,
         * different number.
         */
        public static final int FloatingActionButton_elevation = 10905;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 10906;
        public static final int FloatingActionButton_fabCustomSize = 10907;
        public static final int FloatingActionButton_fabSize = 10908;
        public static final int FloatingActionButton_hideMotionSpec = 10909;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 10910;
        public static final int FloatingActionButton_maxImageSize = 10911;
        public static final int FloatingActionButton_pressedTranslationZ = 10912;
        public static final int FloatingActionButton_rippleColor = 10913;
        public static final int FloatingActionButton_shapeAppearance = 10914;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 10915;
        public static final int FloatingActionButton_showMotionSpec = 10916;
        public static final int FloatingActionButton_useCompatPadding = 10917;
        /**
         * Two values, 10919 and 10920. FontFamily starts right after at 10921, although it is
         * listed after FontFamilyFont.
         */
        public static final int FlowLayout_itemSpacing = 10919;
        public static final int FlowLayout_lineSpacing = 10920;
        /**
         * FontFamilyFont takes 10927 to 10936, above the FontFamily_ values 10921 to 10926 listed
         * below. Each font attribute appears twice, with and without the android_ prefix, five
         * apart: android_font is 10927 and font is 10932; android_fontWeight is 10930 and
         * fontWeight is 10935.
         */
        public static final int FontFamilyFont_android_font = 10927;
        public static final int FontFamilyFont_android_fontStyle = 10928;
        public static final int FontFamilyFont_android_fontVariationSettings = 10929;
        public static final int FontFamilyFont_android_fontWeight = 10930;
        public static final int FontFamilyFont_android_ttcIndex = 10931;
        public static final int FontFamilyFont_font = 10932;
        public static final int FontFamilyFont_fontStyle = 10933;
        public static final int FontFamilyFont_fontVariationSettings = 10934;
        public static final int FontFamilyFont_fontWeight = 10935;
        public static final int FontFamilyFont_ttcIndex = 10936;
        /**
         * Six consecutive values, 10921 to 10926, below every FontFamilyFont value listed above.
         */
        public static final int FontFamily_fontProviderAuthority = 10921;
        public static final int FontFamily_fontProviderCerts = 10922;
        public static final int FontFamily_fontProviderFetchStrategy = 10923;
        public static final int FontFamily_fontProviderFetchTimeout = 10924;
        public static final int FontFamily_fontProviderPackage = 10925;
        public static final int FontFamily_fontProviderQuery = 10926;
        /**
         * Three values, 10937 to 10939.
         */
        public static final int ForegroundLinearLayout_android_foreground = 10937;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 10938;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 10939;
        /**
         * Fragment takes 10940 to 10942. FragmentContainerView repeats android_name and
         * android_tag under separate numbers, 10943 and 10944.
         */
        public static final int Fragment_android_id = 10940;
        public static final int Fragment_android_name = 10941;
        public static final int Fragment_android_tag = 10942;
        public static final int FragmentContainerView_android_name = 10943;
        public static final int FragmentContainerView_android_tag = 10944;
        /**
         * Three values, 10945 to 10947.
         */
        public static final int GestureControlView_player_gesture_audio_layout_id = 10945;
        public static final int GestureControlView_player_gesture_bright_layout_id = 10946;
        public static final int GestureControlView_player_gesture_progress_layout_id = 10947;
        /**
         * The two GifTextureView values, 10948 and 10949, are followed by the single GifView value
         * 10950.
         */
        public static final int GifTextureView_gifSource = 10948;
        public static final int GifTextureView_isOpaque = 10949;
        public static final int GifView_freezesAnimation = 10950;
        /**
         * Twelve consecutive values, 10951 to 10962.
         */
        public static final int GradientColor_android_centerColor = 10951;
        public static final int GradientColor_android_centerX = 10952;
        public static final int GradientColor_android_centerY = 10953;
        public static final int GradientColor_android_endColor = 10954;
        public static final int GradientColor_android_endX = 10955;
        public static final int GradientColor_android_endY = 10956;
        public static final int GradientColor_android_gradientRadius = 10957;
        public static final int GradientColor_android_startColor = 10958;
        public static final int GradientColor_android_startX = 10959;
        public static final int GradientColor_android_startY = 10960;
        public static final int GradientColor_android_tileMode = 10961;
        public static final int GradientColor_android_type = 10962;
        /**
         * GradientColorItem holds 10963 and 10964, the highest values in this class. The id
         * class's decimal fields continue at 10965.
         */
        public static final int GradientColorItem_android_color = 10963;
        public static final int GradientColorItem_android_offset = 10964;
    }

    /**
     * Holds one value, 8575, which is one above the single menu value (8574) in the next class.
     */
    public static final class plurals {
        public static final int mtrl_badge_content_description = 8575;
    }
    public static final class menu {
        public static final int ucrop_menu_activity = 8574;
    }
    /**
     * Holds 134 values, 7749 to 7882. Here each field is exactly one above the field listed before
     * it.
     */
    public static final class layout {
        /**
         * The three entries whose names start with an underscore take the lowest numbers, 7749 to
         * 7751, ahead of the abc_ entries.
         */
        public static final int _loading_layout_empty = 7749;
        public static final int _loading_layout_error = 7750;
        public static final int _loading_layout_loading = 7751;
        /**
         * The abc_ entries run from 7752 to 7780, 29 values.
         */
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
        /**
         * The two account_ entries, 7781 and 7782, come just before the activity_ entries.
         */
        public static final int account_date_two = 7781;
        public static final int account_list_item = 7782;
        /**
         * The activity_ entries run from 7783 to 7882, the end of this class. Names ending in a
         * digit sort directly after their base name, so activity_join_project2 (7860) follows
         * activity_join_project (7859).
         */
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
        public static final int activity_main2 = 7874;
        public static final int activity_main_project = 7875;
        public static final int activity_make_shift = 7876;
        public static final int activity_make_shift_info = 7877;
        public static final int activity_make_shift_worker = 7878;
        public static final int activity_me_info = 7879;
        public static final int activity_message_logging = 7880;
        public static final int activity_messaging = 7881;
        public static final int activity_modify_member_info = 7882;
    }
    /**
     * Holds 341 values, 8835 to 9175. Here each field is exactly one above the field listed before
     * it.
     */
    public static final class string {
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
         * The 35 mtrl_ entries take 8871 to 8905.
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
        /**
         * The nine permission_name_ entries take 8951 to 8959, in name order.
         */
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
        /**
         * The eight pickerview_ entries take 8964 to 8971.
         */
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
        /**
         * The five pull_to_refresh_ entries take 8995 to 8999.
         */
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
        public static final int re_upload = 9005;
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
        /**
         * The 13 selector_ entries take 9041 to 9053.
         */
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
        /**
         * The six smoothlistview_ entries take 9063 to 9068.
         */
        public static final int smoothlistview_footer_hint_normal = 9063;
        public static final int smoothlistview_footer_hint_ready = 9064;
        public static final int smoothlistview_header_hint_loading = 9065;
        public static final int smoothlistview_header_hint_normal = 9066;
        public static final int smoothlistview_header_hint_ready = 9067;
        public static final int smoothlistview_header_last_time = 9068;
        public static final int specific_engine_init_failed = 9069;
        public static final int spray_monitor = 9070;
        /**
         * The 17 srl_ entries take 9071 to 9087. The footer entries run from 9073 to 9079 and the
         * header entries from 9080 to 9087.
         */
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
        /**
         * The ten ucrop_ entries take 9137 to 9146.
         */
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
         * 9175 is the highest value in this class.
         */
        public static final int worker_salary = 9175;
    }

    /**
     * Mixes two blocks. The 29 decimal fields hold 10965 to 10991 plus 11005 and 11006. The 479
     * hex fields run from 0x157f (5503) to 0x175d (5981). Hex and decimal literals give the same
     * int type, so sorting the fields by value puts every hex field before every decimal one.
     */
    public static final class id {
        /**
         * The decimal fields start at 10965, one above the highest styleable value (10964), and
         * rise by one per line through 10991.
         */
        public static final int dialog_personnel_location_btn_cancel = 10965;
        public static final int dialog_personnel_location_btn_confirm = 10966;
        public static final int activity_personnel_location_dialog_layout = 10967;
        public static final int activity_stranded_remind_iv_arrow = 10968;
        public static final int activity_personnel_location_iv_track_switch = 10969;
        public static final int activity_stranded_remind_layout = 10970;
        public static final int activity_personnel_location_map_view = 10971;
        public static final int activity_personnel_location_scroll_view = 10972;
        public static final int activity_personnel_location_time_layout = 10973;
        public static final int activity_personnel_location_tv_end_time = 10974;
        public static final int activity_personnel_location_tv_facility_state = 10975;
        public static final int activity_personnel_location_tv_group = 10976;
        public static final int activity_personnel_location_tv_helmet_state = 10977;
        public static final int activity_personnel_location_tv_kwh = 10978;
        public static final int activity_personnel_location_tv_location_pattern = 10979;
        public static final int activity_personnel_location_tv_location = 10980;
        public static final int activity_personnel_location_tv_name = 10981;
        public static final int activity_personnel_location_tv_serial_number = 10982;
        public static final int activity_personnel_location_tv_speak = 10983;
        public static final int activity_personnel_location_tv_start_time = 10984;
        public static final int activity_personnel_location_tv_stay_time = 10985;
        public static final int activity_personnel_location_tv_update_time = 10986;
        public static final int activity_personnel_location_tv_work_type = 10987;
        public static final int activity_personnel_location_voice_view = 10988;
        public static final int activity_personnel_location_warn_list = 10989;
        public static final int activity_personnel_location_iv_search = 10990;
        public static final int activity_personnel_location_et_search = 10991;
        /**
         * This value jumps from 10991 on the line above to 11005. The following field is 11006.
         */
        public static final int activity_personnel_location_iv_add = 11005;
        public static final int activity_personnel_location_layout1 = 11006;
      /**
       * The hex block starts here at 5503. For example, 0x1580 is 5504, and each following field
       * is one higher, ending at 0x175d (5981). The item_ entries take 0x157f to 0x15a1, which is
       * 5503 to 5537.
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
      public static final int item_spray_tv_compile=0x159f;
      public static final int item_spray_tv_delete=0x15a0;
      public static final int item_touch_helper_previous_elevation=0x15a1;
      public static final int itemtext_01=0x15a2;
      public static final int itemtext_02=0x15a3;
      public static final int itemtext_03=0x15a4;
      /**
       * The 52 iv_ entries take 0x15a5 to 0x15d8, which is 5541 to 5592.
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
       * The seven jmui_ entries take 0x15e2 to 0x15e8, which is 5602 to 5608.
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
      /**
       * The ten kt_ entries take 0x1606 to 0x160f, which is 5638 to 5647.
       */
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
      /**
       * The 29 lay_ entries take 0x1639 to 0x1655, which is 5689 to 5717.
       */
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
      /**
       * The 88 layout_labour_ entries take 0x1673 to 0x16ca, which is 5747 to 5834.
       */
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
       * Values follow the character order of the names, not the number at their end. So line10 to
       * line14 (0x16a4 to 0x16a8) sit between line1 (0x16a3) and line2 (0x16a9), and adding one to
       * a line constant does not give the next-numbered line.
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
      /**
       * The scroll view entry is 0x1700. The tv_warn_ entries follow from 0x1701 to 0x170e in the
       * alphabetical order of their number words: eight is 0x1701, one is 0x1707 and two is
       * 0x170e. Their values have no arithmetic link to the numbers those words name.
       */
      public static final int layout_warn_list_scrollView=0x1700;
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
      public static final int listView=0x173d;
      public static final int listView2=0x173e;
      public static final int list_daka=0x173f;
      public static final int list_item=0x1740;
      public static final int list_view=0x1741;
      public static final int listview=0x1742;
      public static final int listview_all=0x1743;
      /**
       * The 26 ll_ entries take 0x1744 to 0x175d, which is 5956 to 5981. 0x175d is the highest
       * value in the hex block.
       */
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
      public static final int ll_gdgs=0x175d;
    }


    /**
     * Holds 370 values, 1345 to 1714, the lowest range of any nested class here. Each field is
     * exactly one above the field listed before it.
     */
    public static final class color {
        /**
         * The 27 abc_ entries take 1345 to 1371.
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
        /**
         * The color_ entries take 1416 to 1430. Their names are used as they stand; the numbers
         * are not derived from the name suffixes.
         */
        public static final int color_1 = 1416;
        public static final int color_3 = 1417;
        public static final int color_5 = 1418;
        public static final int color_6 = 1419;
        public static final int color_7 = 1420;
        public static final int color_8 = 1421;
        public static final int color_9 = 1422;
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
        /**
         * The 38 design_ entries take 1435 to 1472.
         */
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
        /**
         * The ten easy_photos_ entries take 1478 to 1487.
         */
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
        /**
         * The 28 material_ entries take 1512 to 1539.
         */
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
        /**
         * The 51 mtrl_ entries take 1542 to 1592.
         */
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
        /**
         * The nine pickerview_ entries take 1597 to 1605.
         */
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
        /**
         * The 12 text_sticker_ entries take 1653 to 1664.
         */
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
        /**
         * The 27 ucrop_ entries take 1677 to 1703.
         */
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
         * 1714 is the last and highest value in this class.
         */
        public static final int zmsy_deep = 1714;
    }

    /**
     * Holds 44 values, 3193 to 3236. Each field is exactly one above the field listed before it.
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
        /**
         * The eight tooltip_ entries take 3206 to 3213.
         */
        public static final int tooltip_corner_radius = 3206;
        public static final int tooltip_horizontal_padding = 3207;
        public static final int tooltip_margin = 3208;
        public static final int tooltip_precise_anchor_extra_offset = 3209;
        public static final int tooltip_precise_anchor_threshold = 3210;
        public static final int tooltip_vertical_padding = 3211;
        public static final int tooltip_y_offset_non_touch = 3212;
        public static final int tooltip_y_offset_touch = 3213;
        /**
         * The 22 ucrop_ entries take 3214 to 3235.
         */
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
         * 3236 is the highest value in this class.
         */
        public static final int yms_dimens_50_0_px = 3236;
    }
}
