// Stand-in for the MZBannerView library (com.zhouwei.mzbanner), not served by any registry here.
package com.zhouwei.mzbanner.holder;

/** Gives a new holder for each page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
