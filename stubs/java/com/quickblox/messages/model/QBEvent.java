package com.quickblox.messages.model;

import com.google.gson.Gson;
import com.quickblox.core.helper.StringifyArrayList;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the chat SDK's push event: whom it is for (user ids, tags), its message (a text or
 * a map of data) and its settings. The message goes out encoded as a JSON object of its data; a
 * text message is the data {"message": text}.
 */
public class QBEvent implements Serializable {

    private QBEventType type;
    private QBNotificationType notificationType;
    private QBEnvironment environment;
    private QBPushType pushType;
    private StringifyArrayList<Integer> userIds;
    private StringifyArrayList<String> userTagsAll = new StringifyArrayList<>();
    private StringifyArrayList<String> userTagsAny = new StringifyArrayList<>();
    private StringifyArrayList<String> userTagsExclude = new StringifyArrayList<>();
    private Map<String, Object> message;
    private boolean active = true;
    private Long date;
    private Long endDate;
    private Integer period;
    private String name;

    public QBEventType getType() {
        return type;
    }

    public void setType(QBEventType type) {
        this.type = type;
    }

    public QBNotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(QBNotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public QBEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public QBPushType getPushType() {
        return pushType;
    }

    public void setPushType(QBPushType pushType) {
        this.pushType = pushType;
    }

    public StringifyArrayList<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(StringifyArrayList<Integer> userIds) {
        this.userIds = userIds;
    }

    public StringifyArrayList<String> getUserTagsAll() {
        return userTagsAll;
    }

    public StringifyArrayList<String> getUserTagsAny() {
        return userTagsAny;
    }

    public StringifyArrayList<String> getUserTagsExclude() {
        return userTagsExclude;
    }

    public void setMessage(String text) {
        message = new LinkedHashMap<>();
        message.put("message", text);
    }

    public void setMessage(Map<String, Object> data) {
        message = new LinkedHashMap<>(data);
    }

    public String getMessageEncoded() {
        return message == null ? null : new Gson().toJson(message);
    }

    public String getGSMMessage() {
        return getMessageEncoded();
    }

    public String getAPNSMessage() {
        return getMessageEncoded();
    }

    public boolean isActive() {
        return active;
    }

    public Long getDate() {
        return date;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Integer getPeriod() {
        return period;
    }

    public String getName() {
        return name;
    }
}
