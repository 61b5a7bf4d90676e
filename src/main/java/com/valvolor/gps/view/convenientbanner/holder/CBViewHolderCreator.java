package com.valvolor.gps.view.convenientbanner.holder;

/**
 * Makes a new page holder for each banner page.
 */
public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
