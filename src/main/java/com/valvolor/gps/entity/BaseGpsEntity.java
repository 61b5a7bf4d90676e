package com.valvolor.gps.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row header: type = category + 1, name = row label, msg = file name of the row's video lesson.
 */
@Table(name = "BaseGpsEntity")
public class BaseGpsEntity {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "type")
    private int type;
    @Column(name = "name")
    private String name;
    @Column(name = "msg")
    private String msg;

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
