/*
 * A mutable bean for one call-history row, filled through setters; nothing is parsed, checked or
 * derived here.
 */
package vn.solvonix.core.common.model;

/**
 * One call in the call history: patient name, start and end time, call type, avatar, patient id
 * and the patient's chat user id.
 */
public class CallHistoryItem {

    private String patientName;
    /**
     * Times stay as the strings they were set to; sorting by time or working out a duration needs
     * parsing elsewhere.
     */
    private String endTime;
    private String startTime;
    /**
     * A bare int; which value stands for which kind of call is not defined in this class.
     */
    private int callType;
    private String avatarUrl;
    /**
     * patientId and chatUserId are separate numbers and may differ; pass chatUserId where a chat
     * user id is expected.
     */
    private int patientId;
    private int chatUserId;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(int chatUserId) {
        this.chatUserId = chatUserId;
    }
}
