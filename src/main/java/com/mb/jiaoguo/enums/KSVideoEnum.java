/*
 * Lists card layout styles as integer codes 1 to 10, each with a Chinese label.
 */
package com.mb.jiaoguo.enums;

public enum  KSVideoEnum {

    BigHorizontal(1,"大卡横版样式"),
    SmallDoubleFeed(2,"小卡竖版双Feed流样式"),
    SmallManyFeed(3,"小卡竖版多Feed流样式"),

    BigMangFeed(4,"大卡竖版多Feed流样式"),
    Slide(5,"通用组件样式"),

    BigImage(6,"大图模式"),

    DoubleFeed(7,"双Feed样式"),

    SingleFeed(8,"单Feed样式"),

    HorizontalVideo(9,"横版通用组件样式"),

    HorizontalImage(10,"横版图文通用组件样式"),


    ;


    private int code;
    private final String name;

    KSVideoEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    /**
     * Each enum constant is a single shared instance, so setCode changes that style's code for
     * every user in the JVM. The name field stays final.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
