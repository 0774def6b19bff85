/*
 * Holds the query keys QSTATE, ID and MENU as static fields, each set to its own name.
 */
package unnamed;

public class QueryKeys
{
    public static String QSTATE = "QSTATE";
    public static String ID = "ID";
    public static String MENU = "MENU";

}
