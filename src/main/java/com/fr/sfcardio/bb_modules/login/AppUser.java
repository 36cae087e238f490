package com.fr.sfcardio.bb_modules.login;

/**
 * A user as the login service reports it.
 */
public class AppUser {
    public String email;
    public String password;
    public String membershipNo;
    /** True when the service accepted the credentials. */
    public boolean loginStatus;
    /** True when the user asked to stay logged in. */
    public boolean loginRemembered;
}
