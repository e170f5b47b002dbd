/*
 * Holds one card's pack name, description, test count and a raw grid of package rows read from
 * JSON. On request, frag_package turns that grid into a list of Offer_Pack_Details objects.
 */
package com.app.EdugorillaTest1.Modals;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardData {

    @SerializedName("pack_name")
    String pack_name;

    @SerializedName("desc")
    String desc;

    @SerializedName("l5_test_count")
    String l5_test_count;

    /**
     * Each row is a positional record, and frag_package reads columns 0 through 5, so every row
     * needs at least six entries.
     */
    @SerializedName("packages")
    private String packages[][];

    public String[][] getPackages() {
        return packages;
    }

    public void setPackages(String[][] packages) {
        this.packages = packages;
    }

    public String getL5_test_count() {
        return l5_test_count;
    }

    public void setL5_test_count(String l5_test_count) {
        this.l5_test_count = l5_test_count;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Builds a new list on each call, with one entry per row in row order, so packages must be set
     * first. As an example of the column map, the row {"99","199","30","u","img","7"} gives
     * discount 99, original 199, days 30, url u, image img and id 7.
     */
    public ArrayList<Offer_Pack_Details> frag_package() {
        ArrayList<Offer_Pack_Details> offer_pack_details = new ArrayList<>();
        for(int i=0;i<packages.length; i++){
            Offer_Pack_Details offer = new Offer_Pack_Details();
            offer.setDays(packages[i][2]);
            offer.setDiscount_price(packages[i][0]);
            offer.setImage_url(packages[i][4]);
            offer.setOriginal_price(packages[i][1]);
            offer.setPackage_id(packages[i][5]);
            offer.setUrl(packages[i][3]);
            offer_pack_details.add(offer);
        }
        return offer_pack_details;
    }
}
