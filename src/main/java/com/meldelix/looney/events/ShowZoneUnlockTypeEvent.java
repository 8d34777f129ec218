/*
 * Names a zone and how it was unlocked; ZoneUnlockPopupTest expects the zone whose next control
 * was tapped, not the zone after it.
 */
package com.meldelix.looney.events;

import biz.obralin.toonrunner.ZoneUnlockType;

public class ShowZoneUnlockTypeEvent {
    public int zoneId;
    public final ZoneUnlockType unlockType;

    public ShowZoneUnlockTypeEvent(int zoneId, ZoneUnlockType unlockType) {
        this.zoneId = zoneId;
        this.unlockType = unlockType;
    }
}
