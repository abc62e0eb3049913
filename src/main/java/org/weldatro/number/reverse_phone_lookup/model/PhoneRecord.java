package org.weldatro.number.reverse_phone_lookup.model;

import org.weldatro.number.reverse_phone_lookup.data.SearchState;

public class PhoneRecord {
    public PhoneRecord() {

    }

    public PhoneRecord(int position, String carrier, String number) {
        this.position = position;
        this.carrier = carrier;
        this.number = number;
    }

    private int position;

    public int getPosition() {
        return position;
    }

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    private String carrier;

    public String getCarrier() {
        return carrier;
    }


    // Takes the current phone and adds offset to the value of its last four digits.
    public void shiftNumber(int offset) {
        // Reads the shared search phone, not this record's number, which is overwritten below.
        String state = SearchState.getPhone();
        // Phone must have at least four characters; a shorter one throws here, outside the try.
        String t = state.substring(state.length()-4, state.length());
        try {
            Integer i = Integer.parseInt(t);
            i += offset;
            // Example: "5551230" with offset 5 gives "1235", so "5551235". Only the last four
            // digits are replaced, keeping leading zeros and wrapping past 9999.
            state = state.substring(0, state.length()-4) + String.valueOf(10000 + i % 10000).substring(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs even when parsing fails, storing the phone unchanged.
        this.setNumber(state);
    }

}
