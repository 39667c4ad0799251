/*
 * Wraps one text string, set by the constructor and read back through getTextname.
 */
package com.example.hanuman.Model;

public class Textmodel {
    String textname;

    public Textmodel(String textname) {
        this.textname = textname;
    }

    public String getTextname() {
        return textname;
    }
}
