package org.weldatro.number.reverse_phone_lookup.model;

import org.weldatro.number.reverse_phone_lookup.data.SearchState;

public class PhoneRecord {
    public PhoneRecord() {

    }

    public PhoneRecord(int position, String address, String number) {
        this.position = position;
        this.address = address;
        this.number = number;
    }

    private int position;

    public int getPosition() {
        return position;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String address;

    public String getAddress() {
        return address;
    }


    // Takes the current phone and adds offset to the value of its last four digits.
    public void shiftNumber(int offset) {
        // Reads the shared search phone, not this record's number, which is overwritten below.
        String phone = SearchState.getPhone();
        // Phone must have at least four characters; a shorter one throws here, outside the try.
        String lastDigits = phone.substring(phone.length()-4, phone.length());
        try {
            Integer value = Integer.parseInt(lastDigits);
            value += offset;
            // Example: "5551230" with offset 5 gives "1235", so "5551235". Only the last four
            // digits are replaced, keeping leading zeros and wrapping past 9999.
            phone = phone.substring(0, phone.length()-4) + String.valueOf(10000 + value % 10000).substring(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs even when parsing fails, storing the phone unchanged.
        this.setNumber(phone);
    }

}
