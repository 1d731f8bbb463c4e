/*
 * Plain bean for one building, filled through setters. id and name start out as empty strings
 * rather than null, and the three integer counts start at 0 until they are set.
 */
package com.sollefen.entity;

/**
 * 楼栋。cengshu floors starting at start_louceng, hushu households per floor.
 */
public class LouEntity {
    private String id = "";
    private String name = "";
    private int cengshu;
    private int start_louceng;
    private int hushu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCengshu() {
        return cengshu;
    }

    public void setCengshu(int cengshu) {
        this.cengshu = cengshu;
    }

    public int getStart_louceng() {
        return start_louceng;
    }

    public void setStart_louceng(int start_louceng) {
        this.start_louceng = start_louceng;
    }

    public int getHushu() {
        return hushu;
    }

    public void setHushu(int hushu) {
        this.hushu = hushu;
    }
}
