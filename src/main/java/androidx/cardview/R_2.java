/*
 * Integer resource identifiers for a card view, grouped into nested holder classes by kind:
 * styleable, attr, dimen, color and style. The styleable class pairs one attribute array with
 * index fields, and each index is a position within that array, so the array's order and the index
 * values must change together.
 */
package androidx.cardview;

public final class R_2 {
    /**
     * The private constructors here and in every nested class prevent instantiation, because the
     * classes expose only static fields.
     */
    private R_2() {
    }

    public static final class styleable {
        /**
         * Entries 0 and 1 back the minWidth and minHeight indexes. Entries 2 through 12 equal the
         * attr values of the same names, in the same order. For example, entry 3 holds
         * attr.cardCornerRadius and is reached through CardView_cardCornerRadius = 3.
         */
        public static int[] CardView = {16843071, 16843072, 2130968772, 2130968773, 2130968774, 2130968776, 2130968777,
                2130968778, 2130968909, 2130968910, 2130968912, 2130968913, 2130968915};
        public static int CardView_android_minHeight = 1;
        /**
         * Has no initializer, so it takes the int default 0 and selects the first array entry.
         */
        public static int CardView_android_minWidth;
        public static int CardView_cardBackgroundColor = 2;
        public static int CardView_cardCornerRadius = 3;
        public static int CardView_cardElevation = 4;
        public static int CardView_cardMaxElevation = 5;
        public static int CardView_cardPreventCornerOverlap = 6;
        public static int CardView_cardUseCompatPadding = 7;
        public static int CardView_contentPadding = 8;
        public static int CardView_contentPaddingBottom = 9;
        public static int CardView_contentPaddingLeft = 10;
        public static int CardView_contentPaddingRight = 11;
        public static int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }

    public static final class attr {
        public static int cardBackgroundColor = 2130968772;
        public static int cardCornerRadius = 2130968773;
        public static int cardElevation = 2130968774;
        public static int cardMaxElevation = 2130968776;
        public static int cardPreventCornerOverlap = 2130968777;
        public static int cardUseCompatPadding = 2130968778;
        /**
         * cardViewStyle has no entry in the styleable array, so it has no index field.
         */
        public static int cardViewStyle = 2130968779;
        public static int contentPadding = 2130968909;
        public static int contentPaddingBottom = 2130968910;
        public static int contentPaddingLeft = 2130968912;
        public static int contentPaddingRight = 2130968913;
        public static int contentPaddingTop = 2130968915;

        private attr() {
        }
    }

    public static final class dimen {
        public static int cardview_compat_inset_shadow = 2131165316;
        public static int cardview_default_elevation = 2131165317;
        public static int cardview_default_radius = 2131165318;

        private dimen() {
        }
    }

    public static final class color {
        public static int cardview_dark_background = 2131099736;
        public static int cardview_light_background = 2131099737;
        public static int cardview_shadow_end_color = 2131099738;
        public static int cardview_shadow_start_color = 2131099739;

        private color() {
        }
    }

    public static final class style {
        public static int Base_CardView = 2131951682;
        public static int CardView = 2131951899;
        public static int CardView_Dark = 2131951900;
        public static int CardView_Light = 2131951901;

        private style() {
        }
    }
}
