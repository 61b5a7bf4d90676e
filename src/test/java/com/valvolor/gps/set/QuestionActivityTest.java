/*
 * Checks that the feedback screen posts the typed question to the test server and empties the
 * field once the send is done.
 */
package com.valvolor.gps.set;

import android.widget.EditText;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.set.QuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class QuestionActivityTest extends AppTestBase {

    @Test
    public void questionIsSentAndTheFieldCleared() throws Exception {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        EditText field = question.findViewById(R.id.etv_question);
        // The count is taken first, so the new entry is found by index whatever earlier tests
        // sent.
        int before = server.feedback().size();
        field.setText("声音太小");
        tap(question.findViewById(R.id.btn_determinal));
        // The emptied field marks the end of the asynchronous send.
        waitFor(() -> field.getText().length() == 0);

        Map<String, String> sent = server.feedback().get(before);
        assertEquals("声音太小", sent.get("memo"));
        assertEquals("Android1.3.3", sent.get("fromurl"));
    }
}
