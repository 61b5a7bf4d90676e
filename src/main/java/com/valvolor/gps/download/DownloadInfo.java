/*
 * xUtils database row for one video lesson and its download: name, title, url, save path,
 * progress, length, state, and the resume and rename flags. The state is stored as an int column,
 * and getState and setState convert it to and from DownloadState, so callers work with the enum
 * while the table keeps the number.
 */
package com.valvolor.gps.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One video lesson of the course list and its download.
 */
@Table(name = "DownloadInfo")
public class DownloadInfo {
    @Column(name = "id", isId = true)
    private long id;
    // server file name, also the local file name
    @Column(name = "name")
    private String name;
    @Column(name = "title")
    private String title;
    // DownloadState.value(); not named state, or xUtils would read it through getState()
    @Column(name = "state")
    private int stateNumber = DownloadState.STOPPED.value();
    @Column(name = "url")
    private String url;
    @Column(name = "fileSavePath")
    private String fileSavePath;
    @Column(name = "progress")
    private int progress;
    @Column(name = "fileLength")
    private long fileLength;
    @Column(name = "autoResume")
    private boolean autoResume;
    @Column(name = "autoRename")
    private boolean autoRename;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public DownloadState getState() {
        return DownloadState.valueOf(stateNumber);
    }

    public void setState(DownloadState state) {
        this.stateNumber = state.value();
    }

    public int getStateNumber() {
        return stateNumber;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Passed to ProgressBar.setProgress in the row, so it must fit the bar's range, which is 0 to
     * 100 unless the layout sets another maximum.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }
}
