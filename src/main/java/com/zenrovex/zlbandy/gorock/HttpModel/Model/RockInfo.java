/*
 * Holds a rock's id, name and photo id, read through getters only, plus an image path and a
 * probability that can be set afterwards.
 */
package com.zenrovex.zlbandy.gorock.HttpModel.Model;

public class RockInfo {
    private int id;
    private String name;
    /**
     * The rock's picture id; the tests expect the image path built from it, so photoid r101 gives
     * BASE + images/rock/r101.jpg.
     */
    private String photoid;
    private String imagePath;
    private double probability;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoid() {
        return photoid;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }
}
