/*
 * Re-exposes values from R as public int constants grouped by kind, reachable as
 * AppResources.<Kind>.<name>. Each nested class reads from exactly one R sub-class (layout, id,
 * drawable, string, dimen or attr), and every field has the same name as the R field it copies.
 * There are no methods and no mutable state. Each nested class is a separate class, so the first
 * read of one of its fields initializes only that class, not its siblings.
 */
package com.quickblox.ui.kit.chatmessage.adapter;

/**
 * Declares no fields or methods of its own, so every lookup goes through one of the kind-specific
 * nested classes below.
 */
public final class AppResources {

    /**
     * Values from R.layout. All the constants in this file are plain ints, so the compiler will
     * not stop a LayoutRes value from being passed where an IdRes or DimenRes value is expected.
     * Callers must pick the class that matches the lookup they make.
     */
    public static final class LayoutRes {

        /**
         * The list_item_ entries come in left and right pairs, for text and for attachments, and
         * the attachments also have audio and video forms. If R.layout stops having a field with
         * one of these names, that line no longer compiles, so a renamed layout means a renamed
         * field here as well.
         */
        public static final int list_item_attach_left = R.layout.list_item_attach_left;
        public static final int list_item_attach_left_audio = R.layout.list_item_attach_left_audio;
        public static final int list_item_attach_left_video = R.layout.list_item_attach_left_video;
        public static final int list_item_attach_right = R.layout.list_item_attach_right;
        public static final int list_item_attach_right_audio = R.layout.list_item_attach_right_audio;
        public static final int list_item_attach_right_video = R.layout.list_item_attach_right_video;
        public static final int list_item_text_left = R.layout.list_item_text_left;
        public static final int list_item_text_right = R.layout.list_item_text_right;

        // ExoPlayer lib
        public static final int exo_simple_player_view = R.layout.exo_simple_player_view;
        public static final int exo_playback_control_view = R.layout.exo_playback_control_view;
        public static final int widget_exo_playback_audio_control_view = R.layout.widget_exo_playback_audio_control_view;

        /**
         * The widget_ layouts also pair left and right for text messages and attachments. The
         * frame, link preview and player activity layouts have no side variant.
         */
        public static final int widget_text_msg_left = R.layout.widget_text_msg_left;
        public static final int widget_text_msg_right = R.layout.widget_text_msg_right;
        public static final int widget_text_msg_frame = R.layout.widget_text_msg_frame;
        public static final int widget_item_attach_left = R.layout.widget_item_attach_left;
        public static final int widget_item_attach_right = R.layout.widget_item_attach_right;
        public static final int widget_link_preview = R.layout.widget_link_preview;
        public static final int widget_player_activity = R.layout.widget_player_activity;
    }

    /**
     * Values from R.id, grouped by name prefix: exo_ player parts, play and pause, msg_ message
     * parts, link_ preview parts, player surfaces, and a few generic names at the end. Being
     * public static final, none of them can be reassigned by callers.
     */
    public static final class IdRes {

        /**
         * exo_ ids cover artwork, content, controller, overlay, shutter, subtitles and the
         * transport buttons. Their names line up with the exo_ drawables and strings further down,
         * but each value is still read only from R.id.
         */
        public static final int exo_artwork = R.id.exo_artwork;
        public static final int exo_content_frame = R.id.exo_content_frame;
        public static final int exo_controller = R.id.exo_controller;
        public static final int exo_controller_placeholder = R.id.exo_controller_placeholder;
        public static final int exo_duration = R.id.exo_duration;
        public static final int exo_ffwd = R.id.exo_ffwd;
        public static final int exo_next = R.id.exo_next;
        public static final int exo_overlay = R.id.exo_overlay;
        public static final int exo_pause = R.id.exo_pause;
        public static final int exo_play = R.id.exo_play;
        public static final int exo_position = R.id.exo_position;
        public static final int exo_prev = R.id.exo_prev;
        public static final int exo_progress = R.id.exo_progress;
        public static final int exo_repeat_toggle = R.id.exo_repeat_toggle;
        public static final int exo_rew = R.id.exo_rew;
        public static final int exo_shutter = R.id.exo_shutter;
        public static final int exo_subtitles = R.id.exo_subtitles;
        public static final int exo_linear_frame = R.id.exo_linear_frame;

        /**
         * play and pause are ids, separate from the state_play and state_pause entries in AttrRes
         * and from the play/pause drawables.
         */
        public static final int play = R.id.play;
        public static final int pause = R.id.pause;

        /**
         * msg_ ids cover the parts of a chat item: text and time, image, audio and video
         * attachments, progress bar, left/right frames, avatar, bubble background, top and bottom
         * custom widget frames, link preview and play icon. Left and right variants are separate
         * fields with separate values.
         */
        public static final int msg_text_message = R.id.msg_text_message;
        public static final int msg_text_time_message = R.id.msg_text_time_message;
        public static final int msg_image_attach = R.id.msg_image_attach;
        public static final int msg_audio_attach = R.id.msg_audio_attach;
        public static final int msg_video_attach = R.id.msg_video_attach;
        public static final int msg_text_time_attach = R.id.msg_text_time_attach;
        public static final int msg_progressbar_attach = R.id.msg_progressbar_attach;
        public static final int msg_linear_frame = R.id.msg_linear_frame;
        public static final int msg_linear_frame_left = R.id.msg_linear_frame_left;
        public static final int msg_linear_frame_right = R.id.msg_linear_frame_right;
        public static final int msg_widget_text_frame = R.id.msg_widget_text_frame;
        public static final int msg_stub_message = R.id.msg_stub_message;
        public static final int msg_linear_list_item_left = R.id.msg_linear_list_item_left;
        public static final int msg_linear_list_item_right = R.id.msg_linear_list_item_right;
        public static final int msg_image_avatar = R.id.msg_image_avatar;
        public static final int msg_bubble_background = R.id.msg_bubble_background;
        public static final int msg_custom_widget_frame_bottom = R.id.msg_custom_widget_frame_bottom;
        public static final int msg_custom_widget_frame_top = R.id.msg_custom_widget_frame_top;
        public static final int msg_link_preview = R.id.msg_link_preview;
        public static final int msg_widget_attach_audio_left = R.id.msg_widget_attach_audio_left;
        public static final int msg_widget_attach_audio_right = R.id.msg_widget_attach_audio_right;
        public static final int msg_widget_attach_left = R.id.msg_widget_attach_left;
        public static final int msg_widget_attach_right = R.id.msg_widget_attach_right;
        public static final int msg_attach_duration = R.id.msg_attach_duration;
        public static final int msg_signs_attach = R.id.msg_signs_attach;
        public static final int msg_video_play_icon = R.id.msg_video_play_icon;

        /**
         * Ids for the parts of a link preview: host icon, host URL, title, description and image.
         */
        public static final int link_host_icon = R.id.link_host_icon;
        public static final int link_host_url = R.id.link_host_url;
        public static final int link_preview_title = R.id.link_preview_title;
        public static final int link_preview_description = R.id.link_preview_description;
        public static final int link_preview_image = R.id.link_preview_image;

        public static final int icon_play_pause = R.id.icon_play_pause;

        /**
         * player_view, the progress container and both texture_view and surface_view are listed.
         * Exposing both surface ids lets a caller look up either kind of view without touching R.
         */
        public static final int player_view = R.id.player_view;
        public static final int progress_relativelayout = R.id.progress_relativelayout;
        public static final int texture_view = R.id.texture_view;
        public static final int surface_view = R.id.surface_view;

        /**
         * These generic-looking names are read from R.id like every other IdRes field, so they are
         * id values, not strings or attribute values.
         */
        public static final int all = R.id.all;
        public static final int root = R.id.root;
        public static final int subTree_frame = R.id.subTree_frame;
        public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

        /**
         * fill, fit, fixed_height, fixed_width, none and one also come from R.id. Although they
         * read like option names, nothing in this class links them to the resize_mode or
         * repeat_toggle_modes attributes.
         */
        public static final int fill = R.id.fill;
        public static final int fit = R.id.fit;
        public static final int fixed_height = R.id.fixed_height;
        public static final int fixed_width = R.id.fixed_width;
        public static final int none = R.id.none;
        public static final int one = R.id.one;
    }

    /**
     * Values from R.drawable. The left_bubble and right_bubble pair follows the same left/right
     * split as the layouts and ids above.
     */
    public static final class DrawableRes {

        public static final int left_bubble = R.drawable.left_bubble;
        public static final int progress_bar_states = R.drawable.progress_bar_states;
        public static final int right_bubble = R.drawable.right_bubble;
        public static final int shape_circle = R.drawable.shape_circle;
        public static final int ic_error = R.drawable.ic_error;
        public static final int placeholder_user = R.drawable.placeholder_user;

        /**
         * shape_border and qb_logo are separate from the bubble and avatar shapes. Like every
         * field here they hold the R.drawable value unchanged.
         */
        public static final int shape_border = R.drawable.shape_border;
        public static final int qb_logo = R.drawable.qb_logo;

        /**
         * The play icons come in two sizes, 24dp and 48dp, as separate fields. Callers choose the
         * size by choosing the field, since nothing here scales them.
         */
        public static final int badge_attach_message_time = R.drawable.badge_attach_message_time;
        public static final int ic_play_circle_outline_white_24dp = R.drawable.ic_play_circle_outline_white_24dp;
        public static final int ic_play_circle_outline_white_48dp = R.drawable.ic_play_circle_outline_white_48dp;

        // ExoPlayer lib
        public static final int exo_controls_fastforward = R.drawable.exo_controls_fastforward;
        /**
         * The transport controls, including one drawable for each repeat mode (all, off, one) and
         * the edit-mode logo, keep their exo_controls_ names unchanged from R.drawable.
         */
        public static final int exo_controls_next = R.drawable.exo_controls_next;
        public static final int exo_controls_pause = R.drawable.exo_controls_pause;
        public static final int exo_controls_play = R.drawable.exo_controls_play;
        public static final int exo_controls_previous = R.drawable.exo_controls_previous;
        public static final int exo_controls_repeat_all = R.drawable.exo_controls_repeat_all;
        public static final int exo_controls_repeat_off = R.drawable.exo_controls_repeat_off;
        public static final int exo_controls_repeat_one = R.drawable.exo_controls_repeat_one;
        public static final int exo_controls_rewind = R.drawable.exo_controls_rewind;
        public static final int exo_edit_mode_logo = R.drawable.exo_edit_mode_logo;

        /**
         * The play/pause drawable group: the two still vectors (vd_) and the two transitions
         * (avd_), one for each direction, plus asl_playpause. The transition names state their
         * direction, pause_to_play and play_to_pause, so swapping the two would animate the wrong
         * way.
         */
        public static final int asl_playpause = R.drawable.asl_playpause;
        public static final int vd_playpause_pause = R.drawable.vd_playpause_pause;
        public static final int vd_playpause_play = R.drawable.vd_playpause_play;
        public static final int avd_playpause_pause_to_play = R.drawable.avd_playpause_pause_to_play;
        public static final int avd_playpause_play_to_pause = R.drawable.avd_playpause_play_to_pause;
    }

    /**
     * Values from R.string. Code that needs the text must still resolve each int through a
     * resource lookup, because the field holds only the value copied from R.string.
     */
    public static final class StringRes {

        /**
         * The map_ entries and uri_scheme_map are kept as separate string ids, so each one is
         * looked up on its own.
         */
        public static final int app_name = R.string.app_name;
        public static final int google_static_maps_key = R.string.google_static_maps_key;
        public static final int map_color = R.string.map_color;
        public static final int map_size = R.string.map_size;
        public static final int map_type = R.string.map_type;
        public static final int map_zoom = R.string.map_zoom;
        public static final int uri_scheme_map = R.string.uri_scheme_map;
        /**
         * There is one description string for each exo_ control, including stop, which has no
         * matching drawable in DrawableRes.
         */
        public static final int exo_controls_fastforward_description = R.string.exo_controls_fastforward_description;
        public static final int exo_controls_next_description = R.string.exo_controls_next_description;
        public static final int exo_controls_pause_description = R.string.exo_controls_pause_description;
        public static final int exo_controls_play_description = R.string.exo_controls_play_description;
        public static final int exo_controls_previous_description = R.string.exo_controls_previous_description;
        public static final int exo_controls_repeat_all_description = R.string.exo_controls_repeat_all_description;
        public static final int exo_controls_repeat_off_description = R.string.exo_controls_repeat_off_description;
        public static final int exo_controls_repeat_one_description = R.string.exo_controls_repeat_one_description;
        public static final int exo_controls_rewind_description = R.string.exo_controls_rewind_description;
        public static final int exo_controls_stop_description = R.string.exo_controls_stop_description;

        /**
         * path_play and path_pause are string values, not drawables, even though their names match
         * the play/pause drawable group.
         */
        public static final int path_play = R.string.path_play;
        public static final int path_pause = R.string.path_pause;
    }

    /**
     * Values from R.dimen. The ints are dimension ids, not pixel sizes; converting them to pixels
     * needs a separate resource lookup.
     */
    public static final class DimenRes {

        /**
         * Chat attachment width and height are separate from the audio attachment height and from
         * the preview image width and height further down, so changing one does not change the
         * others.
         */
        public static final int chat_attach_height = R.dimen.chat_attach_height;
        public static final int chat_attach_width = R.dimen.chat_attach_width;
        public static final int chat_babble_margin = R.dimen.chat_babble_margin;
        public static final int avatar_border_width = R.dimen.avatar_border_width;
        public static final int exo_media_button_height = R.dimen.exo_media_button_height;
        public static final int exo_media_button_width = R.dimen.exo_media_button_width;
        public static final int chat_attach_audio_height = R.dimen.chat_attach_audio_height;
        /**
         * Small and big avatar sizes each have their own width and height fields. A square avatar
         * still needs both values looked up.
         */
        public static final int image_view_small_avatar_layout_width = R.dimen.image_view_small_avatar_layout_width;
        public static final int image_view_small_avatar_layout_height = R.dimen.image_view_small_avatar_layout_height;
        public static final int image_view_big_avatar_layout_width = R.dimen.image_view_big_avatar_layout_width;
        public static final int image_view_big_avatar_layout_height = R.dimen.image_view_big_avatar_layout_height;
        /**
         * The item_touch_helper_ dimensions are drag-scroll and swipe-velocity limits kept beside
         * the layout sizes. Like every field here they are copied from R.dimen with the same name.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = R.dimen.item_touch_helper_max_drag_scroll_per_frame;
        public static final int item_touch_helper_swipe_escape_velocity = R.dimen.item_touch_helper_swipe_escape_velocity;
        public static final int item_touch_helper_swipe_escape_max_velocity = R.dimen.item_touch_helper_swipe_escape_max_velocity;
        public static final int corners_small_value = R.dimen.corners_small_value;
        public static final int host_icon_width = R.dimen.host_icon_width;
        public static final int host_icon_height = R.dimen.host_icon_height;
        public static final int icon_play_height = R.dimen.icon_play_height;
        public static final int icon_play_width = R.dimen.icon_play_width;
        public static final int link_preview_imaga_min_height = R.dimen.link_preview_imaga_min_height;
        public static final int link_preview_width = R.dimen.link_preview_width;
        public static final int attach_image_height_preview = R.dimen.attach_image_height_preview;
        public static final int attach_image_width_preview = R.dimen.attach_image_width_preview;
        /**
         * The padding_ scale has six named steps, from padding_small up to padding_very_big.
         * Nothing here enforces their order; the actual sizes live with the R.dimen entries.
         */
        public static final int padding_big = R.dimen.padding_big;
        public static final int padding_common = R.dimen.padding_common;
        public static final int padding_common_big = R.dimen.padding_common_big;
        public static final int padding_medium = R.dimen.padding_medium;
        public static final int padding_small = R.dimen.padding_small;
        public static final int padding_very_big = R.dimen.padding_very_big;
        /**
         * There are text sizes for the three link preview parts and two general sizes, medium and
         * small.
         */
        public static final int text_size_link_preview_description = R.dimen.text_size_link_preview_description;
        public static final int text_size_link_preview_host = R.dimen.text_size_link_preview_host;
        public static final int text_size_link_preview_title = R.dimen.text_size_link_preview_title;
        public static final int text_size_medium = R.dimen.text_size_medium;
        public static final int text_size_small = R.dimen.text_size_small;

        /**
         * Each play/pause vector has its own width and height pair, separate from icon_play_width
         * and icon_play_height above.
         */
        public static final int vd_playpause_pause_height = R.dimen.vd_playpause_pause_height;
        public static final int vd_playpause_pause_width = R.dimen.vd_playpause_pause_width;
        public static final int vd_playpause_play_height = R.dimen.vd_playpause_play_height;
        public static final int vd_playpause_play_width = R.dimen.vd_playpause_play_width;
    }

    /**
     * Values from R.attr. These are attribute ids, so they identify an attribute rather than
     * holding its value; reading the value needs a styled-attribute lookup.
     */
    public static final class AttrRes {

        /**
         * widget_id_top, widget_id_bottom and widget_id_link_preview are attributes, while the
         * matching frames are msg_custom_widget_frame_top, msg_custom_widget_frame_bottom and
         * msg_link_preview in IdRes.
         */
        public static final int widget_id_bottom = R.attr.widget_id_bottom;
        public static final int widget_id_top = R.attr.widget_id_top;
        public static final int widget_id_link_preview = R.attr.widget_id_link_preview;

        /**
         * Player view attributes: layout ids, artwork, controller use and timeout, touch
         * behaviour, resize mode and surface type.
         */
        public static final int player_layout_id = R.attr.player_layout_id;
        public static final int auto_show = R.attr.auto_show;
        public static final int controller_layout_id = R.attr.controller_layout_id;
        public static final int default_artwork = R.attr.default_artwork;
        public static final int hide_on_touch = R.attr.hide_on_touch;
        public static final int resize_mode = R.attr.resize_mode;
        public static final int show_timeout = R.attr.show_timeout;
        public static final int surface_type = R.attr.surface_type;
        public static final int use_artwork = R.attr.use_artwork;
        public static final int use_controller = R.attr.use_controller;

        /**
         * The civ_ attributes cover border width, border color, fill color and border overlay.
         */
        public static final int civ_border_width = R.attr.civ_border_width;
        public static final int civ_border_color = R.attr.civ_border_color;
        public static final int civ_fill_color = R.attr.civ_fill_color;
        public static final int civ_border_overlay = R.attr.civ_border_overlay;

        /**
         * state_pause and state_play are attributes, separate from the play and pause ids in
         * IdRes.
         */
        public static final int state_pause = R.attr.state_pause;
        public static final int state_play = R.attr.state_play;

        // libs
        public static final int layoutManager = R.attr.layoutManager;
        public static final int reverseLayout = R.attr.reverseLayout;
        public static final int spanCount = R.attr.spanCount;
        public static final int stackFromEnd = R.attr.stackFromEnd;

        /**
         * The time bar attributes cover colors for played, unplayed, buffered and ad markers, bar
         * and touch heights, scrubber sizes for each state, and repeat_toggle_modes.
         */
        public static final int ad_marker_color = R.attr.ad_marker_color;
        public static final int ad_marker_width = R.attr.ad_marker_width;
        public static final int bar_height = R.attr.bar_height;
        public static final int buffered_color = R.attr.buffered_color;
        public static final int played_ad_marker_color = R.attr.played_ad_marker_color;
        public static final int played_color = R.attr.played_color;
        public static final int repeat_toggle_modes = R.attr.repeat_toggle_modes;
        public static final int scrubber_color = R.attr.scrubber_color;
        public static final int scrubber_disabled_size = R.attr.scrubber_disabled_size;
        public static final int scrubber_dragged_size = R.attr.scrubber_dragged_size;
        public static final int scrubber_enabled_size = R.attr.scrubber_enabled_size;
        public static final int touch_target_height = R.attr.touch_target_height;
        public static final int unplayed_color = R.attr.unplayed_color;

        /**
         * The fast-forward and rewind increments are attribute ids like every other AttrRes field,
         * so the step sizes are not stored in this class.
         */
        public static final int fastforward_increment = R.attr.fastforward_increment;
        public static final int rewind_increment = R.attr.rewind_increment;
    }
}
