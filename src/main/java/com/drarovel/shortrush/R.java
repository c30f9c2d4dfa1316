package com.drarovel.shortrush;

/**
 * Application-specific resources.
 */
public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131099681;
    public static int purple_200 = 2131099735;
    public static int purple_500 = 2131099736;
    public static int purple_700 = 2131099737;
    public static int teal_200 = 2131099750;
    public static int teal_700 = 2131099751;
    public static int white = 2131099756;

    private color() {}
  }

  public static final class drawable {
    public static int discover_img_akar_icons_search = 2131230807;

    public static int discover_img_group = 2131230808;

    public static int discover_img_vector = 2131230809;

    public static int favorites_img_vector = 2131230891;

    public static int favorites_img_vector1 = 2131230892;

    public static int home_img_ellipse280 = 2131230893;

    public static int home_img_ellipse281 = 2131230894;

    public static int home_img_ellipse283 = 2131230895;

    public static int ic_back = 2131230896;

    public static int ic_clean_screen = 2131230903;

    public static int ic_exit_clean_screen = 2131230904;

    public static int ic_launcher_background = 2131230905;

    public static int ic_launcher_foreground = 2131230906;

    public static int ic_nav_discover = 2131230907;

    public static int ic_nav_favorites = 2131230908;

    public static int ic_nav_home = 2131230909;

    public static int ic_nav_profile = 2131230910;

    public static int ic_visibility = 2131230911;

    public static int ic_visibility_off = 2131230912;

    public static int signin_img_logo = 2131230926;

    public static int signin_img_logos_facebook = 2131230927;

    public static int taktdrama_logo = 2131230928;

    public static int taktdrama_monochrome = 2131230929;

    private drawable() {}
  }

  public static final class font {
    public static int inter = 2131296256;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;

    public static int taktdrama_logo = 2131623938;

    private mipmap() {}
  }

  public static final class string {
    public static int about = 2131755035;

    public static int about_subtitle = 2131755036;

    public static int account = 2131755037;

    public static int all_rising = 2131755038;

    public static int all_series = 2131755039;

    public static int app_name = 2131755043;

    public static int app_version = 2131755044;

    public static int auth_legal_prefix = 2131755045;

    public static int back = 2131755046;

    public static int back_to_sign_in = 2131755047;

    public static int brand_logo_description = 2131755048;

    public static int cancel = 2131755056;

    public static int carousel_page = 2131755057;

    public static int carousel_state = 2131755058;

    public static int clean_mode = 2131755059;

    public static int clean_screen = 2131755060;

    public static int clear = 2131755061;

    public static int clear_search = 2131755062;

    public static int close = 2131755063;

    public static int close_episodes = 2131755065;

    public static int config_gateway = 2131755067;

    public static int config_incomplete = 2131755068;

    public static int connection_failed = 2131755069;

    public static int continue_watching = 2131755070;

    public static int continue_with_facebook = 2131755071;

    public static int continue_with_google = 2131755072;

    public static int controls_visible = 2131755073;

    public static int create_account = 2131755075;

    public static int delete = 2131755078;

    public static int delete_n_series = 2131755079;

    public static int demo_auth_hint = 2131755080;

    public static int discover_missing = 2131755081;

    public static int earlier = 2131755083;

    public static int edit = 2131755084;

    public static int email = 2131755085;

    public static int email_hint = 2131755086;

    public static int empty_content = 2131755087;

    public static int empty_favorites = 2131755088;

    public static int empty_history = 2131755089;

    public static int episode_count = 2131755090;

    public static int episode_locked = 2131755091;

    public static int episode_of_total = 2131755092;

    public static int episode_slash = 2131755093;

    public static int exit_clean_screen = 2131755094;

    public static int favorite = 2131755150;

    public static int favorite_added = 2131755151;

    public static int favorite_failed = 2131755152;

    public static int favorite_removed = 2131755153;

    public static int favorites_eyebrow = 2131755154;

    public static int favorites_title = 2131755155;

    public static int featured = 2131755156;

    public static int featured_with = 2131755157;

    public static int full_board = 2131755158;

    public static int have_account = 2131755159;

    public static int hidden_gems = 2131755160;

    public static int hide_password = 2131755161;

    public static int hot_picks = 2131755162;

    public static int language = 2131755167;

    public static int language_chinese = 2131755168;

    public static int language_english = 2131755169;

    public static int load_failed_retry = 2131755170;

    public static int loaded_all = 2131755171;

    public static int log_out = 2131755172;

    public static int member_watched = 2131755239;

    public static int membership_name = 2131755240;

    public static int most_loved = 2131755241;

    public static int must_watch = 2131755242;

    public static int my_series = 2131755243;

    public static int n_episodes = 2131755244;

    public static int n_series = 2131755245;

    public static int nav_discover = 2131755246;

    public static int nav_favorites = 2131755247;

    public static int nav_home = 2131755248;

    public static int nav_profile = 2131755249;

    public static int need_account = 2131755251;

    public static int new_picks = 2131755252;

    public static int next_episode_in = 2131755253;

    public static int nickname = 2131755254;

    public static int nickname_optional = 2131755255;

    public static int notice = 2131755257;

    public static int now_playing = 2131755258;

    public static int ok = 2131755259;

    public static int other_sign_in_methods = 2131755260;

    public static int password = 2131755261;

    public static int password_hint = 2131755262;

    public static int period_24h = 2131755263;

    public static int period_month = 2131755264;

    public static int period_week = 2131755265;

    public static int perk_ad_free = 2131755266;

    public static int perk_all_content = 2131755267;

    public static int personal_list = 2131755268;

    public static int plan_monthly = 2131755269;

    public static int plan_monthly_badge = 2131755270;

    public static int plan_monthly_note = 2131755271;

    public static int plan_monthly_price = 2131755272;

    public static int plan_yearly = 2131755273;

    public static int plan_yearly_badge = 2131755274;

    public static int plan_yearly_note = 2131755275;

    public static int plan_yearly_price = 2131755276;

    public static int play_title = 2131755277;

    public static int playback_progress = 2131755278;

    public static int premium = 2131755279;

    public static int premium_headline = 2131755280;

    public static int premium_perks = 2131755281;

    public static int premium_subhead = 2131755282;

    public static int premium_tagline = 2131755283;

    public static int premium_unavailable = 2131755284;

    public static int press_back_again_to_exit = 2131755285;

    public static int privacy_policy = 2131755286;

    public static int privacy_subtitle = 2131755287;

    public static int rank_all = 2131755290;

    public static int rank_all_mark = 2131755291;

    public static int rank_hot = 2131755292;

    public static int rank_hot_mark = 2131755293;

    public static int rank_latest = 2131755294;

    public static int rank_latest_mark = 2131755295;

    public static int rank_top = 2131755296;

    public static int rank_top_mark = 2131755297;

    public static int rankings = 2131755298;

    public static int recently_watched = 2131755299;

    public static int register = 2131755300;

    public static int register_hint = 2131755301;

    public static int retry = 2131755302;

    public static int rising = 2131755303;

    public static int rush_home_tagline = 2131755304;

    public static int rush_library_hint = 2131755305;

    public static int rush_preferences = 2131755306;

    public static int rush_profile_hint = 2131755307;

    public static int save = 2131755308;

    public static int save_series = 2131755309;

    public static int saved = 2131755310;

    public static int search = 2131755311;

    public static int search_empty = 2131755312;

    public static int search_empty_short = 2131755313;

    public static int search_history = 2131755314;

    public static int search_history_clear = 2131755315;

    public static int search_history_delete = 2131755316;

    public static int search_history_empty = 2131755317;

    public static int search_placeholder = 2131755319;

    public static int search_placeholder_long = 2131755320;

    public static int search_recommended = 2131755321;

    public static int search_result_count = 2131755322;

    public static int search_results_for = 2131755323;

    public static int see_all = 2131755324;

    public static int select_all = 2131755325;

    public static int series_detail = 2131755327;

    public static int show_password = 2131755328;

    public static int sign_in = 2131755329;

    public static int sign_in_for_home_favorites = 2131755330;

    public static int sign_in_for_library = 2131755331;

    public static int speed_2x = 2131755333;

    public static int splash_tagline = 2131755334;

    public static int start_watching = 2131755335;

    public static int subscribe = 2131755340;

    public static int tab_about = 2131755343;

    public static int tab_episodes = 2131755344;

    public static int tab_history = 2131755345;

    public static int tab_recommended = 2131755346;

    public static int tab_saved = 2131755347;

    public static int tab_trending = 2131755348;

    public static int tap_to_login = 2131755349;

    public static int tap_to_sign_in = 2131755350;

    public static int terms_of_use = 2131755352;

    public static int terms_subtitle = 2131755353;

    public static int today = 2131755354;

    public static int today_chart = 2131755355;

    public static int tonight_rank = 2131755356;

    public static int unsave_series = 2131755359;

    public static int untitled_series = 2131755360;

    public static int view_favorites = 2131755361;

    public static int view_premium = 2131755362;

    public static int watch_full = 2131755363;

    public static int watched_percent = 2131755364;

    public static int welcome_back = 2131755365;

    private string() {}
  }

  public static final class style {
    public static int Theme_ShortRush = 2131820846;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;

    public static int network_security_config = 2131951619;

    private xml() {}
  }
}
