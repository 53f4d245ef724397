// Stand-in for ImmersionBar's (com.gyf.immersionbar:immersionbar) BarHide: no registry here serves that library.
package com.gyf.immersionbar;

public enum BarHide {
    /** Hide both the status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
