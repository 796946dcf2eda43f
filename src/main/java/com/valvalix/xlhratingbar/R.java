package com.valvalix.xlhratingbar;

public final class R {
  private R() {}

  public static final class styleable {
    public static final int[] XlHRatingBar = {2130969164, 2130969475, 2130969479};

    public static final int XlHRatingBar_numStars = 0;

    public static final int XlHRatingBar_rating = 1;

    public static final int XlHRatingBar_ratingViewClass = 2;

    private styleable() {
    }
  }

  public static final class string {
    public static final int app_name = 2131755100;

    private string() {
    }
  }

  public static final class layout {
    public static final int rating = 2131493248;

    private layout() {
    }
  }

  public static final class id {
    public static final int iv_star = 2131297624;

    public static final int tv_state = 2131299183;

    private id() {
    }
  }

  public static final class drawable {
    public static final int icon_star_full = 2131231074;

    public static final int icon_star_half = 2131231075;

    public static final int icon_star_none = 2131231076;

    private drawable() {
    }
  }

  public static final class attr {
    public static final int numStars = 2130969164;

    public static final int rating = 2130969475;

    public static final int ratingViewClass = 2130969479;

    private attr() {
    }
  }
}
