package com.belrenor.sdk;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int sdm_color_40000000 = 0x7f06059d;

    public static final int sdm_color_73000000 = 0x7f06059e;

    public static final int sdm_color_99000000 = 0x7f06059f;

    public static final int sdm_color_999999 = 0x7f0605a0;

    public static final int sdm_color_cccccc = 0x7f0605a1;

    public static final int sdm_color_confirm_dialog_continue = 0x7f0605a2;

    public static final int sdm_color_confirm_dialog_line = 0x7f0605a3;

    public static final int sdm_color_cta_text = 0x7f0605a4;

    public static final int sdm_color_d9ffffff = 0x7f0605a5;

    public static final int sdm_color_ff000000 = 0x7f0605a6;

    public static final int sdm_color_red_packet_glod = 0x7f0605a7;

    public static final int sdm_color_red_packet_glod2 = 0x7f0605a8;

    public static final int sdm_color_reload_button = 0x7f0605a9;

    public static final int sdm_color_spread = 0x7f0605aa;

    public static final int sdm_confirm_dialog_0244e5 = 0x7f0605ab;

    public static final int sdm_confirm_dialog_cccccc = 0x7f0605ac;

    public static final int sdm_confirm_dialog_d8d8d8 = 0x7f0605ad;

    public static final int sdm_confirm_dialog_d9000000 = 0x7f0605ae;

    public static final int sdm_dailog_background_color = 0x7f0605af;

    public static final int sdm_splash_background_color = 0x7f0605b0;

    public static final int sdm_splash_cta_color_single = 0x7f0605b1;
  }

  public static final class dimen {
    private dimen() {}

    public static final int sdm_confirm_dialog_btn_height = 0x7f0706af;

    public static final int sdm_confirm_dialog_margin = 0x7f0706b0;

    public static final int sdm_confirm_dialog_text_size_large = 0x7f0706b1;

    public static final int sdm_confirm_dialog_text_size_normal = 0x7f0706b2;

    public static final int sdm_myoffer_ad_choice_margin_bottom = 0x7f0706b3;

    public static final int sdm_myoffer_ad_choice_margin_right = 0x7f0706b4;

    public static final int sdm_myoffer_ad_choice_margin_right_media_view = 0x7f0706b5;

    public static final int sdm_myoffer_banner_ad_logo_height = 0x7f0706b6;

    public static final int sdm_myoffer_banner_ad_logo_height_l = 0x7f0706b7;

    public static final int sdm_myoffer_banner_ad_logo_height_s = 0x7f0706b8;

    public static final int sdm_myoffer_banner_ad_logo_height_xs = 0x7f0706b9;

    public static final int sdm_myoffer_banner_ad_logo_width = 0x7f0706ba;

    public static final int sdm_myoffer_banner_ad_logo_width_l = 0x7f0706bb;

    public static final int sdm_myoffer_banner_ad_logo_width_s = 0x7f0706bc;

    public static final int sdm_myoffer_banner_ad_logo_width_xs = 0x7f0706bd;

    public static final int sdm_myoffer_half_screen_button_size = 0x7f0706be;

    public static final int sdm_myoffer_half_screen_desc_size_landscape = 0x7f0706bf;

    public static final int sdm_myoffer_half_screen_desc_size_portrait = 0x7f0706c0;

    public static final int sdm_myoffer_half_screen_feedback_button_padding_left_right = 0x7f0706c1;

    public static final int sdm_myoffer_half_screen_feedback_button_padding_top_bottom = 0x7f0706c2;

    public static final int sdm_myoffer_half_screen_icon_size = 0x7f0706c3;

    public static final int sdm_myoffer_half_screen_title_size_landscape = 0x7f0706c4;

    public static final int sdm_myoffer_half_screen_title_size_portrait = 0x7f0706c5;

    public static final int sdm_myoffer_landscape_banner_cta_max_width = 0x7f0706c6;

    public static final int sdm_myoffer_landscape_banner_cta_padding_horizontal = 0x7f0706c7;

    public static final int sdm_myoffer_normal_ad_logo_height = 0x7f0706c8;

    public static final int sdm_myoffer_normal_ad_logo_width = 0x7f0706c9;

    public static final int sdm_myoffer_panel_text_size_large = 0x7f0706ca;

    public static final int sdm_myoffer_panel_text_size_middle = 0x7f0706cb;

    public static final int sdm_myoffer_panel_text_size_small = 0x7f0706cc;

    public static final int sdm_myoffer_splash_cta_height = 0x7f0706cd;

    public static final int sdm_myoffer_splash_cta_padding_horizontal = 0x7f0706ce;

    public static final int sdm_myoffer_splash_cta_padding_horizontal_v2 = 0x7f0706cf;

    public static final int sdm_myoffer_splash_cta_text_size = 0x7f0706d0;

    public static final int sdm_myoffer_spread_max_distance_large = 0x7f0706d1;

    public static final int sdm_myoffer_spread_max_distance_normal = 0x7f0706d2;

    public static final int sdm_myoffer_template_margin_bottom = 0x7f0706d3;

    public static final int sdm_myoffer_template_margin_white = 0x7f0706d4;
  }

  public static final class drawable {
    private drawable() {}

    public static final int sdm_browser_close_icon = 0x7f0809df;

    public static final int sdm_browser_left_icon = 0x7f0809e0;

    public static final int sdm_browser_refresh_icon = 0x7f0809e1;

    public static final int sdm_browser_right_icon = 0x7f0809e2;

    public static final int sdm_browser_unleft_icon = 0x7f0809e3;

    public static final int sdm_browser_unright_icon = 0x7f0809e4;

    public static final int sdm_confirm_dialog_btn_cta = 0x7f0809e5;

    public static final int sdm_core_blue_corner_button_bg = 0x7f0809e6;

    public static final int sdm_core_icon_close = 0x7f0809e7;

    public static final int sdm_core_loading = 0x7f0809e8;

    public static final int sdm_core_warn_icon = 0x7f0809e9;

    public static final int sdm_myoffer_ad_logo = 0x7f0809ea;

    public static final int sdm_myoffer_ad_logo_default = 0x7f0809eb;

    public static final int sdm_myoffer_arrow_down_v2 = 0x7f0809ec;

    public static final int sdm_myoffer_arrow_up = 0x7f0809ed;

    public static final int sdm_myoffer_banner_close = 0x7f0809ee;

    public static final int sdm_myoffer_base_close_icon = 0x7f0809ef;

    public static final int sdm_myoffer_base_skip_icon = 0x7f0809f0;

    public static final int sdm_myoffer_bg_ambience_border = 0x7f0809f1;

    public static final int sdm_myoffer_bg_banner = 0x7f0809f2;

    public static final int sdm_myoffer_bg_banner_ad_choice = 0x7f0809f3;

    public static final int sdm_myoffer_bg_banner_native = 0x7f0809f4;

    public static final int sdm_myoffer_bg_bottom_banner = 0x7f0809f5;

    public static final int sdm_myoffer_bg_btn_cta_banner = 0x7f0809f6;

    public static final int sdm_myoffer_bg_btn_cta_banner_radius_24 = 0x7f0809f7;

    public static final int sdm_myoffer_bg_btn_player_action_36 = 0x7f0809f8;

    public static final int sdm_myoffer_bg_button_radius_12 = 0x7f0809f9;

    public static final int sdm_myoffer_bg_button_round_border_white = 0x7f0809fa;

    public static final int sdm_myoffer_bg_circle_white = 0x7f0809fb;

    public static final int sdm_myoffer_bg_feedback_button = 0x7f0809fc;

    public static final int sdm_myoffer_bg_feedback_dialog = 0x7f0809fd;

    public static final int sdm_myoffer_bg_feedback_submit = 0x7f0809fe;

    public static final int sdm_myoffer_bg_feedback_submit_normal = 0x7f0809ff;

    public static final int sdm_myoffer_bg_feedback_submit_pressed = 0x7f080a00;

    public static final int sdm_myoffer_bg_feedback_textview = 0x7f080a01;

    public static final int sdm_myoffer_bg_feedback_textview_color = 0x7f080a02;

    public static final int sdm_myoffer_bg_feedback_textview_cta_color = 0x7f080a03;

    public static final int sdm_myoffer_bg_feedback_textview_normal = 0x7f080a04;

    public static final int sdm_myoffer_bg_feedback_textview_pressed = 0x7f080a05;

    public static final int sdm_myoffer_bg_red_radius_4 = 0x7f080a06;

    public static final int sdm_myoffer_bg_shake_border_thumb = 0x7f080a07;

    public static final int sdm_myoffer_bg_shake_native_border_thumb = 0x7f080a08;

    public static final int sdm_myoffer_bg_shake_thumb_hint = 0x7f080a09;

    public static final int sdm_myoffer_bg_single_pic_splash_shake = 0x7f080a0a;

    public static final int sdm_myoffer_bg_splash_bottom = 0x7f080a0b;

    public static final int sdm_myoffer_bg_splash_card_bottom = 0x7f080a0c;

    public static final int sdm_myoffer_bg_splash_card_cta = 0x7f080a0d;

    public static final int sdm_myoffer_bg_splash_card_top = 0x7f080a0e;

    public static final int sdm_myoffer_bg_white_radius_14 = 0x7f080a0f;

    public static final int sdm_myoffer_close_icon = 0x7f080a10;

    public static final int sdm_myoffer_dash_white_line = 0x7f080a11;

    public static final int sdm_myoffer_feedback_dialog_close = 0x7f080a12;

    public static final int sdm_myoffer_feedback_icon = 0x7f080a13;

    public static final int sdm_myoffer_finger_white_v1 = 0x7f080a14;

    public static final int sdm_myoffer_g2c_fullori_bg = 0x7f080a15;

    public static final int sdm_myoffer_g2c_fullori_corner_bg = 0x7f080a16;

    public static final int sdm_myoffer_g2c_fullori_finger = 0x7f080a17;

    public static final int sdm_myoffer_g2c_gesture_arrow = 0x7f080a18;

    public static final int sdm_myoffer_g2c_gesture_bg = 0x7f080a19;

    public static final int sdm_myoffer_g2c_gift_chop = 0x7f080a1a;

    public static final int sdm_myoffer_g2c_jump_confirm_bg = 0x7f080a1b;

    public static final int sdm_myoffer_g2c_jump_confirm_cta_bg = 0x7f080a1c;

    public static final int sdm_myoffer_g2c_lucky_bag_arrow = 0x7f080a1d;

    public static final int sdm_myoffer_g2c_lucky_bag_mask = 0x7f080a1e;

    public static final int sdm_myoffer_g2c_question_dialog_bg = 0x7f080a1f;

    public static final int sdm_myoffer_g2c_question_dialog_cta_bg = 0x7f080a20;

    public static final int sdm_myoffer_g2c_seek_bar_bg = 0x7f080a21;

    public static final int sdm_myoffer_g2c_slide_finger = 0x7f080a22;

    public static final int sdm_myoffer_g2c_white_line = 0x7f080a23;

    public static final int sdm_myoffer_g2c_white_line_2 = 0x7f080a24;

    public static final int sdm_myoffer_g2c_white_point = 0x7f080a25;

    public static final int sdm_myoffer_half_screen_bg_feedback_normal = 0x7f080a26;

    public static final int sdm_myoffer_half_screen_bg_feedback_pressed = 0x7f080a27;

    public static final int sdm_myoffer_icon_close_with_border = 0x7f080a28;

    public static final int sdm_myoffer_icon_red_packet = 0x7f080a29;

    public static final int sdm_myoffer_invalid_button_shape = 0x7f080a2a;

    public static final int sdm_myoffer_invalid_button_shape_radius_24 = 0x7f080a2b;

    public static final int sdm_myoffer_left_white_arrow = 0x7f080a2c;

    public static final int sdm_myoffer_letter_bottom = 0x7f080a2d;

    public static final int sdm_myoffer_loading = 0x7f080a2e;

    public static final int sdm_myoffer_mask_half_shadow_bg = 0x7f080a2f;

    public static final int sdm_myoffer_native_bg_desc = 0x7f080a30;

    public static final int sdm_myoffer_open_icon_gold = 0x7f080a31;

    public static final int sdm_myoffer_panel_textview_2 = 0x7f080a32;

    public static final int sdm_myoffer_panel_textview_banner = 0x7f080a33;

    public static final int sdm_myoffer_player_fail = 0x7f080a34;

    public static final int sdm_myoffer_player_replay = 0x7f080a35;

    public static final int sdm_myoffer_player_resume = 0x7f080a36;

    public static final int sdm_myoffer_red_packet_bottom_half = 0x7f080a37;

    public static final int sdm_myoffer_red_packet_cta_button = 0x7f080a38;

    public static final int sdm_myoffer_red_packet_ec_bottom = 0x7f080a39;

    public static final int sdm_myoffer_red_packet_ec_icon = 0x7f080a3a;

    public static final int sdm_myoffer_red_packet_frame1 = 0x7f080a3b;

    public static final int sdm_myoffer_red_packet_frame2 = 0x7f080a3c;

    public static final int sdm_myoffer_red_packet_frame3 = 0x7f080a3d;

    public static final int sdm_myoffer_red_packet_frame4 = 0x7f080a3e;

    public static final int sdm_myoffer_red_packet_frame5 = 0x7f080a3f;

    public static final int sdm_myoffer_red_packet_frame6 = 0x7f080a40;

    public static final int sdm_myoffer_red_packet_receive_page_top = 0x7f080a41;

    public static final int sdm_myoffer_reward_icon = 0x7f080a42;

    public static final int sdm_myoffer_right_arrow = 0x7f080a43;

    public static final int sdm_myoffer_rp_second_endcard_bg = 0x7f080a44;

    public static final int sdm_myoffer_second_endcard_bg = 0x7f080a45;

    public static final int sdm_myoffer_seek_bar_icon = 0x7f080a46;

    public static final int sdm_myoffer_shake_icon = 0x7f080a47;

    public static final int sdm_myoffer_skip_icon = 0x7f080a48;

    public static final int sdm_myoffer_slide_up_arrow_1 = 0x7f080a49;

    public static final int sdm_myoffer_slide_up_arrow_2 = 0x7f080a4a;

    public static final int sdm_myoffer_slide_up_arrow_3 = 0x7f080a4b;

    public static final int sdm_myoffer_splash_ad_label_bg = 0x7f080a4c;

    public static final int sdm_myoffer_splash_bg_info = 0x7f080a4d;

    public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem = 0x7f080a4e;

    public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 0x7f080a4f;

    public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 0x7f080a50;

    public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor = 0x7f080a51;

    public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 0x7f080a52;

    public static final int sdm_myoffer_splash_bg_shake_hint_text = 0x7f080a53;

    public static final int sdm_myoffer_splash_bg_skip = 0x7f080a54;

    public static final int sdm_myoffer_splash_star = 0x7f080a55;

    public static final int sdm_myoffer_splash_star_gray = 0x7f080a56;

    public static final int sdm_myoffer_video_mute_icon = 0x7f080a57;

    public static final int sdm_myoffer_video_mute_icon_s = 0x7f080a58;

    public static final int sdm_myoffer_video_mute_v2 = 0x7f080a59;

    public static final int sdm_myoffer_video_no_mute_v2 = 0x7f080a5a;

    public static final int sdm_myoffer_webview_bg_reload_button = 0x7f080a5b;

    public static final int sdm_myoffer_webview_reload_icon = 0x7f080a5c;

    public static final int sdm_player_view_placeholder_icon = 0x7f080a5d;

    public static final int sdm_reward_tips_icon = 0x7f080a5e;

    public static final int sdm_reward_tips_icon_check = 0x7f080a5f;
  }

  public static final class id {
    private id() {}

    public static final int sdm_base_media_ad_close = 0x7f090dda;

    public static final int sdm_base_media_view_content = 0x7f090ddb;

    public static final int sdm_confirm_dialog_center_line = 0x7f090ddc;

    public static final int sdm_confirm_dialog_center_line2 = 0x7f090ddd;

    public static final int sdm_confirm_dialog_container = 0x7f090dde;

    public static final int sdm_confirm_dialog_desc = 0x7f090ddf;

    public static final int sdm_confirm_dialog_download_now = 0x7f090de0;

    public static final int sdm_confirm_dialog_give_up = 0x7f090de1;

    public static final int sdm_confirm_dialog_icon = 0x7f090de2;

    public static final int sdm_confirm_dialog_permission_manage = 0x7f090de3;

    public static final int sdm_confirm_dialog_privacy_agreement = 0x7f090de4;

    public static final int sdm_confirm_dialog_publisher_name = 0x7f090de5;

    public static final int sdm_confirm_dialog_title = 0x7f090de6;

    public static final int sdm_confirm_dialog_version_name = 0x7f090de7;

    public static final int sdm_iv_left = 0x7f090de8;

    public static final int sdm_iv_left_01 = 0x7f090de9;

    public static final int sdm_iv_left_02 = 0x7f090dea;

    public static final int sdm_iv_left_03 = 0x7f090deb;

    public static final int sdm_iv_left_04 = 0x7f090dec;

    public static final int sdm_iv_left_bottom = 0x7f090ded;

    public static final int sdm_iv_left_top = 0x7f090dee;

    public static final int sdm_iv_right_01 = 0x7f090def;

    public static final int sdm_iv_right_02 = 0x7f090df0;

    public static final int sdm_iv_right_03 = 0x7f090df1;

    public static final int sdm_iv_right_bottom = 0x7f090df2;

    public static final int sdm_iv_right_top = 0x7f090df3;

    public static final int sdm_ll_title_desc = 0x7f090df4;

    public static final int sdm_myoffer_ad_lable = 0x7f090df5;

    public static final int sdm_myoffer_ad_local_logo = 0x7f090df6;

    public static final int sdm_myoffer_ad_logo = 0x7f090df7;

    public static final int sdm_myoffer_ad_logo_container = 0x7f090df8;

    public static final int sdm_myoffer_banner_ad_desc = 0x7f090df9;

    public static final int sdm_myoffer_banner_ad_from = 0x7f090dfa;

    public static final int sdm_myoffer_banner_ad_install_btn = 0x7f090dfb;

    public static final int sdm_myoffer_banner_ad_install_btn_container = 0x7f090dfc;

    public static final int sdm_myoffer_banner_ad_logo_container = 0x7f090dfd;

    public static final int sdm_myoffer_banner_ad_title = 0x7f090dfe;

    public static final int sdm_myoffer_banner_center_line = 0x7f090dff;

    public static final int sdm_myoffer_banner_center_line2 = 0x7f090e00;

    public static final int sdm_myoffer_banner_close = 0x7f090e01;

    public static final int sdm_myoffer_banner_desc = 0x7f090e02;

    public static final int sdm_myoffer_banner_icon = 0x7f090e03;

    public static final int sdm_myoffer_banner_icon_container = 0x7f090e04;

    public static final int sdm_myoffer_banner_root = 0x7f090e05;

    public static final int sdm_myoffer_banner_self_ad_logo = 0x7f090e06;

    public static final int sdm_myoffer_banner_self_ad_logo_label = 0x7f090e07;

    public static final int sdm_myoffer_banner_template_view = 0x7f090e08;

    public static final int sdm_myoffer_banner_view_for_anim_player_id = 0x7f090e09;

    public static final int sdm_myoffer_banner_view_id = 0x7f090e0a;

    public static final int sdm_myoffer_banner_web = 0x7f090e0b;

    public static final int sdm_myoffer_btn_close_ch_id = 0x7f090e0c;

    public static final int sdm_myoffer_btn_close_header_view_id = 0x7f090e0d;

    public static final int sdm_myoffer_btn_close_id = 0x7f090e0e;

    public static final int sdm_myoffer_btn_countdown_close_id = 0x7f090e0f;

    public static final int sdm_myoffer_btn_mute_id = 0x7f090e10;

    public static final int sdm_myoffer_button_group = 0x7f090e11;

    public static final int sdm_myoffer_center_line = 0x7f090e12;

    public static final int sdm_myoffer_center_line1 = 0x7f090e13;

    public static final int sdm_myoffer_center_line2 = 0x7f090e14;

    public static final int sdm_myoffer_center_line3 = 0x7f090e15;

    public static final int sdm_myoffer_confirm_continue = 0x7f090e16;

    public static final int sdm_myoffer_confirm_give_up = 0x7f090e17;

    public static final int sdm_myoffer_confirm_line_1 = 0x7f090e18;

    public static final int sdm_myoffer_confirm_line_2 = 0x7f090e19;

    public static final int sdm_myoffer_confirm_msg = 0x7f090e1a;

    public static final int sdm_myoffer_count_down_view_id = 0x7f090e1b;

    public static final int sdm_myoffer_cta_button_major = 0x7f090e1c;

    public static final int sdm_myoffer_cta_button_minor = 0x7f090e1d;

    public static final int sdm_myoffer_disclaimer = 0x7f090e1e;

    public static final int sdm_myoffer_end_card_id = 0x7f090e1f;

    public static final int sdm_myoffer_feedback_container = 0x7f090e20;

    public static final int sdm_myoffer_feedback_et = 0x7f090e21;

    public static final int sdm_myoffer_feedback_iv_close = 0x7f090e22;

    public static final int sdm_myoffer_feedback_ll_abnormal = 0x7f090e23;

    public static final int sdm_myoffer_feedback_ll_id = 0x7f090e24;

    public static final int sdm_myoffer_feedback_ll_nobg_id = 0x7f090e25;

    public static final int sdm_myoffer_feedback_ll_report_ad_1 = 0x7f090e26;

    public static final int sdm_myoffer_feedback_ll_report_ad_2 = 0x7f090e27;

    public static final int sdm_myoffer_feedback_privacy_web_container = 0x7f090e28;

    public static final int sdm_myoffer_feedback_tv_1 = 0x7f090e29;

    public static final int sdm_myoffer_feedback_tv_2 = 0x7f090e2a;

    public static final int sdm_myoffer_feedback_tv_3 = 0x7f090e2b;

    public static final int sdm_myoffer_feedback_tv_4 = 0x7f090e2c;

    public static final int sdm_myoffer_feedback_tv_5 = 0x7f090e2d;

    public static final int sdm_myoffer_feedback_tv_6 = 0x7f090e2e;

    public static final int sdm_myoffer_feedback_tv_7 = 0x7f090e2f;

    public static final int sdm_myoffer_feedback_tv_8 = 0x7f090e30;

    public static final int sdm_myoffer_feedback_tv_9 = 0x7f090e31;

    public static final int sdm_myoffer_feedback_tv_abnormal = 0x7f090e32;

    public static final int sdm_myoffer_feedback_tv_commit = 0x7f090e33;

    public static final int sdm_myoffer_feedback_tv_other_suggestion = 0x7f090e34;

    public static final int sdm_myoffer_feedback_tv_report_ad = 0x7f090e35;

    public static final int sdm_myoffer_feedback_tv_title = 0x7f090e36;

    public static final int sdm_myoffer_fl_invalid_btn = 0x7f090e37;

    public static final int sdm_myoffer_four_element_container = 0x7f090e38;

    public static final int sdm_myoffer_four_element_container_bg = 0x7f090e39;

    public static final int sdm_myoffer_four_element_container_subinfo = 0x7f090e3a;

    public static final int sdm_myoffer_full_screen_top_banner_cta = 0x7f090e3b;

    public static final int sdm_myoffer_full_screen_top_banner_desc = 0x7f090e3c;

    public static final int sdm_myoffer_full_screen_top_banner_icon = 0x7f090e3d;

    public static final int sdm_myoffer_full_screen_top_banner_title = 0x7f090e3e;

    public static final int sdm_myoffer_full_screen_view_id = 0x7f090e3f;

    public static final int sdm_myoffer_function_manage = 0x7f090e40;

    public static final int sdm_myoffer_g2c_click_text = 0x7f090e41;

    public static final int sdm_myoffer_g2c_ct_cta = 0x7f090e42;

    public static final int sdm_myoffer_g2c_ct_min = 0x7f090e43;

    public static final int sdm_myoffer_g2c_ct_sec = 0x7f090e44;

    public static final int sdm_myoffer_g2c_fullori_bg = 0x7f090e45;

    public static final int sdm_myoffer_g2c_fullori_container = 0x7f090e46;

    public static final int sdm_myoffer_g2c_fullori_finger = 0x7f090e47;

    public static final int sdm_myoffer_g2c_fullori_text = 0x7f090e48;

    public static final int sdm_myoffer_g2c_gift_chop = 0x7f090e49;

    public static final int sdm_myoffer_g2c_gift_group = 0x7f090e4a;

    public static final int sdm_myoffer_g2c_hint_text = 0x7f090e4b;

    public static final int sdm_myoffer_g2c_item_close_iv = 0x7f090e4c;

    public static final int sdm_myoffer_g2c_item_container = 0x7f090e4d;

    public static final int sdm_myoffer_g2c_item_finger = 0x7f090e4e;

    public static final int sdm_myoffer_g2c_item_g2c_finger = 0x7f090e4f;

    public static final int sdm_myoffer_g2c_item_g2c_fingerview = 0x7f090e50;

    public static final int sdm_myoffer_g2c_item_gift_icon = 0x7f090e51;

    public static final int sdm_myoffer_g2c_item_line = 0x7f090e52;

    public static final int sdm_myoffer_g2c_item_lucky_bag_icon = 0x7f090e53;

    public static final int sdm_myoffer_g2c_item_lucky_bag_iv = 0x7f090e54;

    public static final int sdm_myoffer_g2c_item_lucky_bag_mask_iv = 0x7f090e55;

    public static final int sdm_myoffer_g2c_item_point = 0x7f090e56;

    public static final int sdm_myoffer_g2c_item_ribbon = 0x7f090e57;

    public static final int sdm_myoffer_g2c_jump_confirm_ignore = 0x7f090e58;

    public static final int sdm_myoffer_g2c_picvertify = 0x7f090e59;

    public static final int sdm_myoffer_g2c_picvertify_seekbar = 0x7f090e5a;

    public static final int sdm_myoffer_g2c_question_answer1 = 0x7f090e5b;

    public static final int sdm_myoffer_g2c_question_answer2 = 0x7f090e5c;

    public static final int sdm_myoffer_g2c_question_title = 0x7f090e5d;

    public static final int sdm_myoffer_g2c_slide_finger = 0x7f090e5e;

    public static final int sdm_myoffer_g2c_slide_hint = 0x7f090e5f;

    public static final int sdm_myoffer_g2c_white_line = 0x7f090e60;

    public static final int sdm_myoffer_guide2click_container = 0x7f090e61;

    public static final int sdm_myoffer_guide2click_mask = 0x7f090e62;

    public static final int sdm_myoffer_guide_to_click_finger = 0x7f090e63;

    public static final int sdm_myoffer_guide_to_click_hint = 0x7f090e64;

    public static final int sdm_myoffer_half_screen_view_id = 0x7f090e65;

    public static final int sdm_myoffer_header_panel_view_id = 0x7f090e66;

    public static final int sdm_myoffer_img_red_packet_header = 0x7f090e67;

    public static final int sdm_myoffer_include_4_element = 0x7f090e68;

    public static final int sdm_myoffer_include_invalid_button_full_screen = 0x7f090e69;

    public static final int sdm_myoffer_inctask_answer_hint = 0x7f090e6a;

    public static final int sdm_myoffer_inctask_answer_right = 0x7f090e6b;

    public static final int sdm_myoffer_inctask_answer_wrong = 0x7f090e6c;

    public static final int sdm_myoffer_inctask_close_view = 0x7f090e6d;

    public static final int sdm_myoffer_inctask_container = 0x7f090e6e;

    public static final int sdm_myoffer_inctask_cta = 0x7f090e6f;

    public static final int sdm_myoffer_inctask_desc = 0x7f090e70;

    public static final int sdm_myoffer_inctask_icon = 0x7f090e71;

    public static final int sdm_myoffer_inctask_right_hint = 0x7f090e72;

    public static final int sdm_myoffer_inctask_subtitle = 0x7f090e73;

    public static final int sdm_myoffer_inctask_title = 0x7f090e74;

    public static final int sdm_myoffer_invalid_btn = 0x7f090e75;

    public static final int sdm_myoffer_iv_banner_icon = 0x7f090e76;

    public static final int sdm_myoffer_letter_icon = 0x7f090e77;

    public static final int sdm_myoffer_letter_top = 0x7f090e78;

    public static final int sdm_myoffer_ll_ad_mute = 0x7f090e79;

    public static final int sdm_myoffer_ll_jump_confirm_container = 0x7f090e7a;

    public static final int sdm_myoffer_ll_red_packet_price = 0x7f090e7b;

    public static final int sdm_myoffer_ll_title_desc_container = 0x7f090e7c;

    public static final int sdm_myoffer_ll_top_content = 0x7f090e7d;

    public static final int sdm_myoffer_loading_id = 0x7f090e7e;

    public static final int sdm_myoffer_main_resouce_container = 0x7f090e7f;

    public static final int sdm_myoffer_media_ad_bg_blur = 0x7f090e80;

    public static final int sdm_myoffer_media_ad_container = 0x7f090e81;

    public static final int sdm_myoffer_media_ad_cta = 0x7f090e82;

    public static final int sdm_myoffer_media_ad_cta_container = 0x7f090e83;

    public static final int sdm_myoffer_media_ad_icon = 0x7f090e84;

    public static final int sdm_myoffer_media_ad_main_image = 0x7f090e85;

    public static final int sdm_myoffer_media_ad_main_image_container = 0x7f090e86;

    public static final int sdm_myoffer_media_ad_simple_player_view_no_g2c = 0x7f090e87;

    public static final int sdm_myoffer_media_ad_video_player = 0x7f090e88;

    public static final int sdm_myoffer_panel_cta_layout = 0x7f090e89;

    public static final int sdm_myoffer_panel_view_blank = 0x7f090e8a;

    public static final int sdm_myoffer_permission_manage = 0x7f090e8b;

    public static final int sdm_myoffer_player_view_container_id = 0x7f090e8c;

    public static final int sdm_myoffer_player_view_cover_icon_id = 0x7f090e8d;

    public static final int sdm_myoffer_player_view_cover_img_id = 0x7f090e8e;

    public static final int sdm_myoffer_player_view_fail_id = 0x7f090e8f;

    public static final int sdm_myoffer_player_view_id = 0x7f090e90;

    public static final int sdm_myoffer_player_view_progress_bar_id = 0x7f090e91;

    public static final int sdm_myoffer_player_view_replay_img_id = 0x7f090e92;

    public static final int sdm_myoffer_player_view_resume_img_id = 0x7f090e93;

    public static final int sdm_myoffer_privacy_agreement = 0x7f090e94;

    public static final int sdm_myoffer_publisher_name = 0x7f090e95;

    public static final int sdm_myoffer_red_packet_ad_bless = 0x7f090e96;

    public static final int sdm_myoffer_red_packet_ad_bless_2 = 0x7f090e97;

    public static final int sdm_myoffer_red_packet_ad_hint_link = 0x7f090e98;

    public static final int sdm_myoffer_red_packet_ad_icon = 0x7f090e99;

    public static final int sdm_myoffer_red_packet_ad_icon_2 = 0x7f090e9a;

    public static final int sdm_myoffer_red_packet_ad_title = 0x7f090e9b;

    public static final int sdm_myoffer_red_packet_ad_title_2 = 0x7f090e9c;

    public static final int sdm_myoffer_red_packet_anim_open_icon = 0x7f090e9d;

    public static final int sdm_myoffer_red_packet_cover = 0x7f090e9e;

    public static final int sdm_myoffer_red_packet_cta = 0x7f090e9f;

    public static final int sdm_myoffer_red_packet_half_bottombg = 0x7f090ea0;

    public static final int sdm_myoffer_red_packet_half_topbg = 0x7f090ea1;

    public static final int sdm_myoffer_red_packet_open_icon = 0x7f090ea2;

    public static final int sdm_myoffer_red_packet_receive_page = 0x7f090ea3;

    public static final int sdm_myoffer_rl = 0x7f090ea4;

    public static final int sdm_myoffer_rl_root = 0x7f090ea5;

    public static final int sdm_myoffer_rl_title = 0x7f090ea6;

    public static final int sdm_myoffer_second_ec_ad_desc = 0x7f090ea7;

    public static final int sdm_myoffer_second_ec_ad_icon = 0x7f090ea8;

    public static final int sdm_myoffer_second_ec_ad_poster = 0x7f090ea9;

    public static final int sdm_myoffer_second_ec_ad_title = 0x7f090eaa;

    public static final int sdm_myoffer_second_ec_container = 0x7f090eab;

    public static final int sdm_myoffer_second_ec_cta = 0x7f090eac;

    public static final int sdm_myoffer_shake_border_view = 0x7f090ead;

    public static final int sdm_myoffer_shake_hint_text = 0x7f090eae;

    public static final int sdm_myoffer_shake_text_hint_img = 0x7f090eaf;

    public static final int sdm_myoffer_shake_text_hint_title = 0x7f090eb0;

    public static final int sdm_myoffer_simple_background = 0x7f090eb1;

    public static final int sdm_myoffer_simple_main_image = 0x7f090eb2;

    public static final int sdm_myoffer_special_cancel_text = 0x7f090eb3;

    public static final int sdm_myoffer_special_countdown_text = 0x7f090eb4;

    public static final int sdm_myoffer_splash_ad_bottom_bg = 0x7f090eb5;

    public static final int sdm_myoffer_splash_ad_bottom_container = 0x7f090eb6;

    public static final int sdm_myoffer_splash_ad_bottom_slide_hint = 0x7f090eb7;

    public static final int sdm_myoffer_splash_ad_bottom_slide_icon = 0x7f090eb8;

    public static final int sdm_myoffer_splash_ad_bottom_slide_title = 0x7f090eb9;

    public static final int sdm_myoffer_splash_ad_content_image_area = 0x7f090eba;

    public static final int sdm_myoffer_splash_ad_cta_layout = 0x7f090ebb;

    public static final int sdm_myoffer_splash_ad_lable = 0x7f090ebc;

    public static final int sdm_myoffer_splash_ad_lable_area = 0x7f090ebd;

    public static final int sdm_myoffer_splash_ad_title = 0x7f090ebe;

    public static final int sdm_myoffer_splash_ambience_bg = 0x7f090ebf;

    public static final int sdm_myoffer_splash_bg = 0x7f090ec0;

    public static final int sdm_myoffer_splash_cta_shake = 0x7f090ec1;

    public static final int sdm_myoffer_splash_cta_text = 0x7f090ec2;

    public static final int sdm_myoffer_splash_desc = 0x7f090ec3;

    public static final int sdm_myoffer_splash_endcard_count_down_text = 0x7f090ec4;

    public static final int sdm_myoffer_splash_endcard_cta = 0x7f090ec5;

    public static final int sdm_myoffer_splash_endcard_desc = 0x7f090ec6;

    public static final int sdm_myoffer_splash_endcard_header_container = 0x7f090ec7;

    public static final int sdm_myoffer_splash_endcard_icon = 0x7f090ec8;

    public static final int sdm_myoffer_splash_endcard_shake_hint_text = 0x7f090ec9;

    public static final int sdm_myoffer_splash_endcard_title = 0x7f090eca;

    public static final int sdm_myoffer_splash_endcard_top_bg = 0x7f090ecb;

    public static final int sdm_myoffer_splash_icon = 0x7f090ecc;

    public static final int sdm_myoffer_splash_root = 0x7f090ecd;

    public static final int sdm_myoffer_splash_shake_border_img = 0x7f090ece;

    public static final int sdm_myoffer_splash_shake_hint_text = 0x7f090ecf;

    public static final int sdm_myoffer_splash_skip = 0x7f090ed0;

    public static final int sdm_myoffer_splash_skip_area = 0x7f090ed1;

    public static final int sdm_myoffer_splash_web = 0x7f090ed2;

    public static final int sdm_myoffer_template_bg_desc = 0x7f090ed3;

    public static final int sdm_myoffer_title_desc = 0x7f090ed4;

    public static final int sdm_myoffer_tv_banner_desc = 0x7f090ed5;

    public static final int sdm_myoffer_tv_banner_title = 0x7f090ed6;

    public static final int sdm_myoffer_tv_countdown_text = 0x7f090ed7;

    public static final int sdm_myoffer_tv_red_packet_number = 0x7f090ed8;

    public static final int sdm_myoffer_tv_reward_tips_icon_id = 0x7f090ed9;

    public static final int sdm_myoffer_tv_reward_tips_id = 0x7f090eda;

    public static final int sdm_myoffer_tv_reward_tips_ll_id = 0x7f090edb;

    public static final int sdm_myoffer_version_name = 0x7f090edc;

    public static final int sdm_myoffer_wave_anim_image = 0x7f090edd;

    public static final int sdm_myoffer_wave_anim_image2 = 0x7f090ede;

    public static final int sdm_tv_splash_shake_hint_icon = 0x7f090edf;

    public static final int sdm_tv_splash_shake_hint_text = 0x7f090ee0;

    public static final int sdm_tv_splash_shake_view_hint_text = 0x7f090ee1;

    public static final int sdm_tv_splash_shake_view_icon = 0x7f090ee2;

    public static final int sdm_web_load_fail_refresh = 0x7f090ee3;

    public static final int view_main = 0x7f09148c;
  }

  public static final class layout {
    private layout() {}

    public static final int sdm_base_myoffer_media_ad_view = 0x7f0c042b;

    public static final int sdm_confirm = 0x7f0c042c;

    public static final int sdm_myoffer_banner_ad_layout_300x250 = 0x7f0c042d;

    public static final int sdm_myoffer_banner_ad_layout_320x50 = 0x7f0c042e;

    public static final int sdm_myoffer_banner_ad_layout_320x90 = 0x7f0c042f;

    public static final int sdm_myoffer_banner_ad_layout_728x90 = 0x7f0c0430;

    public static final int sdm_myoffer_banner_ad_layout_no_main_res_320x90 = 0x7f0c0431;

    public static final int sdm_myoffer_banner_ad_layout_pure_picture = 0x7f0c0432;

    public static final int sdm_myoffer_banner_ad_layout_template = 0x7f0c0433;

    public static final int sdm_myoffer_banner_native_ad_layout_300x250 = 0x7f0c0434;

    public static final int sdm_myoffer_banner_native_ad_layout_320x50 = 0x7f0c0435;

    public static final int sdm_myoffer_banner_native_ad_layout_320x90 = 0x7f0c0436;

    public static final int sdm_myoffer_banner_native_ad_layout_728x90 = 0x7f0c0437;

    public static final int sdm_myoffer_banner_native_ad_layout_no_main_res_320x90 = 0x7f0c0438;

    public static final int sdm_myoffer_close_cta_button_layout = 0x7f0c0439;

    public static final int sdm_myoffer_close_header_view = 0x7f0c043a;

    public static final int sdm_myoffer_confirm_dialog = 0x7f0c043b;

    public static final int sdm_myoffer_cta_button_layout = 0x7f0c043c;

    public static final int sdm_myoffer_endcard_improve_red_packet = 0x7f0c043d;

    public static final int sdm_myoffer_endcard_improve_rp_second_endcard = 0x7f0c043e;

    public static final int sdm_myoffer_endcard_improve_second_endcard = 0x7f0c043f;

    public static final int sdm_myoffer_feedback = 0x7f0c0440;

    public static final int sdm_myoffer_feedback_button = 0x7f0c0441;

    public static final int sdm_myoffer_feedback_land = 0x7f0c0442;

    public static final int sdm_myoffer_full_screen = 0x7f0c0443;

    public static final int sdm_myoffer_full_screen_top_panel = 0x7f0c0444;

    public static final int sdm_myoffer_g2c_inner_count_down_view = 0x7f0c0445;

    public static final int sdm_myoffer_g2c_v2_chop_once = 0x7f0c0446;

    public static final int sdm_myoffer_g2c_v2_finger_slide_up = 0x7f0c0447;

    public static final int sdm_myoffer_g2c_v2_finger_slide_up_s = 0x7f0c0448;

    public static final int sdm_myoffer_g2c_v2_full_orientation = 0x7f0c0449;

    public static final int sdm_myoffer_g2c_v2_gesture = 0x7f0c044a;

    public static final int sdm_myoffer_g2c_v2_gesture_v2 = 0x7f0c044b;

    public static final int sdm_myoffer_g2c_v2_hint_text = 0x7f0c044c;

    public static final int sdm_myoffer_g2c_v2_jump_confirm = 0x7f0c044d;

    public static final int sdm_myoffer_g2c_v2_lucky_bag = 0x7f0c044e;

    public static final int sdm_myoffer_g2c_v2_pic_vertify = 0x7f0c044f;

    public static final int sdm_myoffer_g2c_v2_puzzle_v2 = 0x7f0c0450;

    public static final int sdm_myoffer_g2c_v2_question_dialog = 0x7f0c0451;

    public static final int sdm_myoffer_guide_to_click = 0x7f0c0452;

    public static final int sdm_myoffer_guide_to_click_v2 = 0x7f0c0453;

    public static final int sdm_myoffer_h5_template_half_screen = 0x7f0c0454;

    public static final int sdm_myoffer_h5_template_splash = 0x7f0c0455;

    public static final int sdm_myoffer_half_screen_empty_info = 0x7f0c0456;

    public static final int sdm_myoffer_half_screen_horizontal = 0x7f0c0457;

    public static final int sdm_myoffer_half_screen_letter_vertical = 0x7f0c0458;

    public static final int sdm_myoffer_half_screen_vertical = 0x7f0c0459;

    public static final int sdm_myoffer_include_4_element = 0x7f0c045a;

    public static final int sdm_myoffer_include_4_element_banner = 0x7f0c045b;

    public static final int sdm_myoffer_include_4_element_with_disclaimer = 0x7f0c045c;

    public static final int sdm_myoffer_include_4_element_with_feedback = 0x7f0c045d;

    public static final int sdm_myoffer_include_4_element_withbg = 0x7f0c045e;

    public static final int sdm_myoffer_include_banner_video_play_fail = 0x7f0c045f;

    public static final int sdm_myoffer_include_guide2click_container = 0x7f0c0460;

    public static final int sdm_myoffer_include_guide2click_mask = 0x7f0c0461;

    public static final int sdm_myoffer_include_invalid_button = 0x7f0c0462;

    public static final int sdm_myoffer_include_splash_ad_layout_ad_label = 0x7f0c0463;

    public static final int sdm_myoffer_include_splash_ad_layout_skip_area = 0x7f0c0464;

    public static final int sdm_myoffer_include_video_play_fail = 0x7f0c0465;

    public static final int sdm_myoffer_inctask_count_down_skip = 0x7f0c0466;

    public static final int sdm_myoffer_inctask_qa = 0x7f0c0467;

    public static final int sdm_myoffer_large_cta_button_layout = 0x7f0c0468;

    public static final int sdm_myoffer_letter_full_screen = 0x7f0c0469;

    public static final int sdm_myoffer_letter_top_layout = 0x7f0c046a;

    public static final int sdm_myoffer_media_ad_view = 0x7f0c046b;

    public static final int sdm_myoffer_native_player_view = 0x7f0c046c;

    public static final int sdm_myoffer_panel_view_bottom_banner = 0x7f0c046d;

    public static final int sdm_myoffer_panel_view_bottom_banner_without_icon = 0x7f0c046e;

    public static final int sdm_myoffer_panel_view_empty_info = 0x7f0c046f;

    public static final int sdm_myoffer_panel_view_endcard_horizontal_portrait = 0x7f0c0470;

    public static final int sdm_myoffer_panel_view_endcard_landscape = 0x7f0c0471;

    public static final int sdm_myoffer_panel_view_endcard_landscape_without_icon = 0x7f0c0472;

    public static final int sdm_myoffer_panel_view_endcard_portrait_without_icon = 0x7f0c0473;

    public static final int sdm_myoffer_panel_view_endcard_vertical_portrait = 0x7f0c0474;

    public static final int sdm_myoffer_panel_view_full_screen_empty_info = 0x7f0c0475;

    public static final int sdm_myoffer_panel_view_horizontal = 0x7f0c0476;

    public static final int sdm_myoffer_panel_view_horizontal_without_icon = 0x7f0c0477;

    public static final int sdm_myoffer_panel_view_letter = 0x7f0c0478;

    public static final int sdm_myoffer_panel_view_vertical = 0x7f0c0479;

    public static final int sdm_myoffer_panel_view_vertical_without_icon = 0x7f0c047a;

    public static final int sdm_myoffer_scale_first = 0x7f0c047b;

    public static final int sdm_myoffer_scale_second = 0x7f0c047c;

    public static final int sdm_myoffer_scale_third = 0x7f0c047d;

    public static final int sdm_myoffer_shake_border_thumb = 0x7f0c047e;

    public static final int sdm_myoffer_shake_native_border_thumb = 0x7f0c047f;

    public static final int sdm_myoffer_shake_text_hint = 0x7f0c0480;

    public static final int sdm_myoffer_shake_text_hint_splash = 0x7f0c0481;

    public static final int sdm_myoffer_shake_text_hint_splash_bottom = 0x7f0c0482;

    public static final int sdm_myoffer_shake_text_hint_white = 0x7f0c0483;

    public static final int sdm_myoffer_simple_guide_to_click = 0x7f0c0484;

    public static final int sdm_myoffer_simple_guide_to_click_cta = 0x7f0c0485;

    public static final int sdm_myoffer_simple_guide_to_click_s = 0x7f0c0486;

    public static final int sdm_myoffer_simple_media_ad_view = 0x7f0c0487;

    public static final int sdm_myoffer_simple_player_banner_media_ad_view = 0x7f0c0488;

    public static final int sdm_myoffer_simple_player_media_ad_view = 0x7f0c0489;

    public static final int sdm_myoffer_simple_player_no_g2c_media_ad_view = 0x7f0c048a;

    public static final int sdm_myoffer_special_note = 0x7f0c048b;

    public static final int sdm_myoffer_special_note_simple = 0x7f0c048c;

    public static final int sdm_myoffer_splash_ad_layout_asseblem_card_horizontal = 0x7f0c048d;

    public static final int sdm_myoffer_splash_ad_layout_asseblem_card_vertical = 0x7f0c048e;

    public static final int sdm_myoffer_splash_ad_layout_asseblem_vertical_land = 0x7f0c048f;

    public static final int sdm_myoffer_splash_ad_layout_asseblem_vertical_port = 0x7f0c0490;

    public static final int sdm_myoffer_splash_ad_layout_single_bottom_slide = 0x7f0c0491;

    public static final int sdm_myoffer_splash_ad_layout_single_land = 0x7f0c0492;

    public static final int sdm_myoffer_splash_ad_layout_single_port = 0x7f0c0493;

    public static final int sdm_myoffer_splash_endcard = 0x7f0c0494;

    public static final int sdm_myoffer_splash_shake_button = 0x7f0c0495;

    public static final int sdm_myoffer_splash_shake_hint_text = 0x7f0c0496;

    public static final int sdm_myoffer_template_left_image = 0x7f0c0497;

    public static final int sdm_myoffer_template_left_text = 0x7f0c0498;

    public static final int sdm_myoffer_template_text_float = 0x7f0c0499;

    public static final int sdm_myoffer_template_top_image = 0x7f0c049a;

    public static final int sdm_myoffer_template_top_text = 0x7f0c049b;

    public static final int sdm_myoffer_thirdparty_full_screen = 0x7f0c049c;

    public static final int sdm_myoffer_web_banner_ad_layout = 0x7f0c049d;

    public static final int sdm_myoffer_web_splash_ad_layout = 0x7f0c049e;

    public static final int sdm_web_load_fail_refresh = 0x7f0c049f;
  }

  public static final class string {
    private string() {}

    public static final int sdm_basead_ad_text = 0x7f110562;

    public static final int sdm_basead_click_empty = 0x7f110563;

    public static final int sdm_basead_click_fail = 0x7f110564;

    public static final int sdm_btn_cancel = 0x7f110565;

    public static final int sdm_btn_install = 0x7f110566;

    public static final int sdm_btn_install_tip = 0x7f110567;

    public static final int sdm_btn_open = 0x7f110568;

    public static final int sdm_btn_open_tip = 0x7f110569;

    public static final int sdm_confirm_dialog_application_desc = 0x7f11056a;

    public static final int sdm_confirm_dialog_application_permission = 0x7f11056b;

    public static final int sdm_confirm_dialog_download_now = 0x7f11056c;

    public static final int sdm_confirm_dialog_give_up = 0x7f11056d;

    public static final int sdm_confirm_dialog_install_give_up = 0x7f11056e;

    public static final int sdm_confirm_dialog_privacy_agreement = 0x7f11056f;

    public static final int sdm_confirm_dialog_publisher = 0x7f110570;

    public static final int sdm_confirm_dialog_version = 0x7f110571;

    public static final int sdm_cta_download_finished = 0x7f110572;

    public static final int sdm_cta_download_installed = 0x7f110573;

    public static final int sdm_cta_download_paused = 0x7f110574;

    public static final int sdm_cta_downloading = 0x7f110575;

    public static final int sdm_location_allow = 0x7f110576;

    public static final int sdm_location_ask_title = 0x7f110577;

    public static final int sdm_location_deny = 0x7f110578;

    public static final int sdm_myoffer_anim_reward_exit_confirm_continue = 0x7f110579;

    public static final int sdm_myoffer_anim_reward_exit_confirm_msg = 0x7f11057a;

    public static final int sdm_myoffer_click_no_response = 0x7f11057b;

    public static final int sdm_myoffer_confirm_msg = 0x7f11057c;

    public static final int sdm_myoffer_continue = 0x7f11057d;

    public static final int sdm_myoffer_count_down_finish_rewarded = 0x7f11057e;

    public static final int sdm_myoffer_count_down_to_rewarded = 0x7f11057f;

    public static final int sdm_myoffer_cta_install_now = 0x7f110580;

    public static final int sdm_myoffer_cta_learn_more = 0x7f110581;

    public static final int sdm_myoffer_feedback_abnormal = 0x7f110582;

    public static final int sdm_myoffer_feedback_black_white_screen = 0x7f110583;

    public static final int sdm_myoffer_feedback_can_not_close = 0x7f110584;

    public static final int sdm_myoffer_feedback_fraud_ads = 0x7f110585;

    public static final int sdm_myoffer_feedback_hint = 0x7f110586;

    public static final int sdm_myoffer_feedback_induce_click = 0x7f110587;

    public static final int sdm_myoffer_feedback_not_interesting = 0x7f110588;

    public static final int sdm_myoffer_feedback_plagiarism = 0x7f110589;

    public static final int sdm_myoffer_feedback_report = 0x7f11058a;

    public static final int sdm_myoffer_feedback_submit = 0x7f11058b;

    public static final int sdm_myoffer_feedback_suggestion = 0x7f11058c;

    public static final int sdm_myoffer_feedback_text = 0x7f11058d;

    public static final int sdm_myoffer_feedback_video_freeze = 0x7f11058e;

    public static final int sdm_myoffer_feedback_violation_of_laws = 0x7f11058f;

    public static final int sdm_myoffer_feedback_vulgar_porn = 0x7f110590;

    public static final int sdm_myoffer_g2c_chop_once_subtitle = 0x7f110591;

    public static final int sdm_myoffer_g2c_chop_once_title = 0x7f110592;

    public static final int sdm_myoffer_g2c_fuu_ori_hint = 0x7f110593;

    public static final int sdm_myoffer_g2c_fuu_ori_hint_small = 0x7f110594;

    public static final int sdm_myoffer_g2c_hint_text = 0x7f110595;

    public static final int sdm_myoffer_g2c_inner_ct_cta = 0x7f110596;

    public static final int sdm_myoffer_g2c_inner_ct_hint = 0x7f110597;

    public static final int sdm_myoffer_g2c_inner_ct_subtitle = 0x7f110598;

    public static final int sdm_myoffer_g2c_inner_ct_tile_end = 0x7f110599;

    public static final int sdm_myoffer_g2c_inner_ct_tile_start = 0x7f11059a;

    public static final int sdm_myoffer_g2c_inner_ct_title = 0x7f11059b;

    public static final int sdm_myoffer_g2c_jump_confirm_hint_text1 = 0x7f11059c;

    public static final int sdm_myoffer_g2c_jump_confirm_hint_text2 = 0x7f11059d;

    public static final int sdm_myoffer_g2c_jump_confirm_ignore = 0x7f11059e;

    public static final int sdm_myoffer_g2c_lucky_bag_subtitle = 0x7f11059f;

    public static final int sdm_myoffer_g2c_lucky_bag_title = 0x7f1105a0;

    public static final int sdm_myoffer_g2c_puzzle_v2_hint = 0x7f1105a1;

    public static final int sdm_myoffer_g2c_puzzle_v2_subtitle = 0x7f1105a2;

    public static final int sdm_myoffer_g2c_puzzle_v2_title = 0x7f1105a3;

    public static final int sdm_myoffer_g2c_question_dialog_default_answer = 0x7f1105a4;

    public static final int sdm_myoffer_g2c_question_dialog_hint = 0x7f1105a5;

    public static final int sdm_myoffer_g2c_question_dialog_title = 0x7f1105a6;

    public static final int sdm_myoffer_g2c_seek_to_click = 0x7f1105a7;

    public static final int sdm_myoffer_g2c_slide_to_click = 0x7f1105a8;

    public static final int sdm_myoffer_g2c_slide_to_click2 = 0x7f1105a9;

    public static final int sdm_myoffer_give_up = 0x7f1105aa;

    public static final int sdm_myoffer_inctask_cts_completed = 0x7f1105ab;

    public static final int sdm_myoffer_inctask_cts_completed_cta = 0x7f1105ac;

    public static final int sdm_myoffer_inctask_cts_cta_text = 0x7f1105ad;

    public static final int sdm_myoffer_inctask_cts_hint = 0x7f1105ae;

    public static final int sdm_myoffer_inctask_cts_hint2 = 0x7f1105af;

    public static final int sdm_myoffer_inctask_cts_subtitle = 0x7f1105b0;

    public static final int sdm_myoffer_inctask_cts_time = 0x7f1105b1;

    public static final int sdm_myoffer_inctask_cts_title = 0x7f1105b2;

    public static final int sdm_myoffer_inctask_qa_default_wrong = 0x7f1105b3;

    public static final int sdm_myoffer_inctask_qa_subtitle = 0x7f1105b4;

    public static final int sdm_myoffer_inctask_qa_title = 0x7f1105b5;

    public static final int sdm_myoffer_inctask_qa_toast_right = 0x7f1105b6;

    public static final int sdm_myoffer_inctask_qa_toast_wrong = 0x7f1105b7;

    public static final int sdm_myoffer_intercept_web_file_download = 0x7f1105b8;

    public static final int sdm_myoffer_minor_cta_text = 0x7f1105b9;

    public static final int sdm_myoffer_next_step = 0x7f1105ba;

    public static final int sdm_myoffer_panel_disclaimer = 0x7f1105bb;

    public static final int sdm_myoffer_panel_funtion = 0x7f1105bc;

    public static final int sdm_myoffer_panel_permission = 0x7f1105bd;

    public static final int sdm_myoffer_panel_privacy = 0x7f1105be;

    public static final int sdm_myoffer_panel_version = 0x7f1105bf;

    public static final int sdm_myoffer_red_packet_bless_text = 0x7f1105c0;

    public static final int sdm_myoffer_red_packet_cta_text = 0x7f1105c1;

    public static final int sdm_myoffer_red_packet_currency = 0x7f1105c2;

    public static final int sdm_myoffer_red_packet_hint_link4_text = 0x7f1105c3;

    public static final int sdm_myoffer_red_packet_hint_linkother_text = 0x7f1105c4;

    public static final int sdm_myoffer_red_packet_title_text = 0x7f1105c5;

    public static final int sdm_myoffer_reward_exit_confirm_continue = 0x7f1105c6;

    public static final int sdm_myoffer_reward_exit_confirm_give_up = 0x7f1105c7;

    public static final int sdm_myoffer_reward_exit_confirm_msg = 0x7f1105c8;

    public static final int sdm_myoffer_reward_exit_tips_msg = 0x7f1105c9;

    public static final int sdm_myoffer_reward_tips = 0x7f1105ca;

    public static final int sdm_myoffer_reward_tips_rewarded = 0x7f1105cb;

    public static final int sdm_myoffer_rp_second_endcard_title = 0x7f1105cc;

    public static final int sdm_myoffer_rp_second_hint_link4_text = 0x7f1105cd;

    public static final int sdm_myoffer_rp_second_hint_linkother_text = 0x7f1105ce;

    public static final int sdm_myoffer_second_endcard_title = 0x7f1105cf;

    public static final int sdm_myoffer_shake_desc = 0x7f1105d0;

    public static final int sdm_myoffer_shake_full_title = 0x7f1105d1;

    public static final int sdm_myoffer_shake_full_title_download_type = 0x7f1105d2;

    public static final int sdm_myoffer_shake_simple_title = 0x7f1105d3;

    public static final int sdm_myoffer_shake_simple_title2 = 0x7f1105d4;

    public static final int sdm_myoffer_shake_title = 0x7f1105d5;

    public static final int sdm_myoffer_slide_hint = 0x7f1105d6;

    public static final int sdm_myoffer_special_note_cancel = 0x7f1105d7;

    public static final int sdm_myoffer_special_note_delay_click = 0x7f1105d8;

    public static final int sdm_myoffer_special_note_delay_click_simple = 0x7f1105d9;

    public static final int sdm_myoffer_splash_asseblem_card_cta_text = 0x7f1105da;

    public static final int sdm_myoffer_splash_asseblem_card_title = 0x7f1105db;

    public static final int sdm_myoffer_splash_bottom_hint = 0x7f1105dc;

    public static final int sdm_myoffer_splash_bottom_hint2 = 0x7f1105dd;

    public static final int sdm_myoffer_splash_skip_text = 0x7f1105de;

    public static final int sdm_myoffer_sub_close_default_skip_text = 0x7f1105df;

    public static final int sdm_myoffer_sub_close_default_text = 0x7f1105e0;

    public static final int sdm_myoffer_sub_close_default_title = 0x7f1105e1;

    public static final int sdm_myoffer_tap_for_detail = 0x7f1105e2;

    public static final int sdm_myoffer_tap_for_detail2 = 0x7f1105e3;

    public static final int sdm_myoffer_video_paly_fail_tips = 0x7f1105e4;

    public static final int sdm_myoffer_webview_reload = 0x7f1105e5;

    public static final int sdm_notification_click_to_install = 0x7f1105e6;

    public static final int sdm_notification_click_to_open = 0x7f1105e7;

    public static final int sdm_notification_click_to_retry = 0x7f1105e8;

    public static final int sdm_notification_continue_to_download = 0x7f1105e9;

    public static final int sdm_notification_in_download = 0x7f1105ea;

    public static final int sdm_notification_in_download_or_pause = 0x7f1105eb;

    public static final int sdm_notification_waiting_for_download = 0x7f1105ec;

    public static final int sdm_notification_waiting_for_download_or_pause = 0x7f1105ed;

    public static final int sdm_sample_dialog_confirm = 0x7f1105ee;

    public static final int sdm_sample_dialog_download_app = 0x7f1105ef;

    public static final int sdm_sample_dialog_give_up = 0x7f1105f0;

    public static final int sdm_sample_dialog_install_app = 0x7f1105f1;

    public static final int sdm_web_download_file_cancel = 0x7f1105f2;

    public static final int sdm_web_download_file_confirm = 0x7f1105f3;

    public static final int sdm_web_download_file_confirm_title = 0x7f1105f4;

    public static final int sdm_web_land_page_dialog_stay = 0x7f1105f5;

    public static final int sdm_web_land_page_dialog_title = 0x7f1105f6;

    public static final int sdm_web_land_page_dialog_yes = 0x7f1105f7;

    public static final int sdm_web_load_fail_hint = 0x7f1105f8;

    public static final int sdm_web_load_fail_refresh = 0x7f1105f9;
  }

  public static final class style {
    private style() {}

    public static final int sdm_myoffer_banner_close_view = 0x7f1204e8;

    public static final int sdm_myoffer_banner_privacy_text_style = 0x7f1204e9;

    public static final int sdm_myoffer_banner_versionname_text_style = 0x7f1204ea;

    public static final int sdm_myoffer_feedback_dialog = 0x7f1204eb;

    public static final int sdm_myoffer_feedback_textview_style = 0x7f1204ec;

    public static final int sdm_myoffer_feedback_textview_style_land = 0x7f1204ed;

    public static final int sdm_myoffer_feedback_title = 0x7f1204ee;

    public static final int sdm_myoffer_half_screen = 0x7f1204ef;

    public static final int sdm_myoffer_half_screen_fit_by_o = 0x7f1204f0;

    public static final int sdm_myoffer_single_line = 0x7f1204f1;

    public static final int sdm_myoffer_single_line_nofontpadding = 0x7f1204f2;

    public static final int sdm_style_full_screen_translucent_dialog = 0x7f1204f3;

    public static final int sdm_system_dialog = 0x7f1204f4;
  }

  public static final class xml {
    private xml() {}

    public static final int sdm_file_paths = 0x7f140011;
  }
}
