package com.pridalio.android.soltelor;

public final class R$styleable {
    /**
     * Each attribute's index in the array is its index in the obtained TypedArray.
     */
    public static final int[] PaycoRoundedImageView = {2130968790, 2130968791, 2130968792, 2130969277, 2130969278, 2130969485, 2130969486};
}
