/*
 * Wraps a MediaPlayer that is prepared during construction and started by play(). One constructor
 * plays the device's default ringtone with ringtone audio attributes. The other plays an app
 * resource by id with voice-call signalling attributes. If setup throws IOException, the player is
 * released and left null, so play() only logs. stop() releases the player and nulls it, so an
 * instance plays nothing after stop() and a new one must be built.
 */
package vn.solvonix.core.feature.call.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import timber.log.Timber;

public class CallRingtonePlayer {
    private MediaPlayer mediaPlayer;

    public CallRingtonePlayer(Context context) {
        Uri ringtoneUri = getDefaultRingtoneUri();
        // When all three default URIs are null, no player is created and play() only logs.
        if (ringtoneUri != null) {
            mediaPlayer = new MediaPlayer();
            // AudioAttributes need API 21; older releases route the sound by legacy stream type
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
                attrBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
                mediaPlayer.setAudioAttributes(attrBuilder.build());
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            }
            try {
                mediaPlayer.setDataSource(context, ringtoneUri);
                // Synchronous prepare, so play() can call start() directly.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // Unprepared, the player could not start, so play() only logs.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public CallRingtonePlayer(Context context, int resourceId) {
        // An android.resource URI that addresses a resource in this app's own package by its
        // numeric id.
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
        mediaPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
            attrBuilder.setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING);
            mediaPlayer.setAudioAttributes(attrBuilder.build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Falls back from ringtone to notification to alarm sound, returning null only if the device
     * has none of them.
     */
    private Uri getDefaultRingtoneUri() {
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (ringtoneUri == null) {
            ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (ringtoneUri == null) {
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            }
        }
        return ringtoneUri;
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void play(boolean looping) {
        Timber.i("Ringtone play");

        if (mediaPlayer == null) {
            Timber.i("Media player isn't created");
            return;
        }
        // Looping is set on every call, so each play() chooses between a repeating and a single
        // play.
        mediaPlayer.setLooping(looping);
        mediaPlayer.start();
    }
}
