/*
 * Key strings, each with a distinct value, that callers use to look up stored user and app state
 * such as the token, user id, binding flags and remark texts. The fields are not final, so
 * reassigning one changes the key that every later caller uses.
 */
package com.mb.jiaoguo.constants;

public class SpfKey {

    public static String IMEI = "SPFKEYIMEI";
    public static String TOKEN = "SPFKEYTOKEN";
    public static String USERTYPE = "SPFKEYUSERTYPE";
    public static String USERID = "USERID";
    public static String WEIXINCODE = "WEIXINCODE";
    public static String MAINTAB = "MAINTAB";
    public static String DEVICETOKEN = "DEVICETOKEN";
    public static String FIRSTRXPER = "FIRSTRXPER";

    public static String FIRSTUSER = "FIRSTUSER";
    public static String PUSHSETTING = "PUSHSETTING";
    public static String BINDALIPY = "BINDALIPY";
    public static String SHAREID = "SHAREID";
    public static String PERMISSION = "PERMISSION";
    public static String DEPTH = "DEPTH";
    /**
     * The value is spelled differently from the field name. Lookups go by the value, so keep it
     * unchanged if the field is renamed.
     */
    public static String USSEEXPIRES = "USEREXPRIRS";
    public static String HOMEVISIBLE = "HOMEVISIBLE";
    public static String DAYAMT = "DAYAMT";
    public static String BINGWX = "BINGWX";
    public static String USERBINGWX = "USERBINGWX";
    public static String LOGINBG = "LOGINBG";


    /**
     * From here on the values switch to camel case. Keys compare case-sensitively, so the exact
     * spelling must match.
     */
    public static String TASKREMAK="taskRemark";
    public static String WITHDREMARK="withdrawRemark";
    public static String GALAREMARK="galaRemark";


    public static String EXPETINECTIP="experienceTip";
    public static String GAlAREMARKTiP="GalaRemarkTip";
    public static String WITHDREINSERT="withdrawInsert";
    public static String SROUTINETYPE="SROUTINETYPE";
}
