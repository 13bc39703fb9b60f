package com.belvodex.fleet.ifam.entity;

/**
 * Feedback text sent by the user.
 */
public class FeedBackEntity extends BaseEntity {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
