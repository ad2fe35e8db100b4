package app.service.advisory;

/**
 * One row of the advisory list built by AppHelper.buildAlertItems: type 0 is a line header
 * (name, color), 1 a section header (title) and 2 an alert (date, text, link).
 */
public class AlertListItem {
    public int type;
    public String name;
    public String color;
    public String title;
    public String date;
    public String text;
    public String link;
}
