package com.meldelix.looney;

/**
 * Stand-in for the game engine's native bridge of the map (a JNI library in the game). Plain state
 * that a test or a try sets; the defaults let the map run.
 */
public class LooneyJNI {
    public static boolean coppaState = true;
    public static boolean facebookConnected = false;
    public static boolean facebookIncentiveAvailable = false;
    public static boolean facebookPrestitialShown = false;
    public static int numZoneTicketsReceived = 0;
    public static boolean userInUnlockEpisodesOnInstallExperiment = false;
    public static boolean episodeFtueActive = false;
    public static boolean mailBucks = false;
    public static int numInboxMessages = 0;

    public static boolean getCoppaState() { return coppaState; }
    public static boolean isFacebookConnected() { return facebookConnected; }
    public static boolean isFacebookIncentiveAvailable() { return facebookIncentiveAvailable; }
    public static void setFacebookPrestitialShown() { facebookPrestitialShown = true; }
    public static int getNumZoneTicketsReceived() { return numZoneTicketsReceived; }
    public static boolean isUserInUnlockEpisodesOnInstallExperiment() { return userInUnlockEpisodesOnInstallExperiment; }
    public static boolean isEpisodeFtueActive() { return episodeFtueActive; }
    public static boolean hasMailBucks() { return mailBucks; }
    public static int getNumInboxMessages() { return numInboxMessages; }
}
