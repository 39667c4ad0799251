/*
 * Wraps one image string, set by the constructor and read back through getImage.
 */
package com.example.hanuman.Model;

public class Imagemodel {
    String image;

    public Imagemodel(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
