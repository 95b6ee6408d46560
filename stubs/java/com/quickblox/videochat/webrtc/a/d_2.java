package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.Map;

/**
 * Stand-in for the video SDK's empty implementation of the client session callbacks (obfuscated
 * name kept): subclasses override what they need.
 */
public class d_2 implements c_2 {
    @Override
    public void b(QBRTCSession session) {
    }

    @Override
    public void a(QBRTCSession session, Integer userId) {
    }

    @Override
    public void c(QBRTCSession session) {
    }

    @Override
    public void b(QBRTCSession session, Integer userId) {
    }

    @Override
    public void a(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
    }

    @Override
    public void b(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
    }

    @Override
    public void c(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
    }

    @Override
    public void a(QBRTCSession session) {
    }
}
