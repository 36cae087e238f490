/*
 * Holds one user's account and profile data as plain mutable fields, with a getter and setter for
 * each. The fields cover email, username, names and title, a numeric specialty, work and home
 * addresses, and two phone numbers. Setters store values as given with no checks, so unset strings
 * read as null and unset int fields read as 0.
 */
package com.fr.sfcardio.supporting_modules.user_account;

public class UserDetails {

    private String emailId;
    private String vorName;
    private String name;
    /**
     * This is the only field starting with a capital letter; its accessors are still named
     * getTitel and setTitel.
     */
    private String Titel;
    /**
     * Held as an int code rather than text, so an unset value reads as 0.
     */
    private int fachrichtung;
    private String arbeitKlinic;
    private String arbeitAbteilung;
    private String arbeitStrabeHausnummer;
    private String arbeitOrt;
    /**
     * Postal codes are ints, so callers must convert any text input before calling the setter, and
     * 0 means the value was never set.
     */
    private int arbeitPostleitzahl;
    private String zuhauseStrabeHausnummer;
    private String zuhauseOrt;
    private int zuhausePostleitzahl;
    private String telefon1;
    private String telefon2;
    private String username;

    public String getVorName() {
        return vorName;
    }

    public void setVorName(String vorName) {
        this.vorName = vorName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitel() {
        return Titel;
    }

    public void setTitel(String titel) {
        // No this prefix is needed because the field name differs from the parameter only in the
        // case of its first letter.
        Titel = titel;
    }

    public int getFachrichtung() {
        return fachrichtung;
    }

    public void setFachrichtung(int fachrichtung) {
        this.fachrichtung = fachrichtung;
    }

    public String getArbeitKlinic() {
        return arbeitKlinic;
    }

    public void setArbeitKlinic(String arbeitKlinic) {
        this.arbeitKlinic = arbeitKlinic;
    }

    public String getArbeitAbteilung() {
        return arbeitAbteilung;
    }

    public void setArbeitAbteilung(String arbeitAbteilung) {
        this.arbeitAbteilung = arbeitAbteilung;
    }

    public String getArbeitStrabeHausnummer() {
        return arbeitStrabeHausnummer;
    }

    public void setArbeitStrabeHausnummer(String arbeitStrabeHausnummer) {
        this.arbeitStrabeHausnummer = arbeitStrabeHausnummer;
    }

    public String getArbeitOrt() {
        return arbeitOrt;
    }

    public void setArbeitOrt(String arbeitOrt) {
        this.arbeitOrt = arbeitOrt;
    }

    public int getArbeitPostleitzahl() {
        return arbeitPostleitzahl;
    }

    public void setArbeitPostleitzahl(int arbeitPostleitzahl) {
        this.arbeitPostleitzahl = arbeitPostleitzahl;
    }

    public String getZuhauseStrabeHausnummer() {
        return zuhauseStrabeHausnummer;
    }

    public void setZuhauseStrabeHausnummer(String zuhauseStrabeHausnummer) {
        this.zuhauseStrabeHausnummer = zuhauseStrabeHausnummer;
    }

    public String getZuhauseOrt() {
        return zuhauseOrt;
    }

    public void setZuhauseOrt(String zuhauseOrt) {
        this.zuhauseOrt = zuhauseOrt;
    }

    public int getZuhausePostleitzahl() {
        return zuhausePostleitzahl;
    }

    public void setZuhausePostleitzahl(int zuhausePostleitzahl) {
        this.zuhausePostleitzahl = zuhausePostleitzahl;
    }

    public String getTelefon1() {
        return telefon1;
    }

    public void setTelefon1(String telefon1) {
        this.telefon1 = telefon1;
    }

    public String getTelefon2() {
        return telefon2;
    }

    public void setTelefon2(String telefon2) {
        this.telefon2 = telefon2;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    /**
     * The email address is a separate field from username; nothing in this class links or checks
     * the two.
     */
    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
}
