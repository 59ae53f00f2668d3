package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int coordinatorLayoutStyle = 2130969043;

        public static final int keylines = 2130969479;

        public static final int layout_anchor = 2130969516;

        public static final int layout_anchorGravity = 2130969517;

        public static final int layout_behavior = 2130969518;

        public static final int layout_dodgeInsetEdges = 2130969570;

        public static final int layout_insetEdge = 2130969584;

        public static final int layout_keyline = 2130969585;

        public static final int statusBarBackground = 2130970269;
    }

    public static final class id {
        private id() {}

        public static final int bottom = 2131296542;

        public static final int end = 2131297259;

        public static final int left = 2131298428;

        public static final int none = 2131299205;

        public static final int right = 2131299700;

        public static final int start = 2131300095;

        public static final int top = 2131300377;
    }

    public static final class style {
        private style() {}

        public static final int Widget_Support_CoordinatorLayout = 2131952991;
    }

    public static final class styleable {
        private styleable() {}

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int[] CoordinatorLayout;

        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int[] CoordinatorLayout_Layout;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        static {
            CoordinatorLayout = new int[] { 2130969479, 2130970269 };
            CoordinatorLayout_Layout = new int[] { 16842931, 2130969516, 2130969517, 2130969518, 2130969570, 2130969584, 2130969585 };
        }
    }
}
