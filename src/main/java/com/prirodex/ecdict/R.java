package com.prirodex.ecdict;

public final class R {

    public static final class array {
        public static int display = 2130903040;
        public static int fsize = 2130903041;
        public static int language = 2130903042;
        public static int query = 2130903043;
        public static int quick = 2130903044;
        public static int speak = 2130903045;
        public static int ui = 2130903046;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int blue = 2131099682;
        public static int classic_bg = 2131099701;
        public static int classic_txt_normal = 2131099702;
        public static int classic_txt_title = 2131099703;
        public static int fresh_bg = 2131099761;
        public static int fresh_normal = 2131099762;
        public static int fresh_title = 2131099763;
        public static int gray = 2131099764;
        public static int gray_dark = 2131099765;
        public static int gray_divider = 2131099766;
        public static int ic_launcher_bg = 2131099769;
        public static int primary = 2131100597;
        public static int white = 2131100636;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int appbar_padding = 2131165267;
        public static int appbar_padding_top = 2131165268;
        public static int fab_margin = 2131165336;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_ad_circle_border = 2131230844;
        public static int bg_btn_circle_border = 2131230845;
        public static int bg_chat_ai = 2131230846;
        public static int bg_chat_user = 2131230847;
        public static int bg_et_circle_fill = 2131230848;
        public static int bg_list_circle_fill = 2131230849;
        public static int bg_list_item_pressed = 2131230850;
        public static int ic_ai_26 = 2131230885;
        public static int ic_back_26 = 2131230887;
        public static int ic_camera_26 = 2131230894;
        public static int ic_cancel_26 = 2131230895;
        public static int ic_copy_26 = 2131230898;
        public static int ic_custom_26 = 2131230899;
        public static int ic_down_26 = 2131230900;
        public static int ic_fill_26 = 2131230903;
        public static int ic_finden_26 = 2131230904;
        public static int ic_findzh_26 = 2131230905;
        public static int ic_google_26 = 2131230906;
        public static int ic_new_26 = 2131230916;
        public static int ic_option_26 = 2131230917;
        public static int ic_question_26 = 2131230918;
        public static int ic_search_26 = 2131230919;
        public static int ic_select_check_26 = 2131230921;
        public static int ic_select_error_26 = 2131230922;
        public static int ic_select_right_26 = 2131230923;
        public static int ic_select_uncheck_26 = 2131230924;
        public static int ic_select_unselect_26 = 2131230925;
        public static int ic_send_26 = 2131230926;
        public static int ic_settings_26 = 2131230927;
        public static int ic_sort_az_26 = 2131230928;
        public static int ic_sort_time_26 = 2131230929;
        public static int ic_star_26 = 2131230930;
        public static int ic_star_select_26 = 2131230931;
        public static int ic_toen_26 = 2131230932;
        public static int ic_tozh_26 = 2131230933;
        public static int ic_voice_26 = 2131230934;
        public static int ic_voice_active_26 = 2131230935;
        public static int ic_volume_26 = 2131230936;
        public static int icon_remind_fill = 2131230937;
        public static int icon_remind_finden = 2131230938;
        public static int icon_remind_findzh = 2131230939;
        public static int icon_score_alert = 2131230940;
        public static int icon_score_error = 2131230941;
        public static int icon_score_right = 2131230942;

        private drawable() {
        }
    }

    public static final class id {
        public static int aiButton = 2131296331;
        public static int aiRedLine = 2131296332;
        public static int aiText = 2131296333;
        public static int alpha = 2131296338;
        public static int btn_cancel = 2131296372;
        public static int btn_checkall = 2131296373;
        public static int btn_del = 2131296374;
        public static int btn_done = 2131296375;
        public static int btn_enlarge = 2131296376;
        public static int btn_favorite = 2131296377;
        public static int btn_fill = 2131296378;
        public static int btn_finden = 2131296379;
        public static int btn_findzh = 2131296380;
        public static int btn_next = 2131296381;
        public static int btn_over = 2131296382;
        public static int btn_reset = 2131296383;
        public static int btn_return = 2131296384;
        public static int btn_sound = 2131296385;
        public static int cb_option1 = 2131296391;
        public static int cb_option2 = 2131296392;
        public static int cb_option3 = 2131296393;
        public static int cb_option4 = 2131296394;
        public static int cb_option5 = 2131296395;
        public static int cb_option6 = 2131296396;
        public static int datetime = 2131296433;
        public static int dictButton = 2131296446;
        public static int dictRedLine = 2131296447;
        public static int dictText = 2131296448;
        public static int et_ai = 2131296480;
        public static int et_ec = 2131296481;
        public static int favoriteButton = 2131296486;
        public static int ibtn_back = 2131296520;
        public static int ibtn_bookmarkadd = 2131296521;
        public static int ibtn_cancel = 2131296522;
        public static int ibtn_copy = 2131296523;
        public static int ibtn_edit = 2131296524;
        public static int ibtn_mode = 2131296525;
        public static int ibtn_option = 2131296526;
        public static int ibtn_radio = 2131296527;
        public static int ibtn_record = 2131296528;
        public static int ibtn_send = 2131296529;
        public static int iv_del = 2131296545;
        public static int iv_display = 2131296546;
        public static int iv_fsize = 2131296547;
        public static int iv_lang = 2131296548;
        public static int iv_new = 2131296549;
        public static int iv_option1 = 2131296550;
        public static int iv_option2 = 2131296551;
        public static int iv_option3 = 2131296552;
        public static int iv_option4 = 2131296553;
        public static int iv_query = 2131296554;
        public static int iv_quick = 2131296555;
        public static int iv_removead = 2131296556;
        public static int iv_speak = 2131296557;
        public static int iv_ui = 2131296558;
        public static int letterListBarView = 2131296566;
        public static int list_view = 2131296573;
        public static int ll_ad_container = 2131296574;
        public static int ll_adview = 2131296575;
        public static int ll_content = 2131296576;
        public static int ll_item = 2131296577;
        public static int ll_option1 = 2131296578;
        public static int ll_option2 = 2131296579;
        public static int ll_option3 = 2131296580;
        public static int ll_option4 = 2131296581;
        public static int ll_score = 2131296582;
        public static int main = 2131296584;
        public static int messageText = 2131296614;
        public static int native_ad_advertiser = 2131296647;
        public static int native_ad_body = 2131296648;
        public static int native_ad_call_to_action = 2131296649;
        public static int native_ad_container = 2131296650;
        public static int native_ad_title = 2131296651;
        public static int native_icon_view = 2131296652;
        public static int optionsButton = 2131296697;
        public static int progressBar = 2131296716;
        public static int rl_comment = 2131296729;
        public static int rl_display = 2131296730;
        public static int rl_export = 2131296731;
        public static int rl_feedback = 2131296732;
        public static int rl_fsize = 2131296733;
        public static int rl_import = 2131296734;
        public static int rl_language = 2131296735;
        public static int rl_privacy_policy = 2131296736;
        public static int rl_query = 2131296737;
        public static int rl_quick = 2131296738;
        public static int rl_removead = 2131296739;
        public static int rl_share = 2131296740;
        public static int rl_speak = 2131296741;
        public static int rl_ui = 2131296742;
        public static int tv_best_score = 2131296859;
        public static int tv_chinese = 2131296860;
        public static int tv_display = 2131296861;
        public static int tv_fsize = 2131296862;
        public static int tv_language = 2131296863;
        public static int tv_level = 2131296864;
        public static int tv_option1 = 2131296865;
        public static int tv_option2 = 2131296866;
        public static int tv_option3 = 2131296867;
        public static int tv_option4 = 2131296868;
        public static int tv_query = 2131296869;
        public static int tv_quick = 2131296870;
        public static int tv_removead = 2131296871;
        public static int tv_score1 = 2131296872;
        public static int tv_score2 = 2131296873;
        public static int tv_score_alert = 2131296874;
        public static int tv_score_error = 2131296875;
        public static int tv_score_right = 2131296876;
        public static int tv_speak = 2131296877;
        public static int tv_sub = 2131296878;
        public static int tv_title = 2131296879;
        public static int tv_titleversion = 2131296880;
        public static int tv_txt = 2131296881;
        public static int tv_ui = 2131296882;
        public static int tv_word = 2131296883;
        public static int view_ai = 2131296891;
        public static int view_ai_et = 2131296892;
        public static int view_ai_list = 2131296893;
        public static int view_ec = 2131296894;
        public static int view_ec_et = 2131296895;
        public static int view_ec_list = 2131296896;
        public static int vp_detail = 2131296907;
        public static int word = 2131296913;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_detail = 2131492892;
        public static int activity_favorites = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_option = 2131492895;
        public static int activity_remind_fill = 2131492896;
        public static int activity_remind_find = 2131492897;
        public static int chat_item_ai = 2131492901;
        public static int chat_item_thinking = 2131492902;
        public static int chat_item_user = 2131492903;
        public static int detail_item = 2131492920;
        public static int detail_item_ul = 2131492921;
        public static int detail_item_ul_ad = 2131492922;
        public static int dialog_remind_score = 2131492923;
        public static int list_item_alpha = 2131492926;
        public static int list_item_date = 2131492927;
        public static int list_item_normal = 2131492928;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static int aboutad = 2131820571;
        public static int aboutadcontent = 2131820572;
        public static int ad_sorry = 2131820573;
        public static int after_ad = 2131820574;
        public static int againpress_exit = 2131820575;
        public static int ai = 2131820576;
        public static int alert = 2131820577;
        public static int app_name = 2131820579;
        public static int ask_away = 2131820581;
        public static int backuprestore = 2131820582;
        public static int best = 2131820583;
        public static int cancel = 2131820596;
        public static int canotplay = 2131820597;
        public static int checkall = 2131820601;
        public static int choreng = 2131820602;
        public static int clear = 2131820603;
        public static int confirm_getscore = 2131820623;
        public static int confirm_over = 2131820624;
        public static int continue_go = 2131820625;
        public static int copied = 2131820626;
        public static int days = 2131820628;
        public static int defaultquery = 2131820629;
        public static int delete = 2131820630;
        public static int detect = 2131820631;
        public static int dict = 2131820632;
        public static int display = 2131820633;
        public static int error_permission = 2131820636;
        public static int errornetwork = 2131820637;
        public static int exitapp = 2131820638;
        public static int exportedtosddown = 2131820648;
        public static int exportfavorites = 2131820649;
        public static int favorite = 2131820656;
        public static int favorites_list = 2131820657;
        public static int feedback = 2131820658;
        public static int fill = 2131820659;
        public static int finden = 2131820660;
        public static int findzh = 2131820661;
        public static int fontsize = 2131820662;
        public static int get_no_ads = 2131820663;
        public static int glossary = 2131820664;
        public static int goodrating = 2131820665;
        public static int history = 2131820667;
        public static int imported = 2131820669;
        public static int importfavorites = 2131820670;
        public static int jianfanti = 2131820672;
        public static int loaderror = 2131820673;
        public static int loading = 2131820674;
        public static int next = 2131820785;
        public static int notfindec = 2131820786;
        public static int oneweek = 2131820798;
        public static int options = 2131820799;
        public static int over = 2131820800;
        public static int privacy_policy = 2131820806;
        public static int pure_mode = 2131820807;
        public static int quickquery = 2131820808;
        public static int remove_ad = 2131820809;
        public static int reset = 2131820810;
        public static int returning = 2131820811;
        public static int score = 2131820819;
        public static int sharetofriend = 2131820824;
        public static int speakengine = 2131820827;
        public static int thanks = 2131820829;
        public static int thankscontent = 2131820830;
        public static int tousers = 2131820831;
        public static int translate_to = 2131820832;
        public static int ui = 2131820959;
        public static int warning = 2131820960;
        public static int watch_video = 2131820961;
        public static int wating = 2131820963;
        public static int wordlistnotless = 2131820964;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886091;

        private style() {
        }
    }

    private R() {
    }
}
