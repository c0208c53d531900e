/*
 * Named int identifiers grouped into nested classes by resource kind (drawable, color, id, layout,
 * string, style, xml, mipmap), in the shape of an Android R class, so code can refer to resources
 * by name. Every value is a compile-time constant, so the compiler inlines it into each caller.
 * Changing a value therefore has no effect on already compiled classes until they are rebuilt, and
 * each value must match the resource it names in the built package.
 */
package com.synelix.mbid.loginsdk;

public final class ResourceIds {
    /**
     * This private constructor, like the one in every nested class below, blocks instantiation;
     * the classes serve only as namespaces for constants.
     */
    private ResourceIds() {
    }

    /**
     * Callers pick the resource kind through the nested class name, as in
     * ResourceIds.drawable.bg_button, so identically named entries in different kinds cannot be
     * confused.
     */
    public static final class drawable {
        public static final int bg_account_picker_container_white = 2131231045;
        public static final int bg_button = 2131231071;
        public static final int ic_launcher_background = 2131231531;
        public static final int ic_launcher_foreground = 2131231532;
        public static final int ic_user_avatar = 2131231695;
        public static final int image_drasaren_logo_blue = 2131231725;
        public static final int prompt_login_bg = 2131232196;
        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131099722;
        public static final int gray = 2131099941;
        public static final int mb_blue = 2131100587;
        public static final int mb_disable_button_blue = 2131100588;
        public static final int white = 2131100716;
        private color() {
        }
    }

    /**
     * View identifiers. The mb_account_ entries and the three after them have consecutive values,
     * but nothing in this class relies on that order.
     */
    public static final class id {
        public static final int guideline = 2131362889;
        public static final int mb_account_avatar = 2131363161;
        public static final int mb_account_container = 2131363162;
        public static final int mb_account_continue = 2131363163;
        public static final int mb_account_email = 2131363164;
        public static final int mb_account_skip = 2131363165;
        public static final int mb_account_user_name = 2131363166;
        public static final int mb_branding_logo = 2131363167;
        public static final int mb_picker_title = 2131363168;
        public static final int mbid_bg = 2131363169;
        public static final int progress = 2131363461;
        private id() {
        }
    }

    public static final class layout {
        public static final int activity_account_picker = 2131558428;
        public static final int activity_bounce_notify = 2131558430;
        private layout() {
        }
    }

    /**
     * Only numeric identifiers live here; the text itself is defined elsewhere and is looked up by
     * these ids at runtime.
     */
    public static final class string {
        public static final int app_name = 2132017307;
        public static final int cross_app_login_page_cancel_button = 2132017574;
        public static final int cross_app_login_page_title = 2132017575;
        public static final int cross_app_username_header = 2132017576;
        public static final int dialog_continue = 2132017688;
        public static final int drasaren_account_type = 2132018535;
        public static final int notify_btn_cancel = 2132018702;
        public static final int notify_btn_ok = 2132018703;
        public static final int notify_msg = 2132018705;
        public static final int notify_msg_relogin = 2132018706;
        public static final int notify_title = 2132018708;
        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Transparent = 2132083465;
        private style() {
        }
    }

    public static final class xml {
        public static final int authenticator = 2132213761;
        private xml() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_round = 2131755011;
        private mipmap() {
        }
    }
}
