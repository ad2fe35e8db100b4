/*
 * Holds a flat table of named int constants, one per drawable name, so that other code can refer
 * to a drawable by field name instead of by raw number. Every field is static and final, so the
 * class keeps no instance state and needs no call order. All values except
 * fastscroll__default_handle are compile-time constants, which javac copies into each class that
 * reads them. Reading down the list, each value is larger than the one before it, with gaps where
 * a number has no name. The one static initializer sets fastscroll__default_handle when the class
 * is first initialized, so that field alone is read at run time.
 */
package app.res;

/**
 * Only static members are declared, so callers always read a field through the class name and
 * never need an instance. Because the class is final, no subclass can declare fields that hide
 * these names.
 */
public final class DrawableIds {
	/**
	 * The abc_ group starts here at 2131230838 and ends at abc_vector_test, 2131230916, with a few
	 * gaps. Each field is a constant variable: a final primitive whose initializer is a literal. A
	 * reading class therefore stores the number itself, not a reference to this field. If a value
	 * here changes, any class compiled against the old value keeps the old number until it is
	 * recompiled too.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230838;

	public static final int abc_action_bar_item_background_material = 2131230839;

	public static final int abc_btn_borderless_material = 2131230840;

	public static final int abc_btn_check_material = 2131230841;

	public static final int abc_btn_check_material_anim = 2131230842;

	public static final int abc_btn_check_to_on_mtrl_000 = 2131230843;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131230844;

	public static final int abc_btn_colored_material = 2131230845;

	public static final int abc_btn_default_mtrl_shape = 2131230846;

	public static final int abc_btn_radio_material = 2131230847;

	public static final int abc_btn_radio_material_anim = 2131230848;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230849;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230850;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230851;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230852;

	public static final int abc_cab_background_internal_bg = 2131230853;

	public static final int abc_cab_background_top_material = 2131230854;

	public static final int abc_cab_background_top_mtrl_alpha = 2131230855;

	public static final int abc_control_background_material = 2131230856;

	public static final int abc_dialog_material_background = 2131230857;

	public static final int abc_edit_text_material = 2131230858;

	public static final int abc_ic_ab_back_material = 2131230859;

	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230860;

	public static final int abc_ic_clear_material = 2131230861;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230862;

	public static final int abc_ic_go_search_api_material = 2131230863;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230864;

	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230865;

	public static final int abc_ic_menu_overflow_material = 2131230866;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230867;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230868;

	public static final int abc_ic_menu_share_mtrl_alpha = 2131230869;

	public static final int abc_ic_search_api_material = 2131230870;

	public static final int abc_ic_voice_search_api_material = 2131230871;

	public static final int abc_item_background_holo_dark = 2131230872;

	public static final int abc_item_background_holo_light = 2131230873;

	public static final int abc_list_divider_material = 2131230874;

	public static final int abc_list_divider_mtrl_alpha = 2131230875;

	public static final int abc_list_focused_holo = 2131230876;

	public static final int abc_list_longpressed_holo = 2131230877;

	public static final int abc_list_pressed_holo_dark = 2131230878;

	public static final int abc_list_pressed_holo_light = 2131230879;

	public static final int abc_list_selector_background_transition_holo_dark = 2131230880;

	public static final int abc_list_selector_background_transition_holo_light = 2131230881;

	public static final int abc_list_selector_disabled_holo_dark = 2131230882;

	public static final int abc_list_selector_disabled_holo_light = 2131230883;

	public static final int abc_list_selector_holo_dark = 2131230884;

	public static final int abc_list_selector_holo_light = 2131230885;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230886;

	public static final int abc_popup_background_mtrl_mult = 2131230887;

	public static final int abc_ratingbar_indicator_material = 2131230888;

	public static final int abc_ratingbar_material = 2131230889;

	public static final int abc_ratingbar_small_material = 2131230890;

	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230891;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230892;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230893;

	public static final int abc_scrubber_primary_mtrl_alpha = 2131230894;

	public static final int abc_scrubber_track_mtrl_alpha = 2131230895;

	public static final int abc_seekbar_thumb_material = 2131230896;

	public static final int abc_seekbar_tick_mark_material = 2131230897;

	public static final int abc_seekbar_track_material = 2131230898;

	public static final int abc_spinner_mtrl_am_alpha = 2131230899;

	/**
	 * This value, 2131230900, is followed by 2131230903 on the next field, so 2131230901 and
	 * 2131230902 have no name in this class. Code that maps a number back to a name finds nothing
	 * for those two values.
	 */
	public static final int abc_spinner_textfield_background_material = 2131230900;

	public static final int abc_switch_thumb_material = 2131230903;

	public static final int abc_switch_track_mtrl_alpha = 2131230904;

	public static final int abc_tab_indicator_material = 2131230905;

	public static final int abc_tab_indicator_mtrl_alpha = 2131230906;

	/**
	 * The next field jumps from 2131230907 to 2131230911, leaving 2131230908 through 2131230910
	 * without a name. Values keep rising past the gap, so the table is still sorted for any lookup
	 * that depends on order.
	 */
	public static final int abc_text_cursor_material = 2131230907;

	public static final int abc_textfield_activated_mtrl_alpha = 2131230911;

	public static final int abc_textfield_default_mtrl_alpha = 2131230912;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230913;

	public static final int abc_textfield_search_default_mtrl_alpha = 2131230914;

	public static final int abc_textfield_search_material = 2131230915;

	/**
	 * This is the last abc_ field, at 2131230916. The next field, btn_checkbox_checked_mtrl, is
	 * 2131230954, so the 37 values in between have no name here.
	 */
	public static final int abc_vector_test = 2131230916;

	/**
	 * The eight btn_ fields run without a gap from 2131230954 to 2131230961, in the same order as
	 * their names. Checked and unchecked states and their transition entries each get their own
	 * distinct value.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230954;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230955;

	public static final int btn_checkbox_unchecked_mtrl = 2131230956;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230957;

	public static final int btn_radio_off_mtrl = 2131230958;

	public static final int btn_radio_off_to_on_mtrl_animation = 2131230959;

	public static final int btn_radio_on_mtrl = 2131230960;

	public static final int btn_radio_on_to_off_mtrl_animation = 2131230961;

	/**
	 * This field stands alone at 2131230970, between the btn_ run that ends at 2131230961 and the
	 * fastscroll__ pair that starts at 2131231020.
	 */
	public static final int ccp_ic_arrow_drop_down = 2131230970;

	/**
	 * The double underscore in the name is part of the identifier as declared. Callers must spell
	 * it the same way, because Java matches field names exactly.
	 */
	public static final int fastscroll__default_bubble = 2131231020;

	/**
	 * Unlike every other field here, this one is a blank final: it has no initializer and gets its
	 * value in the static block at the end of the class. So it is not a constant variable. Readers
	 * load it at run time instead of inlining it, and reading it from another class triggers
	 * initialization of DrawableIds. It also cannot serve as a switch case label or an annotation
	 * element value, since both need a constant expression. Java requires exactly one definite
	 * assignment to it in the static initializer, so removing that assignment or adding a second
	 * one fails to compile.
	 */
	public static final int fastscroll__default_handle;

	/**
	 * The flag_ fields form one unbroken run. It starts here at 2131231026 and ends at
	 * flag_zimbabwe, 2131231272. That is 2131231272 - 2131231026 + 1 = 247 values for 247 fields,
	 * so every number in that range has exactly one name. The run begins just after the gap that
	 * follows fastscroll__default_handle at 2131231021.
	 */
	public static final int flag_afghanistan = 2131231026;

	public static final int flag_aland = 2131231027;

	public static final int flag_albania = 2131231028;

	public static final int flag_algeria = 2131231029;

	public static final int flag_american_samoa = 2131231030;

	public static final int flag_andorra = 2131231031;

	public static final int flag_angola = 2131231032;

	public static final int flag_anguilla = 2131231033;

	public static final int flag_antarctica = 2131231034;

	public static final int flag_antigua_and_barbuda = 2131231035;

	public static final int flag_argentina = 2131231036;

	public static final int flag_armenia = 2131231037;

	public static final int flag_aruba = 2131231038;

	public static final int flag_australia = 2131231039;

	public static final int flag_austria = 2131231040;

	public static final int flag_azerbaijan = 2131231041;

	public static final int flag_bahamas = 2131231042;

	public static final int flag_bahrain = 2131231043;

	public static final int flag_bangladesh = 2131231044;

	public static final int flag_barbados = 2131231045;

	public static final int flag_belarus = 2131231046;

	public static final int flag_belgium = 2131231047;

	public static final int flag_belize = 2131231048;

	public static final int flag_benin = 2131231049;

	public static final int flag_bermuda = 2131231050;

	public static final int flag_bhutan = 2131231051;

	public static final int flag_bolivia = 2131231052;

	public static final int flag_bosnia = 2131231053;

	public static final int flag_botswana = 2131231054;

	public static final int flag_brazil = 2131231055;

	public static final int flag_british_indian_ocean_territory = 2131231056;

	public static final int flag_british_virgin_islands = 2131231057;

	public static final int flag_brunei = 2131231058;

	public static final int flag_bulgaria = 2131231059;

	public static final int flag_burkina_faso = 2131231060;

	public static final int flag_burundi = 2131231061;

	public static final int flag_cambodia = 2131231062;

	public static final int flag_cameroon = 2131231063;

	public static final int flag_canada = 2131231064;

	public static final int flag_cape_verde = 2131231065;

	public static final int flag_cayman_islands = 2131231066;

	public static final int flag_central_african_republic = 2131231067;

	public static final int flag_chad = 2131231068;

	public static final int flag_chile = 2131231069;

	public static final int flag_china = 2131231070;

	public static final int flag_christmas_island = 2131231071;

	public static final int flag_cocos = 2131231072;

	public static final int flag_colombia = 2131231073;

	public static final int flag_comoros = 2131231074;

	public static final int flag_cook_islands = 2131231075;

	public static final int flag_costa_rica = 2131231076;

	public static final int flag_cote_divoire = 2131231077;

	public static final int flag_croatia = 2131231078;

	public static final int flag_cuba = 2131231079;

	public static final int flag_curacao = 2131231080;

	public static final int flag_cyprus = 2131231081;

	public static final int flag_czech_republic = 2131231082;

	public static final int flag_democratic_republic_of_the_congo = 2131231083;

	public static final int flag_denmark = 2131231084;

	public static final int flag_djibouti = 2131231085;

	public static final int flag_dominica = 2131231086;

	public static final int flag_dominican_republic = 2131231087;

	public static final int flag_ecuador = 2131231088;

	public static final int flag_egypt = 2131231089;

	public static final int flag_el_salvador = 2131231090;

	public static final int flag_equatorial_guinea = 2131231091;

	public static final int flag_eritrea = 2131231092;

	public static final int flag_estonia = 2131231093;

	public static final int flag_ethiopia = 2131231094;

	public static final int flag_falkland_islands = 2131231095;

	public static final int flag_faroe_islands = 2131231096;

	public static final int flag_fiji = 2131231097;

	public static final int flag_finland = 2131231098;

	public static final int flag_france = 2131231099;

	public static final int flag_french_polynesia = 2131231100;

	public static final int flag_gabon = 2131231101;

	public static final int flag_gambia = 2131231102;

	public static final int flag_georgia = 2131231103;

	public static final int flag_germany = 2131231104;

	public static final int flag_ghana = 2131231105;

	public static final int flag_gibraltar = 2131231106;

	public static final int flag_greece = 2131231107;

	public static final int flag_greenland = 2131231108;

	public static final int flag_grenada = 2131231109;

	public static final int flag_guadeloupe = 2131231110;

	public static final int flag_guam = 2131231111;

	public static final int flag_guatemala = 2131231112;

	public static final int flag_guernsey = 2131231113;

	public static final int flag_guinea = 2131231114;

	public static final int flag_guinea_bissau = 2131231115;

	public static final int flag_guyana = 2131231116;

	public static final int flag_guyane = 2131231117;

	public static final int flag_haiti = 2131231118;

	public static final int flag_honduras = 2131231119;

	public static final int flag_hong_kong = 2131231120;

	public static final int flag_hungary = 2131231121;

	public static final int flag_iceland = 2131231122;

	public static final int flag_india = 2131231123;

	public static final int flag_indonesia = 2131231124;

	public static final int flag_iran = 2131231125;

	public static final int flag_iraq = 2131231126;

	/**
	 * flag_iraq and flag_iraq_new are separate fields with separate values, 2131231126 and
	 * 2131231127. Code that picks one by name always gets a different number from the other.
	 */
	public static final int flag_iraq_new = 2131231127;

	public static final int flag_ireland = 2131231128;

	public static final int flag_isleof_man = 2131231129;

	public static final int flag_israel = 2131231130;

	public static final int flag_italy = 2131231131;

	public static final int flag_jamaica = 2131231132;

	public static final int flag_japan = 2131231133;

	public static final int flag_jersey = 2131231134;

	public static final int flag_jordan = 2131231135;

	public static final int flag_kazakhstan = 2131231136;

	public static final int flag_kenya = 2131231137;

	public static final int flag_kiribati = 2131231138;

	public static final int flag_kosovo = 2131231139;

	public static final int flag_kuwait = 2131231140;

	public static final int flag_kyrgyzstan = 2131231141;

	public static final int flag_laos = 2131231142;

	public static final int flag_latvia = 2131231143;

	public static final int flag_lebanon = 2131231144;

	public static final int flag_lesotho = 2131231145;

	public static final int flag_liberia = 2131231146;

	public static final int flag_libya = 2131231147;

	public static final int flag_liechtenstein = 2131231148;

	public static final int flag_lithuania = 2131231149;

	public static final int flag_luxembourg = 2131231150;

	public static final int flag_macao = 2131231151;

	public static final int flag_macedonia = 2131231152;

	public static final int flag_madagascar = 2131231153;

	public static final int flag_malawi = 2131231154;

	public static final int flag_malaysia = 2131231155;

	public static final int flag_maldives = 2131231156;

	public static final int flag_mali = 2131231157;

	public static final int flag_malta = 2131231158;

	public static final int flag_marshall_islands = 2131231159;

	public static final int flag_martinique = 2131231160;

	public static final int flag_mauritania = 2131231161;

	public static final int flag_mauritius = 2131231162;

	public static final int flag_mexico = 2131231163;

	public static final int flag_micronesia = 2131231164;

	public static final int flag_moldova = 2131231165;

	public static final int flag_monaco = 2131231166;

	public static final int flag_mongolia = 2131231167;

	public static final int flag_montserrat = 2131231168;

	public static final int flag_morocco = 2131231169;

	public static final int flag_mozambique = 2131231170;

	public static final int flag_myanmar = 2131231171;

	public static final int flag_namibia = 2131231172;

	public static final int flag_nauru = 2131231173;

	public static final int flag_nepal = 2131231174;

	public static final int flag_netherlands = 2131231175;

	public static final int flag_netherlands_antilles = 2131231176;

	public static final int flag_new_caledonia = 2131231177;

	public static final int flag_new_zealand = 2131231178;

	public static final int flag_nicaragua = 2131231179;

	public static final int flag_niger = 2131231180;

	public static final int flag_nigeria = 2131231181;

	public static final int flag_niue = 2131231182;

	public static final int flag_norfolk_island = 2131231183;

	public static final int flag_north_korea = 2131231184;

	public static final int flag_northern_mariana_islands = 2131231185;

	public static final int flag_norway = 2131231186;

	/**
	 * The of_ prefix sets this name apart from the other country entries, but the value 2131231187
	 * still fits the sequence. It is one more than flag_norway and one less than flag_oman, so the
	 * run stays unbroken.
	 */
	public static final int flag_of_montenegro = 2131231187;

	public static final int flag_oman = 2131231188;

	public static final int flag_pakistan = 2131231189;

	public static final int flag_palau = 2131231190;

	public static final int flag_palestine = 2131231191;

	public static final int flag_panama = 2131231192;

	public static final int flag_papua_new_guinea = 2131231193;

	public static final int flag_paraguay = 2131231194;

	public static final int flag_peru = 2131231195;

	public static final int flag_philippines = 2131231196;

	public static final int flag_pitcairn_islands = 2131231197;

	public static final int flag_poland = 2131231198;

	public static final int flag_portugal = 2131231199;

	public static final int flag_puerto_rico = 2131231200;

	public static final int flag_qatar = 2131231201;

	public static final int flag_republic_of_the_congo = 2131231202;

	public static final int flag_romania = 2131231203;

	public static final int flag_russian_federation = 2131231204;

	public static final int flag_rwanda = 2131231205;

	public static final int flag_saint_barthelemy = 2131231206;

	public static final int flag_saint_helena = 2131231207;

	public static final int flag_saint_kitts_and_nevis = 2131231208;

	public static final int flag_saint_lucia = 2131231209;

	public static final int flag_saint_martin = 2131231210;

	public static final int flag_saint_pierre = 2131231211;

	public static final int flag_saint_vicent_and_the_grenadines = 2131231212;

	public static final int flag_samoa = 2131231213;

	public static final int flag_san_marino = 2131231214;

	public static final int flag_sao_tome_and_principe = 2131231215;

	public static final int flag_saudi_arabia = 2131231216;

	public static final int flag_senegal = 2131231217;

	public static final int flag_serbia = 2131231218;

	/**
	 * flag_serbia and flag_serbia_and_montenegro are distinct fields, 2131231218 and 2131231219.
	 * Each keeps its own number even though the names overlap.
	 */
	public static final int flag_serbia_and_montenegro = 2131231219;

	public static final int flag_seychelles = 2131231220;

	public static final int flag_sierra_leone = 2131231221;

	public static final int flag_singapore = 2131231222;

	public static final int flag_sint_maarten = 2131231223;

	public static final int flag_slovakia = 2131231224;

	public static final int flag_slovenia = 2131231225;

	public static final int flag_soloman_islands = 2131231226;

	public static final int flag_somalia = 2131231227;

	public static final int flag_south_africa = 2131231228;

	public static final int flag_south_georgia = 2131231229;

	public static final int flag_south_korea = 2131231230;

	public static final int flag_south_sudan = 2131231231;

	public static final int flag_soviet_union = 2131231232;

	public static final int flag_spain = 2131231233;

	public static final int flag_sri_lanka = 2131231234;

	public static final int flag_sudan = 2131231235;

	public static final int flag_suriname = 2131231236;

	public static final int flag_swaziland = 2131231237;

	public static final int flag_sweden = 2131231238;

	public static final int flag_switzerland = 2131231239;

	public static final int flag_syria = 2131231240;

	public static final int flag_taiwan = 2131231241;

	public static final int flag_tajikistan = 2131231242;

	public static final int flag_tanzania = 2131231243;

	public static final int flag_thailand = 2131231244;

	public static final int flag_tibet = 2131231245;

	public static final int flag_timor_leste = 2131231246;

	public static final int flag_togo = 2131231247;

	public static final int flag_tokelau = 2131231248;

	public static final int flag_tonga = 2131231249;

	/**
	 * flag_transparent sits in name order between flag_tonga and flag_trinidad_and_tobago. Its
	 * value, 2131231250, fills the slot between their values, 2131231249 and 2131231251, so the
	 * flag_ run has no gap here.
	 */
	public static final int flag_transparent = 2131231250;

	public static final int flag_trinidad_and_tobago = 2131231251;

	public static final int flag_tunisia = 2131231252;

	public static final int flag_turkey = 2131231253;

	public static final int flag_turkmenistan = 2131231254;

	public static final int flag_turks_and_caicos_islands = 2131231255;

	public static final int flag_tuvalu = 2131231256;

	public static final int flag_uae = 2131231257;

	public static final int flag_uganda = 2131231258;

	public static final int flag_ukraine = 2131231259;

	public static final int flag_united_kingdom = 2131231260;

	public static final int flag_united_states_of_america = 2131231261;

	public static final int flag_uruguay = 2131231262;

	public static final int flag_us_virgin_islands = 2131231263;

	public static final int flag_uzbekistan = 2131231264;

	public static final int flag_vanuatu = 2131231265;

	public static final int flag_vatican_city = 2131231266;

	public static final int flag_venezuela = 2131231267;

	public static final int flag_vietnam = 2131231268;

	public static final int flag_wallis_and_futuna = 2131231269;

	public static final int flag_yemen = 2131231270;

	public static final int flag_zambia = 2131231271;

	/**
	 * flag_zimbabwe closes the flag_ run at 2131231272. The next named value, on
	 * ic_backspace_black_24dp, is 2131231300, so 2131231273 through 2131231299 have no name in
	 * this class.
	 */
	public static final int flag_zimbabwe = 2131231272;

	/**
	 * The two ic_ fields are not adjacent: 2131231300 and 2131231322 leave 21 unnamed values
	 * between them.
	 */
	public static final int ic_backspace_black_24dp = 2131231300;

	public static final int ic_clear_black_24dp = 2131231322;

	/**
	 * notification_action_background is 2131231570 and the next field, notification_bg, is
	 * 2131231572, so 2131231571 has no name here. From notification_bg on, the notification_ and
	 * notify_ fields run without a gap up to 2131231582.
	 */
	public static final int notification_action_background = 2131231570;

	public static final int notification_bg = 2131231572;

	public static final int notification_bg_low = 2131231573;

	public static final int notification_bg_low_normal = 2131231574;

	public static final int notification_bg_low_pressed = 2131231575;

	public static final int notification_bg_normal = 2131231576;

	public static final int notification_bg_normal_pressed = 2131231577;

	public static final int notification_icon_background = 2131231578;

	public static final int notification_template_icon_bg = 2131231579;

	public static final int notification_template_icon_low_bg = 2131231580;

	public static final int notification_tile_bg = 2131231581;

	/**
	 * notify_panel_notification_icon_bg has a different prefix from the notification_ fields above
	 * it. Its value, 2131231582, still continues their run by one.
	 */
	public static final int notify_panel_notification_icon_bg = 2131231582;

	/**
	 * The two tooltip_ fields, 2131231626 and 2131231627, are the last and largest values in the
	 * class. Any range check that spans the whole table would end at 2131231627.
	 */
	public static final int tooltip_frame_dark = 2131231626;

	public static final int tooltip_frame_light = 2131231627;

	static {
		// This runs once, during class initialization, before any read of
		// fastscroll__default_handle can return. The value 2131231021 is one more than
		// fastscroll__default_bubble, 2131231020, and lies below the first flag_ value,
		// 2131231026. That keeps the values in name order and leaves 2131231022 through 2131231025
		// unnamed.
		fastscroll__default_handle = 2131231021;
	}
}
