package com.belvodex.fleet.ifam.entity.content;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * 新闻: title, sender, sendtime and desc (HTML text) as sent by the server.
 */
public class NewsInfoEntity extends BaseEntity {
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
