// Stand-in for wandersnail commons' ThreadMode (cn.wandersnail.commons.poster).
package cn.wandersnail.commons.poster;

public enum ThreadMode {
    /** The main (UI) thread. */
    MAIN
}
