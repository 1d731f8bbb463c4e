package com.sollefen.entity;

import com.sollefen.utils.Sys;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID. Keep the UID when fields change, or instances
 * serialized earlier no longer deserialise.
 */
public class WeixiuEntity implements Serializable {
    private static final long serialVersionUID = 2597904477339624596L;
    private String title = "";

    /**
     * state is a primitive and defaults to 0. cuixState is an Integer and stays null until set, so
     * unboxing it needs a null check first.
     */
    private int state;

    private String pics = "";
    private String weiz = "";
    private Integer cuixState;
    private String baoxNote = "";

    private String weixRen = "";
    private String weixNote = "";

    private String pjxj = "";
    private String pjNote = "";

    private String shenhNote = "";
    private String shenhRen = "";
    private String shenhState = "";// 审核状态
    private String shenhDate = "";

    private String baoxDate = "";
    private String weixDate = "";

    private String baoxRenPhone = "";
    private String baoxRen = "";// 报修人

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * @return the pics
     */
    public String getPics() {
        return pics;
    }

    /**
     * @param pics the pics to set
     */
    public void setPics(String pics) {
        this.pics = pics;
    }

    /**
     * @return the weiz
     */
    public String getWeiz() {
        return weiz;
    }

    /**
     * @param weiz the weiz to set
     */
    public void setWeiz(String weiz) {
        this.weiz = weiz;
    }

    public Integer getCuixState() {
        return cuixState;
    }

    public void setCuixState(Integer cuixState) {
        this.cuixState = cuixState;
    }

    /**
     * @return the baoxNote
     */
    public String getBaoxNote() {
        return baoxNote;
    }

    /**
     * @param baoxNote the baoxNote to set
     */
    public void setBaoxNote(String baoxNote) {
        this.baoxNote = baoxNote;
    }

    /**
     * @return the weixRen
     */
    public String getWeixRen() {
        return weixRen;
    }

    /**
     * @param weixRen the weixRen to set
     */
    public void setWeixRen(String weixRen) {
        this.weixRen = weixRen;
    }

    /**
     * @return the weixNote
     */
    public String getWeixNote() {
        return weixNote;
    }

    /**
     * @param weixNote the weixNote to set
     */
    public void setWeixNote(String weixNote) {
        this.weixNote = weixNote;
    }

    /**
     * @return the pjxj
     */
    public String getPjxj() {
        return pjxj;
    }

    /**
     * @param pjxj the pjxj to set
     */
    public void setPjxj(String pjxj) {
        this.pjxj = pjxj;
    }

    /**
     * @return the pjNote
     */
    public String getPjNote() {
        return pjNote;
    }

    /**
     * @param pjNote the pjNote to set
     */
    public void setPjNote(String pjNote) {
        this.pjNote = pjNote;
    }


    /**
     * This getter has a side effect. When Sys.isNull reports shenhNote empty, it stores "已完成" in
     * the field itself. After the first read the substitute is what every later read returns, and
     * it is what gets serialized.
     */
    public String getShenhNote() {
        if (Sys.isNull(shenhNote)) {
            shenhNote = "已完成";
        }
        return shenhNote;
    }

    /**
     * A null or empty value set here is replaced with "已完成" the next time getShenhNote is called.
     */
    public void setShenhNote(String shenhNote) {
        this.shenhNote = shenhNote;
    }

    /**
     * @return the shenhRen
     */
    public String getShenhRen() {
        return shenhRen;
    }

    /**
     * @param shenhRen the shenhRen to set
     */
    public void setShenhRen(String shenhRen) {
        this.shenhRen = shenhRen;
    }

    /**
     * @return the shenhState
     */
    public String getShenhState() {
        return shenhState;
    }

    /**
     * @param shenhState the shenhState to set
     */
    public void setShenhState(String shenhState) {
        this.shenhState = shenhState;
    }

    /**
     * @return the shenhDate
     */
    public String getShenhDate() {
        return shenhDate;
    }

    /**
     * @param shenhDate the shenhDate to set
     */
    public void setShenhDate(String shenhDate) {
        this.shenhDate = shenhDate;
    }

    /**
     * @return the baoxDate
     */
    public String getBaoxDate() {
        return baoxDate;
    }

    /**
     * @param baoxDate the baoxDate to set
     */
    public void setBaoxDate(String baoxDate) {
        this.baoxDate = baoxDate;
    }

    /**
     * @return the weixDate
     */
    public String getWeixDate() {
        return weixDate;
    }

    /**
     * @param weixDate the weixDate to set
     */
    public void setWeixDate(String weixDate) {
        this.weixDate = weixDate;
    }

    /**
     * @return the baoxRenPhone
     */
    public String getBaoxRenPhone() {
        return baoxRenPhone;
    }

    /**
     * @param baoxRenPhone the baoxRenPhone to set
     */
    public void setBaoxRenPhone(String baoxRenPhone) {
        this.baoxRenPhone = baoxRenPhone;
    }

    /**
     * @return the baoxRen
     */
    public String getBaoxRen() {
        return baoxRen;
    }

    /**
     * @param baoxRen the baoxRen to set
     */
    public void setBaoxRen(String baoxRen) {
        this.baoxRen = baoxRen;
    }

}
