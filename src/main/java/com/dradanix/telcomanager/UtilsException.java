/*
 * Checked exception that carries a numeric error code and a message made from that code and a
 * text. The class also holds the code constants and their description strings; TelephonyInfo uses
 * NO_READ_PHONE_STATE_PERMISSION as its permission request code.
 */
package com.dradanix.telcomanager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UtilsException extends Exception {

    /**
     * The codes run consecutively from 1000 to 1004; the description strings next to them are
     * package-private.
     */
    public static final int CONTEXT_NULLPOINTER_EXCEPTION = 1000;
    static final String CONTEXT_NULLPOINTER_DESC = "Context cannot be null, please setContext(\"Context\") before call the library.";

    public static final int NO_SMS_PERMISSION = 1001;
    static final String NO_PHONE_STATE_PERMISSION_DESC = "Cannot found android.permission.READ_PHONE_STATE in AndroidManifest.xml.";
    static final String NO_PHONE_STATE_PERMISSION_DESC_M = "Grant READ_PHONE_STATE permission to access Device info.";

    public static final int GET_CARRIER_NAME_EXCEPTION = 1002;

    public static final int NO_READ_PHONE_STATE_PERMISSION = 1003;
    public static final int NO_STORAGE_PERMISSION = 1004;
    static final String NO_STORAGE_PERMISSION_DESC = "Cannot found android.permission.READ_EXTERNAL_STORAGE and android.permission.WRITE_EXTERNAL_STORAGE in AndroidManifest.xml.";
    static final String NO_STORAGE_STATE_PERMISSION_DESC_M = "Grant READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permission backup file.";

    /**
     * Kept only in source, so it marks code parameters for readers and tools but is absent at
     * runtime and restricts no values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExceptionCode {}

    private int exceptionCode;

    /**
     * Returns the code as given to the constructor, so callers can branch on it without parsing
     * the message.
     */
    public int getExceptionCode() {
        return exceptionCode;
    }

    public UtilsException(@ExceptionCode int exceptionCode, String exceptionMessage) {
        // The message is the code, a bar, then the text, for example "1003|text": the same
        // "code|text" form as every other error that the library sends or throws.
        super(exceptionCode + "|" + exceptionMessage);
        this.exceptionCode = exceptionCode;
    }
}
