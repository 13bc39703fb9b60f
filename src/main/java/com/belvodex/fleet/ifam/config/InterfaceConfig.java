/*
 * Endpoint path table. Each field holds a server path relative to a base, grouped into login and
 * version checks, home data, equipment and organisation queries, and feedback, news and notify
 * lists.
 */
package com.belvodex.fleet.ifam.config;

/**
 *  接口配置
 */

public class InterfaceConfig {

    /**
     * URL has no initialiser, so it is null until some code assigns it. Like every field here it
     * is public static and not final, so any class can replace it at runtime.
     */
    public static String URL;
    /**
     * None of the paths starts with a slash, so whatever joins them to a base must supply it.
     */
    public static String PWLOGIN = "api/login/pwlogin";              //登卢账号验证
    public static String TOKENLOGIN = "api/login/tokenLogin";        //token登卢
    public static String GETVERSION = "api/common/GetVersion";       //检查版本
    public static String SENDVERIFICATIONCODE = "api/login/sendVerificationCode";//发送登陆验证码
    public static String QUICKLOGIN = "api/login/quickLogin";        //快速登卢
    public static String GETTOPVALUES = "api/home/getTopValues";     //获取首页数据

    public static String REGISTFORKLIFT = "api/equipment/registForklift";   //车辆注册
    public static String GETORG = "api/org/getOrg";                 //获取组织机构

    public static String GETFORKLIFTINFO = "api/equipment/getForkliftInfo";//获取车辆信息
    public static String GETBATTERYINFO= "api/equipment/getBatteryInfo";   //获取电池信息
    public static String GETFORKLIFTLIST= "api/equipment/getForkliftList";   //获取车辆列表
    public static String GETBATTERYLIST= "api/equipment/getBatteryList";     //获取电池列表
    public static String GETFORKLIFTPOSLIST = "api/equipment/getForkliftPosList"; //获取车辆位置列表
    public static String GETALARMINFOLIST = "api/equipment/getAlarmInfoList"; //获取车辆电池报警
    public static String ETALARMNUM = "api/equipment/getAlarmNum";           //获取车辆电池报警数量
    public static String GETEQSTATUSINFO = "api/equipment/getEqStatusInfo";  //获取车辆状态信息


    public static String FEEDBACK = "api/common/FeedBack";
    public static String GETNEWSLIST = "api/common/getNewsInfoList";
    public static String GETNOTIFYLIST = "api/common/getNotifyInfoList";
}
