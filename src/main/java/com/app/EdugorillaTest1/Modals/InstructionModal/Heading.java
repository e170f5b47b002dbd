/*
 * Carries one heading text per language, each filled from its JSON key such as ENG or HIN, and can
 * collect all ten into a sorted map keyed by language code.
 */
package com.app.EdugorillaTest1.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.TreeMap;

public class Heading {

    @SerializedName("ENG")
    @Expose
    private String english;

    @SerializedName("HIN")
    @Expose
    private String hindi;

    @SerializedName("TEL")
    @Expose
    private String telugu;

    @SerializedName("BEN")
    @Expose
    private String bengali;

    @SerializedName("SAN")
    @Expose
    private String sanskrit;

    @SerializedName("MAR")
    @Expose
    private String marathi;

    @SerializedName("GUJ")
    @Expose
    private String gujarati;

    @SerializedName("KAN")
    @Expose
    private String kannada;

    @SerializedName("BIL")
    @Expose
    private String bilingual;

    @SerializedName("ODI")
    @Expose
    private String odia;

    /**
     * Holds the map from the latest hashData call; it stays null until that method runs and does
     * not follow later setter calls.
     */
    private TreeMap<String, String> hashData;

    public String getENG() {
        return english;
    }

    public void setENG(String english) {
        this.english = english;
    }

    public String getHIN() {
        return hindi;
    }

    public void setHIN(String hindi) {
        this.hindi = hindi;
    }

    public String getTEL() {
        return telugu;
    }

    public void setTEL(String telugu) {
        this.telugu = telugu;
    }

    public String getBEN() {
        return bengali;
    }

    public void setBEN(String bengali) {
        this.bengali = bengali;
    }

    public String getSAN() {
        return sanskrit;
    }

    public void setSAN(String sanskrit) {
        this.sanskrit = sanskrit;
    }

    public String getMAR() {
        return marathi;
    }

    public void setMAR(String marathi) {
        this.marathi = marathi;
    }

    public String getGUJ() {
        return gujarati;
    }

    public void setGUJ(String gujarati) {
        this.gujarati = gujarati;
    }

    public String getKAN() {
        return kannada;
    }

    public void setKAN(String kannada) {
        this.kannada = kannada;
    }

    public String getBIL() {
        return bilingual;
    }

    public void setBIL(String bilingual) {
        this.bilingual = bilingual;
    }

    public String getODI() {
        return odia;
    }

    public void setODI(String odia) {
        this.odia = odia;
    }

    /**
     * Rebuilds the map from scratch on every call and replaces the field, so values set since the
     * previous call are picked up. A missing language is stored as a null value, which TreeMap
     * allows. English, Hindi and Kannada go under "en", "Hi" and "kn", and lookups are
     * case-sensitive, so callers must use exactly these spellings. Iteration runs BEN, BIL, GUJ,
     * Hi, MAR, ODI, SAN, TEL, en, kn, because upper-case letters sort before lower-case ones.
     */
    public TreeMap<String, String> hashData(){
        hashData = new TreeMap<>();
        hashData.put("BEN", getBEN());
        hashData.put("BIL", getBIL());
        hashData.put("en", getENG());
        hashData.put("GUJ", getGUJ());
        hashData.put("Hi", getHIN());
        hashData.put("kn", getKAN());
        hashData.put("MAR", getMAR());
        hashData.put("ODI", getODI());
        hashData.put("SAN", getSAN());
        hashData.put("TEL", getTEL());
        return hashData;
    }

}
