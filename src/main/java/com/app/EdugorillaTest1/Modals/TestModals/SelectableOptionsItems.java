/*
 * Copies the content, index and flags of an OptionsItems and adds a selection flag that can change
 * and an updateView flag fixed at construction.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

/**
 * equals and hashCode are inherited, so isSelected and updateView play no part in equality.
 */
public class SelectableOptionsItems extends OptionsItems {

    private boolean isSelected;
    private boolean updateView;

    public SelectableOptionsItems(OptionsItems item, boolean isSelected, boolean updateView) {
        super(item.getContent(), item.getIndex(), item.isChecked(), item.isViewUpdate());
        this.isSelected = isSelected;
        this.updateView = updateView;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isUpdateView() {
        return updateView;
    }
}
