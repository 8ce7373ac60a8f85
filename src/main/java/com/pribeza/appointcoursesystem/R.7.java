package com.pribeza.appointcoursesystem;

public final class R {

    public static final class color {
        public static final int TextColorBlack=0x7f0a0000;
        public static final int TextColorGray=0x7f0a0001;
        public static final int TextColorWhite=0x7f0a0002;
        public static final int ToastBgColor=0x7f0a0003;
        public static final int aliceblue=0x7f0a0004;
        public static final int antiquewhite=0x7f0a0005;
        public static final int apply_gray_text=0x7f0a0006;
        public static final int apply_succeed_bg=0x7f0a0007;
        public static final int aqua=0x7f0a0008;
        public static final int aquamarine=0x7f0a0009;
        public static final int azure=0x7f0a000a;
        //80%的背景颜色
        public static final int background80_color_tou=0x7f0a000b;
        //浅背景色
        public static final int background_color_light=0x7f0a000c;
        //带透明度的背景色
        public static final int background_color_tou=0x7f0a000d;
        public static final int beige=0x7f0a000e;
        public static final int bgColor=0x7f0a000f;
        public static final int bisque=0x7f0a0010;
        public static final int black=0x7f0a0011;
        //15%黑色
        public static final int black_15=0x7f0a0012;
        //50%黑色
        public static final int black_50=0x7f0a0013;
        //50%黑色
        public static final int black_50_percent=0x7f0a0014;
        //70%黑色
        public static final int black_70=0x7f0a0015;
        //90%黑色
        public static final int black_90=0x7f0a0016;
        public static final int blanchedalmond=0x7f0a0017;
        public static final int blue=0x7f0a0018;
        //蓝色字体
        public static final int blue1=0x7f0a0019;
        public static final int blueviolet=0x7f0a001a;
        public static final int brown=0x7f0a001b;
        //按钮的颜色
        public static final int btnColor=0x7f0a001c;
        public static final int burlywood=0x7f0a001d;
        public static final int cadetblue=0x7f0a001e;
        public static final int chartreuse=0x7f0a001f;
        public static final int chocolate=0x7f0a0020;
        //城市背景色
        public static final int city_bg=0x7f0a0021;
        //城市条目颜色
        public static final int city_itemn=0x7f0a0022;
        //背景色
        public static final int color_bg=0x7f0a0023;
        //蓝色字体
        public static final int color_blue1=0x7f0a0024;
        //蓝色字体
        public static final int color_blue2=0x7f0a0025;
        //20%蓝色字体
        public static final int color_blue_20_transparent=0x7f0a0026;
        //50%蓝色字体
        public static final int color_blue_50_transparent=0x7f0a0027;
        public static final int color_bule_map=0x7f0a0028;
        //黑色字体
        public static final int color_font_black=0x7f0a0029;
        //灰色字体
        public static final int color_font_gray1=0x7f0a002a;
        //灰色字体
        public static final int color_font_gray2=0x7f0a002b;
        //灰色
        public static final int color_gray=0x7f0a002c;
        //修改按钮的底色80%
        public static final int color_gray80_but=0x7f0a002d;
        public static final int color_gray80_walle=0x7f0a002e;
        public static final int color_grayText=0x7f0a002f;
        public static final int color_gray_50_transparent=0x7f0a0030;
        //分割线颜色加号字体颜色
        public static final int color_gray_add=0x7f0a0031;
        //修改按钮的底色
        public static final int color_gray_but=0x7f0a0032;
        public static final int color_gray_centre=0x7f0a0033;
        public static final int color_gray_d=0x7f0a0034;
        //深灰色
        public static final int color_gray_deep=0x7f0a0035;
        //评价得边框颜色
        public static final int color_gray_evaluate=0x7f0a0036;
        //选中条目上的背景色
        public static final int color_gray_select=0x7f0a0037;
        public static final int color_gray_shallow=0x7f0a0038;
        //修改按钮边框色
        public static final int color_gray_stroke_but=0x7f0a0039;
        //报名成功后得背景色
        public static final int color_gray_succeed=0x7f0a003a;
        //报名后成功后得字体颜色
        public static final int color_gray_such_text=0x7f0a003b;
        //讲师列表中选项底色
        public static final int color_gray_table=0x7f0a003c;
        //淡灰色
        public static final int color_gray_walle=0x7f0a003d;
        public static final int color_gray_z=0x7f0a003e;
        public static final int color_graymantissa_walle=0x7f0a003f;
        public static final int color_grayness_map=0x7f0a0040;
        public static final int color_grayview80_walle=0x7f0a0041;
        public static final int color_grayview_walle=0x7f0a0042;
        public static final int color_green=0x7f0a0043;
        public static final int color_greenText=0x7f0a0044;
        //带透明度的绿色
        public static final int color_greenText80=0x7f0a0045;
        public static final int color_green_map=0x7f0a0046;
        //报名后成功后得左侧颜色
        public static final int color_green_succeed=0x7f0a0047;
        public static final int color_greens=0x7f0a0048;
        public static final int color_lime_text=0x7f0a0049;
        //灰色线
        public static final int color_line1=0x7f0a004a;
        //灰色边框
        public static final int color_line2=0x7f0a004b;
        public static final int color_loser_text=0x7f0a004c;
        public static final int color_menu_text=0x7f0a004d;
        public static final int color_orange=0x7f0a004e;
        //title橘色字体
        public static final int color_orange1=0x7f0a004f;
        //橘色的透明度80%
        public static final int color_orange80_walle=0x7f0a0050;
        public static final int color_orange_old=0x7f0a0051;
        public static final int color_orange_walle=0x7f0a0052;
        public static final int color_red=0x7f0a0053;
        //100%红色
        public static final int color_red100=0x7f0a0054;
        public static final int color_red101=0x7f0a0055;
        public static final int color_red_d0=0x7f0a0056;
        //灰色字体
        public static final int color_text_grey=0x7f0a0057;
        public static final int color_thingary=0x7f0a0058;
        public static final int color_white=0x7f0a0059;
        public static final int coral=0x7f0a005a;
        public static final int cornflowerblue=0x7f0a005b;
        public static final int cornsilk=0x7f0a005c;
        public static final int cornsilkkk=0x7f0a005d;
        public static final int course_details_bg=0x7f0a005e;
        public static final int crimson=0x7f0a005f;
        public static final int cyan=0x7f0a0060;
        public static final int darkblue=0x7f0a0061;
        public static final int darkcyan=0x7f0a0062;
        public static final int darkgoldenrod=0x7f0a0063;
        public static final int darkgreen=0x7f0a0064;
        public static final int darkgrey=0x7f0a0065;
        public static final int darkkhaki=0x7f0a0066;
        public static final int darkmagenta=0x7f0a0067;
        public static final int darkolivegreen=0x7f0a0068;
        public static final int darkorange=0x7f0a0069;
        public static final int darkorchid=0x7f0a006a;
        public static final int darkred=0x7f0a006b;
        public static final int darksalmon=0x7f0a006c;
        public static final int darkseagreen=0x7f0a006d;
        public static final int darkslateblue=0x7f0a006e;
        public static final int darkslategray=0x7f0a006f;
        public static final int darkslategrey=0x7f0a0070;
        public static final int darkturquoise=0x7f0a0071;
        public static final int darkviolet=0x7f0a0072;
        public static final int deeppink=0x7f0a0073;
        public static final int deepskyblue=0x7f0a0074;
        public static final int dialog_tiltle_blue=0x7f0a0075;
        public static final int dialog_title_blue=0x7f0a0076;
        public static final int dimgray=0x7f0a0077;
        public static final int dimgrey=0x7f0a0078;
        public static final int dodgerblue=0x7f0a0079;
        public static final int dovecolor=0x7f0a007a;
        public static final int downLoadBackFocus=0x7f0a007b;
        public static final int downLoadBackNomal=0x7f0a007c;
        public static final int downLoadBackPressed=0x7f0a007d;
        public static final int downLoadTextNomal=0x7f0a007e;
        public static final int downLoadTextPressed=0x7f0a007f;
        public static final int firebrick=0x7f0a0080;
        public static final int flaxen=0x7f0a0081;
        public static final int floralwhite=0x7f0a0082;
        public static final int forestgreen=0x7f0a0083;
        public static final int fuchsia=0x7f0a0084;
        public static final int gainsboro=0x7f0a0085;
        public static final int ghostwhite=0x7f0a0086;
        public static final int gold=0x7f0a0087;
        public static final int goldd=0x7f0a0088;
        public static final int goldenrod=0x7f0a0089;
        public static final int gray=0x7f0a008a;
        public static final int green=0x7f0a008b;
        //课程详情底色
        public static final int green_course_details=0x7f0a008c;
        public static final int green_pay=0x7f0a008d;
        public static final int greenyellow=0x7f0a008e;
        public static final int grey=0x7f0a008f;
        public static final int greyborder=0x7f0a0090;
        public static final int honeydew=0x7f0a0091;
        public static final int hotpink=0x7f0a0092;
        public static final int indianred=0x7f0a0093;
        public static final int indigo=0x7f0a0094;
        public static final int ivory=0x7f0a0095;
        public static final int khaki=0x7f0a0096;
        public static final int lavender=0x7f0a0097;
        public static final int lavenderblush=0x7f0a0098;
        public static final int lawngreen=0x7f0a0099;
        public static final int lemonchiffon=0x7f0a009a;
        public static final int lightblue=0x7f0a009b;
        public static final int lightcoral=0x7f0a009c;
        public static final int lightcyan=0x7f0a009d;
        public static final int lightgoldenrodyellow=0x7f0a009e;
        public static final int lightgray=0x7f0a009f;
        public static final int lightgreen=0x7f0a00a0;
        public static final int lightgrey=0x7f0a00a1;
        public static final int lightpink=0x7f0a00a2;
        public static final int lightsalmon=0x7f0a00a3;
        public static final int lightseagreen=0x7f0a00a4;
        public static final int lightskyblue=0x7f0a00a5;
        public static final int lightslategray=0x7f0a00a6;
        public static final int lightslategrey=0x7f0a00a7;
        public static final int lightsteelblue=0x7f0a00a8;
        public static final int lightyellow=0x7f0a00a9;
        public static final int lime=0x7f0a00aa;
        public static final int limegreen=0x7f0a00ab;
        public static final int linen=0x7f0a00ac;
        public static final int llpalegreen=0x7f0a00ad;
        public static final int magenta=0x7f0a00ae;
        public static final int maroon=0x7f0a00af;
        public static final int mediumaquamarine=0x7f0a00b0;
        public static final int mediumblue=0x7f0a00b1;
        public static final int mediumorchid=0x7f0a00b2;
        public static final int mediumpurple=0x7f0a00b3;
        public static final int mediumseagreen=0x7f0a00b4;
        public static final int mediumslateblue=0x7f0a00b5;
        public static final int mediumspringgreen=0x7f0a00b6;
        public static final int mediumturquoise=0x7f0a00b7;
        public static final int mediumvioletred=0x7f0a00b8;
        public static final int menu_black=0x7f0a00b9;
        public static final int menu_shallow_black=0x7f0a00ba;
        //中间分隔线
        public static final int mid_divider=0x7f0a00bb;
        public static final int midnightblue=0x7f0a00bc;
        public static final int mintcream=0x7f0a00bd;
        public static final int mistyrose=0x7f0a00be;
        public static final int moccasin=0x7f0a00bf;
        //金额文字的橙色
        public static final int money_orange=0x7f0a00c0;
        public static final int navajowhite=0x7f0a00c1;
        public static final int navpage=0x7f0a00c2;
        public static final int navy=0x7f0a00c3;
        public static final int null_layout_text_color=0x7f0a00c4;
        public static final int oldlace=0x7f0a00c5;
        public static final int olive=0x7f0a00c6;
        public static final int olivedrab=0x7f0a00c7;
        public static final int ondine=0x7f0a00c8;
        public static final int orange=0x7f0a00c9;
        //按钮的橙色
        public static final int orange_btn_bg=0x7f0a00ca;
        public static final int orangered=0x7f0a00cb;
        public static final int orchid=0x7f0a00cc;
        public static final int order_bg=0x7f0a00cd;
        public static final int palegoldenrod=0x7f0a00ce;
        public static final int palegreen=0x7f0a00cf;
        public static final int paleturquoise=0x7f0a00d0;
        public static final int palevioletred=0x7f0a00d1;
        public static final int papayawhip=0x7f0a00d2;
        public static final int pay_border_color=0x7f0a00d3;
        public static final int pay_dialog_bg=0x7f0a00d4;
        public static final int peachpuff=0x7f0a00d5;
        public static final int peru=0x7f0a00d6;
        public static final int pink=0x7f0a00d7;
        //浅粉色
        public static final int pinkcolor=0x7f0a00d8;
        public static final int plum=0x7f0a00d9;
        public static final int powderblue=0x7f0a00da;
        public static final int purple=0x7f0a00db;
        public static final int red=0x7f0a00dc;
        public static final int rosily=0x7f0a00dd;
        public static final int rosybrown=0x7f0a00de;
        public static final int rouge_ash=0x7f0a00df;
        public static final int royalblue=0x7f0a00e0;
        public static final int saddlebrown=0x7f0a00e1;
        public static final int salmon=0x7f0a00e2;
        public static final int sandybrown=0x7f0a00e3;
        public static final int seagreen=0x7f0a00e4;
        public static final int seashell=0x7f0a00e5;
        public static final int secondbtntextColor=0x7f0a00e6;
        //设置灰色背景
        public static final int set_back_gary=0x7f0a00e7;
        //设置灰色字体
        public static final int set_txt_gary=0x7f0a00e8;
        //设置灰色边框
        public static final int set_view_gary=0x7f0a00e9;
        public static final int sienna=0x7f0a00ea;
        public static final int silver=0x7f0a00eb;
        public static final int skyblue=0x7f0a00ec;
        public static final int slateblue=0x7f0a00ed;
        public static final int slategray=0x7f0a00ee;
        public static final int slategrey=0x7f0a00ef;
        public static final int snow=0x7f0a00f0;
        public static final int springgreen=0x7f0a00f1;
        public static final int steelblue=0x7f0a00f2;
        public static final int studygray=0x7f0a00f3;
        public static final int tan=0x7f0a00f4;
        public static final int tb_munion_item_force=0x7f0a00f5;
        //灰色字体(我的教师界面的)
        public static final int teach_gray_txt=0x7f0a00f6;
        //教师介绍
        public static final int teacher_info_introduce=0x7f0a00f7;
        public static final int teal=0x7f0a00f8;
        public static final int textColorforCheckBox=0x7f0a00f9;
        public static final int textColorforItemTime=0x7f0a00fa;
        public static final int text_num_gray=0x7f0a00fb;
        public static final int textdimgrey=0x7f0a00fc;
        public static final int thistle=0x7f0a00fd;
        public static final int tomato=0x7f0a00fe;
        public static final int transparent=0x7f0a00ff;
        public static final int turquoise=0x7f0a0100;
        //灰色1
        public static final int view_gray=0x7f0a0101;
        //灰色字体
        public static final int view_gray_text=0x7f0a0102;
        public static final int violet=0x7f0a0103;
        public static final int weakblue=0x7f0a0104;
        public static final int wheat=0x7f0a0105;
        public static final int white=0x7f0a0106;
        //80%的白色
        public static final int white80=0x7f0a0107;
        //90%的白色
        public static final int white90=0x7f0a0108;
        public static final int whitesmoke=0x7f0a0109;
        public static final int yellow=0x7f0a010a;
    }

    public static final class anim {
        /**弹出对话框**/
        public static final int dialog_enter=0x7f040000;
        /**关闭对话框**/
        public static final int dialog_exit=0x7f040001;
        /**图片加载动画**/
        public static final int dialog_image_progress=0x7f040002;
        /**拉下拉菜单**/
        public static final int dropdown_in=0x7f040003;
        /**收缩动画**/
        public static final int dropdown_out=0x7f040004;
        /**淡入动画**/
        public static final int fade_in=0x7f040005;
        /**淡出动画**/
        public static final int fade_out=0x7f040006;
        /**缩进小点点的动画**/
        public static final int guidan_close_image_in=0x7f040007;
        /**缩进文字的动画**/
        public static final int guidan_text_in=0x7f040008;
        public static final int in_lefttoright=0x7f040009;
        public static final int item_anim=0x7f04000a;
        public static final int out_righttoleft=0x7f04000b;
        public static final int pop_in=0x7f04000c;
        public static final int pop_out=0x7f04000d;
        public static final int progress_image_small_anim=0x7f04000e;
        public static final int push_left_in=0x7f04000f;
        public static final int push_left_out=0x7f040010;
        public static final int push_right_in=0x7f040011;
        public static final int push_right_out=0x7f040012;
    }

    public static final class array {
        public static final int academic_list=0x7f090000;
        public static final int bank_type=0x7f090001;
        public static final int course_hours=0x7f090002;
        public static final int course_list_range=0x7f090003;
        public static final int course_sort_distance=0x7f090004;
        public static final int course_time=0x7f090005;
        public static final int course_time_list=0x7f090006;
        public static final int course_type=0x7f090007;
        public static final int guidance_content=0x7f090008;
        public static final int guidance_title=0x7f090009;
        public static final int search_type_str_list=0x7f09000a;
        public static final int suitable_throng_str_list=0x7f09000b;
    }

    public static final class attr {
        /**透明度该表因子**/
        public static final int alphaFactor=0x7f01001a;
        /**圆角弧度**/
        public static final int borderRadius=0x7f01001c;
        /**边框颜色**/
        public static final int border_color=0x7f010004;
        /**边框宽度**/
        public static final int border_width=0x7f010003;
        public static final int childSize=0x7f010000;
        public static final int contentView=0x7f010014;
        public static final int customRatingBar=0x7f010008;
        public static final int customRatingBarStyle=0x7f010009;
        public static final int customTextViewStyle=0x7f01000b;
        public static final int foldNumber=0x7f01000c;
        /**起始度数**/
        public static final int fromDegrees=0x7f010001;
        public static final int headerView=0x7f010013;
        /**划过的颜色**/
        public static final int hover=0x7f01001b;
        /**指示器**/
        public static final int indicator=0x7f010005;
        public static final int intersectant=0x7f010017;
        public static final int isHeadParallax=0x7f01000e;
        public static final int isHeaderParallax=0x7f010016;
        /**左侧滑动部分宽度**/
        public static final int leftHolderWidth=0x7f010018;
        public static final int listHeadView=0x7f01000d;
        public static final int rating=0x7f010006;
        public static final int ratingNumber=0x7f010007;
        /**波纹颜色**/
        public static final int rippleColor=0x7f010019;
        public static final int scrollContentView=0x7f010010;
        /**下拉刷新部分的布局**/
        public static final int scrollHeadView=0x7f01000f;
        public static final int scrollIntersectant=0x7f010012;
        public static final int scrollZoomView=0x7f010011;
        public static final int style_sheet=0x7f01000a;
        /**关闭状态圆点颜色**/
        public static final int switch_off=0x7f01001e;
        /**开启状态圆点颜色**/
        public static final int switch_on=0x7f01001f;
        /**圆点**/
        public static final int switch_thumb=0x7f010020;
        /**终止角度**/
        public static final int toDegrees=0x7f010002;
        public static final int type=0x7f01001d;
        public static final int zoomView=0x7f010015;
    }

    public static final class dimen {
        public static final int DIMEN_971PX=0x7f060557;
        public static final int DIMEN_972PX=0x7f060558;
        public static final int DIMEN_973PX=0x7f060559;
        public static final int DIMEN_974PX=0x7f06055a;
        public static final int DIMEN_975PX=0x7f06055b;
        public static final int DIMEN_976PX=0x7f06055c;
        public static final int DIMEN_977PX=0x7f06055d;
        public static final int DIMEN_978PX=0x7f06055e;
        public static final int DIMEN_979PX=0x7f06055f;
        public static final int DIMEN_97PX=0x7f060560;
        public static final int DIMEN_980PX=0x7f060561;
        public static final int DIMEN_981PX=0x7f060562;
        public static final int DIMEN_982PX=0x7f060563;
        public static final int DIMEN_983PX=0x7f060564;
        public static final int DIMEN_984PX=0x7f060565;
        public static final int DIMEN_985PX=0x7f060566;
        public static final int DIMEN_986PX=0x7f060567;
        public static final int DIMEN_987PX=0x7f060568;
        public static final int DIMEN_988PX=0x7f060569;
        public static final int DIMEN_989PX=0x7f06056a;
        public static final int DIMEN_98PX=0x7f06056b;
        public static final int DIMEN_990PX=0x7f06056c;
        public static final int DIMEN_991PX=0x7f06056d;
        public static final int DIMEN_992PX=0x7f06056e;
        public static final int DIMEN_993PX=0x7f06056f;
        public static final int DIMEN_994PX=0x7f060570;
        public static final int DIMEN_995PX=0x7f060571;
        public static final int DIMEN_996PX=0x7f060572;
        public static final int DIMEN_997PX=0x7f060573;
        public static final int DIMEN_998PX=0x7f060574;
        public static final int DIMEN_999PX=0x7f060575;
        public static final int DIMEN_99PX=0x7f060576;
        public static final int DIMEN_9PX=0x7f060577;
        public static final int DIMEN_N20PX=0x7f060578;
        public static final int DIMEN_N8PX=0x7f060579;
        public static final int activity_horizontal_margin=0x7f06057a;
        public static final int menuFromDegrees=0x7f06057b;
        public static final int menuToDegrees=0x7f06057c;
    }

}
