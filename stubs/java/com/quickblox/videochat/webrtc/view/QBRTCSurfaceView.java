package com.quickblox.videochat.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the video SDK's QBRTCSurfaceView, the view a call's video is drawn on: a plain View
 * here, since no video is rendered in this process.
 */
public class QBRTCSurfaceView extends View {

    public QBRTCSurfaceView(Context context) {
        super(context);
    }

    public QBRTCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
