package coding.yu.codeexample100;

public final class R {
  private R() {}

  public static final class anim {
    public static int popup_enter_anim = 2130772000;

    public static int popup_exit_anim = 2130772001;

    private anim() {}
  }

  public static final class color {
    public static int bg_line_gray = 2131034145;

    public static int bottom_bar_unselected_gray = 2131034146;

    public static int colorPrimary = 2131034160;

    public static int common_sub_text = 2131034161;

    public static int common_text = 2131034162;

    public static int detail_bar_button_gray = 2131034201;

    public static int splash_bg = 2131034696;

    public static int word_comment = 2131034708;

    public static int word_data_type = 2131034709;

    public static int word_other = 2131034710;

    public static int word_program_control = 2131034711;

    public static int word_string = 2131034712;

    private color() {}
  }

  public static final class dimen {
    public static int case_language_bar_padding = 2131099734;

    private dimen() {}
  }

  public static final class drawable {
    public static int drawer_header_bg = 2131165287;

    public static int ic_about = 2131165290;

    public static int ic_back = 2131165292;

    public static int ic_code = 2131165294;

    public static int ic_copy = 2131165295;

    public static int ic_export = 2131165296;

    public static int ic_favor = 2131165297;

    public static int ic_language_c = 2131165299;

    public static int ic_language_cpp = 2131165300;

    public static int ic_language_html = 2131165301;

    public static int ic_language_java = 2131165302;

    public static int ic_language_python = 2131165303;

    public static int ic_launcher_background = 2131165304;

    public static int ic_launcher_foreground = 2131165305;

    public static int ic_me = 2131165309;

    public static int ic_run = 2131165314;

    public static int ic_run_2 = 2131165315;

    public static int ic_settings = 2131165316;

    public static int ic_share = 2131165317;

    public static int icon_fg_3 = 2131165318;

    public static int icon_inside = 2131165319;

    public static int icon_inside_2 = 2131165320;

    public static int menu_c = 2131165339;

    public static int menu_cpp_3 = 2131165340;

    public static int menu_html_2 = 2131165341;

    public static int menu_java_2 = 2131165342;

    public static int menu_python = 2131165343;

    public static int splash_bg = 2131165368;

    private drawable() {}
  }

  public static final class id {
    public static int checkbox_has_read = 2131230834;

    public static int code_layout = 2131230848;

    public static int drawer_layout = 2131230894;

    public static int image_back = 2131230944;

    public static int image_banner = 2131230945;

    public static int layout_ad = 2131230961;

    public static int layout_ad_container = 2131230962;

    public static int layout_bottom = 2131230963;

    public static int layout_bottom_bar = 2131230964;

    public static int layout_bottom_enable_ad = 2131230965;

    public static int layout_content = 2131230966;

    public static int layout_copy = 2131230967;

    public static int layout_disable_ad = 2131230968;

    public static int layout_drawer_item_about = 2131230969;

    public static int layout_drawer_item_c = 2131230970;

    public static int layout_drawer_item_cpp = 2131230971;

    public static int layout_drawer_item_favor = 2131230972;

    public static int layout_drawer_item_html = 2131230973;

    public static int layout_drawer_item_java = 2131230974;

    public static int layout_drawer_item_python = 2131230975;

    public static int layout_drawer_item_settings = 2131230976;

    public static int layout_enable_ad = 2131230977;

    public static int layout_excellent_course_1 = 2131230978;

    public static int layout_excellent_course_2 = 2131230979;

    public static int layout_excellent_course_3 = 2131230980;

    public static int layout_excellent_course_card = 2131230981;

    public static int layout_export = 2131230982;

    public static int layout_faq_1 = 2131230983;

    public static int layout_faq_2 = 2131230984;

    public static int layout_faq_3 = 2131230985;

    public static int layout_faq_card = 2131230986;

    public static int layout_fun_code_1 = 2131230987;

    public static int layout_fun_code_2 = 2131230988;

    public static int layout_fun_code_3 = 2131230989;

    public static int layout_fun_code_card = 2131230990;

    public static int layout_has_read = 2131230991;

    public static int layout_header = 2131230992;

    public static int layout_language_c = 2131230993;

    public static int layout_language_cpp = 2131230994;

    public static int layout_language_html = 2131230995;

    public static int layout_language_java = 2131230996;

    public static int layout_language_python = 2131230997;

    public static int layout_root = 2131230998;

    public static int layout_run = 2131230999;

    public static int layout_share = 2131231000;

    public static int line_number_view = 2131231006;

    public static int recycler_lesson = 2131231117;

    public static int recycler_sort = 2131231118;

    public static int square_view = 2131231176;

    public static int switch_sound = 2131231193;

    public static int switch_vibrate = 2131231194;

    public static int text_agree = 2131231221;

    public static int text_code = 2131231222;

    public static int text_code_lines = 2131231223;

    public static int text_content = 2131231224;

    public static int text_deny = 2131231225;

    public static int text_desc = 2131231226;

    public static int text_description = 2131231227;

    public static int text_excellent_course_desc_1 = 2131231228;

    public static int text_excellent_course_desc_2 = 2131231229;

    public static int text_excellent_course_desc_3 = 2131231230;

    public static int text_excellent_course_pic_1 = 2131231231;

    public static int text_excellent_course_pic_2 = 2131231232;

    public static int text_excellent_course_pic_3 = 2131231233;

    public static int text_excellent_course_title_1 = 2131231234;

    public static int text_excellent_course_title_2 = 2131231235;

    public static int text_excellent_course_title_3 = 2131231236;

    public static int text_faq_desc_1 = 2131231237;

    public static int text_faq_desc_2 = 2131231238;

    public static int text_faq_desc_3 = 2131231239;

    public static int text_faq_pic_1 = 2131231240;

    public static int text_faq_pic_2 = 2131231241;

    public static int text_faq_pic_3 = 2131231242;

    public static int text_faq_title_1 = 2131231243;

    public static int text_faq_title_2 = 2131231244;

    public static int text_faq_title_3 = 2131231245;

    public static int text_fun_code_desc_1 = 2131231246;

    public static int text_fun_code_desc_2 = 2131231247;

    public static int text_fun_code_desc_3 = 2131231248;

    public static int text_fun_code_pic_1 = 2131231249;

    public static int text_fun_code_pic_2 = 2131231250;

    public static int text_fun_code_pic_3 = 2131231251;

    public static int text_fun_code_title_1 = 2131231252;

    public static int text_fun_code_title_2 = 2131231253;

    public static int text_fun_code_title_3 = 2131231254;

    public static int text_has_read = 2131231255;

    public static int text_lesson_name = 2131231259;

    public static int text_lesson_title = 2131231260;

    public static int text_name = 2131231261;

    public static int text_part = 2131231262;

    public static int text_privacy = 2131231263;

    public static int text_run = 2131231264;

    public static int text_title = 2131231265;

    public static int text_version = 2131231266;

    public static int text_version_disable_ad = 2131231267;

    public static int text_version_enable_ad = 2131231268;

    public static int toolbar = 2131231280;

    public static int view_excellent_course_1 = 2131231303;

    public static int view_excellent_course_2 = 2131231304;

    public static int view_excellent_course_3 = 2131231305;

    public static int view_excellent_course_bottom_line = 2131231306;

    public static int view_faq_1 = 2131231307;

    public static int view_faq_2 = 2131231308;

    public static int view_faq_3 = 2131231309;

    public static int view_faq_bottom_line = 2131231310;

    public static int view_fun_code_1 = 2131231311;

    public static int view_fun_code_2 = 2131231312;

    public static int view_fun_code_3 = 2131231313;

    public static int view_fun_code_bottom_line = 2131231314;

    public static int view_line = 2131231315;

    public static int view_line_stub = 2131231316;

    public static int webview = 2131231324;

    private id() {}
  }

  public static final class layout {
    public static int activity_about = 2131427356;

    public static int activity_code_detail = 2131427357;

    public static int activity_code_list = 2131427358;

    public static int activity_main = 2131427359;

    public static int activity_privacy = 2131427360;

    public static int activity_settings = 2131427361;

    public static int activity_splash = 2131427362;

    public static int activity_webview = 2131427363;

    public static int drawer_content = 2131427381;

    public static int fragment_code = 2131427383;

    public static int fragment_me = 2131427384;

    public static int item_case_excellent_course_card = 2131427386;

    public static int item_case_faq_card = 2131427387;

    public static int item_case_fun_code_card = 2131427388;

    public static int item_case_language_bar = 2131427389;

    public static int item_detail_bottom_bar = 2131427390;

    public static int item_lesson = 2131427391;

    public static int item_sort = 2131427392;

    public static int popup_privacy = 2131427445;

    public static int widget_code_layout = 2131427482;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_background = 2131558401;

    public static int ic_launcher_foreground = 2131558402;

    public static int ic_launcher_round = 2131558403;

    private mipmap() {}
  }

  public static final class string {
    public static int about = 2131689499;

    public static int about_desc = 2131689500;

    public static int agree_and_continue = 2131689501;

    public static int app_name = 2131689503;

    public static int check_has_read_private = 2131689514;

    public static int code = 2131689517;

    public static int code_lines = 2131689518;

    public static int copy = 2131689519;

    public static int example_c = 2131689521;

    public static int example_cpp = 2131689522;

    public static int example_html = 2131689523;

    public static int example_java = 2131689524;

    public static int example_python = 2131689525;

    public static int excellent_course = 2131689526;

    public static int export = 2131689528;

    public static int export_to = 2131689529;

    public static int export_failed = 2131689530;

    public static int faq = 2131689533;

    public static int favor_app = 2131689534;

    public static int fun_code = 2131689535;

    public static int has_copy_clipboard = 2131689536;

    public static int has_read_private = 2131689537;

    public static int language_c = 2131689541;

    public static int language_cpp = 2131689542;

    public static int language_html = 2131689543;

    public static int language_java = 2131689544;

    public static int language_python = 2131689545;

    public static int language_sort = 2131689546;

    public static int me = 2131689592;

    public static int no_use = 2131689629;

    public static int please_check_has_read = 2131689636;

    public static int privacy_about_title = 2131689638;

    public static int privacy_splash_content = 2131689639;

    public static int privacy_splash_title = 2131689640;

    public static int privacy_title = 2131689641;

    public static int qq_group = 2131689642;

    public static int run = 2131689643;

    public static int settings = 2131689645;

    public static int share = 2131689646;

    public static int share_app = 2131689647;

    public static int software_settings = 2131689648;

    public static int sound = 2131689649;

    public static int user_agreement_private = 2131689652;

    public static int user_agreement_title = 2131689653;

    public static int vibrate = 2131689656;

    private string() {}
  }

  public static final class style {
    public static int PopupAnim = 2131755322;

    public static int Theme_CodeExample100 = 2131755538;

    public static int circleImageStyle = 2131756063;

    private style() {}
  }

  public static final class xml {
    public static int file_path = 2131886080;

    public static int network_security_config = 2131886082;

    private xml() {}
  }
}
