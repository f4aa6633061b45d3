/*
 * Pairs an integer index, fixed at construction, with a growable list of names appended through
 * addName.
 */
package com.evrevia.papercraftminecraft.model;

import java.util.ArrayList;
import java.util.List;

public class SkinNameList {

    /**
     * getNames returns this list live.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Set only by the constructor; nothing here changes it.
     */
    private int index;

    public SkinNameList(int index){
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Keeps duplicates and null; add on an ArrayList always returns true.
     */
    public boolean addName(String name){
        return names.add(name);
    }

    public List<String> getNames() {
        return names;
    }
}
