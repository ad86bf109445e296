package com.flurry.android.ads.sdk;

public final class R
{

    public static final class anim
    {

        public static final int tile_ad_slide_in_anim;
        public static final int tile_ad_slide_out_anim;

        static
        {
            tile_ad_slide_in_anim = 0x7f01003a;
            tile_ad_slide_out_anim = 0x7f01003b;
        }


        private anim()
        {
        }
    }

    public static final class integer
    {

        public static final int tile_ad_activity_animation_time = 0x7f0b0018;


        private integer()
        {
        }
    }


    private R()
    {
    }
}
