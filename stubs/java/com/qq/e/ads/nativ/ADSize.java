// Stand-in for the GDT express ad size; the placeholder takes the size its layout gives it.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
