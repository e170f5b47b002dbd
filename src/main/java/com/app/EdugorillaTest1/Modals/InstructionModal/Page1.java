/*
 * Gson maps the JSON keys list_1 and list_2 onto the two fields. With getters only, the object is
 * filled by deserialization.
 */
package com.app.EdugorillaTest1.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Page1 {

    @SerializedName("list_1")
    @Expose
    private List1 list1;

    @SerializedName("list_2")
    @Expose
    private List2 list2;

    public List1 getList1() {
        return list1;
    }

    public List2 getList2() {
        return list2;
    }
}
