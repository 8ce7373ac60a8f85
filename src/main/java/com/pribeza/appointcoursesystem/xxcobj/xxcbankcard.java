/*
 * Bank card model that xxcObject.Read fills by matching JSON keys to these field names, writing
 * even the private fields through reflection.
 */
package com.pribeza.appointcoursesystem.xxcobj;

public class xxcbankcard extends xxcObject {

    private int owner;
    private String card_no;
    private String card_owner_name;
    private String bankname;
    private String bank_branch_name;
    /**
     * Filled only when the JSON has an "isCheck" key, through StringUtils.String2Boolean;
     * otherwise it keeps its default of false.
     */
    public boolean isCheck;

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_owner_name() {
        return card_owner_name;
    }

    public void setCard_owner_name(String card_owner_name) {
        this.card_owner_name = card_owner_name;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBank_branch_name() {
        return bank_branch_name;
    }

    public void setBank_branch_name(String bank_branch_name) {
        this.bank_branch_name = bank_branch_name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
