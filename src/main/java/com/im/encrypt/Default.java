/*
 * Public static wrappers pass arguments and results straight through to three native routines,
 * whose library "encrypt" loads when the class initialises.
 */
package com.im.encrypt;

public class Default {

    private native static String random(int size);

    private native static String shield();

    private native static String create();

    public static String createValue() {
        return create();
    }

    public static String shieldValue() {
        return shield();
    }

    public static String randomText(int buildingNumber) {
        return random(buildingNumber);
    }

    static {
        System.loadLibrary("encrypt");
    }
}
