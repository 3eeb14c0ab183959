package com.mb.jiaoguo.constants;

/**
 * Umeng analytics event ids. Renaming a value starts a new event series, and history under the old
 * id stops growing.
 */
public class UMengKey {

    public static String OPEN_SCREEN = "open_screen";//响应开屏界面的信息

    public static String TAB = "tab";//底部切换的Tab

    public static String APPROVE = "approve";//新手任务      登陆后点击|参与点赞任务
    public static String SHARE = "share";//新手任务    登陆后点击|参与分享任务
    public static String NEWGIFT = "newgift";//新手任务   多次设定
    public static String VIDEO_CATEGORY = "video_category";//刷视频   刷视频分类TAB按钮（推荐）
    public static String INDEX_FLOAT = "index_float"; // 刷视频  刷视频右侧悬浮的按钮
    public static String VIDEO_CATEGORY_TABLE_SCREEN = "video_category_table_screen";//刷视频    刷视频分页机制提示信息



    public static String MY = "my";//我的个人TAB   多次设定
    public static String MY_BOTTOM_AD = "my_bottom_ad";//我的个人TAB  个人资料下面的广告
    public static String MY_RIGHT_TOP_AD = "my_right_top_ad";//我的个人TAB  我的个人右侧AD

    /**
     * DialogCoupon reports its open, decline and claim actions under this id, told apart by the
     * map key.
     */
    public static String TURNTABLE = "turntable";//自动弹出界面
    public static String SIGNIN = "signin";//自动弹出界面
    public static String TASK_TOP_ONE = "task_top_one";//任务TAB   任务右上角“常见问题”的点击
    public static String TASK_TOP_TWO = "task_top_two";//任务TAB   任务右上角“体验模式”的点击
    public static String TASK_OPEN_TREASURE = "task_open_treasure";//任务TAB   开宝箱的点击
    public static String BEAN_EAT_OPEN = "bean_eat_open";//任务TAB   福袋吃开
    public static String WITHDRAW = "withdraw";//任务TAB   提现
    public static String TASK_RECEIVE_BEAN = "task_receive_bean";//任务TAB   每天任务的点击

    public static String VIDEO_DETAIL = "video_detail";//刷视频  视频中

    public static String LOGIN = "login";//微信登陆
    public static String LOGIN_MODE = "login_mode";//微信登陆界面点击
}
