/*
 * Maps one kana row to xUtils database columns and adds in-memory fields (pre, choice, complete,
 * right, the exercise list and a common name) that screens set and read. Instances pass between
 * components as Parcelables. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order. compareTo orders by id, and getRightSum counts right answers from the resulte
 * string.
 */
package com.valvolor.gps.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.List;

/**
 * One kana of the table GpsEntity (group 0 hiragana, 1 katakana; a katakana's id is its hiragana's
 * id + 1), or a row made in code: pre 1 row header, 2 section marker, 3 filler.
 */
@Table(name = "GpsEntity")
public class GpsEntity implements Parcelable, Comparable<GpsEntity> {
    /**
     * autoGen is false, so the stored id is taken as given rather than generated on insert, which
     * keeps the hiragana/katakana id pairing intact.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "english")
    private String english;
    @Column(name = "mp3")
    private String mp3;
    @Column(name = "group")
    private int group;
    @Column(name = "category")
    private int category;
    @Column(name = "row")
    private int row;
    @Column(name = "section")
    private int section;
    @Column(name = "remark")
    private String remark;
    /**
     * Stored column that screens change through setLock.
     */
    @Column(name = "lock")
    private boolean lock;
    /**
     * Answer history, with slots joined by ">>>"; getRightSum reads it.
     */
    @Column(name = "resulte")
    private String resulte;

    // not stored
    private int pre;
    /**
     * This and the fields below are plain memory state. Except for the exercise list, they still
     * travel through the Parcel.
     */
    private boolean choice;
    private boolean complete;
    private boolean right;
    private List<GpsEntity> ltGpsExercise;
    private String commonGpsName;

    public GpsEntity() {
    }

    public GpsEntity(int pre) {
        this.pre = pre;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglish() {
        return english;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public int getGroup() {
        return group;
    }

    public int getCategory() {
        return category;
    }

    public int getRow() {
        return row;
    }

    public int getSection() {
        return section;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public String getResulte() {
        return resulte;
    }

    public void setResulte(String resulte) {
        this.resulte = resulte;
    }

    /**
     * Right answers so far: the slots of resulte holding "1", so 0 to 5 per kana.
     */
    public int getRightSum() {
        // A null resulte counts as 0. For example, "1>>>0>>>1" splits into three slots and gives
        // 2. Slots other than exactly "1" do not count.
        int sum = 0;
        if (resulte != null) {
            for (String r : resulte.split(">>>")) {
                if ("1".equals(r)) sum++;
            }
        }
        return sum;
    }

    public int getPre() {
        return pre;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public List<GpsEntity> getLtGpsExercise() {
        return ltGpsExercise;
    }

    public void setLtGpsExercise(List<GpsEntity> ltGpsExercise) {
        this.ltGpsExercise = ltGpsExercise;
    }

    public String getCommonGpsName() {
        return commonGpsName;
    }

    public void setCommonGpsName(String commonGpsName) {
        this.commonGpsName = commonGpsName;
    }

    @Override
    public int compareTo(GpsEntity another) {
        // Orders by id ascending through comparisons rather than subtraction, so no int overflow
        // can flip the sign; sorting places each hiragana just before its katakana.
        return id < another.id ? -1 : (id == another.id ? 0 : 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1 or 0. ltGpsExercise is not written, so an unparcelled copy has it
        // null.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(english);
        dest.writeString(mp3);
        dest.writeInt(group);
        dest.writeInt(category);
        dest.writeInt(row);
        dest.writeInt(section);
        dest.writeString(remark);
        dest.writeInt(lock ? 1 : 0);
        dest.writeString(resulte);
        dest.writeInt(pre);
        dest.writeInt(choice ? 1 : 0);
        dest.writeInt(complete ? 1 : 0);
        dest.writeInt(right ? 1 : 0);
        dest.writeString(commonGpsName);
    }

    /**
     * Must read in exactly the order writeToParcel wrote; any change to one side has to be made to
     * the other.
     */
    protected GpsEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        english = in.readString();
        mp3 = in.readString();
        group = in.readInt();
        category = in.readInt();
        row = in.readInt();
        section = in.readInt();
        remark = in.readString();
        lock = in.readInt() == 1;
        resulte = in.readString();
        pre = in.readInt();
        choice = in.readInt() == 1;
        complete = in.readInt() == 1;
        right = in.readInt() == 1;
        commonGpsName = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR field so an Intent or Bundle can rebuild instances.
     */
    public static final Creator<GpsEntity> CREATOR = new Creator<GpsEntity>() {
        @Override
        public GpsEntity createFromParcel(Parcel in) {
            return new GpsEntity(in);
        }

        @Override
        public GpsEntity[] newArray(int size) {
            return new GpsEntity[size];
        }
    };
}
