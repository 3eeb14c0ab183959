/*
 * Enumerates ad placements, each pairing a fixed string code with a Chinese label. The enum itself
 * offers no way to look a constant up from its code.
 */
package com.mb.jiaoguo.enums;

public enum AdDataEnum {

    HomeInsert("sy_chap","首页插屏"),

    VideoPlay("video_palying","视频播放时"),
    VideoEndPlay("voide_endplay","视频播放完后广告"),
    RelatedVideo("related_video","相关视频列表广告"),
    VideoList("video_list","视频列表广告"),
    IndexOpen("index_open","开屏广告"),
    ShortVideoList("short_video_list","短视频列表"),
    ShortVideoFull("short_video_full","短视频全屏"),
    TaskExcitation("task_excitation","任务领双-激励广告"),
    PopupBottom("popup_bottom","任务弹窗-底部广告"),
    TurntableExcitation("turntable_excitation","转盘-激励广告"),
    TurntableTBottomDialog("turntable_bottom_dialog","转盘弹窗"),
    WithDraw("withdraw","提现结果广告"),
    WithDrawG("txcg_qp","提现结果,全屏广告"),
    PopUp("popup","插屏广告"),
    IndexFloat("index_float","首页浮窗广告"),
    TaskIcon("task_icon","任务icon"),
    MyTableScreen("my_table_screen","我的插屏"),
    TurntableBottom("rw_zpdb","转盘底部code"),
    GradeUpdate("grade_update","开红包-升级-弹窗"),
    MyBanner("wd_banner","我的banner"),
    TaskSign("rw_qd","任务签到"),
    WithInsert("tx_chap","提现插屏"),
    TaskMoreVideo ("rw_gdsp","任务更多视频"),
    TaskBox("rw_kbx","任务开宝箱"),
    TaskRw("rw_ljl","任务广电猫"),
    TurnTableInsert("zp_chap","转盘插屏"),
    TaskInsert("rw_chap","任务插屏"),
    TaskRed("khi_qpsp","任务红包"),
    MYYSJ("wd_ysj","我的右上角"),
    MYMORE("wd_gdhd","我的更多活动"),


    /**
     * The comma after the last constant is legal Java, and this semicolon closes the constant list
     * so that fields can follow.
     */
    ;

    /**
     * Placement key. All 31 codes differ, so each code names exactly one constant, although
     * nothing here maps a code back to its constant.
     */
    private String code;
    /**
     * Display label, kept separate from the key that identifies the placement.
     */
    private String name;

    AdDataEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
