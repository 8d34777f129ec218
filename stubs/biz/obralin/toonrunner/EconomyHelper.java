package biz.obralin.toonrunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's store prices, which come from the economy server. A test or a try puts
 * the prices in; an item with no price (the store is offline) gives -1.
 */
public class EconomyHelper {
    public static final Map<String, Long> bucksPrices = new HashMap<String, Long>();

    public static long getNumBucksToBuyItem(String itemId) {
        Long price = bucksPrices.get(itemId);
        return price == null ? -1 : price;
    }
}
