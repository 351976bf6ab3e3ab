package com.dorrobex.imagecrop;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int civAutoScanEnable = 2130837504;
        public static final int civGuideLineColor = 2130837505;
        public static final int civGuideLineWidth = 2130837506;
        public static final int civLineColor = 2130837507;
        public static final int civLineWidth = 2130837508;
        public static final int civMagnifierCrossColor = 2130837509;
        public static final int civMaskAlpha = 2130837510;
        public static final int civPointColor = 2130837511;
        public static final int civPointFillAlpha = 2130837512;
        public static final int civPointFillColor = 2130837513;
        public static final int civPointWidth = 2130837514;
        public static final int civShowEdgeMidPoint = 2130837515;
        public static final int civShowGuideLine = 2130837516;
        public static final int civShowMagnifier = 2130837517;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131427328;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CropImageView = new int[]{2130837504, 2130837505, 2130837506, 2130837507, 2130837508, 2130837509, 2130837510, 2130837511, 2130837512, 2130837513, 2130837514, 2130837515, 2130837516, 2130837517};
        public static final int CropImageView_civAutoScanEnable = 0;
        public static final int CropImageView_civGuideLineColor = 1;
        public static final int CropImageView_civGuideLineWidth = 2;
        public static final int CropImageView_civLineColor = 3;
        public static final int CropImageView_civLineWidth = 4;
        public static final int CropImageView_civMagnifierCrossColor = 5;
        public static final int CropImageView_civMaskAlpha = 6;
        public static final int CropImageView_civPointColor = 7;
        public static final int CropImageView_civPointFillAlpha = 8;
        public static final int CropImageView_civPointFillColor = 9;
        public static final int CropImageView_civPointWidth = 10;
        public static final int CropImageView_civShowEdgeMidPoint = 11;
        public static final int CropImageView_civShowGuideLine = 12;
        public static final int CropImageView_civShowMagnifier = 13;
    }
}
