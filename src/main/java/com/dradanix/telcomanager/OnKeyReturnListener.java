/*
 * Callback that takes a key string and returns a string for it.
 */
package com.dradanix.telcomanager;

public interface OnKeyReturnListener {
     String onKeyReturn(String key);
}
