package com.drarovel.shortrush.shared;

public final class R {
  private R() {}

  public static final class layout {
    public static int short_video_surface = 2131558452;

    private layout() {}
  }
}
