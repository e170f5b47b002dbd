/*
 * Gson binds the JSON keys note_1 and note_2 to the two fields. With only getters present, the
 * fields are filled solely by deserialization.
 */
package com.app.EdugorillaTest1.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Note {

    @SerializedName("note_1")
    @Expose
    private Note1 note1;

    @SerializedName("note_2")
    @Expose
    private Note2 note2;

    public Note1 getNote1() {
        return note1;
    }

    public Note2 getNote2() {
        return note2;
    }
}
