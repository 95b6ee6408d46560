package com.quickblox.videochat.webrtc;

/**
 * Stand-in for the video SDK's media settings. No media is made in this process, so the values are
 * only kept as set.
 */
public class QBRTCMediaConfig {

    /** Video codecs. */
    public enum VideoCodec {
        VP8,
        VP9,
        H264
    }

    /** Video sizes. */
    public enum VideoQuality {
        HD_VIDEO(1280, 720),
        VGA_VIDEO(640, 480),
        QVGA_VIDEO(320, 240);

        public final int width;
        public final int height;

        VideoQuality(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static boolean videoHwAcceleration;
    private static int videoWidth = VideoQuality.VGA_VIDEO.width;
    private static int videoHeight = VideoQuality.VGA_VIDEO.height;
    private static int videoStartBitrate;
    private static int videoFps;
    private static VideoCodec videoCodec = VideoCodec.VP8;

    public static void setVideoHWAcceleration(boolean hwAcceleration) {
        videoHwAcceleration = hwAcceleration;
    }

    public static void setVideoWidth(int width) {
        videoWidth = width;
    }

    public static void setVideoHeight(int height) {
        videoHeight = height;
    }

    public static void setVideoFps(int fps) {
        videoFps = fps;
    }

    public static void setVideoStartBitrate(int startBitrate) {
        videoStartBitrate = startBitrate;
    }

    public static void setVideoCodec(VideoCodec codec) {
        videoCodec = codec;
    }
}
