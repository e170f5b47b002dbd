/*
 * Aggregates everything parsed for one test: the test header, the per-section marking data, the
 * trailing string list, and the initial answer-status tree. It also carries an Integer-keyed map
 * of LanguageModalFull, which AllTestDataParser never sets, so it stays null unless set elsewhere.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import com.app.EdugorillaTest1.Modals.Answers.Answers;

import java.io.Serializable;
import java.util.TreeMap;

public class AllTestData implements Serializable,Cloneable {
    private ArrayItemOne arrayItemOne;
    private ArrayItemTwo arrayItemTwo;
    private ArrayItemThree arrayItemThree;
    private Answers answers;
    private TreeMap<Integer,LanguageModalFull> languageModalFullTreeMap;

    public TreeMap<Integer, LanguageModalFull> getLanguageModalFullTreeMap() {
        return languageModalFullTreeMap;
    }

    public void setLanguageModalFullTreeMap(TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap) {
        this.languageModalFullTreeMap = languageModalFullTreeMap;
    }

    public Answers getAnswers() {
        return answers;
    }

    public void setAnswers(Answers answers) {
        this.answers = answers;
    }

    public ArrayItemOne getArrayItemOne() {
        return arrayItemOne;
    }

    public void setArrayItemOne(ArrayItemOne arrayItemOne) {
        this.arrayItemOne = arrayItemOne;
    }

    public ArrayItemTwo getArrayItemTwo() {
        return arrayItemTwo;
    }

    public void setArrayItemTwo(ArrayItemTwo arrayItemTwo) {
        this.arrayItemTwo = arrayItemTwo;
    }

    public ArrayItemThree getArrayItemThree() {
        return arrayItemThree;
    }

    public void setArrayItemThree(ArrayItemThree arrayItemThree) {
        this.arrayItemThree = arrayItemThree;
    }

    /**
     * super.clone gives a shallow copy. The clone shares the same header, answers and map objects,
     * so changing the contents of any of them through either copy affects both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
