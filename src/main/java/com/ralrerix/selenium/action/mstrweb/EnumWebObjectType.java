/*
 * Maps object type text to enum constants, each paired with an action label. Lookup is a
 * case-insensitive scan of every constant's toString(), which returns the object type text. When
 * nothing matches it falls back to Unknown, and a null argument also ends there because
 * equalsIgnoreCase(null) is false. The two static string helpers run that lookup and then read one
 * field.
 */
package com.ralrerix.selenium.action.mstrweb;

/**
 * The enum type of web object.
 */
public enum EnumWebObjectType {

    /**
     * Report web object.
     */
    Report("report", "Run Report"),
    /**
     * Document web object.
     */
    Document("document", "Run Document"),
    /**
     * Dashboard web object.
     */
    Dashboard("dashboard", "Run Dashboard"),
    /**
     * Prompt web object.
     */
    Prompt("prompt", "Edit Prompt"),
    /**
     * Filter web object.
     */
    Filter("filter", "Open Filter"),
    /**
     * Consolidation web object.
     */
    Consolidation("consolidation", "Unknown Object Type"),
    /**
     * Custom Group web object.
     */
    CustomGroup("custom group", "Unknown Object Type"),
    /**
     * Unknown web object.
     */
    Unknown("Unknown Object Type", "Unknown Object Type")
    ;

    /**
     * Text that lookup matches against; CustomGroup's is "custom group" with a space, so
     * "CustomGroup" does not match it.
     */
    private String objectType;

    /**
     * Consolidation and CustomGroup carry the same action label as Unknown.
     */
    private String actionType;

    public String getObjectType() {
        return objectType;
    }

    public String getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        // Lookup compares against this value, so changing toString changes which input strings
        // resolve to which constant.
        return this.objectType;
    }

    public static EnumWebObjectType getEnumFromObjetType(String objectTypeStr) {
        for (EnumWebObjectType e : EnumWebObjectType.values()) {
            // Example: "DOCUMENT" resolves to Document, while "customgroup" resolves to nothing
            // here and ends as Unknown.
            if (e.toString().equalsIgnoreCase(objectTypeStr)) {
                return e;
            }
        }
        return Unknown;
    }

    public static String getObjectTypeFromEnum(String typeName) {
        return EnumWebObjectType.getEnumFromObjetType(typeName).getObjectType();
    }

    public static String getActionTypeFromEnum(String typeName) {
        return EnumWebObjectType.getEnumFromObjetType(typeName).getActionType();
    }

    EnumWebObjectType(String objectType, String actionType) {
        this.objectType = objectType;
        this.actionType = actionType;
    }
}
