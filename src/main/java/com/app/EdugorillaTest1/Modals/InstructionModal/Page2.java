/*
 * Gson maps the JSON key table_head onto tableHead, which is read back through the only getter.
 */
package com.app.EdugorillaTest1.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Page2 {

    @SerializedName("table_head")
    @Expose
    private TableHead tableHead;

    public TableHead getTableHead() {
        return tableHead;
    }
}
