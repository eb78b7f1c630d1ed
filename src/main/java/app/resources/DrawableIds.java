/*
 * Gives each drawable used by the program a named int id, so other code can refer to a drawable by
 * name instead of by raw number. Nearly every field is a constant expression set where it is
 * declared. Four fields, mr_cast_checkbox, mr_cast_mute_button, mr_group_collapse and
 * mr_group_expand, are blank finals whose values are set once in the static initializer at the end
 * of the class. With those four values placed in declaration order, the ids rise strictly from top
 * to bottom, so no two names share a number. The class has no methods, and its only state is these
 * static finals, which cannot change after class initialization.
 */
package app.resources;

/**
 * The class is final and holds only static fields, so callers read ids as DrawableIds.name. Java
 * copies the value of a field initialized with a constant expression into each class that reads it
 * when that class is compiled. If such a value changes here, callers compiled earlier keep the old
 * number until they are recompiled. The four blank finals set in the static block are not constant
 * expressions, so they are read from this class at run time instead.
 */
public final class DrawableIds {
/**
 * The abc_ group starts here and runs upward one id per name, with a few gaps, to abc_vector_test.
 * Within the group, names and ids ascend together, so a new entry slotted in by name would need an
 * id between its neighbours.
 */
public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
public static final int abc_action_bar_item_background_material = 2131165191;
public static final int abc_btn_borderless_material = 2131165192;
public static final int abc_btn_check_material = 2131165193;
/**
 * The id skips from 2131165193 for abc_btn_check_material to 2131165195 here, so 2131165194 is not
 * used by any field. The radio entries below show the same skip, from 2131165199 to 2131165201.
 */
public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
public static final int abc_btn_colored_material = 2131165197;
public static final int abc_btn_default_mtrl_shape = 2131165198;
public static final int abc_btn_radio_material = 2131165199;
public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
/**
 * The frame suffixes 00001 and 00012 are only part of the names and are not offsets. The two ids
 * are consecutive, 2131165203 and 2131165204, even though the suffixes differ by 11.
 */
public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
public static final int abc_cab_background_internal_bg = 2131165205;
public static final int abc_cab_background_top_material = 2131165206;
public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
public static final int abc_control_background_material = 2131165208;
public static final int abc_dialog_material_background = 2131165209;
public static final int abc_edit_text_material = 2131165210;
public static final int abc_ic_ab_back_material = 2131165211;
public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
public static final int abc_ic_clear_material = 2131165213;
public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
public static final int abc_ic_go_search_api_material = 2131165215;
public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
public static final int abc_ic_menu_overflow_material = 2131165218;
public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
public static final int abc_ic_search_api_material = 2131165222;
/**
 * The star drawables come in three sizes, 16dp, 36dp and 48dp. The full-star ids 2131165223 to
 * 2131165225 come first, then the half-star ids 2131165226 to 2131165228, which matches name
 * order, not size order.
 */
public static final int abc_ic_star_black_16dp = 2131165223;
public static final int abc_ic_star_black_36dp = 2131165224;
public static final int abc_ic_star_black_48dp = 2131165225;
public static final int abc_ic_star_half_black_16dp = 2131165226;
public static final int abc_ic_star_half_black_36dp = 2131165227;
public static final int abc_ic_star_half_black_48dp = 2131165228;
public static final int abc_ic_voice_search_api_material = 2131165229;
public static final int abc_item_background_holo_dark = 2131165230;
public static final int abc_item_background_holo_light = 2131165231;
public static final int abc_list_divider_material = 2131165232;
public static final int abc_list_divider_mtrl_alpha = 2131165233;
public static final int abc_list_focused_holo = 2131165234;
public static final int abc_list_longpressed_holo = 2131165235;
public static final int abc_list_pressed_holo_dark = 2131165236;
public static final int abc_list_pressed_holo_light = 2131165237;
public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
public static final int abc_list_selector_background_transition_holo_light = 2131165239;
public static final int abc_list_selector_disabled_holo_dark = 2131165240;
public static final int abc_list_selector_disabled_holo_light = 2131165241;
public static final int abc_list_selector_holo_dark = 2131165242;
public static final int abc_list_selector_holo_light = 2131165243;
public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
public static final int abc_popup_background_mtrl_mult = 2131165245;
public static final int abc_ratingbar_indicator_material = 2131165246;
public static final int abc_ratingbar_material = 2131165247;
public static final int abc_ratingbar_small_material = 2131165248;
public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
/**
 * As with the switch frames, the suffixes 000 and 005 are name text only. The ids 2131165250 and
 * 2131165251 are adjacent.
 */
public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
public static final int abc_seekbar_thumb_material = 2131165254;
public static final int abc_seekbar_tick_mark_material = 2131165255;
public static final int abc_seekbar_track_material = 2131165256;
public static final int abc_spinner_mtrl_am_alpha = 2131165257;
public static final int abc_spinner_textfield_background_material = 2131165258;
public static final int abc_switch_thumb_material = 2131165259;
public static final int abc_switch_track_mtrl_alpha = 2131165260;
public static final int abc_tab_indicator_material = 2131165261;
public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
public static final int abc_text_cursor_material = 2131165263;
public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
public static final int abc_textfield_default_mtrl_alpha = 2131165271;
public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
public static final int abc_textfield_search_material = 2131165274;
/**
 * This is the last abc_ id, 2131165275. The next field jumps to 2131165367, leaving the 91 values
 * from 2131165276 to 2131165366 unused by this class.
 */
public static final int abc_vector_test = 2131165275;
/**
 * The ic_ group starts here. As in the abc_ group, ids rise with the names, so ic_audiotrack_dark
 * and ic_audiotrack_light take 2131165367 and 2131165368.
 */
public static final int ic_audiotrack_dark = 2131165367;
public static final int ic_audiotrack_light = 2131165368;
public static final int ic_checked_checkbox = 2131165373;
public static final int ic_dialog_close_dark = 2131165376;
public static final int ic_dialog_close_light = 2131165377;
/**
 * The sixteen collapse frames 00 to 15 take consecutive ids, and each frame's id equals 2131165383
 * plus its frame number. For example, frame 07 gives 2131165383 + 7 = 2131165390, and frame 15
 * gives 2131165398.
 */
public static final int ic_group_collapse_00 = 2131165383;
public static final int ic_group_collapse_01 = 2131165384;
public static final int ic_group_collapse_02 = 2131165385;
public static final int ic_group_collapse_03 = 2131165386;
public static final int ic_group_collapse_04 = 2131165387;
public static final int ic_group_collapse_05 = 2131165388;
public static final int ic_group_collapse_06 = 2131165389;
public static final int ic_group_collapse_07 = 2131165390;
public static final int ic_group_collapse_08 = 2131165391;
public static final int ic_group_collapse_09 = 2131165392;
public static final int ic_group_collapse_10 = 2131165393;
public static final int ic_group_collapse_11 = 2131165394;
public static final int ic_group_collapse_12 = 2131165395;
public static final int ic_group_collapse_13 = 2131165396;
public static final int ic_group_collapse_14 = 2131165397;
public static final int ic_group_collapse_15 = 2131165398;
/**
 * The expand frames start at 2131165399, right after collapse frame 15, and follow the same rule
 * with base 2131165399. For example, frame 10 gives 2131165409, and frame 15 gives 2131165414.
 */
public static final int ic_group_expand_00 = 2131165399;
public static final int ic_group_expand_01 = 2131165400;
public static final int ic_group_expand_02 = 2131165401;
public static final int ic_group_expand_03 = 2131165402;
public static final int ic_group_expand_04 = 2131165403;
public static final int ic_group_expand_05 = 2131165404;
public static final int ic_group_expand_06 = 2131165405;
public static final int ic_group_expand_07 = 2131165406;
public static final int ic_group_expand_08 = 2131165407;
public static final int ic_group_expand_09 = 2131165408;
public static final int ic_group_expand_10 = 2131165409;
public static final int ic_group_expand_11 = 2131165410;
public static final int ic_group_expand_12 = 2131165411;
public static final int ic_group_expand_13 = 2131165412;
public static final int ic_group_expand_14 = 2131165413;
public static final int ic_group_expand_15 = 2131165414;
/**
 * The pause, play and stop drawables each have a dark and a light id, with dark first. For
 * example, pause is 2131165421 for dark and 2131165422 for light.
 */
public static final int ic_media_pause_dark = 2131165421;
public static final int ic_media_pause_light = 2131165422;
public static final int ic_media_play_dark = 2131165423;
public static final int ic_media_play_light = 2131165424;
public static final int ic_media_stop_dark = 2131165425;
public static final int ic_media_stop_light = 2131165426;
/**
 * The connected frames 00 to 30 come in dark and light pairs. Dark is 2131165429 + 2 × frame, and
 * light is that value plus 1. Frame 12 gives 2131165453 for dark and 2131165454 for light, and
 * frame 30 ends at 2131165490 for light.
 */
public static final int ic_mr_button_connected_00_dark = 2131165429;
public static final int ic_mr_button_connected_00_light = 2131165430;
public static final int ic_mr_button_connected_01_dark = 2131165431;
public static final int ic_mr_button_connected_01_light = 2131165432;
public static final int ic_mr_button_connected_02_dark = 2131165433;
public static final int ic_mr_button_connected_02_light = 2131165434;
public static final int ic_mr_button_connected_03_dark = 2131165435;
public static final int ic_mr_button_connected_03_light = 2131165436;
public static final int ic_mr_button_connected_04_dark = 2131165437;
public static final int ic_mr_button_connected_04_light = 2131165438;
public static final int ic_mr_button_connected_05_dark = 2131165439;
public static final int ic_mr_button_connected_05_light = 2131165440;
public static final int ic_mr_button_connected_06_dark = 2131165441;
public static final int ic_mr_button_connected_06_light = 2131165442;
public static final int ic_mr_button_connected_07_dark = 2131165443;
public static final int ic_mr_button_connected_07_light = 2131165444;
public static final int ic_mr_button_connected_08_dark = 2131165445;
public static final int ic_mr_button_connected_08_light = 2131165446;
public static final int ic_mr_button_connected_09_dark = 2131165447;
public static final int ic_mr_button_connected_09_light = 2131165448;
public static final int ic_mr_button_connected_10_dark = 2131165449;
public static final int ic_mr_button_connected_10_light = 2131165450;
public static final int ic_mr_button_connected_11_dark = 2131165451;
public static final int ic_mr_button_connected_11_light = 2131165452;
public static final int ic_mr_button_connected_12_dark = 2131165453;
public static final int ic_mr_button_connected_12_light = 2131165454;
public static final int ic_mr_button_connected_13_dark = 2131165455;
public static final int ic_mr_button_connected_13_light = 2131165456;
public static final int ic_mr_button_connected_14_dark = 2131165457;
public static final int ic_mr_button_connected_14_light = 2131165458;
public static final int ic_mr_button_connected_15_dark = 2131165459;
public static final int ic_mr_button_connected_15_light = 2131165460;
public static final int ic_mr_button_connected_16_dark = 2131165461;
public static final int ic_mr_button_connected_16_light = 2131165462;
public static final int ic_mr_button_connected_17_dark = 2131165463;
public static final int ic_mr_button_connected_17_light = 2131165464;
public static final int ic_mr_button_connected_18_dark = 2131165465;
public static final int ic_mr_button_connected_18_light = 2131165466;
public static final int ic_mr_button_connected_19_dark = 2131165467;
public static final int ic_mr_button_connected_19_light = 2131165468;
public static final int ic_mr_button_connected_20_dark = 2131165469;
public static final int ic_mr_button_connected_20_light = 2131165470;
public static final int ic_mr_button_connected_21_dark = 2131165471;
public static final int ic_mr_button_connected_21_light = 2131165472;
public static final int ic_mr_button_connected_22_dark = 2131165473;
public static final int ic_mr_button_connected_22_light = 2131165474;
public static final int ic_mr_button_connected_23_dark = 2131165475;
public static final int ic_mr_button_connected_23_light = 2131165476;
public static final int ic_mr_button_connected_24_dark = 2131165477;
public static final int ic_mr_button_connected_24_light = 2131165478;
public static final int ic_mr_button_connected_25_dark = 2131165479;
public static final int ic_mr_button_connected_25_light = 2131165480;
public static final int ic_mr_button_connected_26_dark = 2131165481;
public static final int ic_mr_button_connected_26_light = 2131165482;
public static final int ic_mr_button_connected_27_dark = 2131165483;
public static final int ic_mr_button_connected_27_light = 2131165484;
public static final int ic_mr_button_connected_28_dark = 2131165485;
public static final int ic_mr_button_connected_28_light = 2131165486;
public static final int ic_mr_button_connected_29_dark = 2131165487;
public static final int ic_mr_button_connected_29_light = 2131165488;
public static final int ic_mr_button_connected_30_dark = 2131165489;
public static final int ic_mr_button_connected_30_light = 2131165490;
/**
 * The connecting frames use the same pairing with base 2131165491, which is one more than
 * connected_30_light. Frame 20 gives 2131165491 + 40 = 2131165531 for dark and 2131165532 for
 * light, and frame 30 ends at 2131165552.
 */
public static final int ic_mr_button_connecting_00_dark = 2131165491;
public static final int ic_mr_button_connecting_00_light = 2131165492;
public static final int ic_mr_button_connecting_01_dark = 2131165493;
public static final int ic_mr_button_connecting_01_light = 2131165494;
public static final int ic_mr_button_connecting_02_dark = 2131165495;
public static final int ic_mr_button_connecting_02_light = 2131165496;
public static final int ic_mr_button_connecting_03_dark = 2131165497;
public static final int ic_mr_button_connecting_03_light = 2131165498;
public static final int ic_mr_button_connecting_04_dark = 2131165499;
public static final int ic_mr_button_connecting_04_light = 2131165500;
public static final int ic_mr_button_connecting_05_dark = 2131165501;
public static final int ic_mr_button_connecting_05_light = 2131165502;
public static final int ic_mr_button_connecting_06_dark = 2131165503;
public static final int ic_mr_button_connecting_06_light = 2131165504;
public static final int ic_mr_button_connecting_07_dark = 2131165505;
public static final int ic_mr_button_connecting_07_light = 2131165506;
public static final int ic_mr_button_connecting_08_dark = 2131165507;
public static final int ic_mr_button_connecting_08_light = 2131165508;
public static final int ic_mr_button_connecting_09_dark = 2131165509;
public static final int ic_mr_button_connecting_09_light = 2131165510;
public static final int ic_mr_button_connecting_10_dark = 2131165511;
public static final int ic_mr_button_connecting_10_light = 2131165512;
public static final int ic_mr_button_connecting_11_dark = 2131165513;
public static final int ic_mr_button_connecting_11_light = 2131165514;
public static final int ic_mr_button_connecting_12_dark = 2131165515;
public static final int ic_mr_button_connecting_12_light = 2131165516;
public static final int ic_mr_button_connecting_13_dark = 2131165517;
public static final int ic_mr_button_connecting_13_light = 2131165518;
public static final int ic_mr_button_connecting_14_dark = 2131165519;
public static final int ic_mr_button_connecting_14_light = 2131165520;
public static final int ic_mr_button_connecting_15_dark = 2131165521;
public static final int ic_mr_button_connecting_15_light = 2131165522;
public static final int ic_mr_button_connecting_16_dark = 2131165523;
public static final int ic_mr_button_connecting_16_light = 2131165524;
public static final int ic_mr_button_connecting_17_dark = 2131165525;
public static final int ic_mr_button_connecting_17_light = 2131165526;
public static final int ic_mr_button_connecting_18_dark = 2131165527;
public static final int ic_mr_button_connecting_18_light = 2131165528;
public static final int ic_mr_button_connecting_19_dark = 2131165529;
public static final int ic_mr_button_connecting_19_light = 2131165530;
public static final int ic_mr_button_connecting_20_dark = 2131165531;
public static final int ic_mr_button_connecting_20_light = 2131165532;
public static final int ic_mr_button_connecting_21_dark = 2131165533;
public static final int ic_mr_button_connecting_21_light = 2131165534;
public static final int ic_mr_button_connecting_22_dark = 2131165535;
public static final int ic_mr_button_connecting_22_light = 2131165536;
public static final int ic_mr_button_connecting_23_dark = 2131165537;
public static final int ic_mr_button_connecting_23_light = 2131165538;
public static final int ic_mr_button_connecting_24_dark = 2131165539;
public static final int ic_mr_button_connecting_24_light = 2131165540;
public static final int ic_mr_button_connecting_25_dark = 2131165541;
public static final int ic_mr_button_connecting_25_light = 2131165542;
public static final int ic_mr_button_connecting_26_dark = 2131165543;
public static final int ic_mr_button_connecting_26_light = 2131165544;
public static final int ic_mr_button_connecting_27_dark = 2131165545;
public static final int ic_mr_button_connecting_27_light = 2131165546;
public static final int ic_mr_button_connecting_28_dark = 2131165547;
public static final int ic_mr_button_connecting_28_light = 2131165548;
public static final int ic_mr_button_connecting_29_dark = 2131165549;
public static final int ic_mr_button_connecting_29_light = 2131165550;
public static final int ic_mr_button_connecting_30_dark = 2131165551;
public static final int ic_mr_button_connecting_30_light = 2131165552;
/**
 * The disabled, disconnected and grey entries continue straight on from connecting_30_light, using
 * 2131165553 to 2131165557 with no gap.
 */
public static final int ic_mr_button_disabled_dark = 2131165553;
public static final int ic_mr_button_disabled_light = 2131165554;
public static final int ic_mr_button_disconnected_dark = 2131165555;
public static final int ic_mr_button_disconnected_light = 2131165556;
public static final int ic_mr_button_grey = 2131165557;
/**
 * Because ids follow name order here, related pairs are not always next to each other.
 * ic_checked_checkbox is 2131165373 and this entry is 2131165578, which is 205 apart.
 */
public static final int ic_unchecked_checkbox = 2131165578;
/**
 * ic_vol_mute (2131165579) and ic_vol_unmute (2131165586) are also split by name order. The six
 * speaker and tv ids lie between them.
 */
public static final int ic_vol_mute = 2131165579;
public static final int ic_vol_type_speaker_dark = 2131165580;
public static final int ic_vol_type_speaker_group_dark = 2131165581;
public static final int ic_vol_type_speaker_group_light = 2131165582;
public static final int ic_vol_type_speaker_light = 2131165583;
public static final int ic_vol_type_tv_dark = 2131165584;
public static final int ic_vol_type_tv_light = 2131165585;
public static final int ic_vol_unmute = 2131165586;
/**
 * The mr_ group starts at 2131165596, after a gap that follows ic_vol_unmute at 2131165586. Its
 * dark and light button ids alternate in name order.
 */
public static final int mr_button_connected_dark = 2131165596;
public static final int mr_button_connected_light = 2131165597;
public static final int mr_button_connecting_dark = 2131165598;
public static final int mr_button_connecting_light = 2131165599;
public static final int mr_button_dark = 2131165600;
public static final int mr_button_dark_static = 2131165601;
public static final int mr_button_light = 2131165602;
public static final int mr_button_light_static = 2131165603;
/**
 * This is a blank final. Its value, 2131165604, is set in the static block, which places it
 * between mr_button_light_static (2131165603) and mr_cast_group_seekbar_track (2131165605). It is
 * not a constant expression, so it cannot be used as a switch case label or an annotation value,
 * and reading it from another class makes this class initialize.
 */
public static final int mr_cast_checkbox;
public static final int mr_cast_group_seekbar_track = 2131165605;
/**
 * This is another blank final. The static block sets it to 2131165606, which fits between
 * 2131165605 and 2131165607. The same run-time read and switch-label limits apply as for
 * mr_cast_checkbox.
 */
public static final int mr_cast_mute_button;
public static final int mr_cast_route_seekbar_track = 2131165607;
public static final int mr_cast_stop = 2131165608;
public static final int mr_cast_thumb = 2131165609;
public static final int mr_dialog_close_dark = 2131165610;
public static final int mr_dialog_close_light = 2131165611;
public static final int mr_dialog_material_background_dark = 2131165612;
public static final int mr_dialog_material_background_light = 2131165613;
/**
 * This is a blank final set to 2131165614 in the static block. It and mr_group_expand fill the two
 * ids between mr_dialog_material_background_light (2131165613) and mr_media_pause_dark
 * (2131165616).
 */
public static final int mr_group_collapse;
/**
 * This is a blank final set to 2131165615 in the static block, one above mr_group_collapse.
 */
public static final int mr_group_expand;
/**
 * The media ids come in dark and light pairs, like the ic_media ones. Pause is 2131165616 and
 * 2131165617, play is 2131165618 and 2131165619, and stop is 2131165620 and 2131165621.
 */
public static final int mr_media_pause_dark = 2131165616;
public static final int mr_media_pause_light = 2131165617;
public static final int mr_media_play_dark = 2131165618;
public static final int mr_media_play_light = 2131165619;
public static final int mr_media_stop_dark = 2131165620;
public static final int mr_media_stop_light = 2131165621;
public static final int mr_vol_type_audiotrack_dark = 2131165622;
public static final int mr_vol_type_audiotrack_light = 2131165623;
/**
 * The notification group runs without gaps from 2131165630 to 2131165641, ending with
 * notify_panel_notification_icon_bg. That name sorts after every notification_ name, so it comes
 * last.
 */
public static final int notification_action_background = 2131165630;
public static final int notification_bg = 2131165631;
public static final int notification_bg_low = 2131165632;
public static final int notification_bg_low_normal = 2131165633;
public static final int notification_bg_low_pressed = 2131165634;
public static final int notification_bg_normal = 2131165635;
public static final int notification_bg_normal_pressed = 2131165636;
public static final int notification_icon_background = 2131165637;
public static final int notification_template_icon_bg = 2131165638;
public static final int notification_template_icon_low_bg = 2131165639;
public static final int notification_tile_bg = 2131165640;
public static final int notify_panel_notification_icon_bg = 2131165641;
/**
 * The tooltip frames are the last two ids, 2131165649 for dark and 2131165650 for light. The
 * highest id in the class is 2131165650.
 */
public static final int tooltip_frame_dark = 2131165649;
public static final int tooltip_frame_light = 2131165650;

static {
    // The static initializer runs once, when the class is initialized, and sets the four blank
    // finals in the order written. Java rejects the class if any blank final is left unassigned or
    // assigned twice. So a new field declared without a value needs exactly one assignment here,
    // and removing an assignment here requires giving the field a value where it is declared.
    mr_cast_checkbox = 2131165604;
    mr_cast_mute_button = 2131165606;
    // The values 2131165614 and 2131165615 set on this line and the next fill the two ids after
    // 2131165613, which keeps the ids unique and in ascending declaration order.
    mr_group_collapse = 2131165614;
    mr_group_expand = 2131165615;
}
}
