package biz.obralin.toonrunner;

/**
 * Stand-in for the game engine's native bridge (a JNI library in the game). Plain state that a
 * test or a try sets; the defaults let the map run.
 */
public class ToonInGameJNI {
    public static boolean zoneMasteryAvailable = true;
    public static int starsEarnedTowardsZoneUnlock = 0;
    public static int starsRequiredToUnlockNextZone = 30;
    public static int lastAccessibleLevel = 1;
    public static int lastLevelIdInZone = 10;
    public static int activeZoneId = 1;
    public static int totalZoneCount = 10;
    public static boolean motd = false;
    public static long motdCooldownSeconds = 3600;
    public static long motdExpiresDateDelta = 0;

    public static boolean isZoneMasteryAvailable() { return zoneMasteryAvailable; }
    public static int getStarsEarnedTowardsZoneUnlock(int zoneId) { return starsEarnedTowardsZoneUnlock; }
    public static int getStarsRequiredToUnlockNextZone(int zoneId) { return starsRequiredToUnlockNextZone; }
    public static int getLastAccessibleLevel() { return lastAccessibleLevel; }
    public static int getLastLevelIdInZone(int zoneId) { return lastLevelIdInZone; }
    public static int getActiveZoneId() { return activeZoneId; }
    public static int getTotalZoneCount() { return totalZoneCount; }
    public static boolean hasMotd() { return motd; }
    public static long getMotdCooldownSeconds() { return motdCooldownSeconds; }
    public static long getMotdExpiresDateDelta() { return motdExpiresDateDelta; }
}
