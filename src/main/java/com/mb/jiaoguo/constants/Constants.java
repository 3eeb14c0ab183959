/*
 * Holds app-wide settings as public static fields: paging defaults, ad and dialog timings,
 * credentials and endpoints for cloud storage, social login and push services, and tab identifier
 * strings. None of the fields is final, so any code can reassign one at run time and every later
 * reader of that field then sees the new value.
 */
package com.mb.jiaoguo.constants;

public class Constants {
    public static Boolean isSwitch=false;
    /**
     * Paging defaults: page numbering starts at 1, and each request asks for 10 items.
     */
    public static int page = 1;
    public static int size = 10;
    public static int ad_size = 8;


    public static int roteCompare=80;
    public static int dialogWidth=80;
    //oss
    public static String oss_bucketName = "YOUR_OSS_BUCKET";
    public static String oss_endPoint = "http://oss-cn-shenzhen.aliyuncs.com";
    public static String oss_accessKeyId = "YOUR_OSS_ACCESS_KEY_ID";
    public static String oss_accessKeySecret = "YOUR_OSS_ACCESS_KEY_SECRET";
    /**
     * Ends with a slash, so a file name appended to it lands under that folder.
     */
    public static String oss_upload = "video/";


    //微信
    public static String weixin_id = "YOUR_WEIXIN_APP_ID";
    public static String weixin_key = "YOUR_WEIXIN_APP_SECRET";


    //QQ
    public static String QQ_Id = "YOUR_QQ_APP_ID";
    public static String QQ_KEY = "YOUR_QQ_APP_KEY";


    public static String umeng_appkey = "YOUR_UMENG_APP_KEY";
    public static String Umeng_Secret = "YOUR_UMENG_SECRET";

    public static String XIAOMI_ID = "YOUR_XIAOMI_APP_ID";
    public static String XIAOMI_KEY = "YOUR_XIAOMI_APP_KEY";

    public static String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    public static String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";

    public static String MEIZU_ID = "YOUR_MEIZU_APP_ID";
    public static String MEIZU_KEY = "YOUR_MEIZU_APP_KEY";

    public static String FOX_ID = "YOUR_FOX_APP_ID";
    public static String FOX_Sercet = "YOUR_FOX_APP_SECRET";

    //底部导航栏

    public static String FULL_TAB = "FullFragment";
    /**
     * Tab identifiers are compared as plain strings, so the exact spelling and case matter.
     */
    public static String HOME_TAB = "HomeFragment";
    public static String VIDEO_TAB = "VideoFragment";
    public static String TASK_TAB = "TaskFragment";
    public static String MINE_TAB = "MineFragment";

    public static String YLU_FULL_TAB = "YLUShortFragment";
    public static String YLU_CLASSIFY_TAB = "YLUClassifyFragment";

    public static  String YLH_ID="YOUR_YLH_APP_ID";
 //快手
    public static  String KUAI_ID="YOUR_KUAI_APP_ID";
  //加载页面
    public static  int LOADING_DURATION=1000;
    //看视频奖励时间
    public static  int INSPIRE_TIME=30;
    //穿山甲英励视频代码id
    public static  String PangolinId="YOUR_PANGOLIN_ID";
    //广告关闭按钮倒计时（毫秒）
    public static  int  AD_CANCLE=4000;

    public static String APPID="YOUR_APP_ID";
    public static String YLUKEY="YOUR_YLU_KEY";
    public static String YLUTOKEN="YOUR_YLU_TOKEN";



    public static String TAB_NAME="TAB_NAME";

}
