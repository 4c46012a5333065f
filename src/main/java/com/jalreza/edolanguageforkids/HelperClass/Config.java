/*
 * Holds the app's fixed strings as public static constants: server endpoint URLs, one image URL, a
 * feedback mail address, and string keys grouped into word fields and user fields. Nothing is
 * computed or changed at runtime, so other classes read these values directly by class name.
 */
package com.jalreza.edolanguageforkids.HelperClass;

public class Config {

    //Server Url
    public static final String IKEMWIN = "http://api.example/radiodjs/includes/getnumwords.php";
    /**
     * Each endpoint below is a full address under the same host and includes path, so moving the
     * server means editing every line.
     */
    public static final String UKHUEGBE = "http://api.example/radiodjs/includes/getbpwords.php";
    public static final String ABD = "http://api.example/radiodjs/includes/abd.php";
    public static final String EDE = "http://api.example/radiodjs/includes/ede.php";
    public static final String EVBARE = "http://api.example/radiodjs/includes/getevbare.php";
    public static final String EKOLO = "http://api.example/radiodjs/includes/ekolo.php";
    public static final String ABD_WORDS = "http://api.example/radiodjs/includes/abd_words.php";
    public static final String ARANMWEN = "http://api.example/radiodjs/includes/getaranmwen.php";
    /**
     * Unlike the other server entries, this points straight at a JPEG image rather than a PHP
     * script.
     */
    public static final String HTTP_FESTAC_URL = "http://api.example/radiodjs/festac3.jpg";

    //Feedback mail address
    public static final String MAIL_URL = "feedback@mail.example";

    /**
     * The keys from here on are plain string names; their values, not the constant names, are the
     * text that gets matched.
     */
    public static final String KEY_MAC_ID = "mac_id";
    public static final String KEY_WORD = "word";
    public static final String KEY_WORD_MEANING = "word_meaning";
    public static final String KEY_WORD_CAT = "word_cat";
    public static final String KEY_WORD_AUDIO ="word_audio";
    public static final String KEY_WORD_ICON = "word_icon";
    public static final String KEY_WORD_ITAN= "word_itan";
    public static final String KEY_WORD_EDIT= "word_edit";
    public static final String KEY_WORD_ESAN= "word_esan";
    public static final String KEY_AUDIO_ESAN= "word_esan_audio";
    public static final String KEY_WORD_STATE = "word_state";
    public static final String KEY_EMPTY = "";
    public static final String KEY_WORD_MAC = "word_submit_mac";


    /**
     * The second group of keys all begin with "user_" and cover activity, level, timing, country,
     * visit and device fields.
     */
    public static final String KEY_USER = "user_active";
    public static final String KEY_USER_LEVEL = "user_level";
    public static final String KEY_USER_PROGRESS = "user_level_progress";
    public static final String KEY_USER_FIRST= "user_first_time";
    public static final String KEY_USER_END= "user_end_time";
    public static final String KEY_USER_TIME= "user_time_active";
    public static final String KEY_USER_DATE= "user_date_active";
    public static final String KEY_USER_COUNTRY= "user_country_active";
    public static final String KEY_USER_FIRST_DATE= "user_first_date_active";
    public static final String KEY_USER_TIME_ACTIVE= "user_total_time_active";
    public static final String KEY_USER_TOTAL= "user_total_visit";
    public static final String KEY_USER_DEVICE= "user_device";


}
