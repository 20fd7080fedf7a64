/*
 * Names the string keys under which extras are put into and read from the intents that open player
 * activities.
 */
package com.youdao.ydplayerview.common;

/** Intent extra keys of the player activities. */
public class PlayerIntentConsts {
    public static final String PLAYER_INTENT_URL_LIST = "player_intent_url_list";
    public static final String PLAYER_INTENT_TITLE = "player_intent_title";
    public static final String PLAYER_CLOSE_AFTER_FINISH = "player_close_after_finish";
    public static final String PLAYER_CLOSE_WATER = "player_close_water";
    public static final String PLAYER_HIDE_LOGO = "player_hide_logo";
}
