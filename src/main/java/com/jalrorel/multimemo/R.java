package com.jalrorel.multimemo;

public final class R {
    public static final class anim {
        public static final int coffee_animation=0x7f040000;
        public static final int cycle_7=0x7f040001;
        public static final int layout_wave_scale=0x7f040002;
        public static final int shake=0x7f040003;
        public static final int smoke_animation=0x7f040004;
        public static final int wave_scale=0x7f040005;
    }
    public static final class attr {
        public static final int appName=0x7f010003;
        public static final int appID=0x7f010004;
        public static final int screenOrientation=0x7f010005;
        public static final int backgroundColor=0x7f010006;
        public static final int fullMode=0x7f010008;
        public static final int text=0x7f010000;
        public static final int textColor1=0x7f010007;
        public static final int textSize=0x7f010002;
        public static final int textColor=0x7f010001;
    }
    public static final class color {
        public static final int black=0x7f050004;
        public static final int blue=0x7f050001;
        public static final int cancel_button=0x7f050007;
        public static final int gray=0x7f050006;
        public static final int green=0x7f050002;
        public static final int red=0x7f050000;
        public static final int transparent=0x7f050008;
        public static final int white=0x7f050005;
        public static final int yellow=0x7f050003;
    }
    public static final class drawable {
        public static final int arrow_left_button=0x7f020000;
        public static final int arrow_left_nor=0x7f020001;
        public static final int arrow_left_press=0x7f020002;
        public static final int arrow_right_button=0x7f020003;
        public static final int arrow_right_nor=0x7f020004;
        public static final int arrow_right_press=0x7f020005;
        public static final int basebackground=0x7f020006;
        public static final int bg_bg=0x7f020007;
        public static final int brush00=0x7f020008;
        public static final int brush06=0x7f020009;
        public static final int brush_ballpen=0x7f02000a;
        public static final int brush_bright=0x7f02000b;
        public static final int brush_pencil=0x7f02000c;
        public static final int button=0x7f02000d;
        public static final int buy_button_en=0x7f02000e;
        public static final int buy_button_ja=0x7f02000f;
        public static final int buy_button_ko=0x7f020010;
        public static final int category01_button=0x7f020011;
        public static final int category02_button=0x7f020012;
        public static final int category03_button=0x7f020013;
        public static final int category04_button=0x7f020014;
        public static final int category05_button=0x7f020015;
        public static final int close_button_en=0x7f020016;
        public static final int close_button_ja=0x7f020017;
        public static final int close_button_ko=0x7f020018;
        public static final int codari_button=0x7f020019;
        public static final int coffee_bg=0x7f02001a;
        public static final int coffee_bubble=0x7f02001b;
        public static final int coffee_shake_01=0x7f02001c;
        public static final int coffee_shake_02=0x7f02001d;
        public static final int coffee_shake_03=0x7f02001e;
        public static final int coffee_shake_04=0x7f02001f;
        public static final int coffee_shake_05=0x7f020020;
        public static final int coffee_smoke_01=0x7f020021;
        public static final int coffee_smoke_02=0x7f020022;
        public static final int coffee_smoke_03=0x7f020023;
        public static final int coffee_smoke_04=0x7f020024;
        public static final int coffee_smoke_05=0x7f020025;
        public static final int coffee_smoke_06=0x7f020026;
        public static final int coffee_smoke_07=0x7f020027;
        public static final int coffee_smoke_08=0x7f020028;
        public static final int coffee_smoke_09=0x7f020029;
        public static final int coffee_smoke_10=0x7f02002a;
        public static final int coffee_smoke_11=0x7f02002b;
        public static final int coffee_smoke_12=0x7f02002c;
        public static final int color_black=0x7f02002d;
        public static final int color_blue=0x7f02002e;
        public static final int color_green=0x7f02002f;
        public static final int color_push1=0x7f020030;
        public static final int color_push10=0x7f020031;
        public static final int color_push11=0x7f020032;
        public static final int color_push12=0x7f020033;
        public static final int color_push13=0x7f020034;
        public static final int color_push14=0x7f020035;
        public static final int color_push15=0x7f020036;
        public static final int color_push16=0x7f020037;
        public static final int color_push2=0x7f020038;
        public static final int color_push3=0x7f020039;
        public static final int color_push4=0x7f02003a;
        public static final int color_push5=0x7f02003b;
        public static final int color_push6=0x7f02003c;
        public static final int color_push7=0x7f02003d;
        public static final int color_push8=0x7f02003e;
        public static final int color_push9=0x7f02003f;
        public static final int color_red=0x7f020040;
        public static final int colorbar_back_button=0x7f020041;
        public static final int colorbar_next_button=0x7f020042;
        public static final int cursor=0x7f020043;
        public static final int delete_button=0x7f020044;
        public static final int delete_inverse_button=0x7f020045;
        public static final int edit_button=0x7f020046;
        public static final int edit_inverse_button=0x7f020047;
        public static final int eraser_thickness_bg=0x7f020048;
        public static final int eraser_thickness_bg_line=0x7f020049;
        public static final int eraserbrush=0x7f02004a;
        public static final int folder_edit_button=0x7f02004b;
        public static final int gridview_button=0x7f02004c;
        public static final int guide_button=0x7f02004d;
        public static final int handwriting_backgroundpush=0x7f02004e;
        public static final int handwriting_clearpush=0x7f02004f;
        public static final int handwriting_enterpush=0x7f020050;
        public static final int handwriting_modepush=0x7f020051;
        public static final int handwriting_updatepush=0x7f020052;
        public static final int icon=0x7f020053;
        public static final int image_push=0x7f020054;
        public static final int image_push_alarm=0x7f020055;
        public static final int image_push_alarm_r=0x7f020056;
        public static final int image_push_background=0x7f020057;
        public static final int image_push_background_r=0x7f020058;
        public static final int image_push_eraser=0x7f020059;
        public static final int image_push_eraser_r=0x7f02005a;
        public static final int image_push_finger=0x7f02005b;
        public static final int image_push_finger_r=0x7f02005c;
        public static final int image_push_keypad=0x7f02005d;
        public static final int image_push_keypad_r=0x7f02005e;
        public static final int image_push_pen=0x7f02005f;
        public static final int image_push_pen_r=0x7f020060;
        public static final int image_push_photo=0x7f020061;
        public static final int image_push_photo_r=0x7f020062;
        public static final int image_push_record=0x7f020063;
        public static final int image_push_record_r=0x7f020064;
        public static final int image_push_reset=0x7f020065;
        public static final int image_push_reset_r=0x7f020066;
        public static final int image_push_save=0x7f020067;
        public static final int image_push_save_r=0x7f020068;
        public static final int image_push_select=0x7f020069;
        public static final int image_push_select_r=0x7f02006a;
        public static final int image_push_sound=0x7f02006b;
        public static final int image_push_sound_r=0x7f02006c;
        public static final int image_push_stamp=0x7f02006d;
        public static final int image_push_stamp_r=0x7f02006e;
        public static final int image_push_textsize=0x7f02006f;
        public static final int image_push_textsize_mark=0x7f020070;
        public static final int image_push_textsize_minus=0x7f020071;
        public static final int image_push_textsize_plus=0x7f020072;
        public static final int image_push_textsize_r=0x7f020073;
        public static final int image_push_type=0x7f020074;
        public static final int image_push_type_r=0x7f020075;
        public static final int info_buy_button_en=0x7f020076;
        public static final int info_buy_button_ja=0x7f020077;
        public static final int info_buy_button_ko=0x7f020078;
        public static final int input_text_box=0x7f020079;
        public static final int input_text_box_arrow_nor=0x7f02007a;
        public static final int input_text_box_arrow_press=0x7f02007b;
        public static final int input_text_box_but_clear_nor=0x7f02007c;
        public static final int input_text_box_but_clear_press=0x7f02007d;
        public static final int input_text_box_but_enter_nor=0x7f02007e;
        public static final int input_text_box_but_enter_press=0x7f02007f;
        public static final int input_text_box_but_mode_nor=0x7f020080;
        public static final int input_text_box_but_mode_press=0x7f020081;
        public static final int input_text_box_but_nor=0x7f020082;
        public static final int input_text_box_but_press=0x7f020083;
        public static final int list_item_click=0x7f020084;
        public static final int listview_button=0x7f020085;
        public static final int main_menu_but_nor=0x7f020086;
        public static final int main_menu_but_press=0x7f020087;
        public static final int memo_bg_01=0x7f020088;
        public static final int memo_bg_02=0x7f020089;
        public static final int memo_bg_03=0x7f02008a;
        public static final int memo_bg_04=0x7f02008b;
        public static final int memo_bg_05=0x7f02008c;
        public static final int memo_bg_06=0x7f02008d;
        public static final int memo_bg_07=0x7f02008e;
        public static final int memo_bg_08=0x7f02008f;
        public static final int memo_bg_09=0x7f020090;
        public static final int mm_all_list_press=0x7f020091;
        public static final int mm_but_enlarge=0x7f020092;
        public static final int mm_but_rotate=0x7f020093;
        public static final int mm_but_text_delete=0x7f020094;
        public static final int mm_category01_button=0x7f020095;
        public static final int mm_category02_button=0x7f020096;
        public static final int mm_category03_button=0x7f020097;
        public static final int mm_category04_button=0x7f020098;
        public static final int mm_category05_button=0x7f020099;
        public static final int mm_category_line_01=0x7f02009a;
        public static final int mm_category_line_01_press=0x7f02009b;
        public static final int mm_category_line_02=0x7f02009c;
        public static final int mm_category_line_02_press=0x7f02009d;
        public static final int mm_category_line_03=0x7f02009e;
        public static final int mm_category_line_03_press=0x7f02009f;
        public static final int mm_category_line_04=0x7f0200a0;
        public static final int mm_category_line_04_press=0x7f0200a1;
        public static final int mm_category_line_05=0x7f0200a2;
        public static final int mm_category_line_05_press=0x7f0200a3;
        public static final int mm_folderedit_bg_04_01=0x7f0200a4;
        public static final int mm_folderedit_bg_04_bg=0x7f0200a5;
        public static final int mm_folderedit_bg_04_folderim_e_e_01=0x7f0200a6;
        public static final int mm_folderedit_bg_04_folderim_e_j_01=0x7f0200a7;
        public static final int mm_folderedit_bg_04_folderim_e_k_01=0x7f0200a8;
        public static final int mm_folderedit_bg_04_folderim_m_e_01=0x7f0200a9;
        public static final int mm_folderedit_bg_04_folderim_m_j_01=0x7f0200aa;
        public static final int mm_folderedit_bg_04_folderim_m_k_01=0x7f0200ab;
        public static final int mm_folderedit_btn_save_nor=0x7f0200ac;
        public static final int mm_folderedit_btn_save_nor_e=0x7f0200ad;
        public static final int mm_folderedit_btn_save_nor_j=0x7f0200ae;
        public static final int mm_folderedit_btn_save_nor_k=0x7f0200af;
        public static final int mm_folderedit_btn_save_press=0x7f0200b0;
        public static final int mm_folderedit_btn_save_press_e=0x7f0200b1;
        public static final int mm_folderedit_btn_save_press_j=0x7f0200b2;
        public static final int mm_folderedit_btn_save_press_k=0x7f0200b3;
        public static final int mm_folderedit_check_check=0x7f0200b4;
        public static final int mm_folderedit_check_un=0x7f0200b5;
        public static final int mm_folderedit_list_bg_01=0x7f0200b6;
        public static final int mm_folderedit_list_bg_02=0x7f0200b7;
        public static final int mm_folderedit_list_bg_03=0x7f0200b8;
        public static final int mm_folderedit_list_bg_04=0x7f0200b9;
        public static final int mm_folderedit_list_bg_05=0x7f0200ba;
        public static final int mm_icon_00=0x7f0200bb;
        public static final int mm_icon_bg=0x7f0200bc;
        public static final int mm_info_bg=0x7f0200bd;
        public static final int mm_info_btn_close_nor=0x7f0200be;
        public static final int mm_info_btn_close_nor_e=0x7f0200bf;
        public static final int mm_info_btn_close_nor_j=0x7f0200c0;
        public static final int mm_info_btn_close_nor_k=0x7f0200c1;
        public static final int mm_info_btn_close_press=0x7f0200c2;
        public static final int mm_info_btn_close_press_e=0x7f0200c3;
        public static final int mm_info_btn_close_press_j=0x7f0200c4;
        public static final int mm_info_btn_close_press_k=0x7f0200c5;
        public static final int mm_info_btn_fullbuy_nor_j=0x7f0200c6;
        public static final int mm_info_btn_fullbuy_nor_k=0x7f0200c7;
        public static final int mm_info_btn_fullbuy_nor_mostit=0x7f0200c8;
        public static final int mm_info_btn_fullbuy_press_j=0x7f0200c9;
        public static final int mm_info_btn_fullbuy_press_k=0x7f0200ca;
        public static final int mm_info_btn_fullbuy_press_mostit=0x7f0200cb;
        public static final int mm_list_view_but_dim=0x7f0200cc;
        public static final int mm_list_view_but_nor=0x7f0200cd;
        public static final int mm_list_view_but_press=0x7f0200ce;
        public static final int mm_main_bg=0x7f0200cf;
        public static final int mm_main_but_alarm_dim=0x7f0200d0;
        public static final int mm_main_but_alarm_nor=0x7f0200d1;
        public static final int mm_main_but_alarm_press=0x7f0200d2;
        public static final int mm_main_but_ballpoint_nor=0x7f0200d3;
        public static final int mm_main_but_ballpoint_press=0x7f0200d4;
        public static final int mm_main_but_ballpoint_select=0x7f0200d5;
        public static final int mm_main_but_bg_nor=0x7f0200d6;
        public static final int mm_main_but_bg_press=0x7f0200d7;
        public static final int mm_main_but_colored_pencil_nor=0x7f0200d8;
        public static final int mm_main_but_colored_pencil_press=0x7f0200d9;
        public static final int mm_main_but_delete_nor=0x7f0200da;
        public static final int mm_main_but_delete_press=0x7f0200db;
        public static final int mm_main_but_edit_nor=0x7f0200dc;
        public static final int mm_main_but_edit_press=0x7f0200dd;
        public static final int mm_main_but_eraser_nor=0x7f0200de;
        public static final int mm_main_but_eraser_press=0x7f0200df;
        public static final int mm_main_but_folder_edit_nor=0x7f0200e0;
        public static final int mm_main_but_folder_edit_press=0x7f0200e1;
        public static final int mm_main_but_guide_nor=0x7f0200e2;
        public static final int mm_main_but_guide_press=0x7f0200e3;
        public static final int mm_main_but_handwriting_nor=0x7f0200e4;
        public static final int mm_main_but_handwriting_press=0x7f0200e5;
        public static final int mm_main_but_high_rank_nor=0x7f0200e6;
        public static final int mm_main_but_high_rank_press=0x7f0200e7;
        public static final int mm_main_but_highlighter_nor=0x7f0200e8;
        public static final int mm_main_but_highlighter_press=0x7f0200e9;
        public static final int mm_main_but_highlighter_select=0x7f0200ea;
        public static final int mm_main_but_keyboard_nor=0x7f0200eb;
        public static final int mm_main_but_keyboard_press=0x7f0200ec;
        public static final int mm_main_but_pencil_nor=0x7f0200ed;
        public static final int mm_main_but_pencil_nor01=0x7f0200ee;
        public static final int mm_main_but_pencil_press=0x7f0200ef;
        public static final int mm_main_but_pencil_press01=0x7f0200f0;
        public static final int mm_main_but_pencil_select=0x7f0200f1;
        public static final int mm_main_but_photo_nor=0x7f0200f2;
        public static final int mm_main_but_photo_press=0x7f0200f3;
        public static final int mm_main_but_recording_dim=0x7f0200f4;
        public static final int mm_main_but_recording_nor=0x7f0200f5;
        public static final int mm_main_but_recording_press=0x7f0200f6;
        public static final int mm_main_but_reset_nor=0x7f0200f7;
        public static final int mm_main_but_reset_press=0x7f0200f8;
        public static final int mm_main_but_return_nor=0x7f0200f9;
        public static final int mm_main_but_return_press=0x7f0200fa;
        public static final int mm_main_but_save_nor=0x7f0200fb;
        public static final int mm_main_but_save_press=0x7f0200fc;
        public static final int mm_main_but_select_nor=0x7f0200fd;
        public static final int mm_main_but_select_press=0x7f0200fe;
        public static final int mm_main_but_sound_dim=0x7f0200ff;
        public static final int mm_main_but_sound_nor=0x7f020100;
        public static final int mm_main_but_sound_press=0x7f020101;
        public static final int mm_main_but_stamp_dim=0x7f020102;
        public static final int mm_main_but_stamp_nor=0x7f020103;
        public static final int mm_main_but_stamp_press=0x7f020104;
        public static final int mm_main_but_text_size_nor=0x7f020105;
        public static final int mm_main_but_text_size_press=0x7f020106;
        public static final int mm_main_but_type_nor=0x7f020107;
        public static final int mm_main_but_type_press=0x7f020108;
        public static final int mm_main_line_01=0x7f020109;
        public static final int mm_main_line_01_op=0x7f02010a;
        public static final int mm_main_line_02=0x7f02010b;
        public static final int mm_main_line_02_op=0x7f02010c;
        public static final int mm_main_line_03=0x7f02010d;
        public static final int mm_main_line_03_op=0x7f02010e;
        public static final int mm_main_line_04=0x7f02010f;
        public static final int mm_main_line_04_op=0x7f020110;
        public static final int mm_main_line_05=0x7f020111;
        public static final int mm_main_line_05_op=0x7f020112;
        public static final int mm_main_multimemo_btn_nor=0x7f020113;
        public static final int mm_main_multimemo_btn_press=0x7f020114;
        public static final int mm_main_textmemo_btn_nor=0x7f020115;
        public static final int mm_main_textmemo_btn_press=0x7f020116;
        public static final int mm_jalrorel_log=0x7f020117;
        public static final int mm_jalrorel_log_black=0x7f020118;
        public static final int mm_mode_button=0x7f020119;
        public static final int mm_pentype_ballpen=0x7f02011a;
        public static final int mm_pentype_highlighter=0x7f02011b;
        public static final int mm_pentype_pencil=0x7f02011c;
        public static final int mm_popup_color_10_nor=0x7f02011d;
        public static final int mm_popup_color_10_press=0x7f02011e;
        public static final int mm_popup_color_10_select=0x7f02011f;
        public static final int mm_popup_color_11_nor=0x7f020120;
        public static final int mm_popup_color_11_press=0x7f020121;
        public static final int mm_popup_color_11_select=0x7f020122;
        public static final int mm_popup_color_12_nor=0x7f020123;
        public static final int mm_popup_color_12_press=0x7f020124;
        public static final int mm_popup_color_12_select=0x7f020125;
        public static final int mm_popup_color_13_nor=0x7f020126;
        public static final int mm_popup_color_13_press=0x7f020127;
        public static final int mm_popup_color_13_select=0x7f020128;
        public static final int mm_popup_color_14_nor=0x7f020129;
        public static final int mm_popup_color_14_press=0x7f02012a;
        public static final int mm_popup_color_14_select=0x7f02012b;
        public static final int mm_popup_color_15_nor=0x7f02012c;
        public static final int mm_popup_color_15_press=0x7f02012d;
        public static final int mm_popup_color_15_select=0x7f02012e;
        public static final int mm_popup_color_16_nor=0x7f02012f;
        public static final int mm_popup_color_16_press=0x7f020130;
        public static final int mm_popup_color_16_select=0x7f020131;
        public static final int mm_popup_color_1_nor=0x7f020132;
        public static final int mm_popup_color_1_press=0x7f020133;
        public static final int mm_popup_color_1_select=0x7f020134;
        public static final int mm_popup_color_2_nor=0x7f020135;
        public static final int mm_popup_color_2_press=0x7f020136;
        public static final int mm_popup_color_2_select=0x7f020137;
        public static final int mm_popup_color_3_nor=0x7f020138;
        public static final int mm_popup_color_3_press=0x7f020139;
        public static final int mm_popup_color_3_select=0x7f02013a;
        public static final int mm_popup_color_4_nor=0x7f02013b;
        public static final int mm_popup_color_4_press=0x7f02013c;
        public static final int mm_popup_color_4_select=0x7f02013d;
        public static final int mm_popup_color_5_nor=0x7f02013e;
        public static final int mm_popup_color_5_press=0x7f02013f;
        public static final int mm_popup_color_5_select=0x7f020140;
        public static final int mm_popup_color_6_nor=0x7f020141;
        public static final int mm_popup_color_6_press=0x7f020142;
        public static final int mm_popup_color_6_select=0x7f020143;
        public static final int mm_popup_color_7_nor=0x7f020144;
        public static final int mm_popup_color_7_press=0x7f020145;
        public static final int mm_popup_color_7_select=0x7f020146;
        public static final int mm_popup_color_8_nor=0x7f020147;
        public static final int mm_popup_color_8_press=0x7f020148;
        public static final int mm_popup_color_8_select=0x7f020149;
        public static final int mm_popup_color_9_nor=0x7f02014a;
        public static final int mm_popup_color_9_press=0x7f02014b;
        public static final int mm_popup_color_9_select=0x7f02014c;
        public static final int mm_popup_typebox_01=0x7f02014d;
        public static final int mm_progress_s_bg=0x7f02014e;
        public static final int mm_progress_s_but_minus_nor=0x7f02014f;
        public static final int mm_progress_s_but_minus_press=0x7f020150;
        public static final int mm_progress_s_but_nor=0x7f020151;
        public static final int mm_progress_s_but_plus_nor=0x7f020152;
        public static final int mm_progress_s_but_plus_press=0x7f020153;
        public static final int mm_progress_s_but_press=0x7f020154;
        public static final int mm_textbox_bg=0x7f020155;
        public static final int mm_textbox_but_blank_space_nor=0x7f020156;
        public static final int mm_textbox_but_blank_space_press=0x7f020157;
        public static final int mm_textbox_but_clear_nor=0x7f020158;
        public static final int mm_textbox_but_clear_press=0x7f020159;
        public static final int mm_textbox_but_enter_nor=0x7f02015a;
        public static final int mm_textbox_but_enter_press=0x7f02015b;
        public static final int mm_textbox_but_input_nor=0x7f02015c;
        public static final int mm_textbox_but_input_press=0x7f02015d;
        public static final int mm_thumbnail_checkbox_nor=0x7f02015e;
        public static final int mm_thumbnail_checkbox_press=0x7f02015f;
        public static final int mm_thumbnail_multi_add_nor=0x7f020160;
        public static final int mm_thumbnail_multi_add_press=0x7f020161;
        public static final int mm_thumbnail_text_add_nor=0x7f020162;
        public static final int mm_thumbnail_text_add_press=0x7f020163;
        public static final int mm_thumbnail_textmemo_textbg=0x7f020164;
        public static final int mm_thumbnail_view_but_dim=0x7f020165;
        public static final int mm_thumbnail_view_but_nor=0x7f020166;
        public static final int mm_thumbnail_view_but_press=0x7f020167;
        public static final int mm_thumbnaillist_bg=0x7f020168;
        public static final int mm_thumbnaillist_thumbnailbg=0x7f020169;
        public static final int most_it_text_logo=0x7f02016a;
        public static final int most_logo_note=0x7f02016b;
        public static final int multi_add_button=0x7f02016c;
        public static final int multimemo_layout_bg_01=0x7f02016d;
        public static final int multimemo_layout_bg_02=0x7f02016e;
        public static final int multimemo_layout_bg_03=0x7f02016f;
        public static final int multimemo_layout_bg_04=0x7f020170;
        public static final int multimemo_layout_bg_05=0x7f020171;
        public static final int multimemo_layout_bg_line=0x7f020172;
        public static final int multimemo_layout_buy_e_03=0x7f020173;
        public static final int multimemo_layout_buy_e_07_ver1=0x7f020174;
        public static final int multimemo_layout_buy_j_03=0x7f020175;
        public static final int multimemo_layout_buy_j_07_ver1=0x7f020176;
        public static final int multimemo_layout_buy_k_03=0x7f020177;
        public static final int multimemo_layout_buy_k_07_ver1=0x7f020178;
        public static final int multimost_it_icon=0x7f020179;
        public static final int ok_button_en=0x7f02017a;
        public static final int ok_button_ja=0x7f02017b;
        public static final int ok_button_ko=0x7f02017c;
        public static final int op15030=0x7f02017d;
        public static final int popup_color_back_but_nor=0x7f02017e;
        public static final int popup_color_back_but_press=0x7f02017f;
        public static final int popup_color_next_but_nor=0x7f020180;
        public static final int popup_color_next_but_press=0x7f020181;
        public static final int popup_menu_bg_line=0x7f020182;
        public static final int popup_menu_but_arrowleft_nor=0x7f020183;
        public static final int popup_menu_but_arrowleft_press=0x7f020184;
        public static final int popup_menu_but_arrowright_nor=0x7f020185;
        public static final int popup_menu_but_arrowright_press=0x7f020186;
        public static final int popup_save_bg=0x7f020187;
        public static final int popup_sound_bg=0x7f020188;
        public static final int popup_sound_e=0x7f020189;
        public static final int popup_sound_j=0x7f02018a;
        public static final int popup_sound_k=0x7f02018b;
        public static final int popup_sound_press=0x7f02018c;
        public static final int popup_thickness_01_focus=0x7f02018d;
        public static final int popup_thickness_01_nor=0x7f02018e;
        public static final int popup_thickness_01_press=0x7f02018f;
        public static final int popup_thickness_02_focus=0x7f020190;
        public static final int popup_thickness_02_nor=0x7f020191;
        public static final int popup_thickness_02_press=0x7f020192;
        public static final int popup_thickness_03_focus=0x7f020193;
        public static final int popup_thickness_03_nor=0x7f020194;
        public static final int popup_thickness_03_press=0x7f020195;
        public static final int popup_thickness_04_focus=0x7f020196;
        public static final int popup_thickness_04_nor=0x7f020197;
        public static final int popup_thickness_04_press=0x7f020198;
        public static final int popup_thickness_05_focus=0x7f020199;
        public static final int popup_thickness_05_nor=0x7f02019a;
        public static final int popup_thickness_05_press=0x7f02019b;
        public static final int save_button_en=0x7f02019c;
        public static final int save_button_ja=0x7f02019d;
        public static final int save_button_ko=0x7f02019e;
        public static final int save_button_slide=0x7f02019f;
        public static final int text_add_button=0x7f0201a0;
        public static final int textmost_it_icon=0x7f0201a1;
        public static final int thickness_push01=0x7f0201a2;
        public static final int thickness_push02=0x7f0201a3;
        public static final int thickness_push03=0x7f0201a4;
        public static final int thickness_push04=0x7f0201a5;
        public static final int thickness_push05=0x7f0201a6;
        public static final int thumbnail_menu_but_line=0x7f0201a7;
        public static final int thumbnail_menu_but_line_background=0x7f0201a8;
        public static final int title_bg=0x7f0201a9;
        public static final int title_bg_arrow=0x7f0201aa;
        public static final int title_bg_arrow_press=0x7f0201ab;
        public static final int tm_mode_button=0x7f0201ac;
        public static final int view_delete_button=0x7f0201ad;
        public static final int wallpaper=0x7f0201ae;
        public static final int wallpaper_bg=0x7f0201af;
        public static final int wallpaper_bg_buy_en=0x7f0201b0;
        public static final int wallpaper_bg_buy_en_p=0x7f0201b1;
        public static final int wallpaper_bg_buy_ja=0x7f0201b2;
        public static final int wallpaper_bg_buy_ja_p=0x7f0201b3;
        public static final int wallpaper_bg_buy_ko=0x7f0201b4;
        public static final int wallpaper_bg_buy_ko_p=0x7f0201b5;
        public static final int wallpaper_bg_ok_en=0x7f0201b6;
        public static final int wallpaper_bg_ok_en_p=0x7f0201b7;
        public static final int wallpaper_bg_ok_ja=0x7f0201b8;
        public static final int wallpaper_bg_ok_ja_p=0x7f0201b9;
        public static final int wallpaper_bg_ok_ko=0x7f0201ba;
        public static final int wallpaper_bg_ok_ko_p=0x7f0201bb;
    }
    public static final class id {
        public static final int EditFolder=0x7f070068;
        public static final int ModeDelete=0x7f0700a0;
        public static final int ModeGrid=0x7f0700a1;
        public static final int ModeList=0x7f0700a2;
        public static final int ModeMMemo=0x7f070067;
        public static final int ModeText=0x7f070066;
        public static final int Name=0x7f0700ba;
        public static final int ShowDataNameView=0x7f0700bc;
        public static final int ShowNameView=0x7f0700bb;
        public static final int ShowTextView=0x7f0700be;
        public static final int aa1=0x7f07007f;
        public static final int aa2=0x7f070080;
        public static final int aaaaa=0x7f07009f;
        public static final int arrowLeftButton=0x7f0700bf;
        public static final int arrowRightButton=0x7f0700c0;
        public static final int background1_btn=0x7f07002b;
        public static final int background2_btn=0x7f07002c;
        public static final int background3_btn=0x7f07002d;
        public static final int background4_btn=0x7f07002e;
        public static final int background5_btn=0x7f07002f;
        public static final int background6_btn=0x7f070030;
        public static final int background7_btn=0x7f070031;
        public static final int background8_btn=0x7f070032;
        public static final int background9_btn=0x7f070033;
        public static final int bc=0x7f07007a;
        public static final int buy_btn=0x7f0700a6;
        public static final int c=0x7f070078;
        public static final int cancel=0x7f070096;
        public static final int category1=0x7f070070;
        public static final int category1_img=0x7f07006b;
        public static final int category1_select=0x7f0700af;
        public static final int category2=0x7f070071;
        public static final int category2_img=0x7f07006c;
        public static final int category2_select=0x7f0700b0;
        public static final int category3=0x7f070072;
        public static final int category3_img=0x7f07006d;
        public static final int category3_select=0x7f0700b1;
        public static final int category4=0x7f070073;
        public static final int category4_img=0x7f07006e;
        public static final int category4_select=0x7f0700b2;
        public static final int category5=0x7f07006f;
        public static final int category5_img=0x7f07006a;
        public static final int categoryTitle=0x7f070088;
        public static final int categoryTitleImg=0x7f070087;
        public static final int category_show_view=0x7f0700c4;
        public static final int categoryback=0x7f070060;
        public static final int check_01=0x7f0700b3;
        public static final int check_02=0x7f0700b4;
        public static final int check_03=0x7f0700b5;
        public static final int check_04=0x7f0700b6;
        public static final int clear_btn=0x7f070019;
        public static final int click_event=0x7f070004;
        public static final int close_btn=0x7f0700a7;
        public static final int co=0x7f070061;
        public static final int coffee_ani=0x7f070063;
        public static final int coffee_btn=0x7f070062;
        public static final int color_btn1=0x7f070044;
        public static final int color_btn10=0x7f07004d;
        public static final int color_btn11=0x7f07004e;
        public static final int color_btn12=0x7f07004f;
        public static final int color_btn13=0x7f070050;
        public static final int color_btn14=0x7f070051;
        public static final int color_btn15=0x7f070052;
        public static final int color_btn16=0x7f070053;
        public static final int color_btn2=0x7f070045;
        public static final int color_btn3=0x7f070046;
        public static final int color_btn4=0x7f070047;
        public static final int color_btn5=0x7f070048;
        public static final int color_btn6=0x7f070049;
        public static final int color_btn7=0x7f07004a;
        public static final int color_btn8=0x7f07004b;
        public static final int color_btn9=0x7f07004c;
        public static final int content_background=0x7f07002a;
        public static final int content_background_text=0x7f0700d0;
        public static final int content_base=0x7f070009;
        public static final int content_eraser=0x7f070036;
        public static final int content_handdrawing=0x7f07003e;
        public static final int content_handwriting=0x7f070017;
        public static final int content_handwriting_buffer=0x7f07001d;
        public static final int content_photothumbnail=0x7f070026;
        public static final int content_save=0x7f070020;
        public static final int content_text=0x7f0700c9;
        public static final int content_textsize=0x7f070057;
        public static final int context_handwriting_icon_bar=0x7f070018;
        public static final int deleteButton=0x7f0700c2;
        public static final int dialog_icon=0x7f070090;
        public static final int dialog_icon1=0x7f070082;
        public static final int dialog_title=0x7f070093;
        public static final int editButton=0x7f0700c1;
        public static final int editfolder=0x7f070085;
        public static final int editfolder_back1=0x7f07008a;
        public static final int editfolder_back2=0x7f07008b;
        public static final int editfolder_back3=0x7f07008c;
        public static final int editfolder_back4=0x7f07008d;
        public static final int enter_btn=0x7f07001b;
        public static final int filename=0x7f070094;
        public static final int flick=0x7f07009e;
        public static final int folder_back1=0x7f0700ab;
        public static final int folder_back2=0x7f0700ac;
        public static final int folder_back3=0x7f0700ad;
        public static final int folder_back4=0x7f0700ae;
        public static final int fullimage_layout=0x7f0700b8;
        public static final int fullimage_view=0x7f0700b9;
        public static final int grid=0x7f070027;
        public static final int hScrollView=0x7f07000a;
        public static final int hScrollView_text=0x7f0700ca;
        public static final int handle_background=0x7f070029;
        public static final int handle_background_text=0x7f0700cf;
        public static final int handle_base=0x7f070008;
        public static final int handle_eraser=0x7f070035;
        public static final int handle_handdrawing=0x7f07003d;
        public static final int handle_handwriting=0x7f070016;
        public static final int handle_photothumbnail=0x7f070025;
        public static final int handle_save=0x7f07001f;
        public static final int handle_text=0x7f0700c8;
        public static final int handle_textsize=0x7f070056;
        public static final int icon1=0x7f07000b;
        public static final int icon10=0x7f070012;
        public static final int icon13=0x7f070013;
        public static final int icon14=0x7f070014;
        public static final int icon1_text=0x7f0700cb;
        public static final int icon2=0x7f07000c;
        public static final int icon2_text=0x7f0700cc;
        public static final int icon3=0x7f07000d;
        public static final int icon3_text=0x7f0700cd;
        public static final int icon4=0x7f07000e;
        public static final int icon5=0x7f07000f;
        public static final int icon6=0x7f070010;
        public static final int icon8=0x7f070011;
        public static final int image=0x7f07009a;
        public static final int info_cb=0x7f07008f;
        public static final int infoback=0x7f0700a3;
        public static final int information=0x7f070069;
        public static final int input_btn=0x7f07001c;
        public static final int input_button_layout=0x7f07005c;
        public static final int keyboard_board=0x7f070001;
        public static final int keyboard_text=0x7f070002;
        public static final int keypad_cancel=0x7f07005e;
        public static final int keypad_input=0x7f07005f;
        public static final int keypad_layout=0x7f07005b;
        public static final int keypad_ok=0x7f07005d;
        public static final int listview=0x7f07009d;
        public static final int listview_back=0x7f070097;
        public static final int logoImg=0x7f0700a8;
        public static final int memoMode_image=0x7f070098;
        public static final int message=0x7f070091;
        public static final int mm_back_aa=0x7f070086;
        public static final int mm_info=0x7f0700a5;
        public static final int mm_mm_black_back=0x7f0700a4;
        public static final int mobi_btn=0x7f0700a9;
        public static final int mode_btn=0x7f07001a;
        public static final int mode_mt=0x7f070065;
        public static final int multi_category_show_view=0x7f070005;
        public static final int multi_time_show_view=0x7f070006;
        public static final int myGrid=0x7f07009c;
        public static final int nobtn=0x7f070084;
        public static final int note_bg=0x7f070089;
        public static final int okbtn=0x7f070092;
        public static final int paper=0x7f070000;
        public static final int paper_title=0x7f070003;
        public static final int pencolor_layout=0x7f070043;
        public static final int penthickness_layout=0x7f070054;
        public static final int pentype_ballpen_btn=0x7f070041;
        public static final int pentype_highlighter_btn=0x7f070042;
        public static final int pentype_layout=0x7f07003f;
        public static final int pentype_pencil_btn=0x7f070040;
        public static final int popo=0x7f070074;
        public static final int popup=0x7f070075;
        public static final int rc=0x7f070077;
        public static final int save=0x7f070095;
        public static final int save_bg_slide=0x7f070021;
        public static final int save_btn_sliding=0x7f070022;
        public static final int save_ca=0x7f0700b7;
        public static final int savename=0x7f07008e;
        public static final int scroll=0x7f0700bd;
        public static final int selectfolder=0x7f0700aa;
        public static final int send_email=0x7f070023;
        public static final int sliding_background=0x7f070028;
        public static final int sliding_background_text=0x7f0700ce;
        public static final int sliding_eraser=0x7f070034;
        public static final int sliding_handdrawing=0x7f07003c;
        public static final int sliding_handwriting=0x7f070015;
        public static final int sliding_photothumbnail=0x7f070024;
        public static final int sliding_save=0x7f07001e;
        public static final int sliding_textsize=0x7f070055;
        public static final int slidingdrawer=0x7f070007;
        public static final int slidingdrawer_text=0x7f0700c7;
        public static final int smoke_ani=0x7f070064;
        public static final int sssaa=0x7f07007c;
        public static final int sssaasdsas=0x7f07007b;
        public static final int t11=0x7f07007d;
        public static final int t12=0x7f07007e;
        public static final int text=0x7f070099;
        public static final int text_page_edit=0x7f0700c6;
        public static final int text_paper=0x7f0700c3;
        public static final int textsize_mark_button=0x7f070059;
        public static final int textsize_minus_button=0x7f070058;
        public static final int textsize_plus_button=0x7f07005a;
        public static final int thback=0x7f07009b;
        public static final int thickness1_btn=0x7f070037;
        public static final int thickness3_btn=0x7f070038;
        public static final int thickness5_btn=0x7f070039;
        public static final int thickness7_btn=0x7f07003a;
        public static final int thickness9_btn=0x7f07003b;
        public static final int time_show_view=0x7f0700c5;
        public static final int title_bar=0x7f070081;
        public static final int tq3=0x7f070076;
        public static final int txc=0x7f070079;
        public static final int yesbtn=0x7f070083;
        public static final int item0=0x7f0700d1;
        public static final int item1=0x7f0700d2;
        public static final int item2=0x7f0700d3;
        public static final int item3=0x7f0700d4;
    }
    public static final class layout {
        public static final int basemenu=0x7f030000;
        public static final int categories=0x7f030001;
        public static final int check_dialog=0x7f030002;
        public static final int editcategories=0x7f030003;
        public static final int imformation_dialog=0x7f030004;
        public static final int input_file_name_dialog=0x7f030005;
        public static final int list_item_text=0x7f030006;
        public static final int main=0x7f030007;
        public static final int memoselect=0x7f030008;
        public static final int mm_information=0x7f030009;
        public static final int selectcategories=0x7f03000a;
        public static final int slideshow=0x7f03000b;
        public static final int textmemomenu=0x7f03000c;
    }
    public static final class string {
        public static final int Delete=0x7f06000f;
        public static final int Edit=0x7f06000e;
        public static final int ModeMMemo=0x7f06001b;
        public static final int ModeText=0x7f06001a;
        public static final int See=0x7f06000d;
        public static final int add=0x7f06000c;
        public static final int app_name=0x7f060000;
        public static final int app_name_Lite=0x7f060001;
        public static final int area_bottom=0x7f060026;
        public static final int cancel=0x7f060015;
        public static final int category5=0x7f06001c;
        public static final int clear=0x7f06000a;
        public static final int delete_confirm=0x7f060012;
        public static final int done=0x7f06000b;
        public static final int edit_category=0x7f060023;
        public static final int emptytext=0x7f06001e;
        public static final int error_appid=0x7f06002d;
        public static final int error_arm=0x7f060027;
        public static final int error_armcore=0x7f06002f;
        public static final int error_buy=0x7f060029;
        public static final int error_licence=0x7f060028;
        public static final int error_not_licence=0x7f06002b;
        public static final int error_not_tstore=0x7f06002a;
        public static final int error_number=0x7f06002c;
        public static final int error_wifi=0x7f06002e;
        public static final int finish_confirm=0x7f060010;
        public static final int info=0x7f060020;
        public static final int input=0x7f060016;
        public static final int input_file_name_dialog_title=0x7f060013;
        public static final int max_line=0x7f060025;
        public static final int move_category=0x7f060024;
        public static final int move_confirm=0x7f060036;
        public static final int ok=0x7f060017;
        public static final int pencolor_txt=0x7f060007;
        public static final int penthickness_txt=0x7f060008;
        public static final int pentype_select_ballpen=0x7f060004;
        public static final int pentype_select_coloredpencil=0x7f060005;
        public static final int pentype_select_highlighter=0x7f060006;
        public static final int pentype_select_pencil=0x7f060003;
        public static final int pentype_txt=0x7f060002;
        public static final int photo_popup=0x7f060022;
        public static final int pop1=0x7f060031;
        public static final int pop2=0x7f060032;
        public static final int popct=0x7f060033;
        public static final int popgo=0x7f060035;
        public static final int popok=0x7f060034;
        public static final int popt=0x7f060030;
        public static final int request_input=0x7f060019;
        public static final int reset_confirm=0x7f060018;
        public static final int save=0x7f060014;
        public static final int save_fail=0x7f060021;
        public static final int save_finish_confirm=0x7f060011;
        public static final int save_slide_text=0x7f06001d;
        public static final int saved=0x7f060009;
        public static final int xxxxx=0x7f06001f;
    }
    public static final class styleable {
        /** Attributes that can be used with a Gallery1.
           @see #Gallery1_android_galleryItemBackground
         */
        public static final int[] Gallery1={
            android.R.attr.galleryItemBackground
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery1} array.
        */
        public static final int Gallery1_android_galleryItemBackground=0;
        /** Attributes that can be used with a LabelView.
           @see #LabelView_text
           @see #LabelView_textColor
           @see #LabelView_textSize
         */
        public static final int[] LabelView={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.jalrorel.multimemo.R.attr#text}
          attribute's value can be found in the {@link #LabelView} array.
        */
        public static final int LabelView_text=0;
        /**
          <p>This symbol is the offset where the {@link com.jalrorel.multimemo.R.attr#textColor}
          attribute's value can be found in the {@link #LabelView} array.
        */
        public static final int LabelView_textColor=1;
        /**
          <p>This symbol is the offset where the {@link com.jalrorel.multimemo.R.attr#textSize}
          attribute's value can be found in the {@link #LabelView} array.
        */
        public static final int LabelView_textSize=2;
        /** Attributes that can be used with a TogglePrefAttrs.
           @see #TogglePrefAttrs_android_preferenceLayoutChild
         */
        public static final int[] TogglePrefAttrs={
            0x01010094
        };
        /**
          <p>This symbol is the offset where the android:preferenceLayoutChild
          attribute's value can be found in the {@link #TogglePrefAttrs} array.
        */
        public static final int TogglePrefAttrs_android_preferenceLayoutChild=0;
        /** Attributes that can be used with a com_innoace_InAppAd_AdView.
           @see #com_innoace_InAppAd_AdView_appName
           @see #com_innoace_InAppAd_AdView_appID
           @see #com_innoace_InAppAd_AdView_screenOrientation
           @see #com_innoace_InAppAd_AdView_backgroundColor
           @see #com_innoace_InAppAd_AdView_textColor1
           @see #com_innoace_InAppAd_AdView_fullMode
         */
        public static final int[] com_innoace_InAppAd_AdView={
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link com.jalrorel.multimemo.R.attr#appName}
          attribute's value can be found in the {@link #com_innoace_InAppAd_AdView} array.
        */
        public static final int com_innoace_InAppAd_AdView_appName=0;
        /**
          <p>This symbol is the offset where the {@link com.jalrorel.multimemo.R.attr#appID}
          attribute's value can be found in the {@link #com_innoace_InAppAd_AdView} array.
        */
        public static final int com_innoace_InAppAd_AdView_appID=1;
        /**
          <p>This symbol is the offset where the {@link com.jalrorel.multimemo.R.attr#screenOrientation}
          attribute's value can be found in the {@link #com_innoace_InAppAd_AdView} array.
        */
        public static final int com_innoace_InAppAd_AdView_screenOrientation=2;
        /**
          <p>This symbol is the offset where the {@link com.jalrorel.multimemo.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_innoace_InAppAd_AdView} array.
        */
        public static final int com_innoace_InAppAd_AdView_backgroundColor=3;
        /**
          <p>This symbol is the offset where the {@link com.jalrorel.multimemo.R.attr#textColor1}
          attribute's value can be found in the {@link #com_innoace_InAppAd_AdView} array.
        */
        public static final int com_innoace_InAppAd_AdView_textColor1=4;
        /**
          <p>This symbol is the offset where the {@link com.jalrorel.multimemo.R.attr#fullMode}
          attribute's value can be found in the {@link #com_innoace_InAppAd_AdView} array.
        */
        public static final int com_innoace_InAppAd_AdView_fullMode=5;
    }
}
