package com.mb.jiaoguo.networds.responses;

import java.util.List;

/**
 * A group of withdrawal options; type 2 is shown in four columns.
 */
public class WithDrawResponse {

    /**
     * Only type 2 changes the layout, to four columns.
     */
    private int type;
    private String name;
    private List<SettingsBean> settings;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<SettingsBean> getSettings() {
        return settings;
    }

    /**
     * One option: option is the amount, depth the red-bag level it needs (0 none), select the
     * client-side choice.
     */
    public static class SettingsBean {
        private String id;
        /**
         * Boxed Double, so it may be null, and unboxing it for arithmetic then throws.
         */
        private Double option;
        private String title;
        /**
         * 0 means no red-bag level is needed; any higher value names the level the option
         * requires.
         */
        private int depth;
        /**
         * Not sent by the server: the screen sets it to mark the option the user chose.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public Double getOption() {
            return option;
        }

        public String getTitle() {
            return title;
        }

        public int getDepth() {
            return depth;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
