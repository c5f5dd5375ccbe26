/*
 * Carries one employee record as seven mutable strings. The constructor fills every field at once,
 * and paired getters and setters read or replace each one without checks, so any field may be null
 * or empty.
 */
package com.galbevo.database;

public class Card {

    private String employe_id;

    private String employe_code;

    private String name;

    private String phone;

    private String photo;

    /**
     * The two bus numbers are held separately. The constructor takes boundIn before boundOut, even
     * though their accessors appear in the opposite order.
     */
    private String boundIn_bus_no;

    private String boundOut_bus_no;

    /**
     * Arguments are assigned by position and all seven are String, so swapping two of them
     * compiles but stores values in the wrong fields.
     */
    public Card(String employe_id, String employe_code, String name, String phone, String photo, String boundIn_bus_no, String boundOut_bus_no) {
        this.employe_id = employe_id;
        this.employe_code = employe_code;
        this.name = name;
        this.phone = phone;
        this.photo = photo;
        this.boundIn_bus_no = boundIn_bus_no;
        this.boundOut_bus_no = boundOut_bus_no;
    }

    public String getEmploye_id() {
        return employe_id;
    }

    public void setEmploye_id(String employe_id) {
        this.employe_id = employe_id;
    }

    public String getEmploye_code() {
        return employe_code;
    }

    public void setEmploye_code(String employe_code) {
        this.employe_code = employe_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getBoundOut_bus_no() {
        return boundOut_bus_no;
    }

    public void setBoundOut_bus_no(String boundOut_bus_no) {
        this.boundOut_bus_no = boundOut_bus_no;
    }

    public String getBoundIn_bus_no() {
        return boundIn_bus_no;
    }

    public void setBoundIn_bus_no(String boundIn_bus_no) {
        this.boundIn_bus_no = boundIn_bus_no;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
