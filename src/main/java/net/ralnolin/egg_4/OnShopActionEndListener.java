/*
 * Callback for the end of a shop action, with a success flag and string parameters.
 */
package net.ralnolin.egg_4;

import java.util.Map;

public interface OnShopActionEndListener {
    public void onAcitonEnd(String action, boolean success, Map<String, String> params);
}
