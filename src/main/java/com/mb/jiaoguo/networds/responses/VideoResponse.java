/*
 * Holds one video as read from the server: its kind and review state, where the file and thumbnail
 * live, its size and duration, its author and its counters. The only setters are on VideoInfoBean,
 * so the counters are the only part that can be updated in place. The class and both nested beans
 * are Serializable, so the whole object, author and counters included, can be serialized; a nested
 * type that was not Serializable would make that fail with NotSerializableException.
 */
package com.mb.jiaoguo.networds.responses;

import java.io.Serializable;

/**
 * A video. type 1 is a long video; status 3 published, 2 under review, other rejected. The file
 * plays from oss + filePath, or from url when openOuter is set.
 */
public class VideoResponse implements Serializable {

    private String id;
    private int type;
    private String name;
    /**
     * An int that defaults to 0 when unset, and 0 falls under the rejected case.
     */
    private int status;
    private String createTime;
    private String oss;
    private String thumbnail;
    private String filePath;
    private String url;
    /**
     * Defaults to false, so the oss + filePath source is used unless this is set.
     */
    private boolean openOuter;
    private int width;
    private int height;
    /**
     * Kept as the text sent; it is not parsed.
     */
    private String duration;
    private UserBean user;
    private VideoInfoBean videoInfo;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOss() {
        return oss;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOpenOuter() {
        return openOuter;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDuration() {
        return duration;
    }

    public UserBean getUser() {
        return user;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    /**
     * The video's author.
     */
    public static class UserBean implements Serializable {
        private String name;
        private String oss;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getOss() {
            return oss;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Counts and the caller's own like and collect state; the app flips these after a like or
     * collect succeeds.
     */
    public static class VideoInfoBean implements Serializable {
        /**
         * There is no setter for view, so after loading only approve, isApprove and collect can
         * change.
         */
        private int view;
        private int approve;
        /**
         * Both isIsApprove and isApprove read this field, so they return the same value.
         */
        private boolean isApprove;
        private boolean collect;

        public int getView() {
            return view;
        }

        public int getApprove() {
            return approve;
        }

        /**
         * Changing the count leaves isApprove as it is, so the caller must keep the two in step.
         */
        public void setApprove(int approve) {
            this.approve = approve;
        }

        public boolean isIsApprove() {
            return isApprove;
        }

        public void setIsApprove(boolean isApprove) {
            this.isApprove = isApprove;
        }

        public boolean isApprove() {
            return isApprove;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }
    }
}
