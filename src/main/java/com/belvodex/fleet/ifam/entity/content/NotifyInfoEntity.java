package com.belvodex.fleet.ifam.entity.content;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * 通知: title, sender, sendtime and desc as sent by the server.
 */
public class NotifyInfoEntity extends BaseEntity {
    private String title;
    private String sender;
    private String sendtime;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getSender() {
        return sender;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getDesc() {
        return desc;
    }
}
