package com.example.clanguage;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int c_tubiao1=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int main_ico00=0x7f020002;
        public static final int main_ico01=0x7f020003;
        public static final int main_ico02=0x7f020004;
        public static final int main_ico03=0x7f020005;
        public static final int main_ico04=0x7f020006;
        public static final int main_ico05=0x7f020007;
        public static final int main_ico06=0x7f020008;
        public static final int main_ico07=0x7f020009;
        public static final int main_ico08=0x7f02000a;
        public static final int main_ico09=0x7f02000b;
        public static final int read_back01=0x7f02000c;
        public static final int read_back02=0x7f02000d;
        public static final int read_back03=0x7f02000e;
        public static final int read_back04=0x7f02000f;
        public static final int read_back05=0x7f020010;
        public static final int read_back06=0x7f020011;
        public static final int showlist_group_bottom=0x7f020012;
        public static final int showlist_group_left=0x7f020013;
        public static final int title_back=0x7f020014;
    }
    public static final class id {
        public static final int backPicture=0x7f080019;
        public static final int customBackPicture=0x7f08001a;
        public static final int customZiti_color=0x7f08001b;
        public static final int imageView1=0x7f080000;
        public static final int main_view_about_imageButton=0x7f080008;
        public static final int main_view_add_imageButton=0x7f080007;
        public static final int main_view_catalog_LinearLayout1=0x7f080005;
        public static final int main_view_catalog_LinearLayout2=0x7f080006;
        public static final int mian_menu_about=0x7f080015;
        public static final int mian_menu_addintegral=0x7f080016;
        public static final int scrollView1=0x7f080004;
        public static final int showlist_child_layout_ImageView=0x7f08000a;
        public static final int showlist_child_layout_TextView=0x7f080009;
        public static final int showlist_group_layout_ImageView=0x7f08000c;
        public static final int showlist_group_layout_TextView=0x7f08000b;
        public static final int showlist_view_ExpandableListView=0x7f08000d;
        public static final int showtext_view_ScrollView=0x7f08000e;
        public static final int showtext_view_TextView=0x7f08000f;
        public static final int showtext_view_last_Button=0x7f080010;
        public static final int showtext_view_next_Button=0x7f080011;
        public static final int textView1=0x7f080003;
        public static final int title_style_TextView=0x7f080013;
        public static final int title_style_add_ImageView=0x7f080014;
        public static final int title_style_back_ImageView=0x7f080012;
        public static final int zhichi_text_2=0x7f080001;
        public static final int zhichi_text_3=0x7f080002;
        public static final int ziti_color=0x7f080018;
        public static final int ziti_size=0x7f080017;
    }
    public static final class layout {
        public static final int about_view=0x7f030000;
        public static final int main_view=0x7f030001;
        public static final int showlist_child_layout=0x7f030002;
        public static final int showlist_group_layout=0x7f030003;
        public static final int showlist_view=0x7f030004;
        public static final int showtext_view=0x7f030005;
        public static final int title_style=0x7f030006;
    }
    public static final class menu {
        public static final int main_show_menu=0x7f070000;
        public static final int text_show_menu=0x7f070001;
    }
    public static final class raw {
        public static final int crazy_cocalism=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int CustomizedWindowTitleBackground=0x7f060002;
        public static final int Transparent=0x7f060004;
        public static final int titlebarstyle=0x7f060003;
    }
}
