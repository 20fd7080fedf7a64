// Stand-in for AndroidAutoSize (me.jessyan.autosize): a target that chooses its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: the design size is a width in dp; false: a height in dp. */
    boolean isBaseOnWidth();

    /** The design size in dp on the chosen side. */
    float getSizeInDp();
}
