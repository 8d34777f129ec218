package com.bunnybugrush.toonesdash222;

import com.meldelix.looney.map.LooneyEpisodeActivity;

/** The game screen that the intro opens once a product is bought: the episode map. */
public class MainLooney extends LooneyEpisodeActivity {
}
