package com.lanmelor;

public final class R {
    private R() {}

    public static final class anim {
        public static final int bottom_sheet_in = 2130772026;
        public static final int bottom_sheet_out = 2130772027;

        private anim() {}
    }

    public static final class attr {
        public static final int ksad_innerCirclePadding = 2130969470;
        public static final int ksad_innerCircleStrokeColor = 2130969471;
        public static final int ksad_innerCircleStrokeWidth = 2130969472;
        public static final int ksad_outerStrokeColor = 2130969479;
        public static final int ksad_outerStrokeWidth = 2130969480;
        public static final int ksad_shakeIcon = 2130969488;
        public static final int ksad_shakeViewStyle = 2130969489;
        public static final int ksad_solidColor = 2130969492;

        private attr() {}
    }

    public static final class color {
        public static final int black = 2131100245;
        public static final int purple_200 = 2131101058;
        public static final int purple_500 = 2131101059;
        public static final int purple_700 = 2131101060;
        public static final int teal_200 = 2131101128;
        public static final int teal_700 = 2131101129;
        public static final int white = 2131101303;

        private color() {}
    }

    public static final class drawable {
        public static final int feed_down_logo = 2131231718;
        public static final int mg_about = 2131232134;
        public static final int mg_ad_pop_close = 2131232135;
        public static final int mg_back = 2131232136;
        public static final int mg_banner_close = 2131232137;
        public static final int mg_chaping_bg = 2131232138;
        public static final int mg_chaping_bg_a = 2131232139;
        public static final int mg_chaping_close_bg = 2131232140;
        public static final int mg_chaping_cta = 2131232141;
        public static final int mg_chaping_cta_a_bg = 2131232142;
        public static final int mg_close = 2131232143;
        public static final int mg_countdown_shape = 2131232144;
        public static final int mg_detial_install = 2131232145;
        public static final int mg_feed_big_bg = 2131232146;
        public static final int mg_feed_big_bg_bottom = 2131232147;
        public static final int mg_feed_big_bg_top = 2131232148;
        public static final int mg_feed_down_bg = 2131232149;
        public static final int mg_install_shape = 2131232150;
        public static final int mg_mobi_review = 2131232151;
        public static final int mg_next_right = 2131232152;
        public static final int mg_shape = 2131232153;
        public static final int mg_shape_btn = 2131232154;
        public static final int mg_shape_reward_btn = 2131232155;
        public static final int mg_shape_reward_video = 2131232156;
        public static final int mg_splash_shake_down = 2131232157;
        public static final int mg_text_stroke_shape = 2131232158;
        public static final int mg_text_stroke_shape_a = 2131232159;
        public static final int mg_under_line_shape = 2131232160;
        public static final int mg_video_confim = 2131232161;
        public static final int mg_video_confim_back = 2131232162;
        public static final int mg_video_confim_continue = 2131232163;
        public static final int mg_video_no_sund = 2131232164;
        public static final int mg_video_sound = 2131232165;
        public static final int mg_video_timer_back = 2131232166;
        public static final int mg_wjx = 2131232167;
        public static final int mg_wjx_border = 2131232168;
        public static final int mgad_ic_rotate_line = 2131232169;
        public static final int mgad_ic_rotate_phone = 2131232170;
        public static final int mgad_ic_shake_hand = 2131232171;
        public static final int mgad_ic_shake_phone = 2131232172;
        public static final int lanmelor = 2131232173;
        public static final int lanmelor_review_a = 2131232174;

        private drawable() {}
    }

    public static final class id {
        public static final int adwin_about_web = 2131296440;
        public static final int adwin_reward_video = 2131296441;
        public static final int iv_adwin_ad_datial_about = 2131297730;
        public static final int iv_adwin_ad_detial_bg = 2131297731;
        public static final int iv_adwin_ad_detial_close = 2131297732;
        public static final int iv_adwin_ad_detial_icon = 2131297733;
        public static final int iv_adwin_ad_detial_info = 2131297734;
        public static final int iv_adwin_banner_close = 2131297735;
        public static final int iv_adwin_banner_view = 2131297736;
        public static final int iv_chaping_logo = 2131297744;
        public static final int iv_com_score_a = 2131297748;
        public static final int iv_com_score_b = 2131297749;
        public static final int iv_com_score_c = 2131297750;
        public static final int iv_com_score_d = 2131297751;
        public static final int iv_com_score_e = 2131297752;
        public static final int iv_mg_ad_logo = 2131297783;
        public static final int iv_mg_chaping_ad = 2131297784;
        public static final int iv_mg_chaping_close = 2131297785;
        public static final int iv_mg_chaping_splash_d = 2131297786;
        public static final int iv_mg_feed = 2131297787;
        public static final int iv_mg_feed_down_logo = 2131297788;
        public static final int iv_mg_feed_logo = 2131297789;
        public static final int iv_mg_logo = 2131297790;
        public static final int iv_mg_mobi_review_logo = 2131297791;
        public static final int iv_mg_reward_pop_close = 2131297792;
        public static final int iv_mg_splash = 2131297793;
        public static final int iv_mg_splash_d = 2131297794;
        public static final int iv_mg_splash_shake_c = 2131297795;
        public static final int iv_reward_app_logo = 2131297806;
        public static final int iv_reward_app_logo_pop = 2131297807;
        public static final int iv_reward_com_app_logo = 2131297808;
        public static final int iv_reward_video_cover = 2131297809;
        public static final int iv_score_a = 2131297812;
        public static final int iv_score_a_pop = 2131297813;
        public static final int iv_score_b = 2131297814;
        public static final int iv_score_b_pop = 2131297815;
        public static final int iv_score_c = 2131297816;
        public static final int iv_score_c_pop = 2131297817;
        public static final int iv_score_d = 2131297818;
        public static final int iv_score_d_pop = 2131297819;
        public static final int iv_score_e = 2131297820;
        public static final int iv_score_e_pop = 2131297821;
        public static final int iv_video_close = 2131297838;
        public static final int iv_video_sound = 2131297839;
        public static final int ll_ad_info_detial_wjx = 2131298598;
        public static final int rl_ad_video_logo = 2131299639;
        public static final int rl_adwin_action_info = 2131299640;
        public static final int rl_adwin_ad_detial = 2131299641;
        public static final int rl_adwin_confim_bg = 2131299642;
        public static final int rl_confim_btn = 2131299654;
        public static final int rl_confim_close = 2131299655;
        public static final int rl_confim_continue = 2131299656;
        public static final int rl_mg_chaping_ad_adress = 2131299668;
        public static final int rl_mg_chaping_ad_info = 2131299669;
        public static final int rl_mg_chaping_base = 2131299670;
        public static final int rl_mg_chaping_cta = 2131299671;
        public static final int rl_mg_chaping_cta_a = 2131299672;
        public static final int rl_mg_chaping_info = 2131299673;
        public static final int rl_mg_chaping_other_setting = 2131299674;
        public static final int rl_mg_chaping_wjx = 2131299675;
        public static final int rl_mg_chaping_yao = 2131299676;
        public static final int rl_mg_com_reward_app_cta = 2131299677;
        public static final int rl_mg_com_reward_extends = 2131299678;
        public static final int rl_mg_feed_cta = 2131299679;
        public static final int rl_mg_geed_info = 2131299680;
        public static final int rl_mg_mobi_review = 2131299681;
        public static final int rl_mg_reward_app_cta = 2131299682;
        public static final int rl_mg_reward_app_cta_pop = 2131299683;
        public static final int rl_mg_reward_app_info = 2131299684;
        public static final int rl_mg_reward_app_info_pop = 2131299685;
        public static final int rl_mg_reward_extends = 2131299686;
        public static final int rl_mg_reward_extends_pop = 2131299687;
        public static final int rl_mg_reward_video_base = 2131299688;
        public static final int rl_mg_shake = 2131299689;
        public static final int rl_mg_shake_info = 2131299690;
        public static final int rl_mg_splash_shake_down = 2131299691;
        public static final int rl_rewad_app_com_info_desc_b = 2131299695;
        public static final int rl_rewad_app_com_info_desc_c = 2131299696;
        public static final int rl_rewad_app_info_desc = 2131299697;
        public static final int rl_rewad_app_info_desc_a = 2131299698;
        public static final int rl_rewad_app_info_desc_a_pop = 2131299699;
        public static final int rl_rewad_app_info_desc_b = 2131299700;
        public static final int rl_rewad_app_info_desc_b_pop = 2131299701;
        public static final int rl_rewad_app_info_desc_c = 2131299702;
        public static final int rl_rewad_app_info_desc_c_pop = 2131299703;
        public static final int rl_rewad_app_info_desc_pop = 2131299704;
        public static final int rl_reward_app_com_gongneng = 2131299705;
        public static final int rl_reward_app_com_quanxian = 2131299706;
        public static final int rl_reward_app_com_yinsi = 2131299707;
        public static final int rl_reward_app_gongneng = 2131299708;
        public static final int rl_reward_app_gongneng_pop = 2131299709;
        public static final int rl_reward_app_quanxian = 2131299710;
        public static final int rl_reward_app_quanxian_pop = 2131299711;
        public static final int rl_reward_app_yinsi = 2131299712;
        public static final int rl_reward_app_yinsi_pop = 2131299713;
        public static final int rl_reward_com_app_name = 2131299714;
        public static final int rl_reward_complete_info = 2131299715;
        public static final int rl_video_countdown = 2131299732;
        public static final int rl_video_detial_info = 2131299733;
        public static final int rl_video_detial_info_pop = 2131299734;
        public static final int tv_adwin_ad_detial_count = 2131301114;
        public static final int tv_adwin_ad_detial_cta = 2131301115;
        public static final int tv_adwin_ad_detial_desc = 2131301116;
        public static final int tv_adwin_ad_detial_title = 2131301117;
        public static final int tv_chaping_cta_a = 2131301188;
        public static final int tv_close_text = 2131301193;
        public static final int tv_com_reward_adresss = 2131301195;
        public static final int tv_com_reward_score_desc = 2131301196;
        public static final int tv_confim_desc = 2131301198;
        public static final int tv_confim_title = 2131301199;
        public static final int tv_continue_text = 2131301202;
        public static final int tv_mg_chaping_ad_name = 2131301270;
        public static final int tv_mg_chaping_ad_version = 2131301271;
        public static final int tv_mg_chaping_cta = 2131301272;
        public static final int tv_mg_chaping_gongneng = 2131301273;
        public static final int tv_mg_chaping_quanxian = 2131301274;
        public static final int tv_mg_chaping_xieyi = 2131301275;
        public static final int tv_mg_com_reward_app_cta = 2131301276;
        public static final int tv_mg_down_desc = 2131301277;
        public static final int tv_mg_feed_ad_desc = 2131301278;
        public static final int tv_mg_feed_ad_info = 2131301279;
        public static final int tv_mg_feed_cta = 2131301280;
        public static final int tv_mg_feed_name = 2131301281;
        public static final int tv_mg_reward_app_com_gongneng = 2131301282;
        public static final int tv_mg_reward_app_com_quanxian = 2131301283;
        public static final int tv_mg_reward_app_com_yinsi = 2131301284;
        public static final int tv_mg_reward_app_cta = 2131301285;
        public static final int tv_mg_reward_app_cta_pop = 2131301286;
        public static final int tv_mg_reward_app_gongneng = 2131301287;
        public static final int tv_mg_reward_app_gongneng_pop = 2131301288;
        public static final int tv_mg_reward_app_name = 2131301289;
        public static final int tv_mg_reward_app_name_pop = 2131301290;
        public static final int tv_mg_reward_app_quanxian = 2131301291;
        public static final int tv_mg_reward_app_quanxian_pop = 2131301292;
        public static final int tv_mg_reward_app_version = 2131301293;
        public static final int tv_mg_reward_app_version_pop = 2131301294;
        public static final int tv_mg_reward_app_yinsi = 2131301295;
        public static final int tv_mg_reward_app_yinsi_pop = 2131301296;
        public static final int tv_mg_reward_com_app_version = 2131301297;
        public static final int tv_mg_splash_a = 2131301298;
        public static final int tv_mg_splash_b = 2131301299;
        public static final int tv_lanmelor_review_text = 2131301300;
        public static final int tv_reward_adresss = 2131301344;
        public static final int tv_reward_adresss_pop = 2131301345;
        public static final int tv_reward_com_app_name = 2131301346;
        public static final int tv_reward_score_desc = 2131301347;
        public static final int tv_reward_score_desc_pop = 2131301348;
        public static final int tv_text_adress = 2131301384;
        public static final int tv_text_time = 2131301385;
        public static final int tv_video_countdown = 2131301407;
        public static final int tv_video_countdown_text = 2131301408;
        public static final int view_line = 2131301510;

        private id() {}
    }

    public static final class layout {
        public static final int activity_ad_win_about = 2131492894;
        public static final int mg_ad_info_detial = 2131493469;
        public static final int mg_banner_view = 2131493470;
        public static final int mg_chaping_info = 2131493471;
        public static final int mg_confim_close = 2131493472;
        public static final int mg_feed_big = 2131493473;
        public static final int mg_reward_complete = 2131493474;
        public static final int mg_reward_video = 2131493475;
        public static final int mg_splash = 2131493476;
        public static final int your_bottom_sheet_layout = 2131494365;

        private layout() {}
    }

    public static final class raw {
        public static final int keep = 2131755009;

        private raw() {}
    }

    public static final class string {
        public static final int _1_85_0 = 2131820544;
        public static final int _25 = 2131820545;
        public static final int _4_639 = 2131820546;
        public static final int adwin_confim_video_close = 2131820583;
        public static final int adwin_confim_video_continue = 2131820584;
        public static final int adwin_confim_video_desc = 2131820585;
        public static final int adwin_confim_video_title = 2131820586;
        public static final int mg_reward_video_desc = 2131821211;

        private string() {}
    }

    public static final class style {
        public static final int BottomSheetAnimation = 2131886330;
        public static final int FullScreenDialog = 2131886360;
        public static final int MgChapingBg = 2131886379;
        public static final int Theme_MyAdWinSDK = 2131886976;
        public static final int Transparent = 2131887029;

        private style() {}
    }

    public static final class styleable {
        public static final int ksad_KsShakeView_ksad_innerCirclePadding = 0;
        public static final int ksad_KsShakeView_ksad_innerCircleStrokeColor = 1;
        public static final int ksad_KsShakeView_ksad_innerCircleStrokeWidth = 2;
        public static final int ksad_KsShakeView_ksad_outerStrokeColor = 3;
        public static final int ksad_KsShakeView_ksad_outerStrokeWidth = 4;
        public static final int ksad_KsShakeView_ksad_shakeIcon = 5;
        public static final int ksad_KsShakeView_ksad_shakeViewStyle = 6;
        public static final int ksad_KsShakeView_ksad_solidColor = 7;
        public static final int[] ksad_KsShakeView = {
                2130969470, 2130969471, 2130969472, 2130969479,
                2130969480, 2130969488, 2130969489, 2130969492
        };

        private styleable() {}
    }

    public static final class xml {
        public static final int bd_file_paths = 2132017155;
        public static final int beizi_file_path = 2132017156;
        public static final int file_paths = 2132017157;
        public static final int gdt_file_path = 2132017159;
        public static final int hr_file_path = 2132017160;
        public static final int mb_provider_paths = 2132017163;
        public static final int network_config = 2132017165;
        public static final int sigmob_provider_paths = 2132017170;

        private xml() {}
    }
}
