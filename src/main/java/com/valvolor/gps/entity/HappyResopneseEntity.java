/*
 * Database row for one server content item, mapped to columns by xUtils annotations, with a
 * fileMp3 column added for the local audio. It passes between components as a Parcelable, and
 * writeToParcel and the Parcel constructor cover the same seven fields in the same order.
 */
package com.valvolor.gps.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One item of the server's study content (HappyPracApi), kept for offline use; id is the server's.
 */
@Table(name = "HappyResopneseEntity")
public class HappyResopneseEntity implements Parcelable {
    /**
     * autoGen is false, so the id is not generated on insert and must be set through setId before
     * saving.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "category")
    private String category;
    @Column(name = "jp_content")
    private String jp_content;
    @Column(name = "cn_content")
    private String cn_content;
    @Column(name = "image")
    private String image;
    /**
     * Remote address of the audio, stored beside fileMp3 so both remain available.
     */
    @Column(name = "audio")
    private String audio;
    // local copy of the audio
    @Column(name = "fileMp3")
    private String fileMp3;

    /**
     * No-arg constructor through which the database layer creates an instance before filling its
     * fields.
     */
    public HappyResopneseEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getJp_content() {
        return jp_content;
    }

    public void setJp_content(String jp_content) {
        this.jp_content = jp_content;
    }

    public String getCn_content() {
        return cn_content;
    }

    public void setCn_content(String cn_content) {
        this.cn_content = cn_content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getFileMp3() {
        return fileMp3;
    }

    public void setFileMp3(String fileMp3) {
        this.fileMp3 = fileMp3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the Parcel layout read back by the constructor below.
        dest.writeInt(id);
        dest.writeString(category);
        dest.writeString(jp_content);
        dest.writeString(cn_content);
        dest.writeString(image);
        dest.writeString(audio);
        dest.writeString(fileMp3);
    }

    /**
     * Reads in the same order writeToParcel wrote; a mismatch would put values into the wrong
     * fields.
     */
    protected HappyResopneseEntity(Parcel in) {
        id = in.readInt();
        category = in.readString();
        jp_content = in.readString();
        cn_content = in.readString();
        image = in.readString();
        audio = in.readString();
        fileMp3 = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so the system can rebuild instances and arrays.
     */
    public static final Creator<HappyResopneseEntity> CREATOR = new Creator<HappyResopneseEntity>() {
        @Override
        public HappyResopneseEntity createFromParcel(Parcel in) {
            return new HappyResopneseEntity(in);
        }

        @Override
        public HappyResopneseEntity[] newArray(int size) {
            return new HappyResopneseEntity[size];
        }
    };
}
