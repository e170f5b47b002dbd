/*
 * Groups the two instruction pages, a note and the list of language names read from JSON, and
 * picks the language name that matches the user's stored language choice.
 */
package com.app.EdugorillaTest1.Modals.InstructionModal;

import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.TreeMap;

public class InstructionModal {

    @SerializedName("page_1")
    @Expose
    private Page1 page1;

    @SerializedName("page_2")
    @Expose
    private Page2 page2;

    @SerializedName("note")
    @Expose
    private Note note;

    /**
     * Stays null when the JSON has no available_langs, and getLanguageData treats that as an empty
     * list.
     */
    @SerializedName("available_langs")
    @Expose
    private java.util.List<String> availableLangs = null;

    private TreeMap<String, String> hashData;

    public Page1 getPage1() {
        return page1;
    }

    public void setPage1(Page1 page1) {
        this.page1 = page1;
    }

    public Page2 getPage2() {
        return page2;
    }

    public void setPage2(Page2 page2) {
        this.page2 = page2;
    }

    public Note getNote() {
        return note;
    }

    public void setNote(Note note) {
        this.note = note;
    }

    public java.util.List<String> getAvailableLangs() {
        return availableLangs;
    }

    /**
     * Maps list positions to locale keys: index 0 to "en", 1 to "Hi", 2 to "TEL" and 3 to "BEN",
     * and it ignores entries past index 3. It then looks up the key LocaleHelper.getLangCode gives
     * for the stored lang_default int, or for 1 when none is stored. For example, a list of two
     * names fills only "en" and "Hi", so a "TEL" lookup returns null.
     */
    public String getLanguageData(){
        hashData = new TreeMap<>();
        int count = getAvailableLangs() == null ? 0 : getAvailableLangs().size();
        if (count > 3) hashData.put("BEN", getAvailableLangs().get(3));
        if (count > 0) hashData.put("en", getAvailableLangs().get(0));
        if (count > 1) hashData.put("Hi", getAvailableLangs().get(1));
        if (count > 2) hashData.put("TEL", getAvailableLangs().get(2));
        return hashData.get(LocaleHelper.getLangCode(Prefs.getInt("lang_default", 1)));
    }


    public void setAvailableLangs(java.util.List<String> availableLangs) {
        this.availableLangs = availableLangs;
    }
}
