package com.ralrerix.selenium.action.mstrweb;

/**
 * The enum type of execution mode.
 */
public enum EnumExecutionMode {

    /**
     * PDF execution mode.
     */
    PDF("PDF"),
    /**
     * Export execution mode.
     */
    Export("Export"),
    /**
     * Send Now execution mode.
     */
    SendNow("Send Now"),
    /**
     * Subscriptions execution mode.
     */
    Subscriptions("Subscriptions"),
    /**
     * Edit execution mode.
     */
    Edit("Edit"),
    /**
     * Unknown execution mode.
     */
    Unknown("Unknown")
    ;

    /**
     * The display label, which toString returns and which getEnumFromExecutionMode matches
     * against. It is not the constant name.
     */
    private String executionMode;

    /**
     * Matching uses the display label and ignores case. "send now" yields SendNow but "SendNow"
     * does not match. Null or unmatched text yields Unknown.
     */
    public static EnumExecutionMode getEnumFromExecutionMode(String executionModeStr) {
        for (EnumExecutionMode e : EnumExecutionMode.values()) {
            if (e.toString().equalsIgnoreCase(executionModeStr)) {
                return e;
            }
        }
        return Unknown;
    }

    /**
     * Goes through the label lookup, so unmatched input returns the string "Unknown" rather than
     * null.
     */
    public static String getExecutionModeFromEnum(String typeName) {
        return getEnumFromExecutionMode(typeName).getExecutionMode();
    }

    public String getExecutionMode() {
        return executionMode;
    }

    EnumExecutionMode(String executionMode) {
        this.executionMode = executionMode;
    }

    @Override
    public String toString() {
        return this.executionMode;
    }
}
