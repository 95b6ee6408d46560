/*
 * Gathers resource ids from the R class of this same package into static holders split by resource
 * type, so callers write ResourceIds.IdRes.toolbar or ResourceIds.string.action_close instead of
 * going to R. Nothing is computed: each field only takes the value of one R entry, and no holder
 * reads another. A resource renamed or deleted in the resources makes its matching line here stop
 * compiling, so this class has to change along with the XML. A resource added there is not
 * reachable here until a line is added by hand.
 */
package vn.solvonix.core;

/**
 * The resource ids of this package by type, for code that names them through one class. Every field
 * copies the R entry of the same name, and aapt writes R fields as constants, so these can be used
 * in annotations (@BindView, @OnClick, ...) and switch labels.
 */
public final class ResourceIds {

    /**
     * Never instantiated; the class serves only as a namespace for the holders.
     */
    private ResourceIds() {
    }

    /**
     * Layout ids.
     */
    public static final class LayoutRes {

        /**
         * These ints are the kind that getLayoutId in the base activity and fragment returns, for
         * setContentView or inflate to use.
         */
        public static final int activity_show_image = R.layout.activity_show_image;
        public static final int fragment_audio_conversation = R.layout.fragment_audio_conversation;
        public static final int fragment_video_conversation = R.layout.fragment_video_conversation;
        public static final int item_loading = R.layout.item_loading;
        public static final int item_notification = R.layout.item_notification;
        public static final int item_time_indicator = R.layout.item_time_indicator;
        public static final int item_time_picker = R.layout.item_time_picker;
    }

    /**
     * View ids.
     */
    public static final class IdRes {

        /**
         * The view ids come from many layouts, and an id only finds a view in a layout that
         * declares it; binding one on a screen whose layout lacks it finds nothing.
         */
        public static final int button_chat = R.id.button_chat;
        public static final int checkbox_time = R.id.checkbox_time;
        public static final int chronometer_timer_audio_call = R.id.chronometer_timer_audio_call;
        public static final int element_set_video_buttons = R.id.element_set_video_buttons;
        public static final int group_chat_send_container = R.id.group_chat_send_container;
        public static final int image_button_hangup_call = R.id.image_button_hangup_call;
        public static final int image_caller_avatar = R.id.image_caller_avatar;
        public static final int image_full_view = R.id.image_full_view;
        public static final int image_toolbar_back = R.id.image_toolbar_back;
        public static final int layout_outgoing_screen = R.id.layout_outgoing_screen;
        public static final int progress_bar_show_image = R.id.progress_bar_show_image;
        public static final int progress_loading = R.id.progress_loading;
        /**
         * Spelled as in R, unlike its snake_case neighbours; renaming it here would not rename the
         * R entry it reads.
         */
        public static final int rccChatMessage = R.id.rccChatMessage;
        public static final int recycler_opponents = R.id.recycler_opponents;
        public static final int surface_local = R.id.surface_local;
        public static final int surface_remote = R.id.surface_remote;
        public static final int text_also_on_call = R.id.text_also_on_call;
        public static final int text_caller_name = R.id.text_caller_name;
        public static final int text_connection_status_local = R.id.text_connection_status_local;
        public static final int text_date_time = R.id.text_date_time;
        public static final int text_other_inc_users = R.id.text_other_inc_users;
        public static final int text_outgoing_opponents_names = R.id.text_outgoing_opponents_names;
        public static final int text_ringing = R.id.text_ringing;
        public static final int text_summary = R.id.text_summary;
        public static final int text_timer = R.id.text_timer;
        public static final int text_title = R.id.text_title;
        public static final int text_toolbar_title = R.id.text_toolbar_title;
        public static final int text_uploading_status = R.id.text_uploading_status;
        public static final int timer_chronometer_action_bar = R.id.timer_chronometer_action_bar;
        public static final int toggle_camera = R.id.toggle_camera;
        public static final int toggle_mic = R.id.toggle_mic;
        public static final int toggle_speaker = R.id.toggle_speaker;
        public static final int toggle_switch_camera = R.id.toggle_switch_camera;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_call = R.id.toolbar_call;
    }

    /**
     * Colour ids.
     */
    public static final class ColorRes {

        /**
         * Colour resource ids, not ARGB values; resolve them through a Context or ContextCompat
         * before painting with them.
         */
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int colorTextDark = R.color.colorTextDark;
        public static final int colorTextDarkSecondary = R.color.colorTextDarkSecondary;
        public static final int colorTextSecondaryDark = R.color.colorTextSecondaryDark;
        public static final int white = R.color.white;
    }

    /**
     * Drawable ids.
     */
    public static final class DrawableRes {

        /**
         * An id for a drawable resource, to be loaded through a Context or set on an ImageView;
         * the int is not the image itself.
         */
        public static final int ic_error_white = R.drawable.ic_error_white;
    }

    /**
     * Launcher icon ids.
     */
    public static final class MipmapRes {

        public static final int ic_launcher_round = R.mipmap.ic_launcher_round;
    }

    /**
     * String ids, under the name some callers use.
     */
    public static final class StringRes {

        /**
         * Neither string holder mirrors the other: an id listed in one is not reachable through
         * the other.
         */
        public static final int notification_title = R.string.notification_title;
        public static final int text_logged_in_as = R.string.text_logged_in_as;
    }

    /**
     * String ids, under the name the other callers use; both classes read the same R.string.
     */
    public static final class string {

        /**
         * Its lower-case name matches R's own holder, so swapping R.string for ResourceIds.string
         * keeps a caller's member names.
         */
        public static final int action_close = R.string.action_close;
        public static final int action_setting = R.string.action_setting;
        public static final int msg_max_upload_attachments = R.string.msg_max_upload_attachments;
        public static final int msg_push_attachment_message = R.string.msg_push_attachment_message;
        public static final int msg_request_denied_permission = R.string.msg_request_denied_permission;
        public static final int msg_status_checking = R.string.msg_status_checking;
        /**
         * The msg_status_* ids are separate strings, one per status text; which one is shown is up
         * to the caller.
         */
        public static final int msg_status_closed = R.string.msg_status_closed;
        public static final int msg_status_connect = R.string.msg_status_connect;
        public static final int msg_status_connected = R.string.msg_status_connected;
        public static final int msg_status_disconnected = R.string.msg_status_disconnected;
        public static final int msg_status_hang_up = R.string.msg_status_hang_up;
        public static final int msg_status_no_answer = R.string.msg_status_no_answer;
        public static final int msg_status_pending = R.string.msg_status_pending;
        public static final int msg_status_rejected = R.string.msg_status_rejected;
    }

    /**
     * Attribute ids, among them the font attribute of the Calligraphy library.
     */
    public static final class attr {

        /**
         * An attribute id for style and theme lookups; the font path is the attribute's value in
         * XML, not this int.
         */
        public static final int fontPath = R.attr.fontPath;
    }
}
