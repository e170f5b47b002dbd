/*
 * Immutable option of a question: its text content, its position index and two flags, all fixed in
 * the constructor with only getters exposed.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

public class OptionsItems {

    private String content;
    private int index;
    private boolean checked;
    private boolean viewUpdate;

    public OptionsItems(String content, int index, boolean checked, boolean viewUpdate) {
        this.content = content;
        this.index = index;
        this.checked = checked;
        this.viewUpdate = viewUpdate;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isViewUpdate() {
        return viewUpdate;
    }

    /**
     * Equality uses only index and content; two options that differ just in checked or viewUpdate
     * count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OptionsItems)) {
            return false;
        }
        OptionsItems item = (OptionsItems) obj;
        return index == item.getIndex() && content.equals(item.getContent());
    }

    /**
     * Built from the same two fields as equals, so equal options hash alike; for example index 2
     * gives 62 plus the content's hash.
     */
    @Override
    public int hashCode() {
        return 31 * index + content.hashCode();
    }
}
