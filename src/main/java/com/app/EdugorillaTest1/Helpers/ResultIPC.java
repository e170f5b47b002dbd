package com.app.EdugorillaTest1.Helpers;

import com.app.EdugorillaTest1.Modals.InstructionModal.InstructionModal;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;

/**
 * Hands the (too large for an Intent) test data to the next Activity: the sender keeps the data here and puts only
 * the returned sync code in the Intent ("bigdata:synccode"); the receiver gets the data back with that code.
 */
public enum ResultIPC {
    INSTANCE;

    private int sync;
    private AllTestData largeData;
    private InstructionModal instructionModal;

    public synchronized int setLargeData(AllTestData largeData, InstructionModal instructionModal) {
        this.largeData = largeData;
        this.instructionModal = instructionModal;
        return ++sync;
    }

    public synchronized AllTestData getLargeData(int request) {
        return (sync == request) ? largeData : null;
    }

    public synchronized InstructionModal getInstructionModal() {
        return instructionModal;
    }
}
