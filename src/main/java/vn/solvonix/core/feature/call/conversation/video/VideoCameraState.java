/*
 * Three camera states: none, or disabled or enabled by the user.
 */
package vn.solvonix.core.feature.call.conversation.video;

public enum VideoCameraState {
    NONE,
    DISABLED_FROM_USER,
    ENABLED_FROM_USER
}
