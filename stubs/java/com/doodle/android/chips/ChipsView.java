// Stand-in for the library com.doodle.android:android-material-chips (not served by any registry here): only the members the app calls.
package com.doodle.android.chips;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.doodle.android.chips.model.Contact;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one chip per added contact, wrapping over lines. A chip that is not indelible has a close icon that removes it.
 * Chips are only added from code (the app fills it from a picker dialog); there is no typing into it.
 */
public class ChipsView extends ChipGroup {
    private final List<Chip> chips = new ArrayList<>();
    private ChipValidator chipsValidator;
    private ChipsListener chipsListener;

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Contacts the validator rejects are not added. */
    public void setChipsValidator(ChipValidator chipsValidator) {
        this.chipsValidator = chipsValidator;
    }

    public void setChipsListener(ChipsListener chipsListener) {
        this.chipsListener = chipsListener;
    }

    public List<Chip> getChips() {
        return chips;
    }

    /** {@code avatarUri}: the app passes none, so chips show no picture. */
    public void addChip(String displayName, Uri avatarUri, Contact contact, boolean isIndelible) {
        if (chipsValidator != null && !chipsValidator.isValid(contact))
            return;
        final Chip chip = new Chip(contact);
        com.google.android.material.chip.Chip view = new com.google.android.material.chip.Chip(getContext());
        view.setText(displayName);
        view.setCloseIconVisible(!isIndelible);
        view.setOnCloseIconClickListener(v -> {
            removeView(v);
            chips.remove(chip);
            if (chipsListener != null)
                chipsListener.onChipDeleted(chip);
        });
        chips.add(chip);
        addView(view);
        if (chipsListener != null)
            chipsListener.onChipAdded(chip);
    }

    public class Chip {
        private final Contact contact;

        Chip(Contact contact) {
            this.contact = contact;
        }

        public Contact getContact() {
            return contact;
        }
    }

    public interface ChipValidator {
        boolean isValid(Contact contact);
    }

    /** onTextChanged and onInputNotRecognized belong to typed input, which this view does not take. */
    public interface ChipsListener {
        void onChipAdded(Chip chip);

        void onChipDeleted(Chip chip);

        void onTextChanged(CharSequence text);

        boolean onInputNotRecognized(String text);
    }
}
