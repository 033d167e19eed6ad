package yuku.ambilwarna;

/**
 * Layout resource ids of the color picker.
 */
public final class R {
    public static final class layout {
        public static final int ambilwarna_pref_widget = 0x7f0c0032;

        /**
         * Because it is set in the static block, this is not a compile-time constant and cannot be a
         * switch case label.
         */
        public static final int ambilwarna_dialog;

        static {
            ambilwarna_dialog = 0x7f0c0031;
        }
    }
}
