package com.jalmenex.project;

/**
 * Holds int constants only, with no methods or state. Every field is static final and set from a
 * literal, so each is a compile-time constant. That lets the fields serve as annotation arguments
 * and switch case labels. It also means javac copies the value into every class that reads it, so
 * changing a number here has no effect on already-compiled callers until they are rebuilt.
 */
public final class R2 {
    /**
     * No two fields in this class share a value. That keeps a switch over several of them free of
     * duplicate-label errors, so any new or edited value must also stay unique here. The
     * declaration order does not always follow the numeric order, so find a value by its name, not
     * by its position in the list.
     */
    public static final class styleable {
        /**
         * The Constraint_ fields take the consecutive values 10539 through 10648, which is 110
         * entries. Each field's offset from the first one is its value minus 10539. For example,
         * Constraint_android_rotation is 10555 - 10539 = 16.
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
        /**
         * This is the last Constraint_ value. The next field jumps from 10648 to 10741, so the
         * numbering is not continuous from one prefix to the next. Do not compute a neighbouring
         * field by adding 1 across a prefix boundary.
         */
        public static final int Constraint_visibilityMode = 10648;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 10741;
        /**
         * The ConstraintSet_ fields run without a gap from 10742 to 10853, which is 112 entries.
         * That is two more than Constraint_, because ConstraintSet_ also has android_pivotX,
         * android_pivotY and deriveConstraintsFrom. As a result, the same suffix sits at different
         * offsets in the two groups. Constraint_android_orientation and
         * ConstraintSet_android_orientation are both at offset 15. Constraint_android_rotation is
         * at offset 16, but ConstraintSet_android_rotation is at offset 18 (10760 - 10742). So a
         * value in one group cannot be found by shifting a value from the other group by a fixed
         * amount.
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
         * This is a single value, 10854, which sits between the end of ConstraintSet_ at 10853 and
         * the first CoordinatorLayout value at 10855.
         */
        public static final int ContentWithSpaceEditText_epaysdk_type = 10854;
        /**
         * The CoordinatorLayout_Layout_ fields hold 10857 through 10863 and are declared first.
         * However, CoordinatorLayout_keylines and CoordinatorLayout_statusBarBackground, declared
         * below, hold the lower values 10855 and 10856. Across the whole CoordinatorLayout prefix,
         * the values run from 10855 to 10863 with no gap.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 10857;
        public static final int CoordinatorLayout_Layout_layout_anchor = 10858;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 10859;
        public static final int CoordinatorLayout_Layout_layout_behavior = 10860;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 10861;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 10862;
        public static final int CoordinatorLayout_Layout_layout_keyline = 10863;
        /**
         * These two values come before 10857 even though the fields are declared after the
         * CoordinatorLayout_Layout_ block.
         */
        public static final int CoordinatorLayout_keylines = 10855;
        public static final int CoordinatorLayout_statusBarBackground = 10856;
        public static final int CustomAttribute_attributeName = 10864;
        public static final int CustomAttribute_customBoolean = 10865;
        public static final int CustomAttribute_customColorDrawableValue = 10866;
        public static final int CustomAttribute_customColorValue = 10867;
        public static final int CustomAttribute_customDimension = 10868;
        public static final int CustomAttribute_customFloatValue = 10869;
        public static final int CustomAttribute_customIntegerValue = 10870;
        public static final int CustomAttribute_customPixelDimension = 10871;
        public static final int CustomAttribute_customStringValue = 10872;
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
        public static final int DrawerArrowToggle_arrowHeadLength = 10886;
        public static final int DrawerArrowToggle_arrowShaftLength = 10887;
        public static final int DrawerArrowToggle_barLength = 10888;
        public static final int DrawerArrowToggle_color = 10889;
        public static final int DrawerArrowToggle_drawableSize = 10890;
        public static final int DrawerArrowToggle_gapBetweenBars = 10891;
        public static final int DrawerArrowToggle_spinBars = 10892;
        public static final int DrawerArrowToggle_thickness = 10893;
        /**
         * The two Behavior_Layout_ fields take 10899 and 10900, after the plain
         * ExtendedFloatingActionButton_ fields below, which hold 10894 through 10898. This is
         * another place where reading in declaration order gives out-of-order numbers.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 10899;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 10900;
        public static final int ExtendedFloatingActionButton_elevation = 10894;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 10895;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 10896;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 10897;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 10898;
        /**
         * This field holds 10918, the highest FloatingActionButton value. It is declared first,
         * while the fields below fill 10901 through 10917 in order.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 10918;
        public static final int FloatingActionButton_android_enabled = 10901;
        public static final int FloatingActionButton_backgroundTint = 10902;
        public static final int FloatingActionButton_backgroundTintMode = 10903;
        public static final int FloatingActionButton_borderWidth = 10904;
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
         * These two fields hold 10919 and 10920, directly after the FloatingActionButton range
         * ends at 10918.
         */
        public static final int FlowLayout_itemSpacing = 10919;
        public static final int FlowLayout_lineSpacing = 10920;
        /**
         * The FontFamilyFont_ fields (10927 through 10936) are declared before the FontFamily_
         * fields, yet the FontFamily_ fields hold the lower numbers, 10921 through 10926. Each
         * android_ name here has a matching name without the prefix, and the two kinds keep
         * separate values. For example, FontFamilyFont_android_font is 10927 and
         * FontFamilyFont_font is 10932, five apart.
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
         * These six values, 10921 through 10926, are lower than the FontFamilyFont_ values
         * declared above them.
         */
        public static final int FontFamily_fontProviderAuthority = 10921;
        public static final int FontFamily_fontProviderCerts = 10922;
        public static final int FontFamily_fontProviderFetchStrategy = 10923;
        public static final int FontFamily_fontProviderFetchTimeout = 10924;
        public static final int FontFamily_fontProviderPackage = 10925;
        public static final int FontFamily_fontProviderQuery = 10926;
        /**
         * These three values are consecutive, 10937 through 10939, and follow directly after
         * 10936.
         */
        public static final int ForegroundLinearLayout_android_foreground = 10937;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 10938;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 10939;
        /**
         * Fragment_android_id, Fragment_android_name and Fragment_android_tag are 10940 through
         * 10942. FragmentContainerView_ continues at 10943, so fields with the same suffix get
         * different values: Fragment_android_name is 10941 and FragmentContainerView_android_name
         * is 10943.
         */
        public static final int Fragment_android_id = 10940;
        public static final int Fragment_android_name = 10941;
        public static final int Fragment_android_tag = 10942;
        /**
         * These two values, 10943 and 10944, are kept apart from the Fragment_ values above even
         * though the suffixes match.
         */
        public static final int FragmentContainerView_android_name = 10943;
        public static final int FragmentContainerView_android_tag = 10944;
        /**
         * These three values, 10945 through 10947, are consecutive.
         */
        public static final int GestureControlView_player_gesture_audio_layout_id = 10945;
        public static final int GestureControlView_player_gesture_bright_layout_id = 10946;
        public static final int GestureControlView_player_gesture_progress_layout_id = 10947;
        /**
         * GifTextureView_ holds 10948 and 10949, and GifView_ holds 10950. The fields are grouped
         * by the prefix of their name, not by shared meaning.
         */
        public static final int GifTextureView_gifSource = 10948;
        public static final int GifTextureView_isOpaque = 10949;
        public static final int GifView_freezesAnimation = 10950;
        /**
         * The GradientColor_ fields take 10951 through 10962, which is twelve entries.
         * GradientColorItem_ continues at 10963, so the two prefixes do not overlap.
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
         * These are the highest values in this class, 10963 and 10964. Any field appended after
         * them must use a number not already taken above.
         */
        public static final int GradientColorItem_android_color = 10963;
        public static final int GradientColorItem_android_offset = 10964;
    }
}
