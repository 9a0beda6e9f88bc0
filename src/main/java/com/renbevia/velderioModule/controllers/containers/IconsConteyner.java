package com.renbevia.velderioModule.controllers.containers;

/**
 * The glyph shown for each icon of the menus, by its IconsTypeEnum name: plain symbols that the
 * phone's own font draws.
 */
public class IconsConteyner {

    /**
     * A surrogate pair: this glyph, like the wallet and live chat ones, is two chars long, so
     * length() reports 2 for one symbol.
     */
    public String icon_iconset_date = "\uD83D\uDCC5";
    public String icon_iconset_cash = "\u20AC";
    public String icon_iconset_open_page = "\u25B2";
    public String icon_iconset_sign_out = "\u21A9";
    public String icon_iconset_settings = "\u2699";
    public String icon_iconset_sign_in = "\u279C";
    public String icon_iconset_games = "\u26BD";
    public String icon_iconset_feature = "\u2605";
    public String icon_iconset_betslips = "\u2630";
    public String icon_iconset_my_bets = "\u2713";
    public String icon_iconset_user_circle = "\u263A";
    public String icon_iconset_wallet = "\uD83D\uDCB3";
    public String icon_iconset_message = "\u2709";
    public String icon_icons_our_apps = "\u25A6";
    public String icon_live_chat = "\uD83D\uDCAC";
    public String icon_iconset_user = "\u2022";
}
