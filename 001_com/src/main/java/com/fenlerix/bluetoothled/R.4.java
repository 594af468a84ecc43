package com.fenlerix.bluetoothled;

public final class R {

    public static final class string {
        public static final int update_preset_success = 2131821677;
        public static final int update_title = 2131821678;
        public static final int upgradable_list = 2131821679;
        public static final int upgrade_dialog_hint = 2131821680;
        public static final int upgrade_immediately = 2131821681;
        public static final int upgradeable_text = 2131821682;
        public static final int upgrading_list = 2131821683;
        public static final int upload_pic = 2131821684;
        public static final int use = 2131821685;
        public static final int tx5 = 2131821670;
        public static final int tx6 = 2131821671;
        public static final int tx7 = 2131821672;
        public static final int tx8 = 2131821673;
        public static final int tx9 = 2131821674;
        public static final int user_agreement = 2131821686;
        public static final int user_guide = 2131821687;
        public static final int update = 2131821676;
        public static final int vertical_screen = 2131821690;
        public static final int weiruanyahei_typeface = 2131821691;
        public static final int word_import = 2131821692;
        public static final int word_import_hint = 2131821693;
        public static final int three_multiple = 2131821598;
        public static final int theme_mode = 2131821597;
        public static final int the_url = 2131821596;
        public static final int text_text = 2131821595;
        public static final int text_send = 2131821594;
        public static final int text_refresh = 2131821593;
        public static final int text_notice = 2131821592;
        public static final int text_color9 = 2131821591;
        public static final int text_color8 = 2131821590;
        public static final int text_color7 = 2131821589;
        public static final int text_color6 = 2131821588;
        public static final int text_color5 = 2131821587;
        public static final int tx14 = 2131821666;
        public static final int tx13 = 2131821665;
        public static final int tx12 = 2131821664;
        public static final int tx112 = 2131821663;
        public static final int tx11 = 2131821662;
        public static final int tx4 = 2131821669;
        public static final int tx3 = 2131821668;
        public static final int tx2 = 2131821667;
        public static final int tx1 = 2131821661;
        public static final int two_multiple = 2131821660;
        public static final int tv_name = 2131821659;
        public static final int tool_synthetic = 2131821658;
        public static final int tool_swatches = 2131821657;
        public static final int tool_rgbw = 2131821656;
        public static final int tool_professional = 2131821655;
        public static final int tool_pick = 2131821654;
        public static final int tool_hsi = 2131821653;
        public static final int tool_fx = 2131821652;
        public static final int tool_cct = 2131821651;
        public static final int toast_pass_diff = 2131821649;
        public static final int toast_ota_succ = 2131821648;
        public static final int toast_ota_fail = 2131821647;
        public static final int toast_no_color = 2131821646;
        public static final int toast_new_connection_fail = 2131821645;
        public static final int toast_new_connection = 2131821644;
        public static final int toast_network_error = 2131821643;
        public static final int toast_network_ab = 2131821642;
        public static final int toast_name_repeat = 2131821641;
        public static final int toast_mess_preset = 2131821639;
        public static final int toast_login_pass_empty = 2131821638;
        public static final int toast_login_pass = 2131821637;
        public static final int toast_login_code_empty = 2131821636;
        public static final int toast_img_empty = 2131821635;
        public static final int toast_group_no = 2131821634;
        public static final int toast_group_name = 2131821633;
        public static final int toast_updateing_not_click = 2131821650;
        public static final int toast_group_empty = 2131821632;
        public static final int toast_all_updateing_not_click = 2131821604;
        public static final int toast_group_all = 2131821631;
        public static final int toast_firm_succ = 2131821630;
        public static final int toast_firm_model = 2131821629;
        public static final int toast_firm_fail = 2131821628;
        public static final int toast_feed_succ = 2131821627;
        public static final int toast_feed_me = 2131821626;
        public static final int toast_feed_img = 2131821625;
        public static final int toast_email_error = 2131821624;
        public static final int toast_dele_failed = 2131821614;
        public static final int toast_email_empty = 2131821623;
        public static final int toast_editor_succ = 2131821622;
        public static final int toast_edit_length = 2131821621;
        public static final int toast_edit_group_error = 2131821620;
        public static final int toast_edit_dialog = 2131821618;
        public static final int toast_edit_group = 2131821619;
        public static final int toast_detele_succ = 2131821616;
        public static final int toast_device_sele = 2131821617;
        public static final int toast_delete_swatches = 2131821615;
        public static final int toast_conn_disc = 2131821610;
        public static final int toast_conn_fail = 2131821611;
        public static final int toast_conn_succ = 2131821612;
        public static final int toast_connection = 2131821613;
        public static final int toast_color_name = 2131821609;
        public static final int toast_bluetooth_not_connect = 2131821608;
        public static final int toast_add_light_err = 2131821603;
        public static final int toast_ble_firm_succ = 2131821607;
        public static final int toast_ble_firm_fail = 2131821606;
        public static final int toast_ble = 2131821605;
        public static final int toast_add_lamp = 2131821602;
        public static final int toast_add_error = 2131821601;
        public static final int tic_un_bound = 2131821599;
        public static final int title_record = 2131821600;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme =2131886097;
        public static final int CustomDialg = 2131886323;
        public static final int CustomDialog = 2131886324;
        public static final int CustomProgressDialog =2131886325;
        public static final int My_CheckBox = 2131886389;
        public static final int My_CheckBox_White = 2131886390;
        public static final int RightPopAnim = 2131886501;
        public static final int Theme_BluetoothLED = 2131886681;

        public static final int textEnable =2131887003;
        public static final int textGetCode =2131887004;
        public static final int textNotEnable =2131887005;
        public static final int textStyleChoosed =2131887006;
        public static final int textStyleNormal =2131887007;
        public static final int textTitleViewChoosed =2131887008;
        public static final int textTitleViewNormal =2131887009;
        public static final int textTypeChoosed =2131887010;
        public static final int textTypeNormal =2131887011;

        private style() {}
    }

    public static final class styleable {
        public static final int[] AZSideBarView = {
                2130968707, 2130968721, 2130968722, 2130968893, 2130969114, 2130969115,
                2130969117, 2130969119, 2130969120, 2130969988, 2130969989, 2130970169,
                2130970260, 2130970272
        };
        public static final int AZSideBarView_backgroundColor = 0;
        public static final int AZSideBarView_barPadding = 1;
        public static final int AZSideBarView_barWidth = 2;
        public static final int AZSideBarView_contentPadding = 3;
        public static final int AZSideBarView_hintCircleColor = 4;
        public static final int AZSideBarView_hintCircleRadius = 5;
        public static final int AZSideBarView_hintShape = 6;
        public static final int AZSideBarView_hintTextColor = 7;
        public static final int AZSideBarView_hintTextSize = 8;
        public static final int AZSideBarView_selectTextColor = 9;
        public static final int AZSideBarView_selectTextSize = 10;
        public static final int AZSideBarView_strokeColor = 11;
        public static final int AZSideBarView_textColor = 12;
        public static final int AZSideBarView_textSize = 13;


        public static final int[] AZWaveSideBarView = {
                2130968707, 2130968721, 2130968722, 2130968893, 2130969114, 2130969115,
                2130969119, 2130969120, 2130969988, 2130969989, 2130970169, 2130970260,
                2130970272, 2130970371, 2130970376
        };
        public static final int AZWaveSideBarView_backgroundColor = 0;
        public static final int AZWaveSideBarView_barPadding = 1;
        public static final int AZWaveSideBarView_barWidth = 2;
        public static final int AZWaveSideBarView_contentPadding = 3;
        public static final int AZWaveSideBarView_hintCircleColor = 4;
        public static final int AZWaveSideBarView_hintCircleRadius = 5;
        public static final int AZWaveSideBarView_hintTextColor = 6;
        public static final int AZWaveSideBarView_hintTextSize = 7;
        public static final int AZWaveSideBarView_selectTextColor = 8;
        public static final int AZWaveSideBarView_selectTextSize = 9;
        public static final int AZWaveSideBarView_strokeColor = 10;
        public static final int AZWaveSideBarView_textColor = 11;
        public static final int AZWaveSideBarView_textSize = 12;
        public static final int AZWaveSideBarView_waveColor = 13;
        public static final int AZWaveSideBarView_waveRadius = 14;


        public static final int[] ArcSeekBar = {
                2130968662, 2130968663, 2130968664, 2130968665,
                2130968666, 2130968667, 2130968668, 2130968669, 2130968670,
                2130968671, 2130968672, 2130968673, 2130968674, 2130968676,
                2130968677, 2130968678, 2130968679, 2130968680, 2130968681,
                2130968682, 2130968683, 2130968684, 2130968685, 2130968686,
                2130968687, 2130968688, 2130968689, 2130968690, 2130968691,
                2130968692
        };
        public static final int ArcSeekBar_arcAllowableOffsets = 0;
        public static final int ArcSeekBar_arcBlockAngle = 1;
        public static final int ArcSeekBar_arcDuration = 2;
        public static final int ArcSeekBar_arcEnabledDrag = 3;
        public static final int ArcSeekBar_arcEnabledSingle = 4;
        public static final int ArcSeekBar_arcLabelPaddingBottom = 5;
        public static final int ArcSeekBar_arcLabelPaddingLeft = 6;
        public static final int ArcSeekBar_arcLabelPaddingRight = 7;
        public static final int ArcSeekBar_arcLabelPaddingTop = 8;
        public static final int ArcSeekBar_arcLabelText = 9;
        public static final int ArcSeekBar_arcLabelTextColor = 10;
        public static final int ArcSeekBar_arcLabelTextSize = 11;
        public static final int ArcSeekBar_arcMax = 12;
        public static final int ArcSeekBar_arcNormalColor = 13;
        public static final int ArcSeekBar_arcProgress = 14;
        public static final int ArcSeekBar_arcProgressColor = 15;
        public static final int ArcSeekBar_arcShowLabel = 16;
        public static final int ArcSeekBar_arcShowThumb = 17;
        public static final int ArcSeekBar_arcShowTick = 18;
        public static final int ArcSeekBar_arcStartAngle = 19;
        public static final int ArcSeekBar_arcStrokeCap = 20;
        public static final int ArcSeekBar_arcStrokeWidth = 21;
        public static final int ArcSeekBar_arcSweepAngle = 22;
        public static final int ArcSeekBar_arcThumbColor = 23;
        public static final int ArcSeekBar_arcThumbRadius = 24;
        public static final int ArcSeekBar_arcThumbRadiusEnlarges = 25;
        public static final int ArcSeekBar_arcThumbStrokeWidth = 26;
        public static final int ArcSeekBar_arcTickPadding = 27;
        public static final int ArcSeekBar_arcTickSplitAngle = 28;
        public static final int ArcSeekBar_arcTickStrokeWidth = 29;


        public static final int[] Fp_ShadowLayout = {
                2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093
        };
        public static final int Fp_ShadowLayout_fp_round_corner = 0;
        public static final int Fp_ShadowLayout_fp_shadowColor = 1;
        public static final int Fp_ShadowLayout_fp_shadowRadius = 2;
        public static final int Fp_ShadowLayout_fp_shadowRoundRadius = 3;
        public static final int Fp_ShadowLayout_fp_shadowShape = 4;
        public static final int Fp_ShadowLayout_fp_shadowSide = 5;


        public static final int[] InputCodeView = {
                2130970341, 2130970342, 2130970343, 2130970344, 2130970345,
                2130970346, 2130970347, 2130970348, 2130970349, 2130970350,
                2130970351, 2130970352, 2130970353, 2130970354
        };
        public static final int InputCodeView_tvBorderColor = 0;
        public static final int InputCodeView_tvCustomSelectIcon = 1;
        public static final int InputCodeView_tvFocusBorderColor = 2;
        public static final int InputCodeView_tvIsCursor = 3;
        public static final int InputCodeView_tvIsPwd = 4;
        public static final int InputCodeView_tvLen = 5;
        public static final int InputCodeView_tvMargin = 6;
        public static final int InputCodeView_tvRadius = 7;
        public static final int InputCodeView_tvStrokeWidth = 8;
        public static final int InputCodeView_tvStyle = 9;
        public static final int InputCodeView_tvTextColor = 0x0000000a;
        public static final int InputCodeView_tvTextSize = 0x0000000b;
        public static final int InputCodeView_tvUnCustomSelectIcon = 0x0000000c;
        public static final int InputCodeView_tvWidth = 0x0000000d;


        public static final int[] RangeSeekBar = {
                2130969922, 2130969923, 2130969924,
                2130969925, 2130969926, 2130969927, 2130969928, 2130969929,
                2130969930, 2130969931, 2130969932, 2130969933, 2130969934,
                2130969936, 2130969937, 2130969938, 2130969939, 2130969940,
                2130969941, 2130969943, 2130969944, 2130969945, 2130969946,
                2130969947, 2130969948, 2130969949, 2130969950, 2130969951,
                2130969952, 2130969953, 2130969954, 2130969955, 2130969956,
                2130969957, 2130969958, 2130969959, 2130969960, 2130969961,
                2130969962, 2130969963, 2130969964, 2130969965, 2130969967,
                2130969968, 2130969969, 2130969970
        };
        public static final int RangeSeekBar_rsb_gravity = 0;
        public static final int RangeSeekBar_rsb_indicator_arrow_size = 1;
        public static final int RangeSeekBar_rsb_indicator_background_color = 2;
        public static final int RangeSeekBar_rsb_indicator_drawable = 3;
        public static final int RangeSeekBar_rsb_indicator_height = 4;
        public static final int RangeSeekBar_rsb_indicator_margin = 5;
        public static final int RangeSeekBar_rsb_indicator_padding_bottom = 6;
        public static final int RangeSeekBar_rsb_indicator_padding_left = 7;
        public static final int RangeSeekBar_rsb_indicator_padding_right = 8;
        public static final int RangeSeekBar_rsb_indicator_padding_top = 9;
        public static final int RangeSeekBar_rsb_indicator_radius = 10;
        public static final int RangeSeekBar_rsb_indicator_show_mode = 11;
        public static final int RangeSeekBar_rsb_indicator_text_color = 12;
        public static final int RangeSeekBar_rsb_indicator_text_size = 13;
        public static final int RangeSeekBar_rsb_indicator_width = 14;
        public static final int RangeSeekBar_rsb_max = 15;
        public static final int RangeSeekBar_rsb_min = 16;
        public static final int RangeSeekBar_rsb_min_interval = 17;
        public static final int RangeSeekBar_rsb_mode = 18;
        public static final int RangeSeekBar_rsb_progress_color = 19;
        public static final int RangeSeekBar_rsb_progress_default_color = 20;
        public static final int RangeSeekBar_rsb_progress_drawable = 21;
        public static final int RangeSeekBar_rsb_progress_drawable_default = 22;
        public static final int RangeSeekBar_rsb_progress_height = 23;
        public static final int RangeSeekBar_rsb_progress_radius = 24;
        public static final int RangeSeekBar_rsb_step_auto_bonding = 25;
        public static final int RangeSeekBar_rsb_step_color = 26;
        public static final int RangeSeekBar_rsb_step_drawable = 27;
        public static final int RangeSeekBar_rsb_step_height = 28;
        public static final int RangeSeekBar_rsb_step_radius = 29;
        public static final int RangeSeekBar_rsb_step_width = 30;
        public static final int RangeSeekBar_rsb_steps = 31;
        public static final int RangeSeekBar_rsb_thumb_drawable = 32;
        public static final int RangeSeekBar_rsb_thumb_height = 33;
        public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 34;
        public static final int RangeSeekBar_rsb_thumb_scale_ratio = 35;
        public static final int RangeSeekBar_rsb_thumb_width = 36;
        public static final int RangeSeekBar_rsb_tick_mark_gravity = 37;
        public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 38;
        public static final int RangeSeekBar_rsb_tick_mark_layout_gravity = 39;
        public static final int RangeSeekBar_rsb_tick_mark_mode = 40;
        public static final int RangeSeekBar_rsb_tick_mark_number = 41;
        public static final int RangeSeekBar_rsb_tick_mark_text_array = 42;
        public static final int RangeSeekBar_rsb_tick_mark_text_color = 43;
        public static final int RangeSeekBar_rsb_tick_mark_text_margin = 44;
        public static final int RangeSeekBar_rsb_tick_mark_text_size = 45;


        public static final int[] TintableImageView = {
                2130970298
        };
        public static final int TintableImageView_tint = 0;


        public static final int[] VideoControlView = {
                2130968651, 2130969011, 2130969012, 2130969179,
                2130969180, 2130969181, 2130969358, 2130969372, 2130969482
        };
        public static final int VideoControlView_annulusColor = 0;
        public static final int VideoControlView_excicleMagnification = 1;
        public static final int VideoControlView_excircleRadius = 2;
        public static final int VideoControlView_innerCircleColor = 3;
        public static final int VideoControlView_innerCircleRadius = 4;
        public static final int VideoControlView_innerCircleShrinks = 5;
        public static final int VideoControlView_maxTime = 6;
        public static final int VideoControlView_minTime = 7;
        public static final int VideoControlView_progressColor = 8;

        private styleable() {}
    }

    public static final class xml {
        public static final int file_paths_public = 2132017153;

        public static final int network_security_config = 2132017155;

        public static final int seekbar_thum_normal = 2132017160;

        public static final int seekbar_thum_pressed = 2132017161;

        public static final int track_node = 2132017167;

        private xml() {}
    }
}
