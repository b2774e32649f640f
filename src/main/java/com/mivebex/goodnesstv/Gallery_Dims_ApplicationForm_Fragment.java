package com.mivebex.goodnesstv;

import android.os.Bundle;

/**
 * The institute's application form: the same form and flow as the charity's, sent with gift "0".
 * pdf_url holds the PDF URL of the last reply for both forms.
 */
public class Gallery_Dims_ApplicationForm_Fragment extends Gallery_Gift_cochin_ApplicationForm {

    static String pdf_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gift = "0";
        title.setText("DIMS Application Form");
    }
}
