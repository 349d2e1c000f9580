/*
 * Shows the main layout and at once opens a dialog holding the manual layout. The dialog's one
 * close button finishes the activity through ExitClickListener.
 */
package com.valnelin.lwhourlysea;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

public class LWHourlySea extends Activity {
  	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        View layout = View.inflate(this, R.layout.dialog_manual, null);
        
        AlertDialog.Builder adb = new AlertDialog.Builder(this)
	        .setTitle("")
	        .setIcon(null)
	        .setView(layout)
	        .setNegativeButton(getString(R.string.close_button_name), new ExitClickListener(this));
        adb.show();
          
    }
}
