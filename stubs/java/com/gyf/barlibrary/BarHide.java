/*
 * Stand-in for com.gyf.barlibrary.BarHide (the old package of the status-bar library): the same
 * constants, handed on to com.gyf.immersionbar.BarHide.
 */
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_BAR, FLAG_SHOW_BAR;

    com.gyf.immersionbar.BarHide handOn() {
        return com.gyf.immersionbar.BarHide.valueOf(name());
    }
}
