/*
 * Gives each bindable property name an integer id for data binding; _all is 0, and
 * DataBinderMapperImpl's InnerBrLookup maps the same ids back to names.
 */
package com.youdao.uclass;

public class BR {
  public static final int _all = 0;

  public static final int check_box = 1;

  public static final int controllerVisible = 2;

  public static final int hasKeys = 3;

  public static final int hasLines = 4;

  public static final int isFullScreenShow = 5;

  public static final int isLive = 6;

  public static final int isShowSpeed = 7;

  public static final int land = 8;

  public static final int linesGuideShow = 9;

  public static final int typeProgress = 10;
}
