/*
 * UI operations: typed navigation with JSON arguments, titled dialogs and a progress toggle.
 */
package app.rail.payment;

import org.json.JSONObject;

public interface RailPaymentView {

    void navigate(int type, String destination, JSONObject arguments);

    void showDialog(String title, String message);

    void setProgressVisible(boolean show);

}
