/*
 * Wraps a list of NotificationModel entries with an ID and a message. It has an ID field but no
 * status code field.
 */
package com.oblanor.portal.model;

import java.io.Serializable;
import java.util.List;

public class ResponseNotificationModel implements Serializable {
    String ID,Msg;
    List<NotificationModel> Notifications;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Notifications is null until it is set, and the getter returns the stored list itself.
     */
    public List<NotificationModel> getNotifications() {
        return Notifications;
    }

    public void setNotifications(List<NotificationModel> Notifications) {
        this.Notifications = Notifications;
    }
}
