/*
 * Shows stored push messages at launch. It reads the "push_message" rows from
 * DatabaseHandlerForMenu, and if there are none it goes straight on to Mainsplash. Otherwise it
 * lists the messages in a dialog: OK clears the rows and continues to Mainsplash, while Exit or
 * cancelling clears them and just finishes. Each of these paths ends with finish(), so this
 * activity is not left on the back stack.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.mivebex.goodnesstv.adapter.PushAdapter;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AlertActivity extends Activity {
    String[] message = {};
    String[] data_id = {};
    static DatabaseHandlerForMenu dh;
    final Context context = this;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that custom fonts are applied to the views
        // inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alert);

        final String title = context.getString(R.string.app_name);
        dh = new DatabaseHandlerForMenu(this);
        // Load the stored push messages and their ids
        List<String> data = dh.getData(1, "push_message");
        // Index 1 reads the itemid column and index 2 reads the prdtId column, following the
        // column order of the table's CREATE statement. So the message text shown is whatever was
        // stored as prdtId.
        List<String> msg = dh.getData(2, "push_message");
        message = new String[msg.size()];
        data_id = new String[data.size()];
        int m = msg.size();


        for (int i = 0; i < msg.size(); i++) {
            message[i] = msg.get(i);
        }
        for (int i = 0; i < data.size(); i++) {
            data_id[i] = data.get(i);
        }


        // m is the message count; with no messages there is nothing to show, so the user goes
        // straight to the splash screen.
        if (m == 0) {
            startActivity(new Intent(this, Mainsplash.class));
            finish();
        } else {


            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.custom);
            // Touching outside does not close the dialog, which leaves the back key as the only
            // way to cancel it; the cancel listener below handles that case.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(title);
            ListView lv = (ListView) dialog.findViewById(R.id.listView1);
            PushAdapter adapter = new PushAdapter(AlertActivity.this,
                    message);
            Log.e("count", "count" + String.valueOf(m));

            lv.setAdapter(adapter);
            Button dialogButton = (Button) dialog.findViewById(R.id.button_ok);
            Button exit_button = (Button) dialog.findViewById(R.id.button_exit);
            dialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent(AlertActivity.this, Mainsplash.class);
                    startActivity(in);
                    // Clearing the rows here means the same messages are not shown again on the
                    // next launch.
                    dh.clearall("push_message");
                    dh.close();
                    dialog.dismiss();
                    finish();
                }
            });
            exit_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dh.clearall("push_message");
                    dh.close();
                    dialog.dismiss();
                    finish();

                }
            });
            dialog.show();
            // A back-key cancel clears the messages and finishes the activity, as Exit does.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface paramDialogInterface) {
                    dh.clearall("push_message");
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.alert, menu);
        return true;
    }

}
