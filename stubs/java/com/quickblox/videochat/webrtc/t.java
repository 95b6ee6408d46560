package com.quickblox.videochat.webrtc;

/**
 * Stand-in for the video SDK's media settings, QBRTCMediaConfig (obfuscated name kept). No media
 * is made in this process, so the values are only kept as set.
 */
public class t {

    /** Video codecs. */
    public enum b_2 {
        VP8,
        VP9,
        H264
    }

    /** Video sizes: d is the width, e the height. */
    public enum c_2 {
        HD_VIDEO(1280, 720),
        VGA_VIDEO(640, 480),
        QVGA_VIDEO(320, 240);

        public final int d;
        public final int e;

        c_2(int width, int height) {
            this.d = width;
            this.e = height;
        }
    }

    private static boolean videoHwAcceleration;
    private static int videoWidth = c_2.VGA_VIDEO.d;
    private static int videoHeight = c_2.VGA_VIDEO.e;
    private static int videoStartBitrate;
    private static int videoFps;
    private static b_2 videoCodec = b_2.VP8;

    public static void a(boolean hwAcceleration) {
        videoHwAcceleration = hwAcceleration;
    }

    public static void a(int width) {
        videoWidth = width;
    }

    public static void b(int height) {
        videoHeight = height;
    }

    public static void c(int fps) {
        videoFps = fps;
    }

    public static void d(int startBitrate) {
        videoStartBitrate = startBitrate;
    }

    public static void a(b_2 codec) {
        videoCodec = codec;
    }
}
