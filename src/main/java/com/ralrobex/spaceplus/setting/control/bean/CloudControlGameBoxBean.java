package com.ralrobex.spaceplus.setting.control.bean;

/**
 * The game box's cloud-controlled thresholds. Each *_show_on_times is the count that must be
 * passed before the guide shows; each *_times_one_day is the most it shows in a day.
 */
public class CloudControlGameBoxBean {
    public Guide guide = new Guide();

    public static class Guide {
        /** game-open toast: after the third opening of the day */
        public int toast_show_on_times = 3;
        public int toast_times_one_day = 2;
        /** exit toast: after the second game exit of the day */
        public int toast2_show_on_times = 2;
        public int toast2_times_one_day = 1;
        /** finish dialog: after the second opening of the day */
        public int dialog_show_on_times = 2;
        public int dialog_times_one_day = 1;
    }
}
