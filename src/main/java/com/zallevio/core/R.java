package com.zallevio.core;

public final class R {

    public static final class anim {

        private anim() {}

        public static int dialog_slide_bottom = 2130771996;

        public static int dialog_slide_up = 2130771997;

        public static int frag_fade_in = 2130771998;

        public static int frag_fade_out = 2130771999;

        public static int top_in = 2130772018;

        public static int top_out = 2130772019;
    }


    public static final class array {

        private array() {}

        public static int DialingCountryCode = 2130903040;

        public static int ambers = 2130903041;

        public static int blue_greys = 2130903043;

        public static int blues = 2130903044;

        public static int browns = 2130903045;

        public static int com_google_android_gms_fonts_certs = 2130903046;

        public static int com_google_android_gms_fonts_certs_dev = 2130903047;

        public static int com_google_android_gms_fonts_certs_prod = 2130903048;

        public static int cyan = 2130903051;

        public static int deep_oranges = 2130903052;

        public static int deep_purples = 2130903053;

        public static int greens = 2130903055;

        public static int greys = 2130903056;

        public static int indigo = 2130903058;

        public static int light_blues = 2130903059;

        public static int light_greens = 2130903060;

        public static int limes = 2130903061;

        public static int oranges = 2130903062;

        public static int pinks = 2130903063;

        public static int purples = 2130903064;

        public static int reds = 2130903065;

        public static int teals = 2130903066;

        public static int texts_black = 2130903067;

        public static int texts_white = 2130903068;

        public static int yellows = 2130903069;
    }


    public static final class attr {

        private attr() {}

        public static int at_text_color = 2130968645;

        public static int ccp_arrow_size = 2130968771;

        public static int ccp_background_color = 2130968772;

        public static int ccp_clickable = 2130968773;

        public static int ccp_country_preference = 2130968774;

        public static int ccp_custom_master_countries = 2130968775;

        public static int ccp_default_code = 2130968776;

        public static int ccp_default_name_code = 2130968777;

        public static int ccp_dialog_is_dark = 2130968778;

        public static int ccp_dialog_text_color = 2130968779;

        public static int ccp_enable_hint = 2130968780;

        public static int ccp_enable_phone_auto_formatter = 2130968781;

        public static int ccp_hide_name_code = 2130968782;

        public static int ccp_hide_phone_code = 2130968783;

        public static int ccp_keyboard_auto_pop_on_search = 2130968784;

        public static int ccp_selection_dialog_show_search = 2130968785;

        public static int ccp_set_country_by_time_zone = 2130968786;

        public static int ccp_show_flag = 2130968787;

        public static int ccp_show_flag_dialog = 2130968788;

        public static int ccp_show_full_name = 2130968789;

        public static int ccp_text_color = 2130968790;

        public static int ccp_text_font = 2130968791;

        public static int ccp_text_size = 2130968792;

        public static int clear_icon_color = 2130968854;

        public static int cpt_background_color = 2130969042;

        public static int cpt_initial_elapsed_time = 2130969043;

        public static int cpt_mask_format = 2130969044;

        public static int cpt_progress_color = 2130969045;

        public static int cpt_progress_edge = 2130969046;

        public static int cpt_progress_width = 2130969047;

        public static int cpt_reverse = 2130969048;

        public static int cpt_stroke_color = 2130969049;

        public static int cpt_stroke_width = 2130969050;

        public static int cpt_text_color = 2130969051;

        public static int cpt_text_size = 2130969052;

        public static int cpt_time_counter_mask = 2130969053;

        public static int cpt_time_hours = 2130969054;

        public static int cpt_time_milliseconds = 2130969055;

        public static int cpt_time_minutes = 2130969056;

        public static int cpt_time_seconds = 2130969057;

        public static int height_ratio = 2130969299;


        public static int max_height_ll = 2130969629;

        public static int max_height_rl = 2130969630;

        public static int max_width_ll = 2130969631;

        public static int max_width_rl = 2130969632;

        public static int ripple_auto_start = 2130969823;

        public static int ripple_color = 2130969824;

        public static int ripple_count = 2130969825;

        public static int ripple_duration = 2130969826;

        public static int ripple_interpolator_style = 2130969827;

        public static int ripple_max_scale = 2130969828;

        public static int ripple_repeat = 2130969829;

        public static int ripple_start_from_scratch = 2130969830;

        public static int swb_arrow_alpha = 2130969972;

        public static int swb_arrow_color = 2130969973;

        public static int swb_arrow_color_two = 2130969974;

        public static int swb_arrow_icon = 2130969975;

        public static int swb_arrow_icon_two = 2130969976;

        public static int swb_arrow_size = 2130969977;

        public static int swb_background_color = 2130969978;


        public static int swb_background_color_disabled = 2130969979;

        public static int swb_card_elevation = 2130969980;

        public static int swb_card_padding = 2130969981;

        public static int swb_radius = 2130969982;

        public static int swb_text = 2130969983;

        public static int swb_text_color = 2130969984;

        public static int swb_text_size = 2130969985;

        public static int width_ratio = 2130970238;
    }


    public static final class color {

        private color() {}

        public static int accent_default = 2131099673;

        public static int appBackground = 2131099678;

        public static int appCardBackGround = 2131099679;

        public static int appCardStroke = 2131099680;

        public static int appIconColor = 2131099681;

        public static int appIconColorBW = 2131099682;

        public static int appStatusBar = 2131099683;

        public static int appTextColor = 2131099684;

        public static int appTextColorBW = 2131099685;

        public static int appTextColorSecondary = 2131099686;

        public static int background_black = 2131099687;

        public static int background_gray = 2131099690;

        public static int background_white = 2131099693;

        public static int chartItemBackground = 2131099713;

        public static int chartItemText = 2131099714;

        public static int chip_background = 2131099715;

        public static int chip_stroke = 2131099716;

        public static int chip_text = 2131099717;

        public static int colorAccent = 2131099718;

        public static int colorBlackInverse = 2131099719;

        public static int colorError = 2131099721;

        public static int colorOk = 2131099723;

        public static int colorOptional = 2131099724;

        public static int colorPrimary = 2131099726;

        public static int colorPrimaryAlpha = 2131099727;

        public static int colorPrimaryDark = 2131099728;

        public static int colorPrimaryLight = 2131099729;

        public static int colorPrimaryText = 2131099730;

        public static int colorSecondary = 2131099731;

        public static int colorTextGray = 2131099732;

        public static int colorTextWhite = 2131099733;

        public static int colorWhiteInverse = 2131099734;

        public static int md_amber_100 = 2131100580;

        public static int md_amber_200 = 2131100581;

        public static int md_amber_300 = 2131100582;

        public static int md_amber_400 = 2131100583;

        public static int md_amber_50 = 2131100584;

        public static int md_amber_500 = 2131100585;

        public static int md_amber_500_25 = 2131100586;

        public static int md_amber_500_50 = 2131100587;

        public static int md_amber_500_75 = 2131100588;

        public static int md_amber_600 = 2131100589;

        public static int md_amber_700 = 2131100590;

        public static int md_amber_800 = 2131100591;

        public static int md_amber_900 = 2131100592;

        public static int md_amber_A100 = 2131100593;

        public static int md_amber_A200 = 2131100594;

        public static int md_amber_A400 = 2131100595;

        public static int md_amber_A700 = 2131100596;

        public static int md_black_1000 = 2131100597;

        public static int md_black_1000_10 = 2131100598;

        public static int md_black_1000_15 = 2131100599;

        public static int md_black_1000_20 = 2131100600;

        public static int md_black_1000_25 = 2131100601;

        public static int md_black_1000_50 = 2131100602;

        public static int md_black_1000_75 = 2131100603;

        public static int md_blue_100 = 2131100604;

        public static int md_blue_200 = 2131100605;

        public static int md_blue_300 = 2131100606;

        public static int md_blue_400 = 2131100607;

        public static int md_blue_50 = 2131100608;

        public static int md_blue_500 = 2131100609;

        public static int md_blue_500_25 = 2131100610;

        public static int md_blue_500_50 = 2131100611;

        public static int md_blue_500_75 = 2131100612;

        public static int md_blue_600 = 2131100613;

        public static int md_blue_700 = 2131100614;

        public static int md_blue_800 = 2131100615;

        public static int md_blue_900 = 2131100616;

        public static int md_blue_A100 = 2131100617;

        public static int md_blue_A200 = 2131100618;

        public static int md_blue_A400 = 2131100619;

        public static int md_blue_A700 = 2131100620;

        public static int md_blue_grey_100 = 2131100621;

        public static int md_blue_grey_200 = 2131100622;

        public static int md_blue_grey_300 = 2131100623;


        public static int md_blue_grey_400 = 2131100624;

        public static int md_blue_grey_50 = 2131100625;

        public static int md_blue_grey_500 = 2131100626;

        public static int md_blue_grey_500_25 = 2131100627;

        public static int md_blue_grey_500_50 = 2131100628;

        public static int md_blue_grey_500_75 = 2131100629;

        public static int md_blue_grey_600 = 2131100630;

        public static int md_blue_grey_700 = 2131100631;

        public static int md_blue_grey_800 = 2131100632;

        public static int md_blue_grey_900 = 2131100633;

        public static int md_brown_100 = 2131100634;

        public static int md_brown_200 = 2131100635;

        public static int md_brown_300 = 2131100636;

        public static int md_brown_400 = 2131100637;

        public static int md_brown_50 = 2131100638;

        public static int md_brown_500 = 2131100639;

        public static int md_brown_500_25 = 2131100640;

        public static int md_brown_500_50 = 2131100641;

        public static int md_brown_500_75 = 2131100642;

        public static int md_brown_600 = 2131100643;

        public static int md_brown_700 = 2131100644;

        public static int md_brown_800 = 2131100645;

        public static int md_brown_900 = 2131100646;

        public static int md_cyan_100 = 2131100647;

        public static int md_cyan_200 = 2131100648;

        public static int md_cyan_300 = 2131100649;

        public static int md_cyan_400 = 2131100650;

        public static int md_cyan_50 = 2131100651;

        public static int md_cyan_500 = 2131100652;

        public static int md_cyan_500_25 = 2131100653;

        public static int md_cyan_500_50 = 2131100654;

        public static int md_cyan_500_75 = 2131100655;

        public static int md_cyan_600 = 2131100656;

        public static int md_cyan_700 = 2131100657;

        public static int md_cyan_800 = 2131100658;

        public static int md_cyan_900 = 2131100659;

        public static int md_cyan_A100 = 2131100660;

        public static int md_cyan_A200 = 2131100661;

        public static int md_cyan_A400 = 2131100662;

        public static int md_cyan_A700 = 2131100663;

        public static int md_deep_orange_100 = 2131100664;

        public static int md_deep_orange_200 = 2131100665;

        public static int md_deep_orange_300 = 2131100666;

        public static int md_deep_orange_400 = 2131100667;

        public static int md_deep_orange_50 = 2131100668;

        public static int md_deep_orange_500 = 2131100669;

        public static int md_deep_orange_500_25 = 2131100670;

        public static int md_deep_orange_500_50 = 2131100671;

        public static int md_deep_orange_500_75 = 2131100672;

        public static int md_deep_orange_600 = 2131100673;

        public static int md_deep_orange_700 = 2131100674;

        public static int md_deep_orange_800 = 2131100675;

        public static int md_deep_orange_900 = 2131100676;

        public static int md_deep_orange_A100 = 2131100677;

        public static int md_deep_orange_A200 = 2131100678;

        public static int md_deep_orange_A400 = 2131100679;

        public static int md_deep_orange_A700 = 2131100680;

        public static int md_deep_purple_100 = 2131100681;

        public static int md_deep_purple_200 = 2131100682;

        public static int md_deep_purple_300 = 2131100683;

        public static int md_deep_purple_400 = 2131100684;

        public static int md_deep_purple_50 = 2131100685;

        public static int md_deep_purple_500 = 2131100686;

        public static int md_deep_purple_500_25 = 2131100687;

        public static int md_deep_purple_500_50 = 2131100688;

        public static int md_deep_purple_500_75 = 2131100689;

        public static int md_deep_purple_600 = 2131100690;

        public static int md_deep_purple_700 = 2131100691;

        public static int md_deep_purple_800 = 2131100692;

        public static int md_deep_purple_900 = 2131100693;

        public static int md_deep_purple_A100 = 2131100694;

        public static int md_deep_purple_A200 = 2131100695;

        public static int md_deep_purple_A400 = 2131100696;

        public static int md_deep_purple_A700 = 2131100697;

        public static int md_disabled_hint_text = 2131100698;

        public static int md_disabled_hint_text_white = 2131100699;

        public static int md_divider = 2131100700;

        public static int md_divider_white = 2131100701;

        public static int md_green_100 = 2131100702;

        public static int md_green_200 = 2131100703;

        public static int md_green_300 = 2131100704;

        public static int md_green_400 = 2131100705;

        public static int md_green_50 = 2131100706;

        public static int md_green_500 = 2131100707;

        public static int md_green_500_25 = 2131100708;

        public static int md_green_500_50 = 2131100709;

        public static int md_green_500_75 = 2131100710;

        public static int md_green_600 = 2131100711;

        public static int md_green_700 = 2131100712;

        public static int md_green_800 = 2131100713;

        public static int md_green_900 = 2131100714;

        public static int md_green_A100 = 2131100715;

        public static int md_green_A200 = 2131100716;

        public static int md_green_A400 = 2131100717;

        public static int md_green_A700 = 2131100718;

        public static int md_grey_100 = 2131100719;

        public static int md_grey_200 = 2131100720;

        public static int md_grey_300 = 2131100721;

        public static int md_grey_400 = 2131100722;

        public static int md_grey_50 = 2131100723;

        public static int md_grey_500 = 2131100724;

        public static int md_grey_500_25 = 2131100725;

        public static int md_grey_500_50 = 2131100726;

        public static int md_grey_500_75 = 2131100727;

        public static int md_grey_600 = 2131100728;

        public static int md_grey_700 = 2131100729;

        public static int md_grey_800 = 2131100730;

        public static int md_grey_900 = 2131100731;

        public static int md_indigo_100 = 2131100732;

        public static int md_indigo_200 = 2131100733;

        public static int md_indigo_300 = 2131100734;

        public static int md_indigo_400 = 2131100735;

        public static int md_indigo_50 = 2131100736;

        public static int md_indigo_500 = 2131100737;

        public static int md_indigo_500_25 = 2131100738;

        public static int md_indigo_500_50 = 2131100739;

        public static int md_indigo_500_75 = 2131100740;

        public static int md_indigo_600 = 2131100741;

        public static int md_indigo_700 = 2131100742;

        public static int md_indigo_800 = 2131100743;

        public static int md_indigo_900 = 2131100744;

        public static int md_indigo_A100 = 2131100745;

        public static int md_indigo_A200 = 2131100746;

        public static int md_indigo_A400 = 2131100747;

        public static int md_indigo_A700 = 2131100748;

        public static int md_light_blue_100 = 2131100749;

        public static int md_light_blue_200 = 2131100750;

        public static int md_light_blue_300 = 2131100751;

        public static int md_light_blue_400 = 2131100752;

        public static int md_light_blue_50 = 2131100753;

        public static int md_light_blue_500 = 2131100754;

        public static int md_light_blue_500_25 = 2131100755;

        public static int md_light_blue_500_50 = 2131100756;

        public static int md_light_blue_500_75 = 2131100757;

        public static int md_light_blue_600 = 2131100758;

        public static int md_light_blue_700 = 2131100759;

        public static int md_light_blue_800 = 2131100760;

        public static int md_light_blue_900 = 2131100761;

        public static int md_light_blue_A100 = 2131100762;

        public static int md_light_blue_A200 = 2131100763;

        public static int md_light_blue_A400 = 2131100764;

        public static int md_light_blue_A700 = 2131100765;

        public static int md_light_green_100 = 2131100766;

        public static int md_light_green_200 = 2131100767;

        public static int md_light_green_300 = 2131100768;

        public static int md_light_green_400 = 2131100769;

        public static int md_light_green_50 = 2131100770;

        public static int md_light_green_500 = 2131100771;

        public static int md_light_green_500_25 = 2131100772;

        public static int md_light_green_500_50 = 2131100773;

        public static int md_light_green_500_75 = 2131100774;

        public static int md_light_green_600 = 2131100775;

        public static int md_light_green_700 = 2131100776;

        public static int md_light_green_800 = 2131100777;

        public static int md_light_green_900 = 2131100778;

        public static int md_light_green_A100 = 2131100779;

        public static int md_light_green_A200 = 2131100780;

        public static int md_light_green_A400 = 2131100781;

        public static int md_light_green_A700 = 2131100782;

        public static int md_lime_100 = 2131100783;

        public static int md_lime_200 = 2131100784;

        public static int md_lime_300 = 2131100785;

        public static int md_lime_400 = 2131100786;

        public static int md_lime_50 = 2131100787;

        public static int md_lime_500 = 2131100788;
        public static int md_lime_500_25 = 2131100789;
        public static int md_lime_500_50 = 2131100790;
        public static int md_lime_500_75 = 2131100791;

        public static int md_lime_600 = 2131100792;

        public static int md_lime_700 = 2131100793;

        public static int md_lime_800 = 2131100794;

        public static int md_lime_900 = 2131100795;

        public static int md_lime_A100 = 2131100796;

        public static int md_lime_A200 = 2131100797;

        public static int md_lime_A400 = 2131100798;

        public static int md_lime_A700 = 2131100799;

        public static int md_orange_100 = 2131100800;

        public static int md_orange_200 = 2131100801;

        public static int md_orange_300 = 2131100802;

        public static int md_orange_400 = 2131100803;

        public static int md_orange_50 = 2131100804;

        public static int md_orange_500 = 2131100805;

        public static int md_orange_500_25 = 2131100806;
        public static int md_orange_500_50 = 2131100807;
        public static int md_orange_500_75 = 2131100808;

        public static int md_orange_600 = 2131100809;

        public static int md_orange_700 = 2131100810;

        public static int md_orange_800 = 2131100811;

        public static int md_orange_900 = 2131100812;

        public static int md_orange_A100 = 2131100813;

        public static int md_orange_A200 = 2131100814;

        public static int md_orange_A400 = 2131100815;

        public static int md_orange_A700 = 2131100816;

        public static int md_pink_100 = 2131100817;

        public static int md_pink_200 = 2131100818;

        public static int md_pink_300 = 2131100819;

        public static int md_pink_400 = 2131100820;

        public static int md_pink_50 = 2131100821;

        public static int md_pink_500 = 2131100822;

        public static int md_pink_500_25 = 2131100823;

        public static int md_pink_500_50 = 2131100824;

        public static int md_pink_500_75 = 2131100825;

        public static int md_pink_600 = 2131100826;

        public static int md_pink_700 = 2131100827;

        public static int md_pink_800 = 2131100828;

        public static int md_pink_900 = 2131100829;

        public static int md_pink_A100 = 2131100830;

        public static int md_pink_A200 = 2131100831;

        public static int md_pink_A400 = 2131100832;

        public static int md_pink_A700 = 2131100833;

        public static int md_purple_100 = 2131100834;

        public static int md_purple_200 = 2131100835;

        public static int md_purple_300 = 2131100836;

        public static int md_purple_400 = 2131100837;

        public static int md_purple_50 = 2131100838;

        public static int md_purple_500 = 2131100839;
        public static int md_purple_500_25 = 2131100840;
        public static int md_purple_500_50 = 2131100841;
        public static int md_purple_500_75 = 2131100842;

        public static int md_purple_600 = 2131100843;

        public static int md_purple_700 = 2131100844;

        public static int md_purple_800 = 2131100845;

        public static int md_purple_900 = 2131100846;

        public static int md_purple_A100 = 2131100847;

        public static int md_purple_A200 = 2131100848;

        public static int md_purple_A400 = 2131100849;

        public static int md_purple_A700 = 2131100850;

        public static int md_red_100 = 2131100851;

        public static int md_red_200 = 2131100852;

        public static int md_red_300 = 2131100853;

        public static int md_red_400 = 2131100854;

        public static int md_red_50 = 2131100855;

        public static int md_red_500 = 2131100856;

        public static int md_red_500_25 = 2131100857;

        public static int md_red_500_50 = 2131100858;

        public static int md_red_500_75 = 2131100859;

        public static int md_red_600 = 2131100860;

        public static int md_red_700 = 2131100861;

        public static int md_red_800 = 2131100862;

        public static int md_red_900 = 2131100863;

        public static int md_red_A100 = 2131100864;

        public static int md_red_A200 = 2131100865;

        public static int md_red_A400 = 2131100866;

        public static int md_red_A700 = 2131100867;

        public static int md_secondary_text_icons = 2131100868;

        public static int md_secondary_text_icons_white = 2131100869;

        public static int md_teal_100 = 2131100870;

        public static int md_teal_200 = 2131100871;

        public static int md_teal_300 = 2131100872;

        public static int md_teal_400 = 2131100873;

        public static int md_teal_50 = 2131100874;

        public static int md_teal_500 = 2131100875;

        public static int md_teal_500_25 = 2131100876;

        public static int md_teal_500_50 = 2131100877;

        public static int md_teal_500_75 = 2131100878;

        public static int md_teal_600 = 2131100879;

        public static int md_teal_700 = 2131100880;

        public static int md_teal_800 = 2131100881;

        public static int md_teal_900 = 2131100882;

        public static int md_teal_A100 = 2131100883;

        public static int md_teal_A200 = 2131100884;

        public static int md_teal_A400 = 2131100885;

        public static int md_teal_A700 = 2131100886;

        public static int md_text = 2131100887;

        public static int md_text_white = 2131100888;

        public static int md_text_white_87 = 2131100889;

        public static int md_white_1000 = 2131100890;

        public static int md_white_1000_10 = 2131100891;

        public static int md_white_1000_15 = 2131100892;

        public static int md_white_1000_20 = 2131100893;

        public static int md_white_1000_25 = 2131100894;

        public static int md_white_1000_50 = 2131100895;

        public static int md_white_1000_75 = 2131100896;

        public static int md_yellow_100 = 2131100897;

        public static int md_yellow_200 = 2131100898;

        public static int md_yellow_300 = 2131100899;

        public static int md_yellow_400 = 2131100900;

        public static int md_yellow_50 = 2131100901;

        public static int md_yellow_500 = 2131100902;

        public static int md_yellow_500_25 = 2131100903;
        public static int md_yellow_500_50 = 2131100904;
        public static int md_yellow_500_75 = 2131100905;

        public static int md_yellow_600 = 2131100906;

        public static int md_yellow_700 = 2131100907;

        public static int md_yellow_800 = 2131100908;

        public static int md_yellow_900 = 2131100909;

        public static int md_yellow_A100 = 2131100910;

        public static int md_yellow_A200 = 2131100911;

        public static int md_yellow_A400 = 2131100912;

        public static int md_yellow_A700 = 2131100913;

        public static int text_input_box_stroke = 2131100992;

        public static int transparent = 2131100995;
    }


    public static final class dimen {

        private dimen() {}

        public static int dialog_padding_top_material = 2131165348;

        public static int dialog_title_divider_material = 2131165349;

        public static int zallevio_circular_progress_min_height = 2131165356;

        public static int zallevio_circular_progress_min_width = 2131165357;

        public static int zallevio_circular_progress_stroke_width = 2131165358;

        public static int zallevio_circular_progress_width = 2131165359;

        public static int zallevio_dialog_header_margin = 2131165360;

        public static int zallevio_dialog_side_margin = 2131165361;

        public static int zallevio_sheet_bottom = 2131165362;

        public static int zallevio_sheet_bottom_height = 2131165363;

        public static int zallevio_sheet_bottom_height_corner = 2131165364;

        public static int zallevio_sheet_corner_radius = 2131165365;

        public static int zallevio_size_12dp = 2131165366;

        public static int zallevio_size_16dp = 2131165367;

        public static int zallevio_size_20dp = 2131165368;

        public static int zallevio_size_24dp = 2131165369;

        public static int zallevio_size_28dp = 2131165370;

        public static int zallevio_size_32dp = 2131165371;

        public static int zallevio_size_36dp = 2131165372;

        public static int zallevio_size_40dp = 2131165373;


        public static int zallevio_size_44dp = 2131165374;

        public static int zallevio_size_8dp = 2131165375;

        public static int zallevio_toolbar_height = 2131165376;

        public static int notification_small_icon = 2131166249;

        public static int teleprinter_keyboard_threshold = 2131166264;
    }


    public static final class drawable {

        private drawable() {}

        public static int alpha_standard_color = 2131230850;

        public static int alpha_suv_color = 2131230851;

        public static int alpha_van_color = 2131230852;

        public static int auto_demo_base = 2131230855;

        public static int auto_demo_base_color = 2131230856;

        public static int button_border = 2131230868;

        public static int card_american_express = 2131230881;

        public static int card_dinners_club = 2131230882;

        public static int card_discover = 2131230883;

        public static int card_jcb = 2131230884;

        public static int card_maestro = 2131230885;

        public static int card_mastercard = 2131230886;

        public static int card_visa = 2131230887;

        public static int card_visa_electron = 2131230888;

        public static int circle_primary_button_border = 2131230891;

        public static int circle_secondary_button_border = 2131230892;

        public static int color_cursor = 2131230893;

        public static int color_field = 2131230894;

        public static int color_field_search = 2131230895;

        public static int color_pin = 2131230896;

        public static int fake_map = 2131230940;

        public static int field_outline = 2131230943;

        public static int field_outline_focused = 2131230944;

        public static int flag_afghanistan = 2131230947;

        public static int flag_aland_islands = 2131230948;

        public static int flag_albania = 2131230949;

        public static int flag_algeria = 2131230950;

        public static int flag_american_samoa = 2131230951;

        public static int flag_andorra = 2131230952;

        public static int flag_angola = 2131230953;

        public static int flag_anguilla = 2131230954;

        public static int flag_antarctica = 2131230955;

        public static int flag_antigua_and_barbuda = 2131230956;

        public static int flag_argentina = 2131230957;

        public static int flag_armenia = 2131230958;

        public static int flag_aruba = 2131230959;

        public static int flag_australia = 2131230960;

        public static int flag_austria = 2131230961;

        public static int flag_azerbaijan = 2131230962;

        public static int flag_bahamas = 2131230963;

        public static int flag_bahrain = 2131230964;

        public static int flag_bangladesh = 2131230965;

        public static int flag_barbados = 2131230966;

        public static int flag_belarus = 2131230967;

        public static int flag_belgium = 2131230968;

        public static int flag_belize = 2131230969;

        public static int flag_benin = 2131230970;

        public static int flag_bermuda = 2131230971;

        public static int flag_bhutan = 2131230972;

        public static int flag_bolivia = 2131230973;

        public static int flag_bonaire_sint_eustatius_and_saba = 2131230974;

        public static int flag_bosnia = 2131230975;

        public static int flag_botswana = 2131230976;

        public static int flag_bouvet_island = 2131230977;

        public static int flag_brazil = 2131230978;

        public static int flag_british_virgin_islands = 2131230979;

        public static int flag_brunei = 2131230980;

        public static int flag_bulgaria = 2131230981;

        public static int flag_burkina_faso = 2131230982;

        public static int flag_burundi = 2131230983;

        public static int flag_cambodia = 2131230984;

        public static int flag_cameroon = 2131230985;

        public static int flag_canada = 2131230986;

        public static int flag_cape_verde = 2131230987;

        public static int flag_cayman_islands = 2131230988;

        public static int flag_central_african_republic = 2131230989;

        public static int flag_chad = 2131230990;

        public static int flag_chile = 2131230991;

        public static int flag_china = 2131230992;

        public static int flag_christmas_island = 2131230993;

        public static int flag_cocos_islands = 2131230994;

        public static int flag_colombia = 2131230995;

        public static int flag_comoros = 2131230996;

        public static int flag_cook_islands = 2131230997;

        public static int flag_costa_rica = 2131230998;

        public static int flag_cote_dlvoire = 2131230999;

        public static int flag_croatia = 2131231000;

        public static int flag_cuba = 2131231001;

        public static int flag_curacao = 2131231002;

        public static int flag_cyprus = 2131231003;

        public static int flag_czech_republic = 2131231004;

        public static int flag_democratic_republic_of_the_congo = 2131231005;

        public static int flag_denmark = 2131231006;

        public static int flag_djibouti = 2131231007;

        public static int flag_dominica = 2131231008;

        public static int flag_dominican_republic = 2131231009;

        public static int flag_ecuador = 2131231010;

        public static int flag_egypt = 2131231011;

        public static int flag_el_salvador = 2131231012;

        public static int flag_england = 2131231013;
        public static int flag_equatorial_guinea = 2131231014;
        public static int flag_eritrea = 2131231015;

        public static int flag_estonia = 2131231016;

        public static int flag_ethiopia = 2131231017;

        public static int flag_falkland_islands = 2131231018;

        public static int flag_faroe_islands = 2131231019;

        public static int flag_fiji = 2131231020;

        public static int flag_finland = 2131231021;

        public static int flag_france = 2131231022;

        public static int flag_french_guiana = 2131231023;

        public static int flag_french_polynesia = 2131231024;

        public static int flag_french_southern_territories = 2131231025;

        public static int flag_gabon = 2131231026;

        public static int flag_gambia = 2131231027;

        public static int flag_georgia = 2131231028;

        public static int flag_germany = 2131231029;

        public static int flag_ghana = 2131231030;

        public static int flag_gibraltar = 2131231031;

        public static int flag_greece = 2131231032;

        public static int flag_greenland = 2131231033;

        public static int flag_grenada = 2131231034;

        public static int flag_guadeloupe = 2131231035;

        public static int flag_guam = 2131231036;

        public static int flag_guatemala = 2131231037;

        public static int flag_guernsey = 2131231038;

        public static int flag_guinea = 2131231039;

        public static int flag_guinea_bissau = 2131231040;

        public static int flag_guyana = 2131231041;

        public static int flag_haiti = 2131231042;

        public static int flag_heard_and_mcdonald_islands = 2131231043;

        public static int flag_honduras = 2131231044;

        public static int flag_hong_kong = 2131231045;

        public static int flag_hungary = 2131231046;

        public static int flag_iceland = 2131231047;

        public static int flag_india = 2131231048;

        public static int flag_indonesia = 2131231049;

        public static int flag_iran = 2131231050;
        public static int flag_iraq = 2131231051;

        public static int flag_ireland = 2131231052;
        public static int flag_isle_of_man = 2131231053;

        public static int flag_israel = 2131231054;

        public static int flag_italy = 2131231055;

        public static int flag_itcairn = 2131231056;

        public static int flag_jamaica = 2131231057;
        public static int flag_japan = 2131231058;
        public static int flag_jersey = 2131231059;
        public static int flag_jordan = 2131231060;
        public static int flag_kazakhstan = 2131231061;
        public static int flag_kenya = 2131231062;
        public static int flag_kiribati = 2131231063;
        public static int flag_kuwait = 2131231064;
        public static int flag_kyrgyzstan = 2131231065;
        public static int flag_laos = 2131231066;
        public static int flag_latvia = 2131231067;
        public static int flag_lebanon = 2131231068;
        public static int flag_lesotho = 2131231069;
        public static int flag_liberia = 2131231070;
        public static int flag_libya = 2131231071;
        public static int flag_liechtenstein = 2131231072;
        public static int flag_lithuania = 2131231073;
        public static int flag_luxembourg = 2131231074;
        public static int flag_macao = 2131231075;
        public static int flag_macedonia = 2131231076;
        public static int flag_madagascar = 2131231077;
        public static int flag_malawi = 2131231078;
        public static int flag_malaysia = 2131231079;
        public static int flag_maldives = 2131231080;
        public static int flag_mali = 2131231081;
        public static int flag_malta = 2131231082;
        public static int flag_marshall_islands = 2131231083;
        public static int flag_martinique = 2131231084;
        public static int flag_mauritania = 2131231085;
        public static int flag_mauritius = 2131231086;
        public static int flag_mayotte = 2131231087;
        public static int flag_mexico = 2131231088;
        public static int flag_micronesia = 2131231089;
        public static int flag_moldova = 2131231090;
        public static int flag_monaco = 2131231091;
        public static int flag_mongolia = 2131231092;
        public static int flag_montenegro = 2131231093;
        public static int flag_montserrat = 2131231094;
        public static int flag_morocco = 2131231095;
        public static int flag_mozambique = 2131231096;
        public static int flag_myanmar = 2131231097;
        public static int flag_namibia = 2131231098;
        public static int flag_nauru = 2131231099;
        public static int flag_nepal = 2131231100;
        public static int flag_netherlands = 2131231101;
        public static int flag_new_caledonia = 2131231102;
        public static int flag_new_zealand = 2131231103;
        public static int flag_nicaragua = 2131231104;
        public static int flag_niger = 2131231105;
        public static int flag_nigeria = 2131231106;
        public static int flag_niue = 2131231107;
        public static int flag_norfolk_island = 2131231108;
        public static int flag_north_korea = 2131231109;
        public static int flag_northern_ireland = 2131231110;
        public static int flag_northern_mariana_islands = 2131231111;
        public static int flag_norway = 2131231112;
        public static int flag_oman = 2131231113;
        public static int flag_pakistan = 2131231114;
        public static int flag_palau = 2131231115;
        public static int flag_panama = 2131231116;
        public static int flag_papua_new_guinea = 2131231117;
        public static int flag_paraguay = 2131231118;
        public static int flag_peru = 2131231119;
        public static int flag_philippines = 2131231120;
        public static int flag_poland = 2131231121;
        public static int flag_portugal = 2131231122;
        public static int flag_puerto_rico = 2131231123;
        public static int flag_qatar = 2131231124;
        public static int flag_republic_of_the_congo = 2131231125;
        public static int flag_romania = 2131231126;
        public static int flag_runion = 2131231127;
        public static int flag_russia = 2131231128;
        public static int flag_rwanda = 2131231129;
        public static int flag_saint_barthelemy = 2131231130;
        public static int flag_saint_barthlemy = 2131231131;
        public static int flag_saint_helena = 2131231132;
        public static int flag_saint_kitts_and_nevis = 2131231133;
        public static int flag_saint_lucia = 2131231134;
        public static int flag_saint_martin = 2131231135;
        public static int flag_saint_pierre = 2131231136;
        public static int flag_saint_pierre_and_miquelon = 2131231137;
        public static int flag_saint_vincent_and_the_grenadines = 2131231138;
        public static int flag_samoa = 2131231139;
        public static int flag_san_marino = 2131231140;
        public static int flag_sao_tome_and_principe = 2131231141;
        public static int flag_saudi_arabia = 2131231142;
        public static int flag_scotland = 2131231143;
        public static int flag_senegal = 2131231144;
        public static int flag_serbia = 2131231145;
        public static int flag_seychelles = 2131231146;
        public static int flag_sierra_leone = 2131231147;
        public static int flag_singapore = 2131231148;
        public static int flag_sint_maarten = 2131231149;
        public static int flag_slovakia = 2131231150;
        public static int flag_slovenia = 2131231151;
        public static int flag_solomon_islands = 2131231152;
        public static int flag_somalia = 2131231153;
        public static int flag_south_africa = 2131231154;
        public static int flag_south_georgia_and_the_sandwich_islands = 2131231155;
        public static int flag_south_korea = 2131231156;
        public static int flag_south_sudan = 2131231157;
        public static int flag_spain = 2131231158;
        public static int flag_sri_lanka = 2131231159;
        public static int flag_state_of_palestine = 2131231160;
        public static int flag_sudan = 2131231161;
        public static int flag_suriname = 2131231162;
        public static int flag_svalbard_and_jan_mayen = 2131231163;
        public static int flag_swaziland = 2131231164;
        public static int flag_sweden = 2131231165;
        public static int flag_switzerland = 2131231166;
        public static int flag_syria = 2131231167;
        public static int flag_taiwan = 2131231168;
        public static int flag_tajikistan = 2131231169;
        public static int flag_tanzania = 2131231170;
        public static int flag_thailand = 2131231171;
        public static int flag_timor_leste = 2131231172;
        public static int flag_togo = 2131231173;
        public static int flag_tokelau = 2131231174;
        public static int flag_tonga = 2131231175;
        public static int flag_transparent = 2131231176;
        public static int flag_trinidad_and_tobago = 2131231177;
        public static int flag_tunisia = 2131231178;
        public static int flag_turkey = 2131231179;
        public static int flag_turkmenistan = 2131231180;
        public static int flag_turks_and_caicos_islands = 2131231181;
        public static int flag_tuvalu = 2131231182;
        public static int flag_uganda = 2131231183;
        public static int flag_ukraine = 2131231184;
        public static int flag_united_arab_emirates = 2131231185;
        public static int flag_united_kingdom = 2131231186;
        public static int flag_united_states_of_america = 2131231187;
        public static int flag_united_states_of_minor_outlying_islands = 2131231188;
        public static int flag_uruguay = 2131231189;
        public static int flag_uzbekistan = 2131231190;
        public static int flag_vanuatu = 2131231191;
        public static int flag_vatican_city = 2131231192;
        public static int flag_venezuela = 2131231193;
        public static int flag_vietnam = 2131231194;
        public static int flag_virgin_islands = 2131231195;
        public static int flag_wales = 2131231196;
        public static int flag_wallis_and_futuna = 2131231197;
        public static int flag_western_sahara = 2131231198;
        public static int flag_yemen = 2131231199;
        public static int flag_zambia = 2131231200;
        public static int flag_zimbabwe = 2131231201;

        public static int icon_car = 2131231230;
        public static int logo_cancel = 2131231231;
        public static int map_placeholder = 2131231244;
        public static int pin_outline = 2131231312;

        public static int pin_outline_focused = 2131231313;
        public static int rounded_background = 2131231317;
        public static int rounded_stroke_background = 2131231318;
        public static int secondary_rounded_background = 2131231319;
        public static int secondary_rounded_stroke_background = 2131231320;
        public static int standard = 2131231327;
        public static int suv = 2131231328;
        public static int switch_track = 2131231338;

        public static int tab_indicator = 2131231339;

        public static int ticket_background = 2131231341;
        public static int top_corner_radius = 2131231344;
        public static int transparent = 2131231345;

        public static int van = 2131231436;
        public static int vector_ic_account_balance = 2131231438;

        public static int vector_ic_account_box = 2131231439;
        public static int vector_ic_accuracy = 2131231440;
        public static int vector_ic_adb = 2131231441;
        public static int vector_ic_add = 2131231442;
        public static int vector_ic_airport = 2131231443;
        public static int vector_ic_alarm = 2131231444;
        public static int vector_ic_alert = 2131231445;
        public static int vector_ic_alert_circle = 2131231446;
        public static int vector_ic_anydesk = 2131231447;
        public static int vector_ic_arrow_chevron_down = 2131231448;

        public static int vector_ic_arrow_chevron_left = 2131231449;
        public static int vector_ic_arrow_chevron_right = 2131231450;
        public static int vector_ic_arrow_drop_down = 2131231451;
        public static int vector_ic_arrow_drop_right = 2131231452;
        public static int vector_ic_arrow_forward_ios_right = 2131231453;
        public static int vector_ic_arrow_forward_left = 2131231454;
        public static int vector_ic_arrow_forward_right = 2131231455;
        public static int vector_ic_baggage = 2131231456;
        public static int vector_ic_bancolombia = 2131231457;
        public static int vector_ic_bancolombia_c = 2131231458;

        public static int vector_ic_banknotes = 2131231459;
        public static int vector_ic_battery_charging_full_outline = 2131231460;
        public static int vector_ic_bedtime = 2131231461;
        public static int vector_ic_boarding_pass = 2131231462;
        public static int vector_ic_book = 2131231463;
        public static int vector_ic_brightness_4_outline = 2131231464;
        public static int vector_ic_brightness_5 = 2131231465;
        public static int vector_ic_bug_report_outline = 2131231466;
        public static int vector_ic_business = 2131231467;
        public static int vector_ic_business_center = 2131231468;

        public static int vector_ic_calendar = 2131231469;
        public static int vector_ic_calendar_today = 2131231470;
        public static int vector_ic_calendar_today_outline = 2131231471;
        public static int vector_ic_call = 2131231472;
        public static int vector_ic_call_rounded = 2131231473;
        public static int vector_ic_camera_alt = 2131231474;
        public static int vector_ic_cancel = 2131231475;
        public static int vector_ic_car = 2131231476;
        public static int vector_ic_chat = 2131231477;
        public static int vector_ic_chat_bubble = 2131231478;
        public static int vector_ic_chat_rounded = 2131231479;
        public static int vector_ic_check = 2131231480;
        public static int vector_ic_check_circle = 2131231481;
        public static int vector_ic_chevron_left = 2131231482;
        public static int vector_ic_chevron_right = 2131231483;
        public static int vector_ic_chevron_up = 2131231484;
        public static int vector_ic_circle = 2131231485;
        public static int vector_ic_circle_arrow = 2131231486;
        public static int vector_ic_circle_fill = 2131231487;
        public static int vector_ic_clock = 2131231488;
        public static int vector_ic_clock_rounded = 2131231489;
        public static int vector_ic_close = 2131231490;
        public static int vector_ic_close_circle = 2131231491;
        public static int vector_ic_close_rounded = 2131231492;
        public static int vector_ic_cloud_circle = 2131231493;
        public static int vector_ic_collections = 2131231494;
        public static int vector_ic_contact_directory = 2131231495;

        public static int vector_ic_contacts = 2131231496;
        public static int vector_ic_contract = 2131231497;
        public static int vector_ic_coupon = 2131231498;
        public static int vector_ic_credit_card = 2131231499;
        public static int vector_ic_credit_card_c = 2131231500;
        public static int vector_ic_daviplata = 2131231501;
        public static int vector_ic_daviplata_c = 2131231502;
        public static int vector_ic_debt = 2131231503;
        public static int vector_ic_delete = 2131231504;
        public static int vector_ic_description_outline = 2131231505;
        public static int vector_ic_distance = 2131231506;

        public static int vector_ic_door = 2131231507;
        public static int vector_ic_double_check = 2131231508;
        public static int vector_ic_edit = 2131231509;
        public static int vector_ic_edit_rounded = 2131231510;
        public static int vector_ic_efectivo = 2131231511;
        public static int vector_ic_email = 2131231512;
        public static int vector_ic_emoji_people = 2131231513;
        public static int vector_ic_error = 2131231514;
        public static int vector_ic_exit_to_app_outline = 2131231515;
        public static int vector_ic_expand_more = 2131231516;

        public static int vector_ic_explore = 2131231517;
        public static int vector_ic_explore_full = 2131231518;
        public static int vector_ic_extension_outline = 2131231519;
        public static int vector_ic_facebook = 2131231520;
        public static int vector_ic_favorite = 2131231521;
        public static int vector_ic_fee = 2131231522;
        public static int vector_ic_flag_outline = 2131231523;
        public static int vector_ic_flight_outline = 2131231524;
        public static int vector_ic_flight_ticket = 2131231525;
        public static int vector_ic_flight_type = 2131231526;
        public static int vector_ic_font_large = 2131231527;
        public static int vector_ic_font_normal = 2131231528;
        public static int vector_ic_free_breakfast = 2131231529;
        public static int vector_ic_gmaps = 2131231530;
        public static int vector_ic_google = 2131231531;
        public static int vector_ic_gps_fixed_outline = 2131231532;
        public static int vector_ic_group = 2131231533;
        public static int vector_ic_heart = 2131231534;
        public static int vector_ic_help = 2131231535;
        public static int vector_ic_help_outline = 2131231536;
        public static int vector_ic_history = 2131231537;
        public static int vector_ic_history_rounded = 2131231538;
        public static int vector_ic_home = 2131231539;
        public static int vector_ic_home_rounded = 2131231540;
        public static int vector_ic_identity_user = 2131231541;
        public static int vector_ic_info = 2131231542;
        public static int vector_ic_info_outline = 2131231543;
        public static int vector_ic_led_display = 2131231544;
        public static int vector_ic_library = 2131231545;
        public static int vector_ic_live_tv = 2131231546;
        public static int vector_ic_local_airport = 2131231547;
        public static int vector_ic_local_taxi = 2131231548;
        public static int vector_ic_local_taxi_filled = 2131231549;
        public static int vector_ic_location = 2131231550;
        public static int vector_ic_location_arrow = 2131231551;
        public static int vector_ic_location_in = 2131231552;
        public static int vector_ic_location_on = 2131231553;
        public static int vector_ic_lock = 2131231554;
        public static int vector_ic_lock_password = 2131231555;
        public static int vector_ic_login_check = 2131231556;
        public static int vector_ic_logo_alert = 2131231557;
        public static int vector_ic_logo_maps = 2131231558;
        public static int vector_ic_logo_message = 2131231559;
        public static int vector_ic_logo_waze = 2131231560;
        public static int vector_ic_logout = 2131231561;
        public static int vector_ic_mail = 2131231562;
        public static int vector_ic_mail_full = 2131231563;
        public static int vector_ic_map = 2131231564;
        public static int vector_ic_map_point = 2131231565;
        public static int vector_ic_map_route = 2131231566;
        public static int vector_ic_maps = 2131231567;
        public static int vector_ic_marker = 2131231568;
        public static int vector_ic_marker_pin = 2131231569;

        public static int vector_ic_menu = 2131231570;
        public static int vector_ic_menu_book = 2131231571;
        public static int vector_ic_menu_open = 2131231572;
        public static int vector_ic_menu_rounded = 2131231573;
        public static int vector_ic_message = 2131231574;
        public static int vector_ic_mic = 2131231575;
        public static int vector_ic_minus = 2131231576;
        public static int vector_ic_modern_taxi = 2131231577;
        public static int vector_ic_monetization_on = 2131231578;
        public static int vector_ic_money_c = 2131231579;
        public static int vector_ic_navigation = 2131231580;
        public static int vector_ic_nequi = 2131231581;
        public static int vector_ic_nequi_c = 2131231582;
        public static int vector_ic_not_internet = 2131231583;
        public static int vector_ic_notes = 2131231584;
        public static int vector_ic_notifications = 2131231585;
        public static int vector_ic_notifications_none = 2131231586;
        public static int vector_ic_notifications_outline = 2131231587;

        public static int vector_ic_package = 2131231588;
        public static int vector_ic_package_c = 2131231589;
        public static int vector_ic_passenger = 2131231590;
        public static int vector_ic_passenger_rounded = 2131231591;
        public static int vector_ic_payment = 2131231592;
        public static int vector_ic_payments = 2131231593;
        public static int vector_ic_pen = 2131231594;
        public static int vector_ic_person = 2131231595;
        public static int vector_ic_person_full = 2131231596;
        public static int vector_ic_person_plin = 2131231597;
        public static int vector_ic_phone_android = 2131231598;
        public static int vector_ic_phone_sms = 2131231599;
        public static int vector_ic_photo_library = 2131231600;
        public static int vector_ic_pin = 2131231601;
        public static int vector_ic_place = 2131231602;
        public static int vector_ic_place_outline = 2131231603;
        public static int vector_ic_place_rounded = 2131231604;
        public static int vector_ic_play_store = 2131231605;
        public static int vector_ic_plin = 2131231606;
        public static int vector_ic_plin_c = 2131231607;
        public static int vector_ic_plus = 2131231608;
        public static int vector_ic_plus_circle = 2131231609;
        public static int vector_ic_pmaps = 2131231610;
        public static int vector_ic_point = 2131231611;
        public static int vector_ic_point_objects = 2131231612;
        public static int vector_ic_pos = 2131231613;
        public static int vector_ic_pos_c = 2131231614;
        public static int vector_ic_receipt = 2131231615;
        public static int vector_ic_receipt_full = 2131231616;
        public static int vector_ic_refresh = 2131231617;
        public static int vector_ic_reload = 2131231618;
        public static int vector_ic_remove = 2131231619;
        public static int vector_ic_report = 2131231620;
        public static int vector_ic_scan_card = 2131231621;
        public static int vector_ic_screen_share_outline = 2131231622;
        public static int vector_ic_search = 2131231623;
        public static int vector_ic_search_rounded = 2131231624;
        public static int vector_ic_security_outline = 2131231625;
        public static int vector_ic_send = 2131231626;
        public static int vector_ic_send_rounded = 2131231627;
        public static int vector_ic_settings_outline = 2131231628;
        public static int vector_ic_share = 2131231629;
        public static int vector_ic_share_rounded = 2131231630;
        public static int vector_ic_shop_outline = 2131231631;
        public static int vector_ic_sms = 2131231632;
        public static int vector_ic_sms_outline = 2131231633;
        public static int vector_ic_sound = 2131231634;
        public static int vector_ic_star = 2131231635;
        public static int vector_ic_star_border = 2131231636;
        public static int vector_ic_star_rounded = 2131231637;
        public static int vector_ic_stop_circle = 2131231638;
        public static int vector_ic_suitcase = 2131231639;
        public static int vector_ic_support_agent = 2131231640;
        public static int vector_ic_sync = 2131231641;
        public static int vector_ic_teamviewer = 2131231642;
        public static int vector_ic_text_size = 2131231643;
        public static int vector_ic_timer = 2131231644;
        public static int vector_ic_touch_id = 2131231645;
        public static int vector_ic_trending_up = 2131231646;
        public static int vector_ic_trending_up_outline = 2131231647;
        public static int vector_ic_triangle = 2131231648;
        public static int vector_ic_user_alt = 2131231649;
        public static int vector_ic_vale = 2131231650;
        public static int vector_ic_vale_c = 2131231651;
        public static int vector_ic_vale_f_c = 2131231652;
        public static int vector_ic_vehicle_busy = 2131231653;
        public static int vector_ic_vehicle_end = 2131231654;
        public static int vector_ic_vehicle_free = 2131231655;
        public static int vector_ic_verified_user = 2131231656;
        public static int vector_ic_visa = 2131231657;
        public static int vector_ic_wallet = 2131231658;
        public static int vector_ic_warning = 2131231659;
        public static int vector_ic_waze = 2131231660;
        public static int vector_ic_whatsapp = 2131231661;
        public static int vector_ic_wheel = 2131231662;
        public static int vector_ic_white_circle = 2131231663;
        public static int vector_ic_yape = 2131231664;
        public static int vector_ic_yape_c = 2131231665;
        public static int vector_ic_yape_plin = 2131231666;
        public static int vector_ic_yape_plin_c = 2131231667;
        public static int vehicle_empty = 2131231668;
    }


    public static final class font {

        private font() {}

        public static int font = 2131296260;

        public static int font_bold = 2131296261;

        public static int font_google = 2131296262;

        public static int font_led = 2131296263;

        public static int font_regular = 2131296264;
    }


    public static final class id {

        private id() {}

        public static int HH_mm_ss = 2131361797;

        public static int accelerate = 2131361892;

        public static int accelerate_decelerate = 2131361893;

        public static int arrow_imv = 2131362104;

        public static int code_tv = 2131362158;

        public static int country_code_holder_rly = 2131362189;

        public static int country_dialog_rv = 2131362190;

        public static int country_dialog_search = 2131362191;

        public static int country_name_tv = 2131362192;

        public static int decelerate = 2131362222;

        public static int dialog_rly = 2131362240;

        public static int dialog_sheet_body = 2131362241;

        public static int dialog_sheet_bottom_space = 2131362242;

        public static int dialog_sheet_btn_accept = 2131362243;

        public static int dialog_sheet_btn_cancel = 2131362244;

        public static int dialog_sheet_card = 2131362245;

        public static int dialog_sheet_close = 2131362246;

        public static int dialog_sheet_custom_view = 2131362247;

        public static int dialog_sheet_head = 2131362248;

        public static int dialog_sheet_main = 2131362249;

        public static int dialog_sheet_title = 2131362250;

        public static int dialog_sheet_viewMain = 2131362251;

        public static int dialog_sheet_view_button = 2131362252;

        public static int flag_holder_lly = 2131362345;

        public static int flag_imv = 2131362346;

        public static int keyResizeContainer = 2131362486;

        public static int linear = 2131362498;

        public static int materialCard = 2131362510;

        public static int materialText = 2131362511;

        public static int mm_ss = 2131362537;

        public static int mm_ss_SS = 2131362538;

        public static int no_result_tv = 2131362586;

        public static int preference_divider_view = 2131362639;

        public static int progressBar = 2131362641;
        public static int progressOverlayRoot = 2131362642;

        public static int round = 2131362660;

        public static int s = 2131362666;

        public static int search_edt = 2131362683;
        public static int selected_country_tv = 2131362691;

        public static int square = 2131362720;

        public static int ss = 2131362724;

        public static int toast_design_message = 2131362780;
        public static int v_chartBodyContainer = 2131362805;
        public static int v_chartItem = 2131362806;
        public static int v_chartItemLabel = 2131362807;
        public static int v_chartItemLine = 2131362808;
        public static int v_chartItemProgress = 2131362809;
        public static int v_chartPopup = 2131362810;
        public static int v_chartPopupSubtitle = 2131362811;
        public static int v_chartPopupTitle = 2131362812;
        public static int vsb_swbArrowOne = 2131362827;
        public static int vsb_swbArrowTwo = 2131362828;
        public static int vsb_swbContainer = 2131362829;
        public static int vsb_swbHint = 2131362830;
        public static int vsb_swbText = 2131362831;
        public static int vsh_btnRetry = 2131362832;
        public static int vsh_ivLogo = 2131362833;
        public static int vsh_txvEmptySubtitle = 2131362834;
        public static int vsh_txvEmptyTitle = 2131362835;
        public static int vsh_txvLoading = 2131362836;
        public static int vsh_viewContainer = 2131362837;
        public static int vsh_viewEmpty = 2131362838;
        public static int vsh_viewLoading = 2131362839;
    }


    public static final class layout {

        private layout() {}

        public static int button_swipe = 2131558464;

        public static int dialog_bottom_sheet = 2131558488;

        public static int dialog_progress = 2131558506;

        public static int item_chart_view = 2131558523;

        public static int item_country_picker = 2131558526;

        public static int layout_country_dialog = 2131558542;

        public static int layout_country_picker = 2131558543;

        public static int popup_keyboard = 2131558613;

        public static int toast_desing = 2131558618;

        public static int view_chart = 2131558619;

        public static int view_state = 2131558620;
    }


    public static final class raw {

        private raw() {}

        public static int map_style = 2131820555;

        public static int map_style_dark = 2131820556;

        public static int zone1970 = 2131820558;
    }


    public static final class string {

        private string() {}

        public static int BottomSheetBehavior = 2131886080;

        public static int app_name = 2131886111;

        public static int country_afghanistan_code = 2131886175;

        public static int country_afghanistan_name = 2131886176;

        public static int country_afghanistan_number = 2131886177;

        public static int country_albania_code = 2131886178;

        public static int country_albania_name = 2131886179;

        public static int country_albania_number = 2131886180;

        public static int country_algeria_code = 2131886181;

        public static int country_algeria_name = 2131886182;

        public static int country_algeria_number = 2131886183;

        public static int country_andorra_code = 2131886184;

        public static int country_andorra_name = 2131886185;

        public static int country_andorra_number = 2131886186;

        public static int country_angola_code = 2131886187;

        public static int country_angola_name = 2131886188;

        public static int country_angola_number = 2131886189;

        public static int country_anguilla_code = 2131886190;

        public static int country_anguilla_name = 2131886191;

        public static int country_anguilla_number = 2131886192;

        public static int country_antarctica_code = 2131886193;

        public static int country_antarctica_name = 2131886194;

        public static int country_antarctica_number = 2131886195;

        public static int country_antigua_and_barbuda_code = 2131886196;

        public static int country_antigua_and_barbuda_name = 2131886197;

        public static int country_antigua_and_barbuda_number = 2131886198;

        public static int country_argentina_code = 2131886199;

        public static int country_argentina_name = 2131886200;

        public static int country_argentina_number = 2131886201;

        public static int country_armenia_code = 2131886202;

        public static int country_armenia_name = 2131886203;

        public static int country_armenia_number = 2131886204;

        public static int country_aruba_code = 2131886205;

        public static int country_aruba_name = 2131886206;

        public static int country_aruba_number = 2131886207;

        public static int country_australia_code = 2131886208;

        public static int country_australia_name = 2131886209;

        public static int country_australia_number = 2131886210;

        public static int country_austria_code = 2131886211;

        public static int country_austria_name = 2131886212;

        public static int country_austria_number = 2131886213;

        public static int country_azerbaijan_code = 2131886214;

        public static int country_azerbaijan_name = 2131886215;

        public static int country_azerbaijan_number = 2131886216;

        public static int country_bahamas_code = 2131886217;

        public static int country_bahamas_name = 2131886218;

        public static int country_bahamas_number = 2131886219;

        public static int country_bahrain_code = 2131886220;

        public static int country_bahrain_name = 2131886221;

        public static int country_bahrain_number = 2131886222;

        public static int country_bangladesh_code = 2131886223;

        public static int country_bangladesh_name = 2131886224;

        public static int country_bangladesh_number = 2131886225;

        public static int country_barbados_code = 2131886226;

        public static int country_barbados_name = 2131886227;

        public static int country_barbados_number = 2131886228;

        public static int country_belarus_code = 2131886229;

        public static int country_belarus_name = 2131886230;

        public static int country_belarus_number = 2131886231;

        public static int country_belgium_code = 2131886232;

        public static int country_belgium_name = 2131886233;

        public static int country_belgium_number = 2131886234;

        public static int country_belize_code = 2131886235;

        public static int country_belize_name = 2131886236;

        public static int country_belize_number = 2131886237;

        public static int country_benin_code = 2131886238;

        public static int country_benin_name = 2131886239;

        public static int country_benin_number = 2131886240;

        public static int country_bermuda_code = 2131886241;

        public static int country_bermuda_name = 2131886242;

        public static int country_bermuda_number = 2131886243;

        public static int country_bhutan_code = 2131886244;

        public static int country_bhutan_name = 2131886245;

        public static int country_bhutan_number = 2131886246;

        public static int country_bolivia_code = 2131886247;

        public static int country_bolivia_name = 2131886248;

        public static int country_bolivia_number = 2131886249;

        public static int country_bosnia_and_herzegovina_code = 2131886250;

        public static int country_bosnia_and_herzegovina_name = 2131886251;

        public static int country_bosnia_and_herzegovina_number = 2131886252;

        public static int country_botswana_code = 2131886253;

        public static int country_botswana_name = 2131886254;

        public static int country_botswana_number = 2131886255;

        public static int country_brazil_code = 2131886256;

        public static int country_brazil_name = 2131886257;

        public static int country_brazil_number = 2131886258;

        public static int country_british_virgin_islands_code = 2131886259;

        public static int country_british_virgin_islands_name = 2131886260;

        public static int country_british_virgin_islands_number = 2131886261;

        public static int country_brunei_darussalam_code = 2131886262;

        public static int country_brunei_darussalam_name = 2131886263;

        public static int country_brunei_darussalam_number = 2131886264;

        public static int country_bulgaria_code = 2131886265;

        public static int country_bulgaria_name = 2131886266;

        public static int country_bulgaria_number = 2131886267;

        public static int country_burkina_faso_code = 2131886268;

        public static int country_burkina_faso_name = 2131886269;

        public static int country_burkina_faso_number = 2131886270;

        public static int country_burundi_code = 2131886271;

        public static int country_burundi_name = 2131886272;

        public static int country_burundi_number = 2131886273;

        public static int country_cambodia_code = 2131886274;

        public static int country_cambodia_name = 2131886275;

        public static int country_cambodia_number = 2131886276;

        public static int country_cameroon_code = 2131886277;

        public static int country_cameroon_name = 2131886278;

        public static int country_cameroon_number = 2131886279;

        public static int country_canada_code = 2131886280;

        public static int country_canada_name = 2131886281;

        public static int country_canada_number = 2131886282;

        public static int country_cape_verde_code = 2131886283;

        public static int country_cape_verde_name = 2131886284;

        public static int country_cape_verde_number = 2131886285;

        public static int country_cayman_islands_code = 2131886286;

        public static int country_cayman_islands_name = 2131886287;

        public static int country_cayman_islands_number = 2131886288;

        public static int country_central_african_republic_code = 2131886289;

        public static int country_central_african_republic_name = 2131886290;

        public static int country_central_african_republic_number = 2131886291;

        public static int country_chad_code = 2131886292;

        public static int country_chad_name = 2131886293;

        public static int country_chad_number = 2131886294;

        public static int country_chile_code = 2131886295;

        public static int country_chile_name = 2131886296;

        public static int country_chile_number = 2131886297;

        public static int country_china_code = 2131886298;

        public static int country_china_name = 2131886299;

        public static int country_china_number = 2131886300;

        public static int country_christmas_island_code = 2131886301;

        public static int country_christmas_island_name = 2131886302;

        public static int country_christmas_island_number = 2131886303;

        public static int country_cocos_keeling_islands_code = 2131886304;

        public static int country_cocos_keeling_islands_name = 2131886305;

        public static int country_cocos_keeling_islands_number = 2131886306;

        public static int country_code_and_phone_code = 2131886307;

        public static int country_colombia_code = 2131886308;

        public static int country_colombia_name = 2131886309;

        public static int country_colombia_number = 2131886310;

        public static int country_comoros_code = 2131886311;

        public static int country_comoros_name = 2131886312;

        public static int country_comoros_number = 2131886313;

        public static int country_congo_code = 2131886314;

        public static int country_congo_name = 2131886315;

        public static int country_congo_number = 2131886316;

        public static int country_cook_islands_code = 2131886317;

        public static int country_cook_islands_name = 2131886318;

        public static int country_cook_islands_number = 2131886319;

        public static int country_costa_rica_code = 2131886320;

        public static int country_costa_rica_name = 2131886321;

        public static int country_costa_rica_number = 2131886322;

        public static int country_cote_d_ivoire_code = 2131886323;

        public static int country_cote_d_ivoire_name = 2131886324;

        public static int country_cote_d_ivoire_number = 2131886325;

        public static int country_croatia_code = 2131886326;

        public static int country_croatia_name = 2131886327;

        public static int country_croatia_number = 2131886328;

        public static int country_cuba_code = 2131886329;

        public static int country_cuba_name = 2131886330;

        public static int country_cuba_number = 2131886331;

        public static int country_cyprus_code = 2131886332;

        public static int country_cyprus_name = 2131886333;

        public static int country_cyprus_number = 2131886334;

        public static int country_czech_republic_code = 2131886335;

        public static int country_czech_republic_name = 2131886336;

        public static int country_czech_republic_number = 2131886337;

        public static int country_denmark_code = 2131886338;

        public static int country_denmark_name = 2131886339;

        public static int country_denmark_number = 2131886340;

        public static int country_djibouti_code = 2131886341;

        public static int country_djibouti_name = 2131886342;

        public static int country_djibouti_number = 2131886343;

        public static int country_dominica_code = 2131886344;

        public static int country_dominica_name = 2131886345;

        public static int country_dominica_number = 2131886346;

        public static int country_dominican_republic_code = 2131886347;

        public static int country_dominican_republic_name = 2131886348;

        public static int country_dominican_republic_number = 2131886349;

        public static int country_ecuador_code = 2131886350;

        public static int country_ecuador_name = 2131886351;

        public static int country_ecuador_number = 2131886352;

        public static int country_egypt_code = 2131886353;

        public static int country_egypt_name = 2131886354;

        public static int country_egypt_number = 2131886355;

        public static int country_el_salvador_code = 2131886356;

        public static int country_el_salvador_name = 2131886357;

        public static int country_el_salvador_number = 2131886358;

        public static int country_equatorial_guinea_code = 2131886359;

        public static int country_equatorial_guinea_name = 2131886360;

        public static int country_equatorial_guinea_number = 2131886361;

        public static int country_eritrea_code = 2131886362;

        public static int country_eritrea_name = 2131886363;

        public static int country_eritrea_number = 2131886364;

        public static int country_estonia_code = 2131886365;

        public static int country_estonia_name = 2131886366;

        public static int country_estonia_number = 2131886367;

        public static int country_ethiopia_code = 2131886368;

        public static int country_ethiopia_name = 2131886369;

        public static int country_ethiopia_number = 2131886370;

        public static int country_falkland_islands_malvinas_code = 2131886371;

        public static int country_falkland_islands_malvinas_name = 2131886372;

        public static int country_falkland_islands_malvinas_number = 2131886373;

        public static int country_faroe_islands_code = 2131886374;

        public static int country_faroe_islands_name = 2131886375;

        public static int country_faroe_islands_number = 2131886376;

        public static int country_fiji_code = 2131886377;

        public static int country_fiji_name = 2131886378;

        public static int country_fiji_number = 2131886379;

        public static int country_finland_code = 2131886380;

        public static int country_finland_name = 2131886381;

        public static int country_finland_number = 2131886382;

        public static int country_france_code = 2131886383;

        public static int country_france_name = 2131886384;

        public static int country_france_number = 2131886385;

        public static int country_french_guyana_code = 2131886386;

        public static int country_french_guyana_name = 2131886387;

        public static int country_french_guyana_number = 2131886388;

        public static int country_french_polynesia_code = 2131886389;

        public static int country_french_polynesia_name = 2131886390;

        public static int country_french_polynesia_number = 2131886391;

        public static int country_full_name_and_phone_code = 2131886392;

        public static int country_gabon_code = 2131886393;

        public static int country_gabon_name = 2131886394;

        public static int country_gabon_number = 2131886395;

        public static int country_gambia_code = 2131886396;

        public static int country_gambia_name = 2131886397;

        public static int country_gambia_number = 2131886398;

        public static int country_georgia_code = 2131886399;

        public static int country_georgia_name = 2131886400;

        public static int country_georgia_number = 2131886401;

        public static int country_germany_code = 2131886402;

        public static int country_germany_name = 2131886403;

        public static int country_germany_number = 2131886404;

        public static int country_ghana_code = 2131886405;

        public static int country_ghana_name = 2131886406;

        public static int country_ghana_number = 2131886407;

        public static int country_gibraltar_code = 2131886408;

        public static int country_gibraltar_name = 2131886409;

        public static int country_gibraltar_number = 2131886410;

        public static int country_greece_code = 2131886411;

        public static int country_greece_name = 2131886412;

        public static int country_greece_number = 2131886413;

        public static int country_greenland_code = 2131886414;

        public static int country_greenland_name = 2131886415;

        public static int country_greenland_number = 2131886416;

        public static int country_grenada_code = 2131886417;

        public static int country_grenada_name = 2131886418;

        public static int country_grenada_number = 2131886419;

        public static int country_guatemala_code = 2131886420;

        public static int country_guatemala_name = 2131886421;

        public static int country_guatemala_number = 2131886422;

        public static int country_guinea_bissau_code = 2131886423;

        public static int country_guinea_bissau_name = 2131886424;

        public static int country_guinea_bissau_number = 2131886425;

        public static int country_guinea_code = 2131886426;

        public static int country_guinea_name = 2131886427;

        public static int country_guinea_number = 2131886428;

        public static int country_guyana_code = 2131886429;

        public static int country_guyana_name = 2131886430;

        public static int country_guyana_number = 2131886431;

        public static int country_haiti_code = 2131886432;

        public static int country_haiti_name = 2131886433;

        public static int country_haiti_number = 2131886434;

        public static int country_holy_see_vatican_city_state_code = 2131886435;

        public static int country_holy_see_vatican_city_state_name = 2131886436;

        public static int country_holy_see_vatican_city_state_number = 2131886437;

        public static int country_honduras_code = 2131886438;

        public static int country_honduras_name = 2131886439;

        public static int country_honduras_number = 2131886440;

        public static int country_hong_kong_code = 2131886441;

        public static int country_hong_kong_name = 2131886442;

        public static int country_hong_kong_number = 2131886443;

        public static int country_hungary_code = 2131886444;

        public static int country_hungary_name = 2131886445;

        public static int country_hungary_number = 2131886446;

        public static int country_india_code = 2131886447;

        public static int country_india_name = 2131886448;

        public static int country_india_number = 2131886449;

        public static int country_indonesia_code = 2131886450;

        public static int country_indonesia_name = 2131886451;

        public static int country_indonesia_number = 2131886452;

        public static int country_iran_code = 2131886453;

        public static int country_iran_name = 2131886454;

        public static int country_iran_number = 2131886455;

        public static int country_iraq_code = 2131886456;

        public static int country_iraq_name = 2131886457;

        public static int country_iraq_number = 2131886458;

        public static int country_ireland_code = 2131886459;

        public static int country_ireland_name = 2131886460;

        public static int country_ireland_number = 2131886461;

        public static int country_isle_of_man_code = 2131886462;

        public static int country_isle_of_man_name = 2131886463;

        public static int country_isle_of_man_number = 2131886464;

        public static int country_israel_code = 2131886465;

        public static int country_israel_name = 2131886466;

        public static int country_israel_number = 2131886467;

        public static int country_italy_code = 2131886468;

        public static int country_italy_name = 2131886469;

        public static int country_italy_number = 2131886470;

        public static int country_jamaica_code = 2131886471;

        public static int country_jamaica_name = 2131886472;

        public static int country_jamaica_number = 2131886473;

        public static int country_japan_code = 2131886474;

        public static int country_japan_name = 2131886475;

        public static int country_japan_number = 2131886476;

        public static int country_jordan_code = 2131886477;

        public static int country_jordan_name = 2131886478;

        public static int country_jordan_number = 2131886479;

        public static int country_kazakhstan_code = 2131886480;

        public static int country_kazakhstan_name = 2131886481;

        public static int country_kazakhstan_number = 2131886482;

        public static int country_kenya_code = 2131886483;

        public static int country_kenya_name = 2131886484;

        public static int country_kenya_number = 2131886485;

        public static int country_kiribati_code = 2131886486;

        public static int country_kiribati_name = 2131886487;

        public static int country_kiribati_number = 2131886488;

        public static int country_kuwait_code = 2131886489;

        public static int country_kuwait_name = 2131886490;

        public static int country_kuwait_number = 2131886491;

        public static int country_kyrgyzstan_code = 2131886492;

        public static int country_kyrgyzstan_name = 2131886493;

        public static int country_kyrgyzstan_number = 2131886494;

        public static int country_lao_peoples_democratic_republic_code = 2131886495;

        public static int country_lao_peoples_democratic_republic_name = 2131886496;

        public static int country_lao_peoples_democratic_republic_number = 2131886497;

        public static int country_latvia_code = 2131886498;

        public static int country_latvia_name = 2131886499;

        public static int country_latvia_number = 2131886500;

        public static int country_lebanon_code = 2131886501;

        public static int country_lebanon_name = 2131886502;

        public static int country_lebanon_number = 2131886503;

        public static int country_lesotho_code = 2131886504;

        public static int country_lesotho_name = 2131886505;

        public static int country_lesotho_number = 2131886506;

        public static int country_liberia_code = 2131886507;

        public static int country_liberia_name = 2131886508;

        public static int country_liberia_number = 2131886509;

        public static int country_libya_code = 2131886510;

        public static int country_libya_name = 2131886511;

        public static int country_libya_number = 2131886512;

        public static int country_liechtenstein_code = 2131886513;

        public static int country_liechtenstein_name = 2131886514;

        public static int country_liechtenstein_number = 2131886515;

        public static int country_lithuania_code = 2131886516;

        public static int country_lithuania_name = 2131886517;

        public static int country_lithuania_number = 2131886518;

        public static int country_luxembourg_code = 2131886519;

        public static int country_luxembourg_name = 2131886520;

        public static int country_luxembourg_number = 2131886521;

        public static int country_macao_code = 2131886522;

        public static int country_macao_name = 2131886523;

        public static int country_macao_number = 2131886524;

        public static int country_macedonia_code = 2131886525;

        public static int country_macedonia_name = 2131886526;

        public static int country_macedonia_number = 2131886527;

        public static int country_madagascar_code = 2131886528;

        public static int country_madagascar_name = 2131886529;

        public static int country_madagascar_number = 2131886530;

        public static int country_malawi_code = 2131886531;

        public static int country_malawi_name = 2131886532;

        public static int country_malawi_number = 2131886533;

        public static int country_malaysia_code = 2131886534;

        public static int country_malaysia_name = 2131886535;

        public static int country_malaysia_number = 2131886536;

        public static int country_maldives_code = 2131886537;

        public static int country_maldives_name = 2131886538;

        public static int country_maldives_number = 2131886539;

        public static int country_mali_code = 2131886540;

        public static int country_mali_name = 2131886541;

        public static int country_mali_number = 2131886542;

        public static int country_malta_code = 2131886543;

        public static int country_malta_name = 2131886544;

        public static int country_malta_number = 2131886545;

        public static int country_marshall_islands_code = 2131886546;

        public static int country_marshall_islands_name = 2131886547;

        public static int country_marshall_islands_number = 2131886548;

        public static int country_martinique_code = 2131886549;

        public static int country_martinique_name = 2131886550;

        public static int country_martinique_number = 2131886551;

        public static int country_mauritania_code = 2131886552;

        public static int country_mauritania_name = 2131886553;

        public static int country_mauritania_number = 2131886554;

        public static int country_mauritius_code = 2131886555;

        public static int country_mauritius_name = 2131886556;

        public static int country_mauritius_number = 2131886557;

        public static int country_mayotte_code = 2131886558;

        public static int country_mayotte_name = 2131886559;

        public static int country_mayotte_number = 2131886560;

        public static int country_mexico_code = 2131886561;

        public static int country_mexico_name = 2131886562;

        public static int country_mexico_number = 2131886563;

        public static int country_micronesia_code = 2131886564;

        public static int country_micronesia_name = 2131886565;

        public static int country_micronesia_number = 2131886566;

        public static int country_moldova_code = 2131886567;

        public static int country_moldova_name = 2131886568;

        public static int country_moldova_number = 2131886569;

        public static int country_monaco_code = 2131886570;

        public static int country_monaco_name = 2131886571;

        public static int country_monaco_number = 2131886572;

        public static int country_mongolia_code = 2131886573;

        public static int country_mongolia_name = 2131886574;

        public static int country_mongolia_number = 2131886575;

        public static int country_montenegro_code = 2131886576;

        public static int country_montenegro_name = 2131886577;

        public static int country_montenegro_number = 2131886578;

        public static int country_montserrat_code = 2131886579;

        public static int country_montserrat_name = 2131886580;

        public static int country_montserrat_number = 2131886581;

        public static int country_morocco_code = 2131886582;

        public static int country_morocco_name = 2131886583;

        public static int country_morocco_number = 2131886584;

        public static int country_mozambique_code = 2131886585;

        public static int country_mozambique_name = 2131886586;

        public static int country_mozambique_number = 2131886587;

        public static int country_name_and_code = 2131886588;

        public static int country_namibia_code = 2131886589;

        public static int country_namibia_name = 2131886590;

        public static int country_namibia_number = 2131886591;

        public static int country_nauru_code = 2131886592;

        public static int country_nauru_name = 2131886593;

        public static int country_nauru_number = 2131886594;

        public static int country_nepal_code = 2131886595;

        public static int country_nepal_name = 2131886596;

        public static int country_nepal_number = 2131886597;

        public static int country_netherlands_code = 2131886598;

        public static int country_netherlands_name = 2131886599;

        public static int country_netherlands_number = 2131886600;

        public static int country_new_caledonia_code = 2131886601;

        public static int country_new_caledonia_name = 2131886602;

        public static int country_new_caledonia_number = 2131886603;

        public static int country_new_zealand_code = 2131886604;

        public static int country_new_zealand_name = 2131886605;

        public static int country_new_zealand_number = 2131886606;

        public static int country_nicaragua_code = 2131886607;

        public static int country_nicaragua_name = 2131886608;

        public static int country_nicaragua_number = 2131886609;

        public static int country_niger_code = 2131886610;

        public static int country_niger_name = 2131886611;

        public static int country_niger_number = 2131886612;

        public static int country_nigeria_code = 2131886613;

        public static int country_nigeria_name = 2131886614;

        public static int country_nigeria_number = 2131886615;

        public static int country_niue_code = 2131886616;

        public static int country_niue_name = 2131886617;

        public static int country_niue_number = 2131886618;

        public static int country_north_korea_code = 2131886619;

        public static int country_north_korea_name = 2131886620;

        public static int country_north_korea_number = 2131886621;

        public static int country_norway_code = 2131886622;

        public static int country_norway_name = 2131886623;

        public static int country_norway_number = 2131886624;

        public static int country_oman_code = 2131886625;

        public static int country_oman_name = 2131886626;

        public static int country_oman_number = 2131886627;

        public static int country_pakistan_code = 2131886628;

        public static int country_pakistan_name = 2131886629;

        public static int country_pakistan_number = 2131886630;

        public static int country_palau_code = 2131886631;

        public static int country_palau_name = 2131886632;

        public static int country_palau_number = 2131886633;

        public static int country_panama_code = 2131886634;

        public static int country_panama_name = 2131886635;

        public static int country_panama_number = 2131886636;

        public static int country_papua_new_guinea_code = 2131886637;

        public static int country_papua_new_guinea_name = 2131886638;

        public static int country_papua_new_guinea_number = 2131886639;

        public static int country_paraguay_code = 2131886640;

        public static int country_paraguay_name = 2131886641;

        public static int country_paraguay_number = 2131886642;

        public static int country_peru_code = 2131886643;

        public static int country_peru_name = 2131886644;

        public static int country_peru_number = 2131886645;

        public static int country_philippines_code = 2131886646;

        public static int country_philippines_name = 2131886647;

        public static int country_philippines_number = 2131886648;

        public static int country_pitcairn_code = 2131886649;

        public static int country_pitcairn_name = 2131886650;

        public static int country_pitcairn_number = 2131886651;

        public static int country_poland_code = 2131886652;

        public static int country_poland_name = 2131886653;

        public static int country_poland_number = 2131886654;

        public static int country_portugal_code = 2131886655;

        public static int country_portugal_name = 2131886656;

        public static int country_portugal_number = 2131886657;

        public static int country_puerto_rico_code = 2131886658;

        public static int country_puerto_rico_name = 2131886659;

        public static int country_puerto_rico_number = 2131886660;

        public static int country_qatar_code = 2131886661;

        public static int country_qatar_name = 2131886662;

        public static int country_qatar_number = 2131886663;

        public static int country_reunion_code = 2131886664;

        public static int country_reunion_name = 2131886665;

        public static int country_reunion_number = 2131886666;

        public static int country_romania_code = 2131886667;

        public static int country_romania_name = 2131886668;

        public static int country_romania_number = 2131886669;

        public static int country_russian_federation_code = 2131886670;

        public static int country_russian_federation_name = 2131886671;

        public static int country_russian_federation_number = 2131886672;

        public static int country_rwanda_code = 2131886673;

        public static int country_rwanda_name = 2131886674;

        public static int country_rwanda_number = 2131886675;

        public static int country_saint_barthelemy_code = 2131886676;

        public static int country_saint_barthelemy_name = 2131886677;

        public static int country_saint_barthelemy_number = 2131886678;

        public static int country_saint_helena_code = 2131886679;

        public static int country_saint_helena_name = 2131886680;

        public static int country_saint_helena_number = 2131886681;

        public static int country_saint_kitts_and_nevis_code = 2131886682;

        public static int country_saint_kitts_and_nevis_name = 2131886683;

        public static int country_saint_kitts_and_nevis_number = 2131886684;

        public static int country_saint_lucia_code = 2131886685;

        public static int country_saint_lucia_name = 2131886686;

        public static int country_saint_lucia_number = 2131886687;

        public static int country_saint_pierre_and_miquelon_code = 2131886688;

        public static int country_saint_pierre_and_miquelon_name = 2131886689;

        public static int country_saint_pierre_and_miquelon_number = 2131886690;

        public static int country_saint_vincent_the_grenadines_code = 2131886691;

        public static int country_saint_vincent_the_grenadines_name = 2131886692;

        public static int country_saint_vincent_the_grenadines_number = 2131886693;

        public static int country_samoa_code = 2131886694;

        public static int country_samoa_name = 2131886695;

        public static int country_samoa_number = 2131886696;

        public static int country_san_marino_code = 2131886697;

        public static int country_san_marino_name = 2131886698;

        public static int country_san_marino_number = 2131886699;

        public static int country_sao_tome_and_principe_code = 2131886700;

        public static int country_sao_tome_and_principe_name = 2131886701;

        public static int country_sao_tome_and_principe_number = 2131886702;

        public static int country_saudi_arabia_code = 2131886703;

        public static int country_saudi_arabia_name = 2131886704;

        public static int country_saudi_arabia_number = 2131886705;

        public static int country_senegal_code = 2131886706;

        public static int country_senegal_name = 2131886707;

        public static int country_senegal_number = 2131886708;

        public static int country_serbia_code = 2131886709;

        public static int country_serbia_name = 2131886710;

        public static int country_serbia_number = 2131886711;

        public static int country_seychelles_code = 2131886712;

        public static int country_seychelles_name = 2131886713;

        public static int country_seychelles_number = 2131886714;

        public static int country_sierra_leone_code = 2131886715;

        public static int country_sierra_leone_name = 2131886716;

        public static int country_sierra_leone_number = 2131886717;

        public static int country_singapore_code = 2131886718;

        public static int country_singapore_name = 2131886719;

        public static int country_singapore_number = 2131886720;

        public static int country_sint_maarten_code = 2131886721;

        public static int country_sint_maarten_name = 2131886722;

        public static int country_sint_maarten_number = 2131886723;

        public static int country_slovakia_code = 2131886724;

        public static int country_slovakia_name = 2131886725;

        public static int country_slovakia_number = 2131886726;

        public static int country_slovenia_code = 2131886727;

        public static int country_slovenia_name = 2131886728;

        public static int country_slovenia_number = 2131886729;

        public static int country_solomon_islands_code = 2131886730;

        public static int country_solomon_islands_name = 2131886731;

        public static int country_solomon_islands_number = 2131886732;

        public static int country_somalia_code = 2131886733;

        public static int country_somalia_name = 2131886734;

        public static int country_somalia_number = 2131886735;

        public static int country_south_africa_code = 2131886736;

        public static int country_south_africa_name = 2131886737;

        public static int country_south_africa_number = 2131886738;

        public static int country_south_korea_code = 2131886739;

        public static int country_south_korea_name = 2131886740;

        public static int country_south_korea_number = 2131886741;

        public static int country_spain_code = 2131886742;

        public static int country_spain_name = 2131886743;

        public static int country_spain_number = 2131886744;

        public static int country_sri_lanka_code = 2131886745;

        public static int country_sri_lanka_name = 2131886746;

        public static int country_sri_lanka_number = 2131886747;

        public static int country_sudan_code = 2131886748;

        public static int country_sudan_name = 2131886749;

        public static int country_sudan_number = 2131886750;

        public static int country_suriname_code = 2131886751;

        public static int country_suriname_name = 2131886752;

        public static int country_suriname_number = 2131886753;

        public static int country_swaziland_code = 2131886754;

        public static int country_swaziland_name = 2131886755;

        public static int country_swaziland_number = 2131886756;

        public static int country_sweden_code = 2131886757;

        public static int country_sweden_name = 2131886758;

        public static int country_sweden_number = 2131886759;

        public static int country_switzerland_code = 2131886760;

        public static int country_switzerland_name = 2131886761;

        public static int country_switzerland_number = 2131886762;

        public static int country_syrian_arab_republic_code = 2131886763;

        public static int country_syrian_arab_republic_name = 2131886764;

        public static int country_syrian_arab_republic_number = 2131886765;

        public static int country_taiwan_code = 2131886766;

        public static int country_taiwan_name = 2131886767;

        public static int country_taiwan_number = 2131886768;

        public static int country_tajikistan_code = 2131886769;

        public static int country_tajikistan_name = 2131886770;

        public static int country_tajikistan_number = 2131886771;

        public static int country_tanzania_code = 2131886772;

        public static int country_tanzania_name = 2131886773;

        public static int country_tanzania_number = 2131886774;

        public static int country_thailand_code = 2131886775;

        public static int country_thailand_name = 2131886776;

        public static int country_thailand_number = 2131886777;

        public static int country_the_democratic_republic_of_congo_code = 2131886778;

        public static int country_the_democratic_republic_of_congo_name = 2131886779;

        public static int country_the_democratic_republic_of_congo_number = 2131886780;

        public static int country_timor_leste_code = 2131886781;

        public static int country_timor_leste_name = 2131886782;

        public static int country_timor_leste_number = 2131886783;

        public static int country_togo_code = 2131886784;

        public static int country_togo_name = 2131886785;

        public static int country_togo_number = 2131886786;

        public static int country_tokelau_code = 2131886787;

        public static int country_tokelau_name = 2131886788;

        public static int country_tokelau_number = 2131886789;

        public static int country_tonga_code = 2131886790;

        public static int country_tonga_name = 2131886791;

        public static int country_tonga_number = 2131886792;

        public static int country_trinidad_tobago_code = 2131886793;

        public static int country_trinidad_tobago_name = 2131886794;

        public static int country_trinidad_tobago_number = 2131886795;

        public static int country_tunisia_code = 2131886796;

        public static int country_tunisia_name = 2131886797;

        public static int country_tunisia_number = 2131886798;

        public static int country_turkey_code = 2131886799;

        public static int country_turkey_name = 2131886800;

        public static int country_turkey_number = 2131886801;

        public static int country_turkmenistan_code = 2131886802;

        public static int country_turkmenistan_name = 2131886803;

        public static int country_turkmenistan_number = 2131886804;

        public static int country_turks_and_caicos_islands_code = 2131886805;

        public static int country_turks_and_caicos_islands_name = 2131886806;

        public static int country_turks_and_caicos_islands_number = 2131886807;

        public static int country_tuvalu_code = 2131886808;

        public static int country_tuvalu_name = 2131886809;

        public static int country_tuvalu_number = 2131886810;

        public static int country_uganda_code = 2131886811;

        public static int country_uganda_name = 2131886812;

        public static int country_uganda_number = 2131886813;

        public static int country_ukraine_code = 2131886814;

        public static int country_ukraine_name = 2131886815;

        public static int country_ukraine_number = 2131886816;

        public static int country_united_arab_emirates_code = 2131886817;

        public static int country_united_arab_emirates_name = 2131886818;

        public static int country_united_arab_emirates_number = 2131886819;

        public static int country_united_kingdom_code = 2131886820;

        public static int country_united_kingdom_name = 2131886821;

        public static int country_united_kingdom_number = 2131886822;

        public static int country_united_states_code = 2131886823;

        public static int country_united_states_name = 2131886824;

        public static int country_united_states_number = 2131886825;

        public static int country_uruguay_code = 2131886826;

        public static int country_uruguay_name = 2131886827;

        public static int country_uruguay_number = 2131886828;

        public static int country_us_virgin_islands_code = 2131886829;

        public static int country_us_virgin_islands_name = 2131886830;

        public static int country_us_virgin_islands_number = 2131886831;

        public static int country_uzbekistan_code = 2131886832;

        public static int country_uzbekistan_name = 2131886833;

        public static int country_uzbekistan_number = 2131886834;

        public static int country_vanuatu_code = 2131886835;

        public static int country_vanuatu_name = 2131886836;

        public static int country_vanuatu_number = 2131886837;

        public static int country_venezuela_code = 2131886838;

        public static int country_venezuela_name = 2131886839;

        public static int country_venezuela_number = 2131886840;

        public static int country_viet_nam_code = 2131886841;

        public static int country_viet_nam_name = 2131886842;

        public static int country_viet_nam_number = 2131886843;

        public static int country_wallis_and_futuna_code = 2131886844;

        public static int country_wallis_and_futuna_name = 2131886845;

        public static int country_wallis_and_futuna_number = 2131886846;

        public static int country_yemen_code = 2131886847;

        public static int country_yemen_name = 2131886848;

        public static int country_yemen_number = 2131886849;

        public static int country_zambia_code = 2131886850;

        public static int country_zambia_name = 2131886851;

        public static int country_zambia_number = 2131886852;

        public static int country_zimbabwe_code = 2131886853;

        public static int country_zimbabwe_name = 2131886854;

        public static int country_zimbabwe_number = 2131886855;

        public static int date_time_today = 2131886856;

        public static int no_result_found = 2131887080;

        public static int open_app = 2131887084;

        public static int out_coverage = 2131887085;

        public static int phone_code = 2131887096;

        public static int retry = 2131887102;

        public static int search_hint = 2131887103;

        public static int select_country = 2131887108;

        public static int symbol_check = 2131887579;

        public static int symbol_reject = 2131887580;

        public static int text_accept = 2131887584;

        public static int text_cancel = 2131887585;

        public static int text_close = 2131887586;

        public static int text_ignore = 2131887587;

        public static int text_neutral = 2131887588;

        public static int text_no = 2131887589;

        public static int text_yes = 2131887590;
    }


    public static final class style {

        private style() {}

        public static int AppCardView = 2131951627;

        public static int AppDialog = 2131951628;

        public static int BaseBottomSheetDialog = 2131951908;

        public static int BottomSheet = 2131951910;

        public static int BottomSheetDialog_Dark = 2131951911;

        public static int BottomSheetDialog_Light = 2131951912;

        public static int DialogAnimationSlide = 2131951917;
    }


    public static final class styleable {

        private styleable() {}

        public static int AnimatedText_at_text_color = 0;

        public static int BoundedLinearLayout_max_height_ll = 0;

        public static int BoundedLinearLayout_max_width_ll = 1;

        public static int BoundedRelativeLayout_max_height_rl = 0;

        public static int BoundedRelativeLayout_max_width_rl = 1;

        public static int CircularProgressTimer_cpt_background_color = 0;

        public static int CircularProgressTimer_cpt_initial_elapsed_time = 1;

        public static int CircularProgressTimer_cpt_mask_format = 2;

        public static int CircularProgressTimer_cpt_progress_color = 3;

        public static int CircularProgressTimer_cpt_progress_edge = 4;

        public static int CircularProgressTimer_cpt_progress_width = 5;
        public static int CircularProgressTimer_cpt_reverse = 6;
        public static int CircularProgressTimer_cpt_stroke_color = 7;
        public static int CircularProgressTimer_cpt_stroke_width = 8;

        public static int CircularProgressTimer_cpt_text_color = 9;

        public static int CircularProgressTimer_cpt_text_size = 10;

        public static int CircularProgressTimer_cpt_time_counter_mask = 11;

        public static int CircularProgressTimer_cpt_time_hours = 12;

        public static int CircularProgressTimer_cpt_time_milliseconds = 13;

        public static int CircularProgressTimer_cpt_time_minutes = 14;

        public static int CircularProgressTimer_cpt_time_seconds = 15;

        public static int ClearableEditText_clear_icon_color = 0;
        public static int CountryCodePicker_ccp_arrow_size = 0;
        public static int CountryCodePicker_ccp_background_color = 1;

        public static int CountryCodePicker_ccp_clickable = 2;

        public static int CountryCodePicker_ccp_country_preference = 3;

        public static int CountryCodePicker_ccp_custom_master_countries = 4;

        public static int CountryCodePicker_ccp_default_code = 5;

        public static int CountryCodePicker_ccp_default_name_code = 6;

        public static int CountryCodePicker_ccp_dialog_is_dark = 7;

        public static int CountryCodePicker_ccp_dialog_text_color = 8;

        public static int CountryCodePicker_ccp_enable_hint = 9;

        public static int CountryCodePicker_ccp_enable_phone_auto_formatter = 10;

        public static int CountryCodePicker_ccp_hide_name_code = 11;

        public static int CountryCodePicker_ccp_hide_phone_code = 12;

        public static int CountryCodePicker_ccp_keyboard_auto_pop_on_search = 13;

        public static int CountryCodePicker_ccp_selection_dialog_show_search = 14;

        public static int CountryCodePicker_ccp_set_country_by_time_zone = 15;

        public static int CountryCodePicker_ccp_show_flag = 16;

        public static int CountryCodePicker_ccp_show_flag_dialog = 17;

        public static int CountryCodePicker_ccp_show_full_name = 18;

        public static int CountryCodePicker_ccp_text_color = 19;

        public static int CountryCodePicker_ccp_text_font = 20;

        public static int CountryCodePicker_ccp_text_size = 21;

        public static int RatioImageView_height_ratio = 0;
        public static int RatioImageView_width_ratio = 1;
        public static int RippleView_ripple_auto_start = 0;
        public static int RippleView_ripple_color = 1;
        public static int RippleView_ripple_count = 2;
        public static int RippleView_ripple_duration = 3;
        public static int RippleView_ripple_interpolator_style = 4;
        public static int RippleView_ripple_max_scale = 5;
        public static int RippleView_ripple_repeat = 6;
        public static int RippleView_ripple_start_from_scratch = 7;

        public static int SwipeButton_swb_arrow_alpha = 0;
        public static int SwipeButton_swb_arrow_color = 1;

        public static int SwipeButton_swb_arrow_color_two = 2;

        public static int SwipeButton_swb_arrow_icon = 3;
        public static int SwipeButton_swb_arrow_icon_two = 4;
        public static int SwipeButton_swb_arrow_size = 5;
        public static int SwipeButton_swb_background_color = 6;
        public static int SwipeButton_swb_background_color_disabled = 7;
        public static int SwipeButton_swb_card_elevation = 8;
        public static int SwipeButton_swb_card_padding = 9;
        public static int SwipeButton_swb_radius = 10;
        public static int SwipeButton_swb_text = 11;
        public static int SwipeButton_swb_text_color = 12;

        public static int SwipeButton_swb_text_size = 13;

        public static int[] AnimatedText = {
                2130968645
        };

        public static int[] BoundedLinearLayout = {
                2130969629, 2130969631
        };

        public static int[] BoundedRelativeLayout = {
                2130969630, 2130969632
        };

        public static int[] CircularProgressTimer = {
                2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047,
                2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053,
                2130969054, 2130969055, 2130969056, 2130969057
        };


        public static int[] ClearableEditText = {
                2130968854
        };

        public static int[] CountryCodePicker = {
                2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776,
                2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782,
                2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788,
                2130968789, 2130968790, 2130968791, 2130968792
        };

        public static int[] RatioImageView = {
                2130969299, 2130970238
        };

        public static int[] RippleView = {
                2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828,
                2130969829, 2130969830
        };

        public static int[] SwipeButton = {
                2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977,
                2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983,
                2130969984, 2130969985
        };
    }


    public static final class transition {

        private transition() {}

        public static int activity_trasition_view = 2132082688;
    }


    public static final class xml {

        private xml() {}

        public static int network_security_config = 2132148230;

        public static int provider_paths = 2132148231;
    }
}
