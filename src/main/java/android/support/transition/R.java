package android.support.transition;

public final class R {

    public static final class id {
        public static final int action_container = 2131296274;
        public static final int action_divider = 2131296276;
        public static final int action_image = 2131296277;
        public static final int action_text = 2131296286;
        public static final int actions = 2131296287;
        public static final int async = 2131296298;
        public static final int blocking = 2131296304;
        public static final int chronometer = 2131296332;
        public static final int forever = 2131296385;
        public static final int ghost_view = 2131296386;
        public static final int icon = 2131296395;
        public static final int icon_group = 2131296396;
        public static final int info = 2131296411;
        public static final int italic = 2131296420;
        public static final int line1 = 2131296445;
        public static final int line3 = 2131296446;
        public static final int normal = 2131296499;
        public static final int notification_background = 2131296501;
        public static final int notification_main_column = 2131296502;
        public static final int notification_main_column_container = 2131296503;
        public static final int parent_matrix = 2131296511;
        public static final int right_icon = 2131296535;
        public static final int right_side = 2131296536;
        public static final int save_image_matrix = 2131296540;
        public static final int save_non_transition_alpha = 2131296541;
        public static final int save_scale_type = 2131296542;
        public static final int tag_transition_group = 2131296588;
        public static final int text = 2131296591;
        public static final int text2 = 2131296593;
        public static final int time = 2131296603;
        public static final int title = 2131296604;
        public static final int transition_current_scene = 2131296613;
        public static final int transition_layout_save = 2131296614;
        public static final int transition_position = 2131296615;
        public static final int transition_scene_layoutid_cache = 2131296616;
        public static final int transition_transform = 2131296617;
    }
}
