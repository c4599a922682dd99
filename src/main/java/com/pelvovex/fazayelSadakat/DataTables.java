/*
 * Names the three language tables; DisplayMessage picks keys by their prefixes.
 */
package com.pelvovex.fazayelSadakat;

public class DataTables {
    public static final String bng = "bn_bangla";
    public static final String bnglish = "en_banglish";
    public static final String eng = "en_english";

}
