package com.seldalix.tongchengyixue.model;

/**
 * One row of a question's explanation: its label, and a picture or a video (fileType PICTURE or VIDEO).
 */
public class VideoModelBean {
    private String name;
    private String url;
    private String vid;
    private String fileType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
