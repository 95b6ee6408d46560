package com.quickblox.videochat.webrtc;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the video SDK's AppRTCAudioManager: the audio devices of a call and the one in use.
 * The speaker is always there, the earpiece while no wired headset is plugged in; a wired headset
 * and a Bluetooth headset are there while the platform reports them (at start, then by their
 * broadcasts). Selecting a device routes audio with the platform's AudioManager.
 */
public class AppRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE,
        WIRED_HEADSET,
        EARPIECE,
        BLUETOOTH,
        NONE
    }

    /** Told the selected device and the devices there, whenever either changes. */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    /** Told when a wired headset is plugged in or out. */
    public interface OnWiredHeadsetStateListener {
        void onWiredHeadsetStateChanged(boolean plugged, boolean hasMicrophone);
    }

    /** Told when a Bluetooth headset connects or disconnects. */
    public interface BluetoothAudioDeviceStateListener {
        void onStateChanged(boolean connected);
    }

    private final Context context;
    private final AudioManager audioManager;
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    private AudioDevice selectedAudioDevice = AudioDevice.NONE;
    private Set<AudioDevice> audioDevices = EnumSet.noneOf(AudioDevice.class);
    private boolean manageSpeakerPhoneByProximity = true;
    private boolean wiredHeadset;
    private boolean bluetoothHeadset;
    private AudioManagerEvents events;
    private OnWiredHeadsetStateListener wiredHeadsetListener;
    private BluetoothAudioDeviceStateListener bluetoothListener;
    private boolean running;
    private int savedAudioMode;
    private boolean savedSpeakerphone;

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                boolean plugged = intent.getIntExtra("state", 0) == 1;
                boolean hasMicrophone = intent.getIntExtra("microphone", 0) == 1;
                wiredHeadset = plugged;
                if (wiredHeadsetListener != null) {
                    wiredHeadsetListener.onWiredHeadsetStateChanged(plugged, hasMicrophone);
                }
                updateAudioDevices(plugged ? AudioDevice.WIRED_HEADSET : null);
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                boolean connected = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                        BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_CONNECTED;
                bluetoothHeadset = connected;
                if (bluetoothListener != null) {
                    bluetoothListener.onStateChanged(connected);
                }
                updateAudioDevices(connected ? AudioDevice.BLUETOOTH : null);
            }
        }
    };

    private AppRTCAudioManager(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    /** The device used when no headset is there. */
    public void setDefaultAudioDevice(AudioDevice device) {
        defaultAudioDevice = device;
        if (running) {
            updateAudioDevices(null);
        }
    }

    /**
     * This stub only stores the flag, and nothing here reads it. The SDK's manager uses it to let
     * the proximity sensor switch between speaker and earpiece.
     */
    public void setManageSpeakerPhoneByProximity(boolean manageByProximity) {
        manageSpeakerPhoneByProximity = manageByProximity;
    }

    public void setOnWiredHeadsetStateListener(OnWiredHeadsetStateListener listener) {
        wiredHeadsetListener = listener;
    }

    public void setBluetoothAudioDeviceStateListener(BluetoothAudioDeviceStateListener listener) {
        bluetoothListener = listener;
    }

    /** Starts managing the call's audio; events hears of the devices from now on. */
    public void start(AudioManagerEvents events) {
        this.events = events;
        if (running) {
            notifyEvents();
            return;
        }
        running = true;
        savedAudioMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        wiredHeadset = audioManager.isWiredHeadsetOn();
        bluetoothHeadset = audioManager.isBluetoothScoOn();
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(headsetReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(headsetReceiver, filter);
        }
        updateAudioDevices(bluetoothHeadset ? AudioDevice.BLUETOOTH
                : wiredHeadset ? AudioDevice.WIRED_HEADSET : null);
    }

    /** Stops managing the call's audio and restores the platform's settings. */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        context.unregisterReceiver(headsetReceiver);
        if (selectedAudioDevice == AudioDevice.BLUETOOTH) {
            audioManager.stopBluetoothSco();
        }
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMode(savedAudioMode);
        selectedAudioDevice = AudioDevice.NONE;
        audioDevices = EnumSet.noneOf(AudioDevice.class);
        events = null;
    }

    /** The devices there (none before start). */
    public Set<AudioDevice> getAudioDevices() {
        return Collections.unmodifiableSet(audioDevices);
    }

    /** The device in use (NONE before start). */
    public AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    /** Uses the device, if it is there. */
    public void selectAudioDevice(AudioDevice device) {
        if (!audioDevices.contains(device)) {
            return;
        }
        route(device);
        notifyEvents();
    }

    private void updateAudioDevices(AudioDevice preferred) {
        Set<AudioDevice> devices = EnumSet.of(AudioDevice.SPEAKER_PHONE);
        if (wiredHeadset) {
            devices.add(AudioDevice.WIRED_HEADSET);
        } else {
            devices.add(AudioDevice.EARPIECE);
        }
        if (bluetoothHeadset) {
            devices.add(AudioDevice.BLUETOOTH);
        }
        audioDevices = devices;
        AudioDevice next = preferred;
        if (next == null || !devices.contains(next)) {
            next = devices.contains(selectedAudioDevice) ? selectedAudioDevice : defaultAudioDevice;
        }
        if (!devices.contains(next)) {
            next = AudioDevice.SPEAKER_PHONE;
        }
        route(next);
        notifyEvents();
    }

    private void route(AudioDevice device) {
        if (selectedAudioDevice == AudioDevice.BLUETOOTH && device != AudioDevice.BLUETOOTH) {
            audioManager.stopBluetoothSco();
        } else if (device == AudioDevice.BLUETOOTH && selectedAudioDevice != AudioDevice.BLUETOOTH) {
            audioManager.startBluetoothSco();
        }
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        selectedAudioDevice = device;
    }

    private void notifyEvents() {
        if (events != null) {
            events.onAudioDeviceChanged(selectedAudioDevice, getAudioDevices());
        }
    }
}
