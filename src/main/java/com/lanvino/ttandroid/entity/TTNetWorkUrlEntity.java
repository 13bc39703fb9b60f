/*
 * Holds a single URL string, which stays null until setConnectorURL is called.
 */
package com.lanvino.ttandroid.entity;

/**
 * 网络地址：所有接口 URL 的前缀
 */
public class TTNetWorkUrlEntity {

    private String connectorURL;

    public String getConnectorURL() {
        return connectorURL;
    }

    public void setConnectorURL(String connectorURL) {
        this.connectorURL = connectorURL;
    }
}
