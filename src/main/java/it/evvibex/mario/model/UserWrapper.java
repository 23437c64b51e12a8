/*
 * Mutable holder of a user's name, contact details, picture Uri and sign-in provider ids and
 * tokens, with Lombok-generated accessors, equals, hashCode and toString.
 */
package it.evvibex.mario.model;

import android.net.Uri;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * User object wrapper
 */
@EqualsAndHashCode
@ToString
@Setter
@Getter
public final class UserWrapper {
    /**
     * Package-private so the Parcelable wrapper can assign fields directly.
     */
    String name;
    String lastName;
    String email;
    String phone;
    Uri picture;
    String facebookId;
    String facebookToken;
    String googleId;
    String googleToken;
    String firebaseId;
    String firebaseToken;
}
