/*
 * Holds one header list per language, filled by Gson from the JSON keys "ENG", "HIN", "TEL" and so
 * on. getLanguageData returns the list for the language currently stored in preferences. It does
 * this by mapping language codes to the per-language lists and looking up the code that
 * LocaleHelper gives for the saved "lang_default" value. Any language missing from the JSON leaves
 * its field null, so its getter returns null.
 */
package com.app.EdugorillaTest1.Modals.InstructionModal;

import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;
import java.util.TreeMap;

public class TableHead {

    @SerializedName("ENG")
    @Expose
    private List<String> english = null;
    @SerializedName("HIN")
    @Expose
    private List<String> hindi = null;
    @SerializedName("TEL")
    @Expose
    private List<String> telugu = null;
    @SerializedName("BEN")
    @Expose
    private List<String> bengali = null;
    @SerializedName("SAN")
    @Expose
    private List<String> sanskrit = null;
    @SerializedName("MAR")
    @Expose
    private List<String> marathi = null;
    @SerializedName("GUJ")
    @Expose
    private List<String> gujarati = null;
    @SerializedName("KAN")
    @Expose
    private List<String> kannada = null;
    @SerializedName("BIL")
    @Expose
    private List<String> bilingual = null;
    @SerializedName("ODI")
    @Expose
    private List<String> odia = null;
    /**
     * Lookup table from language code to header list. It is replaced on every getLanguageData
     * call, so it keeps nothing from one call to the next.
     */
    private TreeMap<String ,List<String>> hashData;

    public List<String> getENG() {
        return english;
    }

    public void setENG(List<String> english) {
        this.english = english;
    }

    public List<String> getHIN() {
        return hindi;
    }

    public void setHIN(List<String> hindi) {
        this.hindi = hindi;
    }

    public List<String> getTEL() {
        return telugu;
    }

    public void setTEL(List<String> telugu) {
        this.telugu = telugu;
    }

    public List<String> getBEN() {
        return bengali;
    }

    public void setBEN(List<String> bengali) {
        this.bengali = bengali;
    }

    public List<String> getSAN() {
        return sanskrit;
    }

    public void setSAN(List<String> sanskrit) {
        this.sanskrit = sanskrit;
    }

    public List<String> getMAR() {
        return marathi;
    }

    public void setMAR(List<String> marathi) {
        this.marathi = marathi;
    }

    public List<String> getGUJ() {
        return gujarati;
    }

    public void setGUJ(List<String> gujarati) {
        this.gujarati = gujarati;
    }

    public List<String> getKAN() {
        return kannada;
    }

    public void setKAN(List<String> kannada) {
        this.kannada = kannada;
    }

    public List<String> getBIL() {
        return bilingual;
    }

    public void setBIL(List<String> bilingual) {
        this.bilingual = bilingual;
    }

    public List<String> getODI() {
        return odia;
    }

    public void setODI(List<String> odia) {
        this.odia = odia;
    }
    /**
     * Rebuilds the code-to-list map from the current getters, so setters called earlier are
     * reflected, then picks one entry. The keys are case-sensitive and mix forms such as "en",
     * "Hi" and "kn" with "BEN" or "TEL", so only a code from LocaleHelper that matches one of
     * these strings exactly finds a list.
     */
    public List<String> getLanguageData() {
        hashData=new TreeMap<>();

        hashData.put("BEN",getBEN());
        hashData.put("BIL",getBIL());
        hashData.put("en",getENG());
        hashData.put("GUJ",getGUJ());
        hashData.put("Hi",getHIN());
        hashData.put("kn",getKAN());
        hashData.put("MAR",getMAR());
        hashData.put("ODI",getODI());
        hashData.put("SAN",getSAN());
        hashData.put("TEL",getTEL());

       // When no preference is stored, 1 is passed to LocaleHelper. The result is null if the
       // returned code matches no key, or if that language's list was absent from the JSON.
       return hashData.get(LocaleHelper.getLangCode(Prefs.getInt("lang_default", 1)));

    }


}
