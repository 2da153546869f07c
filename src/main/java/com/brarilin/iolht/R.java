package com.brarilin.iolht;

public final class R {

    public static final class xml {
        public static final int network_security_config = 2131755009;
    }

    public static final class string {
        public static final int app_name = 2131558453;
        public static final int appbar_scrolling_view_behavior = 2131558457;
        public static final int connect_status_config_complete = 2131558563;
        public static final int connect_status_connected = 2131558564;
        public static final int connect_status_connecting = 2131558565;
        public static final int connect_status_logined = 2131558566;
        public static final int connect_status_logining = 2131558567;
        public static final int connect_status_none = 2131558568;
        public static final int iol_ht_switch_mode_loading = 2131558754;
        public static final int msg_voice_time_60s = 2131558854;
        public static final int status_bar_notification_info_overflow = 2131559171;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624187;
        public static final int TextAppearance_Compat_Notification_Info = 2131624188;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624190;
        public static final int TextAppearance_Compat_Notification_Time = 2131624193;
        public static final int TextAppearance_Compat_Notification_Title = 2131624195;
        public static final int Widget_Compat_NotificationActionContainer = 2131624317;
        public static final int Widget_Compat_NotificationActionText = 2131624318;
        public static final int Widget_Support_CoordinatorLayout = 2131624330;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130903277, 2130903472};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130903280, 2130903281, 2130903282, 2130903319, 2130903329, 2130903330};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = {2130903232, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130903230, 2130903238, 2130903239};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }

    public static final class layout {
        public static final int notification_action = 2131362025;
        public static final int notification_action_tombstone = 2131362026;
        public static final int notification_template_custom_big = 2131362033;
        public static final int notification_template_icon_group = 2131362034;
        public static final int notification_template_part_chronometer = 2131362038;
        public static final int notification_template_part_time = 2131362039;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296265;
    }

    public static final class id {
        public static final int action_container = 2131230777;
        public static final int action_divider = 2131230779;
        public static final int action_image = 2131230780;
        public static final int action_text = 2131230786;
        public static final int actions = 2131230787;
        public static final int async = 2131230801;
        public static final int blocking = 2131230834;
        public static final int bottom = 2131230838;
        public static final int chronometer = 2131230868;
        public static final int end = 2131230956;
        public static final int forever = 2131230996;
        public static final int icon = 2131231036;
        public static final int icon_group = 2131231037;
        public static final int info = 2131231244;
        public static final int italic = 2131231252;
        public static final int left = 2131231337;
        public static final int line1 = 2131231339;
        public static final int line3 = 2131231340;
        public static final int none = 2131231473;
        public static final int normal = 2131231474;
        public static final int notification_background = 2131231476;
        public static final int notification_main_column = 2131231477;
        public static final int notification_main_column_container = 2131231478;
        public static final int right = 2131231559;
        public static final int right_icon = 2131231560;
        public static final int right_side = 2131231561;
        public static final int start = 2131231688;
        public static final int tag_transition_group = 2131231695;
        public static final int text = 2131231697;
        public static final int text2 = 2131231698;
        public static final int time = 2131231709;
        public static final int title = 2131231712;
        public static final int top = 2131231717;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165877;
        public static final int notification_bg = 2131165878;
        public static final int notification_bg_low = 2131165879;
        public static final int notification_bg_low_normal = 2131165880;
        public static final int notification_bg_low_pressed = 2131165881;
        public static final int notification_bg_normal = 2131165882;
        public static final int notification_bg_normal_pressed = 2131165883;
        public static final int notification_icon_background = 2131165884;
        public static final int notification_template_icon_bg = 2131165885;
        public static final int notification_template_icon_low_bg = 2131165886;
        public static final int notification_tile_bg = 2131165887;
        public static final int notify_panel_notification_icon_bg = 2131165888;
        public static final int shape_corn_bg_gray_10 = 2131165944;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099723;
        public static final int compat_button_inset_vertical_material = 2131099724;
        public static final int compat_button_padding_horizontal_material = 2131099725;
        public static final int compat_button_padding_vertical_material = 2131099726;
        public static final int compat_control_corner_material = 2131099727;
        public static final int dp_10 = 2131099769;
        public static final int dp_15 = 2131099770;
        public static final int dp_6 = 2131099771;
        public static final int notification_action_icon_size = 2131099792;
        public static final int notification_action_text_size = 2131099793;
        public static final int notification_big_circle_margin = 2131099794;
        public static final int notification_content_margin_start = 2131099795;
        public static final int notification_large_icon_height = 2131099796;
        public static final int notification_large_icon_width = 2131099797;
        public static final int notification_main_column_padding_top = 2131099798;
        public static final int notification_media_narrow_margin = 2131099799;
        public static final int notification_right_icon_size = 2131099800;
        public static final int notification_right_side_padding_top = 2131099801;
        public static final int notification_small_icon_background_padding = 2131099802;
        public static final int notification_small_icon_size_as_large = 2131099803;
        public static final int notification_subtext_size = 2131099804;
        public static final int notification_top_pad = 2131099805;
        public static final int notification_top_pad_large_text = 2131099806;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034203;
        public static final int notification_icon_bg_color = 2131034204;
        public static final int ripple_material_light = 2131034216;
        public static final int secondary_text_default_material_light = 2131034218;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903162;
        public static final int font = 2130903230;
        public static final int fontProviderAuthority = 2130903232;
        public static final int fontProviderCerts = 2130903233;
        public static final int fontProviderFetchStrategy = 2130903234;
        public static final int fontProviderFetchTimeout = 2130903235;
        public static final int fontProviderPackage = 2130903236;
        public static final int fontProviderQuery = 2130903237;
        public static final int fontStyle = 2130903238;
        public static final int fontWeight = 2130903239;
        public static final int keylines = 2130903277;
        public static final int layout_anchor = 2130903280;
        public static final int layout_anchorGravity = 2130903281;
        public static final int layout_behavior = 2130903282;
        public static final int layout_dodgeInsetEdges = 2130903319;
        public static final int layout_insetEdge = 2130903329;
        public static final int layout_keyline = 2130903330;
        public static final int statusBarBackground = 2130903472;
    }
}
