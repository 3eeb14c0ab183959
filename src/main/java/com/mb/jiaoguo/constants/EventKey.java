/*
 * String tags posted as EventBus events so subscribers can tell which screen or state should
 * refresh. DialogCoupon posts COUPON after a turntable coupon claim succeeds.
 */
package com.mb.jiaoguo.constants;

public class EventKey {
    public static String MINE = "EVENTMINE";
    public static String LOGIN = "EVENTLOGIN";
    public static String VIDEO = "EVENTVIDEO";
    public static String HOME_ZA = "EVENTHOMEZA";
    public static String HOME_COLLECT = "EVENTHOMECOLLECT";
    public static String HOME_VISIBLE = "HOMEVISIBLE";
    public static String HOME_GONE = "HOMEGONE";
    public static String WEIXIN_LOGIN = "EVENTWXLOGIN";

    public static String MAIN_TAB = "EVENTMAINTAB";
    /**
     * DialogCoupon posts a new String copy of this value, so subscribers must match it with
     * equals, not ==.
     */
    public static String COUPON = "COUPON";
    public static String INSPIRE_TIME = "INSPIRE_TIME";
    public static String TASK_BILL = "TASK_BILL";
    public static String BING_WEIXIN = "BING_WEIXIN";
    public static String EVENT_TASK_MBMOBIE = "EVENT_TASK_MBMOBIE";
    public static String EVENT_MINE_MBMOBIE = "EVENT_MINE_MBMOBIE";

}
