/*
 * Carries a status int; in EpisodeListTest status 1 refreshes the episode list and status 2 does
 * not.
 */
package com.meldelix.looney.events;

public class PatcherStatusCallback {
    private final int status;

    public PatcherStatusCallback(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
