package androidx.recyclerview;

public final class R {
    public static final class attr {
        public static int fastScrollEnabled = 2130969225;
        public static int fastScrollHorizontalThumbDrawable = 2130969226;
        public static int fastScrollHorizontalTrackDrawable = 2130969227;
        public static int fastScrollVerticalThumbDrawable = 2130969228;
        public static int fastScrollVerticalTrackDrawable = 2130969229;
        public static int layoutManager = 2130969420;
        public static int recyclerViewStyle = 2130969814;
        public static int reverseLayout = 2130969821;
        public static int spanCount = 2130969906;
        public static int stackFromEnd = 2130969927;

        private attr() {
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131165352;
        public static int fastscroll_margin = 2131165353;
        public static int fastscroll_minimum_range = 2131165354;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165385;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165386;
        public static int item_touch_helper_swipe_escape_velocity = 2131165387;

        private dimen() {
        }
    }

    public static final class id_2 {
        public static int item_touch_helper_previous_elevation = 2131362480;

        private id_2() {
        }
    }

    public static final class styleable {
        public static int[] RecyclerView = {16842948, 16842987, 16842993, attr.fastScrollEnabled, attr.fastScrollHorizontalThumbDrawable, attr.fastScrollHorizontalTrackDrawable, attr.fastScrollVerticalThumbDrawable, attr.fastScrollVerticalTrackDrawable, attr.layoutManager, attr.reverseLayout, attr.spanCount, attr.stackFromEnd};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }
}
