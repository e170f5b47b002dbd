/*
 * Wraps one map from string keys to ArrayItemTwoItems entries; the setter stores the given map
 * itself, so later changes to that map show through the getter.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.Map;

public class ArrayItemTwo implements Serializable {

    private Map<String, ArrayItemTwoItems> arrayItemTwoMap;

    public Map<String, ArrayItemTwoItems> getArrayItemTwoMap() {
        return arrayItemTwoMap;
    }

    public void setArrayItemTwoMap(Map<String, ArrayItemTwoItems> arrayItemTwoMap) {
        this.arrayItemTwoMap = arrayItemTwoMap;
    }
}
