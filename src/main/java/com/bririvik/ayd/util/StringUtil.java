package com.bririvik.ayd.util;

public class StringUtil {

    /**
     * Joins the arguments with commas, e.g. ("a", "b") gives "a,b"; no arguments give "".
     */
    public static String args2String(String... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(args[i]);
            }
        }
        return sb.toString();
    }
}
