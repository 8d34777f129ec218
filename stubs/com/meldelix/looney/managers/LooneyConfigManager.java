package com.meldelix.looney.managers;

/**
 * Stand-in for the game server's config values. Plain state that a test or a try sets; the
 * defaults let the map run.
 */
public class LooneyConfigManager {
    public static int numberOfZonesPlayable = 5;
    public static int zoneTicketsNeededToUnlock = 3;
    public static int inviteIncentivizeAmount = 10;

    public static int getNumberOfZonesPlayable() { return numberOfZonesPlayable; }
    public static int getZoneTicketsNeededToUnlock() { return zoneTicketsNeededToUnlock; }
    public static int getInviteIncentivizeAmount() { return inviteIncentivizeAmount; }
}
