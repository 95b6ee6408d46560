package com.quickblox.messages.model;

import java.io.Serializable;

/**
 * Stand-in for the chat SDK's push subscription: a user's device registered for pushes.
 */
public class QBSubscription implements Serializable {

    private Integer id;
    private Integer userId;
    private QBNotificationChannel notificationChannel;
    private String registrationID;
    private String deviceUdid;
    private QBEnvironment environment;

    public QBSubscription() {
    }

    public QBSubscription(QBNotificationChannel notificationChannel) {
        this.notificationChannel = notificationChannel;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public QBNotificationChannel getNotificationChannel() {
        return notificationChannel;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public QBEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }
}
