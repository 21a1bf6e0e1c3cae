// Stand-in for Firebase Auth's AuthCredential (the library is not served here): the account a
// sign-in is for, as the provider stand-ins (GoogleAuthProvider, FacebookAuthProvider) read it.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String identity; // what the uid is derived from: the e-mail, or the provider's token
    final String email;
    final String displayName;

    AuthCredential(String provider, String identity, String email, String displayName) {
        this.provider = provider;
        this.identity = identity;
        this.email = email;
        this.displayName = displayName;
    }

    public String getProvider() { return provider; }

    /** The e-mail, or the first part of it in capitals ("jane.doe@x" -> "Jane Doe"), when no name was given. */
    static String nameOr(String name, String email) {
        if (name != null && !name.isEmpty() && !name.startsWith("${") || email == null) return name;
        StringBuilder b = new StringBuilder();
        for (String part : email.split("@")[0].split("[._+-]+")) {
            if (!part.isEmpty()) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.toString();
    }
}
