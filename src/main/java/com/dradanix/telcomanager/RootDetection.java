/*
 * Reports whether the device looks rooted by combining four checks: it runs a command and looks
 * for output, tests a list of file paths, searches Build.TAGS for a marker, and looks for a binary
 * in eight fixed directories. The path list, command, marker and charset name are stored as hex
 * and turned into text by hexToString when the class loads.
 */
package com.dradanix.telcomanager;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class RootDetection {

    // Common root paths to check
    private static final String[] rootPaths = {
            hexToString("2f73797374656d2f6170702f5375706572757365722e61706b"),
            hexToString("2f7362696e2f7375"),
            hexToString("2f73797374656d2f62696e2f7375"),
            hexToString("2f73797374656d2f7862696e2f7375"),
            hexToString("2f646174612f6c6f63616c2f7862696e2f7375"),
            hexToString("2f646174612f6c6f63616c2f62696e2f7375"),
            hexToString("2f73797374656d2f73642f7862696e2f7375"),
            hexToString("2f73797374656d2f62696e2f6661696c736166652f7375"),
            hexToString("2f646174612f6c6f63616c2f7375"),
            hexToString("2f73752f62696e2f7375")
    };

    // Hex encoded strings, decoded before they are passed to exec
    private static final String[] rootCommand = {
            hexToString("2f73797374656d2f7862696e2f7768696368"),
            hexToString("7375")
    };

    /**
     * Charset for reading the command's output; its name is hex-decoded like the other constants.
     */
    private static final Charset readerCharset = Charset.forName(hexToString("5554462d38"));

    public static boolean isDeviceRooted() {
        // Short-circuit OR: the checks run in this order and stop at the first one that returns
        // true, so later checks are skipped on a hit.
        return findRootByExecutingCommands() ||
               findRootUsingSuPaths() ||
               findRootUsingTestkeys() ||
               findBinary("su");
    }

    private static boolean findRootByExecutingCommands() {
        Process process = null;
        boolean rootDetected = false;

        // Any failure, including the program not existing, is swallowed by the catch, so this
        // check then returns false.
        try {
            // exec with an array runs the first element as the program and passes the rest as
            // arguments, without a shell.
            process = Runtime.getRuntime().exec(rootCommand);
            BufferedReader in = new BufferedReader(
                new InputStreamReader(process.getInputStream(), readerCharset));
            
            // Any line of output counts as a hit; empty output gives null and leaves the result
            // false.
            if (in.readLine() != null) {
                rootDetected = true;
            }
        } catch (Throwable e) {
        } finally {
            if (process != null) {
                process.destroy(); // Ensure process is properly terminated
            }
        }
        
        return rootDetected;
    }

    private static boolean findRootUsingSuPaths() {
        for (String path : rootPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean findRootUsingTestkeys() {
        // A null TAGS value counts as no match.
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains(hexToString("746573742d6b657973"));
    }

    private static boolean findBinary(String binaryName) {
        boolean found = false;
        // Each prefix ends with a slash, so appending a name such as "su" gives a full path like
        // "/sbin/su".
        String[] paths = {
            "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
            "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"
        };
        
        for (String path : paths) {
            if (new File(path + binaryName).exists()) {
                found = true;
                break;
            }
        }
        return found;
    }

    // Helper method to convert hex string to normal string
    private static String hexToString(String hex) {
        // The "&data?" marker is removed wherever it appears before the digits are read in pairs.
        hex = hex.replace("&data?", "");
        StringBuilder output = new StringBuilder();
        char[] hexChars = hex.toCharArray();
        
        // The bound of length - 1 drops an odd trailing digit; each pair becomes one char, e.g.
        // "41" gives 4*16+1 = 65, which is 'A'.
        for (int i = 0; i < hexChars.length - 1; i += 2) {
            int first = Character.digit(hexChars[i], 16);
            int second = Character.digit(hexChars[i + 1], 16);
            output.append((char) (first * 16 + second));
        }
        
        return output.toString();
    }
}
