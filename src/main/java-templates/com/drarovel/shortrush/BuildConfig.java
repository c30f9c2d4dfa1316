package com.drarovel.shortrush;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String BUILD_TYPE = "debug";
  public static final String APPLICATION_ID = "com.drarovel.shortrush";
  public static final String APP_CODE = "shortrush";
  public static final String GRPC_BASE_URL = "${grpc.base.url}";
  public static final String COUNTRY_LOOKUP_URL = "https://ipwho.is/?fields=success,country_code";
  /** 首页板块 key 映射，"type.rank" -> 客户端 code。 */
  public static final String HOME_BLOCK_KEYS = "{\"recommended.0\":\"feed\",\"recommended.1\":\"user_rec_1\",\"recommended.2\":\"user_rec_2\",\"trending.0\":\"hot_2\",\"trending.1\":\"hot_1\",\"trending.3\":\"hot_3\",\"trending.4\":\"hot_4\"}";
  /** 排行榜板块 key 映射，"category.rank" -> 客户端 code。 */
  public static final String BOARD_CODES = "{\"rising.1\":\"rising_1\",\"rising.2\":\"rising_2\",\"rising.3\":\"rising_3\",\"ranking.1\":\"ranking_1\",\"ranking.2\":\"ranking_2\",\"ranking.3\":\"ranking_3\",\"ranking.4\":\"ranking_4\"}";
  public static final String API_REGION = "cn";
  public static final String OAUTH_REDIRECT_URI = "taktdrama://oauth/callback";
  public static final boolean ACCESS_GUARD_ENABLED = false;
  public static final boolean DEMO_MODE = ${demo.mode};
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
