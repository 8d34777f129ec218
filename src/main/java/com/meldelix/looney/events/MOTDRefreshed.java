/*
 * An empty event; LooneyEpisodeZoneFragment shows its news tab when it receives one.
 */
package com.meldelix.looney.events;

public class MOTDRefreshed {
}
