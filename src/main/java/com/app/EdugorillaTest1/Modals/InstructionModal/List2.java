/*
 * Keeps per-language lists of instruction lines parsed from JSON keys like ENG, HIN or ODI and
 * hands back the one for the user's selected language. The choice comes from the lang_default
 * preference passed through LocaleHelper and is then looked up in a map built from the ten fields.
 */
package com.app.EdugorillaTest1.Modals.InstructionModal;

import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.TreeMap;

public class List2 {

    /**
     * None of the ten lists is created here; each stays null until Gson or a setter fills it, and
     * a language absent from the JSON stays null.
     */
    @SerializedName("ENG")
    @Expose
    private java.util.List<String> english = null;

    @SerializedName("HIN")
    @Expose
    private java.util.List<String> hindi = null;

    @SerializedName("TEL")
    @Expose
    private java.util.List<String> telugu = null;

    @SerializedName("BEN")
    @Expose
    private java.util.List<String> bengali = null;

    @SerializedName("SAN")
    @Expose
    private java.util.List<String> sanskrit = null;

    @SerializedName("MAR")
    @Expose
    private java.util.List<String> marathi = null;

    @SerializedName("GUJ")
    @Expose
    private java.util.List<String> gujarati = null;

    @SerializedName("KAN")
    @Expose
    private java.util.List<String> kannada = null;

    @SerializedName("BIL")
    @Expose
    private java.util.List<String> bilingual = null;

    @SerializedName("ODI")
    @Expose
    private java.util.List<String> odia = null;

    /**
     * Holds only the map from the most recent getLanguageData call and is never read elsewhere in
     * this class.
     */
    private TreeMap<String, java.util.List<String>> hashData;

    public java.util.List<String> getENG() {
        return english;
    }

    public void setENG(java.util.List<String> english) {
        this.english = english;
    }

    public java.util.List<String> getHIN() {
        return hindi;
    }

    public void setHIN(java.util.List<String> hindi) {
        this.hindi = hindi;
    }

    public java.util.List<String> getTEL() {
        return telugu;
    }

    public void setTEL(java.util.List<String> telugu) {
        this.telugu = telugu;
    }

    public java.util.List<String> getBEN() {
        return bengali;
    }

    public void setBEN(java.util.List<String> bengali) {
        this.bengali = bengali;
    }

    public java.util.List<String> getSAN() {
        return sanskrit;
    }

    public void setSAN(java.util.List<String> sanskrit) {
        this.sanskrit = sanskrit;
    }

    public java.util.List<String> getMAR() {
        return marathi;
    }

    public void setMAR(java.util.List<String> marathi) {
        this.marathi = marathi;
    }

    public java.util.List<String> getGUJ() {
        return gujarati;
    }

    public void setGUJ(java.util.List<String> gujarati) {
        this.gujarati = gujarati;
    }

    public java.util.List<String> getKAN() {
        return kannada;
    }

    public void setKAN(java.util.List<String> kannada) {
        this.kannada = kannada;
    }

    public java.util.List<String> getBIL() {
        return bilingual;
    }

    public void setBIL(java.util.List<String> bilingual) {
        this.bilingual = bilingual;
    }

    public java.util.List<String> getODI() {
        return odia;
    }

    public void setODI(java.util.List<String> odia) {
        this.odia = odia;
    }

    /**
     * Each call discards the old map and rebuilds it, so the lookup always reflects the current
     * field values. English, Hindi and Kannada sit under "en", "Hi" and "kn", while the other
     * seven use their upper-case JSON keys. TreeMap compares keys exactly, so a code such as "EN"
     * or "hi" finds nothing and null is returned. For example, with lang_default unset, the int 1
     * goes to LocaleHelper.getLangCode and whatever key it yields picks the list. The list
     * returned is the stored field, so edits to it change this object.
     */
    public java.util.List<String> getLanguageData(){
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
        return hashData.get(LocaleHelper.getLangCode(Prefs.getInt("lang_default", 1)));
    }

}
