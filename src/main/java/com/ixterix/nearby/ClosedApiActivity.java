/*
 * Shows the closed-API notice and turns the phrase from R.string.closed_its_api within its text
 * into a tappable link to an Instagram developer post.
 */
package com.ixterix.nearby;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

public class ClosedApiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closed_api);

        TextView textView = (TextView) findViewById(R.id.text);
        Spannable s = new SpannableString(textView.getText());
        String closedItsApi = getString(R.string.closed_its_api);
        // The span runs from the phrase's indexOf to that index plus its length, so the phrase
        // must appear in the layout's text. Flag 0 sets no span flags.
        s.setSpan(new URLSpan("http://developers.instagram.com/post/133424514006/instagram-platform-update"), s.toString().indexOf(closedItsApi), s.toString().indexOf(closedItsApi) + closedItsApi.length(), 0);
        textView.setText(s);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
