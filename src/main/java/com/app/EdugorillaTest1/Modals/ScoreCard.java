/*
 * Holds a score card id, a list of section names and a TreeMap from String keys to
 * ScoreCardSection. Because the map is a TreeMap, iteration follows the natural String order of
 * the keys, so "10" comes before "2".
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

public class ScoreCard implements Serializable {

    private int rid;
    private ArrayList<String> section_name;
    private TreeMap<String, ScoreCardSection> scoreList;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public ArrayList<String> getSection_name() {
        return section_name;
    }

    public void setSection_name(ArrayList<String> section_name) {
        this.section_name = section_name;
    }

    public TreeMap<String, ScoreCardSection> getScoreList() {
        return scoreList;
    }

    public void setScoreList(TreeMap<String, ScoreCardSection> scoreList) {
        this.scoreList = scoreList;
    }
}
