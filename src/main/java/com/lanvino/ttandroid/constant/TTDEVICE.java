package com.lanvino.ttandroid.constant;

/**
 * 硬件设备相关信息常量表
 */
public enum TTDEVICE {
    /**
     * 设备名称
     */
    NAME,
    /**
     * 设备CID
     */
    CID,
    /**
     * 设备CSD
     */
    CSD,
    /**
     * 固件版本
     */
    FWREV,
    /**
     * 硬件版本
     */
    HWREV,
    /**
     * 芯片厂商
     */
    MANFID,
    /**
     * 芯片OEM
     */
    OEMID,
    /**
     * 设备序列号
     */
    SERIAL,
    /**
     * 芯片生产日期
     */
    DATE
}
