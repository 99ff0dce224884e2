// Stand-in for LWJGL 2's Keyboard: the key codes used.
package org.lwjgl.input;

public class Keyboard {
    public static final int KEY_ESCAPE = 1;
}
