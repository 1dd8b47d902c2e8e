package com.caldador.fanatvlive.Model;

/**
 * One entry of the "keys" node: the key value and the database ID it is stored under.
 */
public class MyKey {
    private String key;
    /**
     * The database ID the key is stored under, kept apart from the key value.
     */
    private String ID;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
