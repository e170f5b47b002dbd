/*
 * Pairs a display text with a checked flag that starts false, so each item reads unchecked until
 * setChecked(true) is called.
 */
package com.app.EdugorillaTest1.Modals;

public class OptionalSectionalModal {

    private boolean checked;
    private String itemText;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }
}
