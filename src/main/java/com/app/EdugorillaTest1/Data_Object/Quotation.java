/*
 * Keeps a fixed list of ten quotations, filled in the constructor, and hands out one chosen at
 * random on each request.
 */
package com.app.EdugorillaTest1.Data_Object;

import java.util.ArrayList;

public class Quotation {
    private ArrayList<String> quotation=new ArrayList<>();

    public Quotation() {
        quotation.add("Always carry a pen and paper, you never know when knowledge comes your way.");
        quotation.add("Education helps you build the door that opportunity knocks upon!");
        quotation.add("Hard work alone earns bread and butter, combine it with education and you earn cheese as well.");
        quotation.add("Knowledge is the power to liberate yourself. Information that you avail from knowledge is liberating too. In every family and society, you will find progress precede only by education");
        quotation.add("Education with a seasoning of values is a well-prepared dish for one and all.");
        quotation.add("The day we begin to imagine an inherit while we read, is the day education achiever its unsaid and unwritten goal.");
        quotation.add("Educating a woman leads to educating two families. How Well, the family is created, kept and take care of by her.");
        quotation.add("When they say knowledge us power, thy also mean intellectuals are powerful. Don’t believe me? Get a history book.");
        quotation.add("Education is the only possession a man has even when he loses everything.");
        quotation.add("The only man-made resource that doesn’t end when a man does.");
    }

    public String getQuotation() {
        // Math.random() is in [0,1), so with 10 entries the product is in [0,10) and the cast
        // truncates it to 0..9, always a valid index; for example 0.57 × 10 = 5.7 gives 5. Calls
        // are independent, so the same quote can repeat.
        int rand=(int) (Math.random() * quotation.size());
        return quotation.get(rand);
    }
}
