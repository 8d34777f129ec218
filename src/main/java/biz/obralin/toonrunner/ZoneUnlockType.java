/*
 * Lists the ways a zone unlock is reported; ZoneUnlockPopupTest maps its three option buttons to
 * Stars, Friends and Bucks.
 */
package biz.obralin.toonrunner;

public enum ZoneUnlockType {
    Stars,
    Friends,
    Bucks,
    Congrats
}
