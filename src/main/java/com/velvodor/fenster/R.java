package com.velvodor.fenster;

public final class R {

    public static final class attr {
        public static final int scaleType = 0x7f010003;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a FensterVideoView.
         *
         * @see #FensterVideoView_scaleType
         */
        public static final int[] FensterVideoView = {
                0x7f010003
        };
        /**
         * Index of the scaleType attribute in {@link #FensterVideoView}.
         */
        public static final int FensterVideoView_scaleType = 0;
    }

    public static final class string {
        /**
         * Error (dialog message)
         */
        public static final int fen__play_error_message = 0x7f070050;

        public static final int fen__play_progressive_error_message = 0x7f070051;

        public static final int fen__app_name = 0x7f07004f;
    }

    public static final class style {
        /**
         * Play controller buttons style
         */
        public static final int MediaButton = 0x7f0900cf;

        /**
         * Play controller "next" button style
         */
        public static final int MediaButton_Next = 0x7f0900d0;

        /**
         * Play controller "play" button style
         */
        public static final int MediaButton_Play = 0x7f0900d1;

        /**
         * Play controller "previous" button style
         */
        public static final int MediaButton_Previous = 0x7f0900d2;

        /**
         * Play controller text style
         */
        public static final int MediaText = 0x7f0900d3;

        public static final int seekbar_custome = 0x7f09017a;
    }

    public static final class layout {
        /**
         * Play Gesture Fragment
         */
        public static final int fen__fragment_fenster_gesture = 0x7f040031;

        /**
         * Play Fragment
         */
        public static final int fen__fragment_fenster_video = 0x7f040032;

        /**
         * Loading Layout
         */
        public static final int fen__view_loading = 0x7f040033;

        /**
         * Media Controller View
         */
        public static final int fen__view_media_controller = 0x7f040034;

        /**
         * Simple Media Controller View
         */
        public static final int fen__view_simple_media_controller = 0x7f040035;

        public static final int player_controller_custom = 0x7f040050;
    }

    public static final class id {
        /**
         * Media controller area
         */
        public static final int fen__media_controller_bottom_area = 0x7f0d00a3;

        /**
         * Media controller brightness icon
         */
        public static final int fen__media_controller_brightness = 0x7f0d00a8;

        /**
         * Media controller controls
         */
        public static final int fen__media_controller_controls = 0x7f0d00a7;

        /**
         * Bottom progress bar
         */
        public static final int fen__media_controller_progress = 0x7f0d00a5;

        /**
         * Media controller "next" button
         */
        public static final int fen__media_controller_next = 0x7f0d00ab;

        /**
         * Media controller "pause" button
         */
        public static final int fen__media_controller_pause = 0x7f0d00aa;

        /**
         * Media controller "previous" button
         */
        public static final int fen__media_controller_previous = 0x7f0d00a9;

        /**
         * Play controller
         */
        public static final int fen__play_video_controller = 0x7f0d009d;

        /**
         * Media controller total time text
         */
        public static final int fen__media_controller_time = 0x7f0d00a6;

        /**
         * Media controller current time text
         */
        public static final int fen__media_controller_time_current = 0x7f0d00a4;

        /**
         * Play Texture
         */
        public static final int fen__play_video_texture = 0x7f0d009c;

        /**
         * Media controller touch area
         */
        public static final int media_controller_touch_root = 0x7f0d00ad;

        /**
         * Touch controller
         */
        public static final int fen__play_gesture_controller = 0x7f0d0099;

        /**
         * Touch controller horizontal seekbar
         */
        public static final int fen__play_gesture_horizontal_seekbar = 0x7f0d009a;

        /**
         * Touch controller vertical seekbar
         */
        public static final int fen__play_gesture_vertical_seekbar = 0x7f0d009b;

        /**
         * Media controller volume icon
         */
        public static final int fen__media_controller_volume = 0x7f0d00ac;

        public static final int crop = 0x7f0d000b;

        public static final int scaleToFit = 0x7f0d000c;

        /**
         * Play Loading
         */
        public static final int fen__play_video_loading = 0x7f0d009e;

        public static final int media_controller_bottom_root = 0x7f0d00a2;

        public static final int media_controller_controls_root = 0x7f0d00ae;

        public static final int media_controller_gestures_area = 0x7f0d00a1;

        public static final int media_controller_root = 0x7f0d00a0;

        /**
         * Media controller loading view
         */
        public static final int fen__media_controller_loading_view = 0x7f0d009f;

        /**
         * Media controller zoom icon
         */
        public static final int fen__media_controller_zoom = 0x7f0d00da;
    }

    public static final class drawable {
        public static final int fen__ic_action_bulb = 0x7f020081;

        public static final int fen__ic_action_music_2 = 0x7f020082;

        public static final int mv_btn_max = 0x7f02009c;

        public static final int mv_btn_min = 0x7f02009d;

        /**
         * 播放状态
         */
        public static final int mv_btn_pause = 0x7f02009e;

        /**
         * 暫停状态
         */
        public static final int mv_btn_play = 0x7f02009f;

        public static final int player_progress_bar_playing_bg = 0x7f0200a0;

        public static final int player_progress_bar_playing_second = 0x7f0200a1;

        public static final int player_progress_bar_playing_thumb = 0x7f0200a2;

        public static final int player_seekbar_style_playing = 0x7f0200a3;
    }

    public static final class dimen {
        /**
         * Media controller margin from the bottom of the screen
         */
        public static final int fen__media_controller_bottom_margin = 0x7f080068;

        /**
         * Media controller buttons height
         */
        public static final int fen__media_controller_button_height = 0x7f080069;

        /**
         * Media controller buttons width
         */
        public static final int fen__media_controller_button_width = 0x7f08006a;

        /**
         * Media controller seekbar height (bottom progress bar)
         */
        public static final int fen__media_controller_seekbar_height = 0x7f08006b;

        /**
         * Media controller seekbar width
         */
        public static final int fen__media_controller_seekbar_width = 0x7f08006c;

        /**
         * Media controller text size
         */
        public static final int fen__media_controller_text_size = 0x7f08006d;

        /**
         * Media controller margin from the top of the screen
         */
        public static final int fen__media_controller_top_margin = 0x7f08006e;

        /**
         * Extra large padding
         */
        public static final int fen__padding_extra_large = 0x7f08006f;

        /**
         * Medium padding
         */
        public static final int fen__padding_medium = 0x7f080070;

        /**
         * No padding
         */
        public static final int fen__padding_none = 0x7f080071;

        /**
         * Small padding
         */
        public static final int fen__padding_small = 0x7f080072;
    }

    public static final class color {
        /**
         * Default background color
         */
        public static final int fen__default_bg = 0x7f0c0037;
    }
}
